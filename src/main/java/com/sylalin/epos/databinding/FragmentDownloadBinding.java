/*
 * Gives typed access to the fragment_download layout: a LinearLayout root holding ten CheckBoxes
 * and two Buttons. The inflate overloads build the layout, optionally attach it to a parent, then
 * call bind. bind looks up all twelve views in a fixed order, casts each and passes them to the
 * private constructor. The first absent view aborts with an exception naming its id. Reading which
 * boxes are ticked and reacting to either button is left to callers; this class only holds the
 * view references.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentDownloadBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the received view to LinearLayout, so a different root type
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox theBrandCheckBox;

    @NonNull
    public final CheckBox theCategoryCheckBox;

    @NonNull
    public final Button theDownloadAllButton;

    @NonNull
    public final Button theDownloadButton;

    @NonNull
    public final CheckBox theItemInfoCheckBox;

    @NonNull
    public final CheckBox theItemMulCodeCheckBox;

    @NonNull
    public final CheckBox theOperatorCheckBox;

    @NonNull
    public final CheckBox thePaymentCheckBox;

    @NonNull
    public final CheckBox thePromotionItemCheckBox;

    @NonNull
    public final CheckBox theSaleManCheckBox;

    @NonNull
    public final CheckBox theSettingsCheckBox;

    @NonNull
    public final CheckBox theVipCategoryCheckBox;

    /**
     * Arguments arrive in field-declaration order, the same order bind uses. Adding a view means
     * updating the field list, this constructor and the bind call together.
     */
    private FragmentDownloadBinding(@NonNull LinearLayout rootView, @NonNull CheckBox theBrandCheckBox,
                                    @NonNull CheckBox theCategoryCheckBox, @NonNull Button theDownloadAllButton,
                                    @NonNull Button theDownloadButton, @NonNull CheckBox theItemInfoCheckBox,
                                    @NonNull CheckBox theItemMulCodeCheckBox, @NonNull CheckBox theOperatorCheckBox,
                                    @NonNull CheckBox thePaymentCheckBox, @NonNull CheckBox thePromotionItemCheckBox,
                                    @NonNull CheckBox theSaleManCheckBox, @NonNull CheckBox theSettingsCheckBox,
                                    @NonNull CheckBox theVipCategoryCheckBox) {
        this.rootView = rootView;
        this.theBrandCheckBox = theBrandCheckBox;
        this.theCategoryCheckBox = theCategoryCheckBox;
        this.theDownloadAllButton = theDownloadAllButton;
        this.theDownloadButton = theDownloadButton;
        this.theItemInfoCheckBox = theItemInfoCheckBox;
        this.theItemMulCodeCheckBox = theItemMulCodeCheckBox;
        this.theOperatorCheckBox = theOperatorCheckBox;
        this.thePaymentCheckBox = thePaymentCheckBox;
        this.thePromotionItemCheckBox = thePromotionItemCheckBox;
        this.theSaleManCheckBox = theSaleManCheckBox;
        this.theSettingsCheckBox = theSettingsCheckBox;
        this.theVipCategoryCheckBox = theVipCategoryCheckBox;
    }

    /**
     * Returns the same LinearLayout on every call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root has no container layout params and is not attached to
     * any view.
     */
    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned rather than parent.
        View root = inflater.inflate(R.layout.fragment_download, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants. Each result is cast to its field's type,
     * so a view with a matching id but a different class throws ClassCastException.
     */
    @NonNull
    public static FragmentDownloadBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first null one records its id and breaks here. For
        // example, if theOperatorCheckBox and theSettingsCheckBox are both absent, only
        // theOperatorCheckBox is named.
        missingId: {
            CheckBox theBrandCheckBox = (CheckBox) rootView.findViewById(R.id.theBrandCheckBox);
            if (theBrandCheckBox == null) {
                id = R.id.theBrandCheckBox;
                break missingId;
            }

            CheckBox theCategoryCheckBox = (CheckBox) rootView.findViewById(R.id.theCategoryCheckBox);
            if (theCategoryCheckBox == null) {
                id = R.id.theCategoryCheckBox;
                break missingId;
            }

            // The two Buttons sit between the CheckBox lookups in this order. A missing button is
            // therefore reported before any checkbox that is looked up after it.
            Button theDownloadAllButton = (Button) rootView.findViewById(R.id.theDownloadAllButton);
            if (theDownloadAllButton == null) {
                id = R.id.theDownloadAllButton;
                break missingId;
            }

            Button theDownloadButton = (Button) rootView.findViewById(R.id.theDownloadButton);
            if (theDownloadButton == null) {
                id = R.id.theDownloadButton;
                break missingId;
            }

            CheckBox theItemInfoCheckBox = (CheckBox) rootView.findViewById(R.id.theItemInfoCheckBox);
            if (theItemInfoCheckBox == null) {
                id = R.id.theItemInfoCheckBox;
                break missingId;
            }

            CheckBox theItemMulCodeCheckBox = (CheckBox) rootView.findViewById(R.id.theItemMulCodeCheckBox);
            if (theItemMulCodeCheckBox == null) {
                id = R.id.theItemMulCodeCheckBox;
                break missingId;
            }

            CheckBox theOperatorCheckBox = (CheckBox) rootView.findViewById(R.id.theOperatorCheckBox);
            if (theOperatorCheckBox == null) {
                id = R.id.theOperatorCheckBox;
                break missingId;
            }

            CheckBox thePaymentCheckBox = (CheckBox) rootView.findViewById(R.id.thePaymentCheckBox);
            if (thePaymentCheckBox == null) {
                id = R.id.thePaymentCheckBox;
                break missingId;
            }

            CheckBox thePromotionItemCheckBox = (CheckBox) rootView.findViewById(R.id.thePromotionItemCheckBox);
            if (thePromotionItemCheckBox == null) {
                id = R.id.thePromotionItemCheckBox;
                break missingId;
            }

            CheckBox theSaleManCheckBox = (CheckBox) rootView.findViewById(R.id.theSaleManCheckBox);
            if (theSaleManCheckBox == null) {
                id = R.id.theSaleManCheckBox;
                break missingId;
            }

            CheckBox theSettingsCheckBox = (CheckBox) rootView.findViewById(R.id.theSettingsCheckBox);
            if (theSettingsCheckBox == null) {
                id = R.id.theSettingsCheckBox;
                break missingId;
            }

            CheckBox theVipCategoryCheckBox = (CheckBox) rootView.findViewById(R.id.theVipCategoryCheckBox);
            if (theVipCategoryCheckBox == null) {
                id = R.id.theVipCategoryCheckBox;
                break missingId;
            }

            // Reached only when all twelve lookups returned a view, so every constructor argument
            // is non-null.
            return new FragmentDownloadBinding((LinearLayout) rootView, theBrandCheckBox, theCategoryCheckBox,
                    theDownloadAllButton, theDownloadButton, theItemInfoCheckBox, theItemMulCodeCheckBox,
                    theOperatorCheckBox, thePaymentCheckBox, thePromotionItemCheckBox, theSaleManCheckBox,
                    theSettingsCheckBox, theVipCategoryCheckBox);
        }
        // getResourceName converts the numeric id to its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
