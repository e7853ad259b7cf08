/*
 * Gives typed access to the eleven required children of the adapter_item_info_ex layout: eight
 * TextViews, one CheckBox and two nested LinearLayouts. Both inflate overloads pass their new tree
 * to bind, which looks up each child by id and builds an instance only when all are present. The
 * root and every field are final, so a binding stays tied to the one view tree it was built from.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * A view binding for the {@code R.layout.adapter_item_info_ex} resource layout.
 */
public final class AdapterItemInfoExBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    public final LinearLayout theContentLayout;
    public final TextView theEditTextView;
    public final TextView theItemCodeTextView;
    public final TextView theItemNameTextView;
    public final TextView thePriceTextView;
    public final TextView theRowNoTextView;
    public final CheckBox theSelectCheckBox;
    public final LinearLayout theSelectLayout;
    public final TextView theStockTextView;
    public final TextView theUnitTextView;
    public final TextView theVipPriceTextView;

    /**
     * Private, so bind is the only caller and every argument has been checked for null before it
     * arrives.
     */
    private AdapterItemInfoExBinding(LinearLayout rootView, LinearLayout theContentLayout,
            TextView theEditTextView, TextView theItemCodeTextView, TextView theItemNameTextView,
            TextView thePriceTextView, TextView theRowNoTextView, CheckBox theSelectCheckBox,
            LinearLayout theSelectLayout, TextView theStockTextView, TextView theUnitTextView,
            TextView theVipPriceTextView) {
        this.rootView = rootView;
        this.theContentLayout = theContentLayout;
        this.theEditTextView = theEditTextView;
        this.theItemCodeTextView = theItemCodeTextView;
        this.theItemNameTextView = theItemNameTextView;
        this.thePriceTextView = thePriceTextView;
        this.theRowNoTextView = theRowNoTextView;
        this.theSelectCheckBox = theSelectCheckBox;
        this.theSelectLayout = theSelectLayout;
        this.theStockTextView = theStockTextView;
        this.theUnitTextView = theUnitTextView;
        this.theVipPriceTextView = theVipPriceTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no parent layout params and stays detached.
     */
    public static AdapterItemInfoExBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterItemInfoExBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; a non-null parent still provides layout params, and
        // the explicit addView below does the attaching. Asking to attach with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.adapter_item_info_ex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs eleven findViewById searches in field declaration order, and findViewById checks the
     * root and all its descendants. Every call to bind repeats all eleven searches, so holding on
     * to the returned instance avoids doing them again. When several ids are missing, only the
     * first in this order is reported; with theItemNameTextView and theStockTextView both absent
     * the message names theItemNameTextView.
     */
    public static AdapterItemInfoExBinding bind(View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.theContentLayout;
            LinearLayout theContentLayout = rootView.findViewById(id);
            if (theContentLayout == null) {
                break missingId;
            }

            id = R.id.theEditTextView;
            TextView theEditTextView = rootView.findViewById(id);
            if (theEditTextView == null) {
                break missingId;
            }

            id = R.id.theItemCodeTextView;
            TextView theItemCodeTextView = rootView.findViewById(id);
            if (theItemCodeTextView == null) {
                break missingId;
            }

            id = R.id.theItemNameTextView;
            TextView theItemNameTextView = rootView.findViewById(id);
            if (theItemNameTextView == null) {
                break missingId;
            }

            id = R.id.thePriceTextView;
            TextView thePriceTextView = rootView.findViewById(id);
            if (thePriceTextView == null) {
                break missingId;
            }

            id = R.id.theRowNoTextView;
            TextView theRowNoTextView = rootView.findViewById(id);
            if (theRowNoTextView == null) {
                break missingId;
            }

            // A view with this id that is not a CheckBox fails the implicit cast with
            // ClassCastException instead of taking the break below.
            id = R.id.theSelectCheckBox;
            CheckBox theSelectCheckBox = rootView.findViewById(id);
            if (theSelectCheckBox == null) {
                break missingId;
            }

            // theSelectLayout is looked up separately from theContentLayout; both must exist.
            id = R.id.theSelectLayout;
            LinearLayout theSelectLayout = rootView.findViewById(id);
            if (theSelectLayout == null) {
                break missingId;
            }

            id = R.id.theStockTextView;
            TextView theStockTextView = rootView.findViewById(id);
            if (theStockTextView == null) {
                break missingId;
            }

            id = R.id.theUnitTextView;
            TextView theUnitTextView = rootView.findViewById(id);
            if (theUnitTextView == null) {
                break missingId;
            }

            id = R.id.theVipPriceTextView;
            TextView theVipPriceTextView = rootView.findViewById(id);
            if (theVipPriceTextView == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeeded; a root that is not a LinearLayout
            // still fails this cast with ClassCastException.
            return new AdapterItemInfoExBinding((LinearLayout) rootView, theContentLayout,
                    theEditTextView, theItemCodeTextView, theItemNameTextView, thePriceTextView,
                    theRowNoTextView, theSelectCheckBox, theSelectLayout, theStockTextView,
                    theUnitTextView, theVipPriceTextView);
        }
        // id still holds the value that failed, and getResourceName expands it to a form such as
        // com.sylalin.epos:id/theUnitTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
