/*
 * Gives typed access to the ten required children of the adapter_package_item_info layout: seven
 * TextViews, one CheckBox and two nested LinearLayouts. The inflate overloads build the tree and
 * pass it to bind, which looks up every child by id and creates an instance only when all ten
 * exist. The root and fields are final, so one binding always refers to the same view tree.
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
 * A view binding for the {@code R.layout.adapter_package_item_info} resource layout.
 */
public final class AdapterPackageItemInfoBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;

    public final LinearLayout theContentLayout;
    public final TextView theImportTextView;
    public final TextView theItemCodeTextView;
    public final TextView theItemNameTextView;
    public final TextView thePriceTextView;
    public final TextView theRowNoTextView;
    public final CheckBox theSelectCheckBox;
    public final LinearLayout theSelectLayout;
    public final TextView theStockTextView;
    public final TextView theUnitTextView;

    /**
     * Private, so instances exist only after bind has found every child.
     */
    private AdapterPackageItemInfoBinding(LinearLayout rootView, LinearLayout theContentLayout,
            TextView theImportTextView, TextView theItemCodeTextView, TextView theItemNameTextView,
            TextView thePriceTextView, TextView theRowNoTextView, CheckBox theSelectCheckBox,
            LinearLayout theSelectLayout, TextView theStockTextView, TextView theUnitTextView) {
        this.rootView = rootView;
        this.theContentLayout = theContentLayout;
        this.theImportTextView = theImportTextView;
        this.theItemCodeTextView = theItemCodeTextView;
        this.theItemNameTextView = theItemNameTextView;
        this.thePriceTextView = thePriceTextView;
        this.theRowNoTextView = theRowNoTextView;
        this.theSelectCheckBox = theSelectCheckBox;
        this.theSelectLayout = theSelectLayout;
        this.theStockTextView = theStockTextView;
        this.theUnitTextView = theUnitTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root stays detached and gets no parent layout params.
     */
    public static AdapterPackageItemInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterPackageItemInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false; a non-null parent supplies layout params, and the explicit
        // addView below attaches it. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.adapter_package_item_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs ten findViewById searches in field order, each covering the root and its
     * descendants, and repeats all of them on every call. When several ids are missing only the
     * first is reported; with theImportTextView and theUnitTextView both absent the message names
     * theImportTextView.
     */
    public static AdapterPackageItemInfoBinding bind(View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.theContentLayout;
            LinearLayout theContentLayout = rootView.findViewById(id);
            if (theContentLayout == null) {
                break missingId;
            }

            id = R.id.theImportTextView;
            TextView theImportTextView = rootView.findViewById(id);
            if (theImportTextView == null) {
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

            // A view with this id that is not a CheckBox throws ClassCastException on assignment
            // rather than breaking out.
            id = R.id.theSelectCheckBox;
            CheckBox theSelectCheckBox = rootView.findViewById(id);
            if (theSelectCheckBox == null) {
                break missingId;
            }

            // Looked up independently of theContentLayout; both LinearLayouts must be present.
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

            // Reached only when all ten children were found; a root that is not a LinearLayout
            // still fails this cast.
            return new AdapterPackageItemInfoBinding((LinearLayout) rootView, theContentLayout,
                    theImportTextView, theItemCodeTextView, theItemNameTextView, thePriceTextView,
                    theRowNoTextView, theSelectCheckBox, theSelectLayout, theStockTextView,
                    theUnitTextView);
        }
        // id holds the failing lookup, expanded to a name such as
        // com.sylalin.epos:id/theStockTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
