/*
 * Binds the twenty required views of the dialog_fragment_input_vip layout to public final fields:
 * TextViews, Buttons and one EditText under a LinearLayout root. Either inflate overload builds
 * the tree and passes its root to bind. bind resolves the ids one at a time in alphabetical order,
 * stops at the first absent id and throws a NullPointerException naming it. Only when all twenty
 * lookups succeed does bind call the private constructor, so every field of a live instance refers
 * to a view inside that one tree.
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

public final class DialogFragmentInputVipBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theAmountTextView;

    @NonNull
    public final TextView theBirthdayTextView;

    @NonNull
    public final TextView theCancelTextView;

    @NonNull
    public final TextView theCategoryTextView;

    @NonNull
    public final TextView theCellphoneTextView;

    @NonNull
    public final Button theChangeScoreButton;

    @NonNull
    public final Button theChargeButton;

    @NonNull
    public final TextView theConfirmTextView;

    @NonNull
    public final TextView theNameTextView;

    @NonNull
    public final Button theQueryButton;

    @NonNull
    public final Button theReadCardButton;

    @NonNull
    public final Button theRegisteredButton;

    @NonNull
    public final Button theRepairButton;

    @NonNull
    public final TextView theScoreTextView;

    /**
     * The only EditText in this binding; bind requires the view under this id to be an EditText or
     * a subclass of it.
     */
    @NonNull
    public final EditText theSearchTextEditText;

    @NonNull
    public final TextView theStatusTextView;

    @NonNull
    public final Button theTimeCardDetailButton;

    @NonNull
    public final TextView theTimeCardTextView;

    @NonNull
    public final TextView theTitleTextView;

    @NonNull
    public final TextView theVipNoTextView;

    /**
     * Twenty-one parameters: rootView, then the views in alphabetical id order. Most share the
     * TextView or Button type, so swapping two arguments of one type compiles but wires a field to
     * the wrong view, and the call in bind must keep this exact order.
     */
    private DialogFragmentInputVipBinding(@NonNull LinearLayout rootView,
            @NonNull TextView theAmountTextView, @NonNull TextView theBirthdayTextView,
            @NonNull TextView theCancelTextView, @NonNull TextView theCategoryTextView,
            @NonNull TextView theCellphoneTextView, @NonNull Button theChangeScoreButton,
            @NonNull Button theChargeButton, @NonNull TextView theConfirmTextView,
            @NonNull TextView theNameTextView, @NonNull Button theQueryButton,
            @NonNull Button theReadCardButton, @NonNull Button theRegisteredButton,
            @NonNull Button theRepairButton, @NonNull TextView theScoreTextView,
            @NonNull EditText theSearchTextEditText, @NonNull TextView theStatusTextView,
            @NonNull Button theTimeCardDetailButton, @NonNull TextView theTimeCardTextView,
            @NonNull TextView theTitleTextView, @NonNull TextView theVipNoTextView) {
        this.rootView = rootView;
        this.theAmountTextView = theAmountTextView;
        this.theBirthdayTextView = theBirthdayTextView;
        this.theCancelTextView = theCancelTextView;
        this.theCategoryTextView = theCategoryTextView;
        this.theCellphoneTextView = theCellphoneTextView;
        this.theChangeScoreButton = theChangeScoreButton;
        this.theChargeButton = theChargeButton;
        this.theConfirmTextView = theConfirmTextView;
        this.theNameTextView = theNameTextView;
        this.theQueryButton = theQueryButton;
        this.theReadCardButton = theReadCardButton;
        this.theRegisteredButton = theRegisteredButton;
        this.theRepairButton = theRepairButton;
        this.theScoreTextView = theScoreTextView;
        this.theSearchTextEditText = theSearchTextEditText;
        this.theStatusTextView = theStatusTextView;
        this.theTimeCardDetailButton = theTimeCardDetailButton;
        this.theTimeCardTextView = theTimeCardTextView;
        this.theTitleTextView = theTitleTextView;
        this.theVipNoTextView = theVipNoTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentInputVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout parameters and is not attached;
        // the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentInputVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the LinearLayout root that bind casts, not
        // parent; attaching is done separately by addView.
        View root = inflater.inflate(R.layout.dialog_fragment_input_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentInputVipBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            // First of twenty lookups; findViewById searches rootView and its descendants, so a
            // matching id anywhere in the tree satisfies the check.
            id = R.id.theAmountTextView;
            TextView theAmountTextView = rootView.findViewById(id);
            if (theAmountTextView == null) {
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

            // findViewById's generic return type is cast to Button on assignment, so if this id
            // belonged to a view of another class the failure would be a ClassCastException here
            // rather than the missing-view exception.
            id = R.id.theChangeScoreButton;
            Button theChangeScoreButton = rootView.findViewById(id);
            if (theChangeScoreButton == null) {
                break missingId;
            }

            id = R.id.theChargeButton;
            Button theChargeButton = rootView.findViewById(id);
            if (theChargeButton == null) {
                break missingId;
            }

            id = R.id.theConfirmTextView;
            TextView theConfirmTextView = rootView.findViewById(id);
            if (theConfirmTextView == null) {
                break missingId;
            }

            id = R.id.theNameTextView;
            TextView theNameTextView = rootView.findViewById(id);
            if (theNameTextView == null) {
                break missingId;
            }

            // Button lookups are interleaved with TextView ones because the order follows id
            // names, not view types.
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

            id = R.id.theRegisteredButton;
            Button theRegisteredButton = rootView.findViewById(id);
            if (theRegisteredButton == null) {
                break missingId;
            }

            id = R.id.theRepairButton;
            Button theRepairButton = rootView.findViewById(id);
            if (theRepairButton == null) {
                break missingId;
            }

            id = R.id.theScoreTextView;
            TextView theScoreTextView = rootView.findViewById(id);
            if (theScoreTextView == null) {
                break missingId;
            }

            // The same implicit cast applies: an EditText is required, and a plain TextView under
            // this id would not pass.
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

            // theTimeCardDetailButton sorts before theTimeCardTextView, which is why the detail
            // button is checked first; a missing time-card text view is reported only when the
            // detail button exists.
            id = R.id.theTimeCardDetailButton;
            Button theTimeCardDetailButton = rootView.findViewById(id);
            if (theTimeCardDetailButton == null) {
                break missingId;
            }

            id = R.id.theTimeCardTextView;
            TextView theTimeCardTextView = rootView.findViewById(id);
            if (theTimeCardTextView == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // Last check; reaching the return below means all twenty views were found.
            id = R.id.theVipNoTextView;
            TextView theVipNoTextView = rootView.findViewById(id);
            if (theVipNoTextView == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; the arguments follow the constructor's order
            // exactly.
            return new DialogFragmentInputVipBinding((LinearLayout) rootView, theAmountTextView,
                    theBirthdayTextView, theCancelTextView, theCategoryTextView,
                    theCellphoneTextView, theChangeScoreButton, theChargeButton, theConfirmTextView,
                    theNameTextView, theQueryButton, theReadCardButton, theRegisteredButton,
                    theRepairButton, theScoreTextView, theSearchTextEditText, theStatusTextView,
                    theTimeCardDetailButton, theTimeCardTextView, theTitleTextView,
                    theVipNoTextView);
        }
        // id holds the first absent id in check order, e.g. with both theAmountTextView and
        // theVipNoTextView gone, only theAmountTextView is named; getResourceName turns it into
        // package:type/entry text.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, since the annotations promise callers a non-null
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
