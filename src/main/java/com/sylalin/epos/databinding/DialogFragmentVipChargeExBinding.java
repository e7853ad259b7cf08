/*
 * Gives typed access to the views of the R.layout.dialog_fragment_vip_charge_ex layout. Either
 * inflate overload inflates the layout and hands its root to bind, or a caller passes an existing
 * root to bind directly. bind looks up every required child id under that root, and only when all
 * nineteen are found does it call the private constructor, which stores them in final fields. The
 * first id that is not found ends the lookup with a NullPointerException that names it. The root
 * itself must be a LinearLayout, because bind casts it, and getRoot returns that same object so
 * the caller can place the whole layout in a window or parent.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentVipChargeExBinding implements ViewBinding {
    /**
     * The object passed to bind, kept as the LinearLayout it was cast to; getRoot is its only
     * reader.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Child views are public and final: callers read and change their state through these
     * references, but the set of views is fixed once bind builds the object.
     */
    @NonNull
    public final EditText theAmountEditText;

    @NonNull
    public final Button theBarcodePayButton;

    @NonNull
    public final TextView theBirthdayTextView;

    @NonNull
    public final TextView theCancelTextView;

    @NonNull
    public final Button theCashPayButton;

    @NonNull
    public final TextView theCategoryTextView;

    @NonNull
    public final TextView theCellphoneTextView;

    @NonNull
    public final Button theCreditCardPayButton;

    @NonNull
    public final TextView theNameTextView;

    @NonNull
    public final EditText thePresentAmountEditText;

    @NonNull
    public final Button theQueryButton;

    @NonNull
    public final Button theReadCardButton;

    @NonNull
    public final TextView theSavAmountTextView;

    @NonNull
    public final TextView theScoreTextView;

    /**
     * Typed as LinearLayout, so the view under this id must be a LinearLayout or a subclass, or
     * the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout theSearchCardLayout;

    @NonNull
    public final EditText theSearchTextEditText;

    @NonNull
    public final TextView theStatusTextView;

    @NonNull
    public final TextView theTitleTextView;

    @NonNull
    public final TextView theVipNoTextView;

    /**
     * Private, so an instance can only come from bind, which passes a non-null view for every
     * argument in the same order as the fields.
     */
    private DialogFragmentVipChargeExBinding(@NonNull LinearLayout rootView, @NonNull EditText theAmountEditText,
            @NonNull Button theBarcodePayButton, @NonNull TextView theBirthdayTextView,
            @NonNull TextView theCancelTextView, @NonNull Button theCashPayButton, @NonNull TextView theCategoryTextView,
            @NonNull TextView theCellphoneTextView, @NonNull Button theCreditCardPayButton, @NonNull TextView theNameTextView,
            @NonNull EditText thePresentAmountEditText, @NonNull Button theQueryButton, @NonNull Button theReadCardButton,
            @NonNull TextView theSavAmountTextView, @NonNull TextView theScoreTextView,
            @NonNull LinearLayout theSearchCardLayout, @NonNull EditText theSearchTextEditText,
            @NonNull TextView theStatusTextView, @NonNull TextView theTitleTextView,
            @NonNull TextView theVipNoTextView) {
        this.rootView = rootView;
        this.theAmountEditText = theAmountEditText;
        this.theBarcodePayButton = theBarcodePayButton;
        this.theBirthdayTextView = theBirthdayTextView;
        this.theCancelTextView = theCancelTextView;
        this.theCashPayButton = theCashPayButton;
        this.theCategoryTextView = theCategoryTextView;
        this.theCellphoneTextView = theCellphoneTextView;
        this.theCreditCardPayButton = theCreditCardPayButton;
        this.theNameTextView = theNameTextView;
        this.thePresentAmountEditText = thePresentAmountEditText;
        this.theQueryButton = theQueryButton;
        this.theReadCardButton = theReadCardButton;
        this.theSavAmountTextView = theSavAmountTextView;
        this.theScoreTextView = theScoreTextView;
        this.theSearchCardLayout = theSearchCardLayout;
        this.theSearchTextEditText = theSearchTextEditText;
        this.theStatusTextView = theStatusTextView;
        this.theTitleTextView = theTitleTextView;
        this.theVipNoTextView = theVipNoTextView;
    }

    /**
     * Returns the exact root given to bind, so changes made through it affect the same tree that
     * the child fields point into.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent the inflater has no
     * container to build layout parameters for the root, so the caller supplies them when it adds
     * the root somewhere.
     */
    @NonNull
    public static DialogFragmentVipChargeExBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot fixed at false so that inflate returns the layout's own root, not
     * the parent, and bind receives the view it expects. Parent is still passed so the root gets
     * layout parameters suited to it. When attachToParent is true, parent must not be null,
     * because addView is then called on it.
     */
    @NonNull
    public static DialogFragmentVipChargeExBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_vip_charge_ex, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps the returned binding tied to the layout root even
            // though the root also becomes a child of parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants, so bind works on any view tree that
     * holds these ids, whether inflate built it or other code did.
     */
    @NonNull
    public static DialogFragmentVipChargeExBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // Each step stores the id before the lookup, so a break leaves that id for the error
        // message. If control runs through the whole block, every lookup succeeded and the method
        // has already returned.
        missingId: {
            id = R.id.theAmountEditText;
            // The generic findViewById casts to the declared type at this assignment. A view with
            // this id but an unrelated class therefore raises ClassCastException here instead of
            // giving a null result.
            EditText theAmountEditText = rootView.findViewById(id);
            if (theAmountEditText == null) {
                break missingId;
            }

            id = R.id.theBarcodePayButton;
            Button theBarcodePayButton = rootView.findViewById(id);
            if (theBarcodePayButton == null) {
                break missingId;
            }

            id = R.id.theBirthdayTextView;
            TextView theBirthdayTextView = rootView.findViewById(id);
            if (theBirthdayTextView == null) {
                break missingId;
            }

            id = R.id.theCancelTextView;
            TextView theCancelTextView = rootView.findViewById(id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theCashPayButton;
            Button theCashPayButton = rootView.findViewById(id);
            if (theCashPayButton == null) {
                break missingId;
            }

            id = R.id.theCategoryTextView;
            TextView theCategoryTextView = rootView.findViewById(id);
            if (theCategoryTextView == null) {
                break missingId;
            }

            id = R.id.theCellphoneTextView;
            TextView theCellphoneTextView = rootView.findViewById(id);
            if (theCellphoneTextView == null) {
                break missingId;
            }

            id = R.id.theCreditCardPayButton;
            Button theCreditCardPayButton = rootView.findViewById(id);
            if (theCreditCardPayButton == null) {
                break missingId;
            }

            id = R.id.theNameTextView;
            TextView theNameTextView = rootView.findViewById(id);
            if (theNameTextView == null) {
                break missingId;
            }

            id = R.id.thePresentAmountEditText;
            EditText thePresentAmountEditText = rootView.findViewById(id);
            if (thePresentAmountEditText == null) {
                break missingId;
            }

            id = R.id.theQueryButton;
            Button theQueryButton = rootView.findViewById(id);
            if (theQueryButton == null) {
                break missingId;
            }

            id = R.id.theReadCardButton;
            Button theReadCardButton = rootView.findViewById(id);
            if (theReadCardButton == null) {
                break missingId;
            }

            id = R.id.theSavAmountTextView;
            TextView theSavAmountTextView = rootView.findViewById(id);
            if (theSavAmountTextView == null) {
                break missingId;
            }

            id = R.id.theScoreTextView;
            TextView theScoreTextView = rootView.findViewById(id);
            if (theScoreTextView == null) {
                break missingId;
            }

            id = R.id.theSearchCardLayout;
            LinearLayout theSearchCardLayout = rootView.findViewById(id);
            if (theSearchCardLayout == null) {
                break missingId;
            }

            id = R.id.theSearchTextEditText;
            EditText theSearchTextEditText = rootView.findViewById(id);
            if (theSearchTextEditText == null) {
                break missingId;
            }

            id = R.id.theStatusTextView;
            TextView theStatusTextView = rootView.findViewById(id);
            if (theStatusTextView == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            id = R.id.theVipNoTextView;
            TextView theVipNoTextView = rootView.findViewById(id);
            if (theVipNoTextView == null) {
                break missingId;
            }

            // The cast requires the root itself to be a LinearLayout. A root of another type
            // throws ClassCastException here, even after all the children were found.
            return new DialogFragmentVipChargeExBinding((LinearLayout) rootView, theAmountEditText,
                    theBarcodePayButton, theBirthdayTextView, theCancelTextView, theCashPayButton,
                    theCategoryTextView, theCellphoneTextView, theCreditCardPayButton, theNameTextView,
                    thePresentAmountEditText, theQueryButton, theReadCardButton, theSavAmountTextView,
                    theScoreTextView, theSearchCardLayout, theSearchTextEditText, theStatusTextView,
                    theTitleTextView, theVipNoTextView);
        }
        // getResourceName returns the package:type/entry form, for example ending in
        // id/theVipNoTextView when that view is missing. Only the first missing id in lookup order
        // is named: if theAmountEditText and theVipNoTextView are both absent, the message names
        // theAmountEditText.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means that callers of bind and inflate can rely on
        // every field being non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
