/*
 * Gives typed access to the views of the dialog_fragment_vip_consume_query layout, whose root is a
 * LinearLayout. There are two EditText time fields, a SegmentControlView, a query button, three
 * text actions, a title, and two LinearLayout containers, each paired by name with its own
 * RecyclerView. inflate builds the tree and passes it to bind, which finds the twelve child views
 * by id in a fixed order. The first id that cannot be found is reported by name in a
 * NullPointerException, so a returned binding has no null field.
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

public final class DialogFragmentVipConsumeQueryBinding implements ViewBinding {
    /**
     * The root view, kept private behind getRoot; bind casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText theBeginTimeEditText;

    @NonNull
    public final TextView theCancelTextView;

    /**
     * A LinearLayout kept separate from theChargeConsumeRecyclerView, so a caller can reach the
     * container and the list inside it independently.
     */
    @NonNull
    public final LinearLayout theChargeConsumeLayout;

    @NonNull
    public final RecyclerView theChargeConsumeRecyclerView;

    @NonNull
    public final EditText theEndTimeEditText;

    @NonNull
    public final LinearLayout theItemConsumeLayout;

    @NonNull
    public final RecyclerView theItemConsumeRecyclerView;

    @NonNull
    public final TextView thePrintTextView;

    @NonNull
    public final Button theQueryButton;

    /**
     * Declared as SegmentControlView from the carbs library, so the layout must use that class
     * under this id.
     */
    @NonNull
    public final SegmentControlView theQueryTypeSegmentControl;

    @NonNull
    public final TextView theRefundTextView;

    @NonNull
    public final TextView theTitleTextView;

    /**
     * Private, so a binding is only created by bind. Several parameters share a type (two
     * EditText, two LinearLayout, two RecyclerView, several TextView), so their order must match
     * the call in bind exactly.
     */
    private DialogFragmentVipConsumeQueryBinding(@NonNull LinearLayout rootView,
            @NonNull EditText theBeginTimeEditText, @NonNull TextView theCancelTextView,
            @NonNull LinearLayout theChargeConsumeLayout, @NonNull RecyclerView theChargeConsumeRecyclerView,
            @NonNull EditText theEndTimeEditText, @NonNull LinearLayout theItemConsumeLayout,
            @NonNull RecyclerView theItemConsumeRecyclerView, @NonNull TextView thePrintTextView,
            @NonNull Button theQueryButton, @NonNull SegmentControlView theQueryTypeSegmentControl,
            @NonNull TextView theRefundTextView, @NonNull TextView theTitleTextView) {
        this.rootView = rootView;
        this.theBeginTimeEditText = theBeginTimeEditText;
        this.theCancelTextView = theCancelTextView;
        this.theChargeConsumeLayout = theChargeConsumeLayout;
        this.theChargeConsumeRecyclerView = theChargeConsumeRecyclerView;
        this.theEndTimeEditText = theEndTimeEditText;
        this.theItemConsumeLayout = theItemConsumeLayout;
        this.theItemConsumeRecyclerView = theItemConsumeRecyclerView;
        this.thePrintTextView = thePrintTextView;
        this.theQueryButton = theQueryButton;
        this.theQueryTypeSegmentControl = theQueryTypeSegmentControl;
        this.theRefundTextView = theRefundTextView;
        this.theTitleTextView = theTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root's layout_ attributes yield no LayoutParams and the view is
     * returned detached.
     */
    @NonNull
    public static DialogFragmentVipConsumeQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentVipConsumeQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build fitting LayoutParams; attachToRoot is false, and attaching
        // is done explicitly below.
        View root = inflater.inflate(R.layout.dialog_fragment_vip_consume_query, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with root already inside parent.
        return bind(root);
    }

    @NonNull
    public static DialogFragmentVipConsumeQueryBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.theBeginTimeEditText;
            // findChildViewById searches the root's descendants and returns null for an absent id;
            // the result is cast to EditText on assignment, so a different view type under this id
            // throws ClassCastException.
            EditText theBeginTimeEditText = ViewBindings.findChildViewById(rootView, id);
            if (theBeginTimeEditText == null) {
                break missingId;
            }

            id = R.id.theCancelTextView;
            TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theChargeConsumeLayout;
            LinearLayout theChargeConsumeLayout = ViewBindings.findChildViewById(rootView, id);
            if (theChargeConsumeLayout == null) {
                break missingId;
            }

            id = R.id.theChargeConsumeRecyclerView;
            // The two RecyclerView ids are looked up separately, so each list must have its own id
            // in the layout even though both fields share a type.
            RecyclerView theChargeConsumeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (theChargeConsumeRecyclerView == null) {
                break missingId;
            }

            id = R.id.theEndTimeEditText;
            EditText theEndTimeEditText = ViewBindings.findChildViewById(rootView, id);
            if (theEndTimeEditText == null) {
                break missingId;
            }

            id = R.id.theItemConsumeLayout;
            LinearLayout theItemConsumeLayout = ViewBindings.findChildViewById(rootView, id);
            if (theItemConsumeLayout == null) {
                break missingId;
            }

            id = R.id.theItemConsumeRecyclerView;
            RecyclerView theItemConsumeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (theItemConsumeRecyclerView == null) {
                break missingId;
            }

            id = R.id.thePrintTextView;
            TextView thePrintTextView = ViewBindings.findChildViewById(rootView, id);
            if (thePrintTextView == null) {
                break missingId;
            }

            id = R.id.theQueryButton;
            Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
            if (theQueryButton == null) {
                break missingId;
            }

            id = R.id.theQueryTypeSegmentControl;
            // Besides being present, the view under this id must be a SegmentControlView for the
            // assignment to succeed.
            SegmentControlView theQueryTypeSegmentControl = ViewBindings.findChildViewById(rootView, id);
            if (theQueryTypeSegmentControl == null) {
                break missingId;
            }

            id = R.id.theRefundTextView;
            TextView theRefundTextView = ViewBindings.findChildViewById(rootView, id);
            if (theRefundTextView == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // Only reached when all twelve lookups succeeded; the cast requires a LinearLayout
            // root.
            return new DialogFragmentVipConsumeQueryBinding((LinearLayout) rootView, theBeginTimeEditText,
                    theCancelTextView, theChargeConsumeLayout, theChargeConsumeRecyclerView,
                    theEndTimeEditText, theItemConsumeLayout, theItemConsumeRecyclerView, thePrintTextView,
                    theQueryButton, theQueryTypeSegmentControl, theRefundTextView, theTitleTextView);
        }
        // id is the last value assigned before the break; for example, a missing theRefundTextView
        // puts the resource name of R.id.theRefundTextView into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
