/*
 * Binds the twelve required views of the dialog_fragment_item_add layout to public final fields
 * under a LinearLayout root: four EditTexts, three CheckBoxes, three TextViews, a Spinner and a
 * Button. inflate builds the tree and passes its root to bind, which checks each id in
 * alphabetical order and throws a NullPointerException naming the first one absent. The private
 * constructor runs only after all twelve are found, so no instance holds a null view.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentItemAddBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to this type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText theBarcodeEditText;

    @NonNull
    public final TextView theCancelTextView;

    @NonNull
    public final Spinner theCategorySpinner;

    @NonNull
    public final CheckBox theChangePriceCheckBoxEx;

    @NonNull
    public final TextView theConfirmTextView;

    /**
     * theDiscountCheckBox and theDiscountCheckBoxEx are separate views with separate ids, both
     * typed CheckBox, so code must pick the field by name, not by type.
     */
    @NonNull
    public final CheckBox theDiscountCheckBox;

    @NonNull
    public final CheckBox theDiscountCheckBoxEx;

    @NonNull
    public final EditText theInComePriceEditText;

    @NonNull
    public final EditText theItemNameEditText;

    @NonNull
    public final Button theQueryCloudButton;

    @NonNull
    public final EditText theSalePriceEditText;

    @NonNull
    public final TextView theTitleTextView;

    /**
     * Thirteen parameters: rootView, then the views in alphabetical id order. The adjacent
     * CheckBoxes and the four EditTexts share types, so reordering arguments compiles but swaps
     * fields silently.
     */
    private DialogFragmentItemAddBinding(@NonNull LinearLayout rootView,
            @NonNull EditText theBarcodeEditText, @NonNull TextView theCancelTextView,
            @NonNull Spinner theCategorySpinner, @NonNull CheckBox theChangePriceCheckBoxEx,
            @NonNull TextView theConfirmTextView, @NonNull CheckBox theDiscountCheckBox,
            @NonNull CheckBox theDiscountCheckBoxEx, @NonNull EditText theInComePriceEditText,
            @NonNull EditText theItemNameEditText, @NonNull Button theQueryCloudButton,
            @NonNull EditText theSalePriceEditText, @NonNull TextView theTitleTextView) {
        this.rootView = rootView;
        this.theBarcodeEditText = theBarcodeEditText;
        this.theCancelTextView = theCancelTextView;
        this.theCategorySpinner = theCategorySpinner;
        this.theChangePriceCheckBoxEx = theChangePriceCheckBoxEx;
        this.theConfirmTextView = theConfirmTextView;
        this.theDiscountCheckBox = theDiscountCheckBox;
        this.theDiscountCheckBoxEx = theDiscountCheckBoxEx;
        this.theInComePriceEditText = theInComePriceEditText;
        this.theItemNameEditText = theItemNameEditText;
        this.theQueryCloudButton = theQueryCloudButton;
        this.theSalePriceEditText = theSalePriceEditText;
        this.theTitleTextView = theTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentItemAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root is not given parent-derived
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentItemAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the returned view is the layout root bind needs; the
        // addView below does the attaching separately.
        View root = inflater.inflate(R.layout.dialog_fragment_item_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentItemAddBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.theBarcodeEditText;
            EditText theBarcodeEditText = rootView.findViewById(id);
            if (theBarcodeEditText == null) {
                break missingId;
            }

            id = R.id.theCancelTextView;
            TextView theCancelTextView = rootView.findViewById(id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theCategorySpinner;
            // The Spinner is checked third; because findViewById's result is cast on assignment, a
            // non-Spinner under this id throws ClassCastException instead of reaching the null
            // check.
            Spinner theCategorySpinner = rootView.findViewById(id);
            if (theCategorySpinner == null) {
                break missingId;
            }

            id = R.id.theChangePriceCheckBoxEx;
            CheckBox theChangePriceCheckBoxEx = rootView.findViewById(id);
            if (theChangePriceCheckBoxEx == null) {
                break missingId;
            }

            id = R.id.theConfirmTextView;
            TextView theConfirmTextView = rootView.findViewById(id);
            if (theConfirmTextView == null) {
                break missingId;
            }

            id = R.id.theDiscountCheckBox;
            CheckBox theDiscountCheckBox = rootView.findViewById(id);
            if (theDiscountCheckBox == null) {
                break missingId;
            }

            // Checked right after theDiscountCheckBox; with only this one missing, the message
            // names theDiscountCheckBoxEx, which tells the two apart.
            id = R.id.theDiscountCheckBoxEx;
            CheckBox theDiscountCheckBoxEx = rootView.findViewById(id);
            if (theDiscountCheckBoxEx == null) {
                break missingId;
            }

            // theInComePriceEditText sorts before theItemNameEditText because "In" precedes "It",
            // which fixes their check order.
            id = R.id.theInComePriceEditText;
            EditText theInComePriceEditText = rootView.findViewById(id);
            if (theInComePriceEditText == null) {
                break missingId;
            }

            id = R.id.theItemNameEditText;
            EditText theItemNameEditText = rootView.findViewById(id);
            if (theItemNameEditText == null) {
                break missingId;
            }

            id = R.id.theQueryCloudButton;
            Button theQueryCloudButton = rootView.findViewById(id);
            if (theQueryCloudButton == null) {
                break missingId;
            }

            id = R.id.theSalePriceEditText;
            EditText theSalePriceEditText = rootView.findViewById(id);
            if (theSalePriceEditText == null) {
                break missingId;
            }

            // Last lookup; passing it means every required view was found.
            id = R.id.theTitleTextView;
            TextView theTitleTextView = rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; the arguments go in constructor order.
            return new DialogFragmentItemAddBinding((LinearLayout) rootView, theBarcodeEditText,
                    theCancelTextView, theCategorySpinner, theChangePriceCheckBoxEx,
                    theConfirmTextView, theDiscountCheckBox, theDiscountCheckBoxEx,
                    theInComePriceEditText, theItemNameEditText, theQueryCloudButton,
                    theSalePriceEditText, theTitleTextView);
        }
        // id names the first failing lookup, so a layout lacking only theTitleTextView yields a
        // message ending in id/theTitleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
