/*
 * Gives typed access to the 25 child views of the dialog_fragment_vip_charge_xy layout, plus its
 * LinearLayout root. inflate builds the view tree from that layout and passes it to bind. bind
 * looks up each id in turn, in the alphabetical order of the field names, and passes all the views
 * to the private constructor. The first id that cannot be found stops the lookups and is reported
 * by name in a NullPointerException. A returned binding therefore has every field non-null, and
 * the fields refer to those same views for as long as the binding exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.sylalin.epos.R;

public final class DialogFragmentVipChargeXyBinding implements ViewBinding {
    /**
     * The root of the inflated layout; bind casts it to LinearLayout and getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutFixedProject;

    @NonNull
    public final LinearLayout layoutUserDefineProject;

    @NonNull
    public final TextView projectDescriptionTextView;

    /**
     * Typed as SegmentControlView from the carbs segmentcontrolview library, so the view under
     * this id in the layout must be that class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final SegmentControlView projectSg;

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
    public final RecyclerView theProjectRecyclerView;

    @NonNull
    public final Button theQueryButton;

    @NonNull
    public final Button theReadCardButton;

    @NonNull
    public final TextView theSavAmountTextView;

    @NonNull
    public final TextView theScoreTextView;

    /**
     * Declared as LinearLayout, so the layout must keep a LinearLayout (or subclass) under this
     * id; changing the container type breaks bind.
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
    public final Button theUserDefinePayButton;

    @NonNull
    public final TextView theVipNoTextView;

    /**
     * Parameters come in the same order as the fields and as the call at the end of bind. Many
     * neighbours share a type (TextView, Button, EditText), so swapping two of them would still
     * compile but would wire fields to the wrong views.
     */
    private DialogFragmentVipChargeXyBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutFixedProject, @NonNull LinearLayout layoutUserDefineProject,
            @NonNull TextView projectDescriptionTextView, @NonNull SegmentControlView projectSg,
            @NonNull EditText theAmountEditText, @NonNull Button theBarcodePayButton,
            @NonNull TextView theBirthdayTextView, @NonNull TextView theCancelTextView,
            @NonNull Button theCashPayButton, @NonNull TextView theCategoryTextView,
            @NonNull TextView theCellphoneTextView, @NonNull Button theCreditCardPayButton,
            @NonNull TextView theNameTextView, @NonNull EditText thePresentAmountEditText,
            @NonNull RecyclerView theProjectRecyclerView, @NonNull Button theQueryButton,
            @NonNull Button theReadCardButton, @NonNull TextView theSavAmountTextView,
            @NonNull TextView theScoreTextView, @NonNull LinearLayout theSearchCardLayout,
            @NonNull EditText theSearchTextEditText, @NonNull TextView theStatusTextView,
            @NonNull TextView theTitleTextView, @NonNull Button theUserDefinePayButton,
            @NonNull TextView theVipNoTextView) {
        this.rootView = rootView;
        this.layoutFixedProject = layoutFixedProject;
        this.layoutUserDefineProject = layoutUserDefineProject;
        this.projectDescriptionTextView = projectDescriptionTextView;
        this.projectSg = projectSg;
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
        this.theProjectRecyclerView = theProjectRecyclerView;
        this.theQueryButton = theQueryButton;
        this.theReadCardButton = theReadCardButton;
        this.theSavAmountTextView = theSavAmountTextView;
        this.theScoreTextView = theScoreTextView;
        this.theSearchCardLayout = theSearchCardLayout;
        this.theSearchTextEditText = theSearchTextEditText;
        this.theStatusTextView = theStatusTextView;
        this.theTitleTextView = theTitleTextView;
        this.theUserDefinePayButton = theUserDefinePayButton;
        this.theVipNoTextView = theVipNoTextView;
    }

    /**
     * Returns the same LinearLayout that bind received; calling it does not inflate again.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's layout_ attributes produce no LayoutParams, and the view comes
     * back detached for the caller to place.
     */
    @NonNull
    public static DialogFragmentVipChargeXyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentVipChargeXyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can build LayoutParams suited to it, while attachToRoot
        // is false; attaching, if asked for, is done on the next lines.
        View root = inflater.inflate(R.layout.dialog_fragment_vip_charge_xy, parent, false);
        // attachToParent set to true requires a non-null parent; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before bind, so a missing view throws after root has already joined
        // parent.
        return bind(root);
    }

    @NonNull
    public static DialogFragmentVipChargeXyBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.layoutFixedProject;
            // findChildViewById searches the root's descendants and returns null for an absent id;
            // its result is cast to the declared local type here, so a view of a different type
            // under this id throws ClassCastException rather than breaking out.
            LinearLayout layoutFixedProject = ViewBindings.findChildViewById(rootView, id);
            if (layoutFixedProject == null) {
                break missingId;
            }

            id = R.id.layoutUserDefineProject;
            LinearLayout layoutUserDefineProject = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserDefineProject == null) {
                break missingId;
            }

            id = R.id.projectDescriptionTextView;
            TextView projectDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (projectDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.projectSg;
            // The only lookup of a library view type; besides being present, it must be a
            // SegmentControlView.
            SegmentControlView projectSg = ViewBindings.findChildViewById(rootView, id);
            if (projectSg == null) {
                break missingId;
            }

            id = R.id.theAmountEditText;
            // theAmountEditText and thePresentAmountEditText are both EditText, so the layout must
            // keep them under their separate ids for each field to point at the intended input.
            EditText theAmountEditText = ViewBindings.findChildViewById(rootView, id);
            if (theAmountEditText == null) {
                break missingId;
            }

            id = R.id.theBarcodePayButton;
            // Five Button lookups are spread through this sequence (barcode, cash, credit card,
            // read card, user-define); each needs its own id, because the cast only checks the
            // type.
            Button theBarcodePayButton = ViewBindings.findChildViewById(rootView, id);
            if (theBarcodePayButton == null) {
                break missingId;
            }

            id = R.id.theBirthdayTextView;
            TextView theBirthdayTextView = ViewBindings.findChildViewById(rootView, id);
            if (theBirthdayTextView == null) {
                break missingId;
            }

            id = R.id.theCancelTextView;
            TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theCashPayButton;
            Button theCashPayButton = ViewBindings.findChildViewById(rootView, id);
            if (theCashPayButton == null) {
                break missingId;
            }

            id = R.id.theCategoryTextView;
            TextView theCategoryTextView = ViewBindings.findChildViewById(rootView, id);
            if (theCategoryTextView == null) {
                break missingId;
            }

            id = R.id.theCellphoneTextView;
            TextView theCellphoneTextView = ViewBindings.findChildViewById(rootView, id);
            if (theCellphoneTextView == null) {
                break missingId;
            }

            id = R.id.theCreditCardPayButton;
            Button theCreditCardPayButton = ViewBindings.findChildViewById(rootView, id);
            if (theCreditCardPayButton == null) {
                break missingId;
            }

            id = R.id.theNameTextView;
            TextView theNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (theNameTextView == null) {
                break missingId;
            }

            id = R.id.thePresentAmountEditText;
            EditText thePresentAmountEditText = ViewBindings.findChildViewById(rootView, id);
            if (thePresentAmountEditText == null) {
                break missingId;
            }

            id = R.id.theProjectRecyclerView;
            RecyclerView theProjectRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (theProjectRecyclerView == null) {
                break missingId;
            }

            id = R.id.theQueryButton;
            Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
            if (theQueryButton == null) {
                break missingId;
            }

            id = R.id.theReadCardButton;
            // Each lookup only runs after every earlier one succeeded, so when several views are
            // missing, the one reported is the one earliest in this order.
            Button theReadCardButton = ViewBindings.findChildViewById(rootView, id);
            if (theReadCardButton == null) {
                break missingId;
            }

            id = R.id.theSavAmountTextView;
            TextView theSavAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (theSavAmountTextView == null) {
                break missingId;
            }

            id = R.id.theScoreTextView;
            TextView theScoreTextView = ViewBindings.findChildViewById(rootView, id);
            if (theScoreTextView == null) {
                break missingId;
            }

            id = R.id.theSearchCardLayout;
            // The cast to LinearLayout is checked here; a layout that wraps this id in another
            // ViewGroup type throws instead of reporting a missing view.
            LinearLayout theSearchCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (theSearchCardLayout == null) {
                break missingId;
            }

            id = R.id.theSearchTextEditText;
            EditText theSearchTextEditText = ViewBindings.findChildViewById(rootView, id);
            if (theSearchTextEditText == null) {
                break missingId;
            }

            id = R.id.theStatusTextView;
            TextView theStatusTextView = ViewBindings.findChildViewById(rootView, id);
            if (theStatusTextView == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (theTitleTextView == null) {
                break missingId;
            }

            id = R.id.theUserDefinePayButton;
            Button theUserDefinePayButton = ViewBindings.findChildViewById(rootView, id);
            if (theUserDefinePayButton == null) {
                break missingId;
            }

            id = R.id.theVipNoTextView;
            // The last of the 25 lookups; once it passes, no local is null.
            TextView theVipNoTextView = ViewBindings.findChildViewById(rootView, id);
            if (theVipNoTextView == null) {
                break missingId;
            }

            // Reached only if no lookup broke out. The arguments must stay in constructor order,
            // and the root must be a LinearLayout for this cast to succeed.
            return new DialogFragmentVipChargeXyBinding((LinearLayout) rootView, layoutFixedProject,
                    layoutUserDefineProject, projectDescriptionTextView, projectSg, theAmountEditText,
                    theBarcodePayButton, theBirthdayTextView, theCancelTextView, theCashPayButton,
                    theCategoryTextView, theCellphoneTextView, theCreditCardPayButton, theNameTextView,
                    thePresentAmountEditText, theProjectRecyclerView, theQueryButton, theReadCardButton,
                    theSavAmountTextView, theScoreTextView, theSearchCardLayout, theSearchTextEditText,
                    theStatusTextView, theTitleTextView, theUserDefinePayButton, theVipNoTextView);
        }
        // id holds the id whose lookup failed; for example, if theScoreTextView were missing, id
        // would be R.id.theScoreTextView, and getResourceName turns it into the full name used in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
