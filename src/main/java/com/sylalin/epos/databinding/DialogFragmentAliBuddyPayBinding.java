/*
 * Binds the dialog_fragment_ali_buddy_pay layout, giving typed access to nine child views. These
 * are the amount, title, cancel, switch-pay-way and face-pay-tip text views, an input EditText
 * with a delete ImageButton, a GeneralInputKeyboard and an input LinearLayout. Control runs from
 * inflate to bind to the private constructor, so every instance holds all nine views non-null. The
 * views carry their own state; this class only holds references and adds no listeners or logic.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.GeneralInputKeyboard;

public final class DialogFragmentAliBuddyPayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theAmountTextView;

    @NonNull
    public final TextView theCancelTextView;

    @NonNull
    public final ImageButton theDeleteImageButton;

    @NonNull
    public final TextView theFacePayTipTextView;

    @NonNull
    public final EditText theInputEditText;

    /**
     * Declared as GeneralInputKeyboard, so the view with this id must be that class or a subclass;
     * any other view type makes the cast in bind throw ClassCastException.
     */
    @NonNull
    public final GeneralInputKeyboard theInputKeyboard;

    @NonNull
    public final LinearLayout theInputLayout;

    @NonNull
    public final TextView theSwitchPayWayTextView;

    @NonNull
    public final TextView theTitleTextView;

    /**
     * Private, and called only after bind has found all nine children, so no field can be null.
     */
    private DialogFragmentAliBuddyPayBinding(@NonNull LinearLayout rootView,
            @NonNull TextView theAmountTextView, @NonNull TextView theCancelTextView,
            @NonNull ImageButton theDeleteImageButton, @NonNull TextView theFacePayTipTextView,
            @NonNull EditText theInputEditText, @NonNull GeneralInputKeyboard theInputKeyboard,
            @NonNull LinearLayout theInputLayout, @NonNull TextView theSwitchPayWayTextView,
            @NonNull TextView theTitleTextView) {
        this.rootView = rootView;
        this.theAmountTextView = theAmountTextView;
        this.theCancelTextView = theCancelTextView;
        this.theDeleteImageButton = theDeleteImageButton;
        this.theFacePayTipTextView = theFacePayTipTextView;
        this.theInputEditText = theInputEditText;
        this.theInputKeyboard = theInputKeyboard;
        this.theInputLayout = theInputLayout;
        this.theSwitchPayWayTextView = theSwitchPayWayTextView;
        this.theTitleTextView = theTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentAliBuddyPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach. Use the three-argument form when the root needs a
        // container's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentAliBuddyPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, so the result is always the layout root and
        // never the parent.
        View root = inflater.inflate(R.layout.dialog_fragment_ali_buddy_pay, parent, false);
        if (attachToParent) {
            // A true flag needs a non-null parent; with null this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentAliBuddyPayBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and each one sets id first. The first null breaks out with
        // id pointing at that view, and later views are not searched.
        missingId: {
            id = R.id.theAmountTextView;
            TextView theAmountTextView = (TextView) rootView.findViewById(id);
            if (theAmountTextView == null) {
                break missingId;
            }

            id = R.id.theCancelTextView;
            TextView theCancelTextView = (TextView) rootView.findViewById(id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theDeleteImageButton;
            ImageButton theDeleteImageButton = (ImageButton) rootView.findViewById(id);
            if (theDeleteImageButton == null) {
                break missingId;
            }

            id = R.id.theFacePayTipTextView;
            TextView theFacePayTipTextView = (TextView) rootView.findViewById(id);
            if (theFacePayTipTextView == null) {
                break missingId;
            }

            id = R.id.theInputEditText;
            EditText theInputEditText = (EditText) rootView.findViewById(id);
            if (theInputEditText == null) {
                break missingId;
            }

            id = R.id.theInputKeyboard;
            // Unlike the stock widget lookups, this cast depends on the layout declaring the
            // custom keyboard type for this id.
            GeneralInputKeyboard theInputKeyboard = (GeneralInputKeyboard) rootView.findViewById(id);
            if (theInputKeyboard == null) {
                break missingId;
            }

            id = R.id.theInputLayout;
            LinearLayout theInputLayout = (LinearLayout) rootView.findViewById(id);
            if (theInputLayout == null) {
                break missingId;
            }

            id = R.id.theSwitchPayWayTextView;
            TextView theSwitchPayWayTextView = (TextView) rootView.findViewById(id);
            if (theSwitchPayWayTextView == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = (TextView) rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, because it is cast here after all children
            // are found.
            return new DialogFragmentAliBuddyPayBinding((LinearLayout) rootView, theAmountTextView,
                    theCancelTextView, theDeleteImageButton, theFacePayTipTextView, theInputEditText,
                    theInputKeyboard, theInputLayout, theSwitchPayWayTextView, theTitleTextView);
        }
        // Converts the numeric id of the first missing view into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
