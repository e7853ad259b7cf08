/*
 * Wraps the adapter_item_category_edit layout so callers reach its five required child views
 * through typed final fields instead of repeated lookups. Both inflate overloads create the view
 * tree and pass it to bind, which finds each child by id, stops on the first one that is absent
 * and only then builds the instance. bind can also be called on a tree inflated elsewhere, as long
 * as it has the same ids and a LinearLayout root.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * A view binding for the {@code R.layout.adapter_item_category_edit} resource layout.
 */
public final class AdapterItemCategoryEditBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view handed to bind, cast to LinearLayout there.
     */
    private final LinearLayout rootView;

    public final TextView theCategoryNameTextView;
    public final LinearLayout theContentLayout;
    public final TextView theEditTextView;
    public final ImageView theExpandImageView;
    public final CheckBox theSelectCheckBox;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private AdapterItemCategoryEditBinding(LinearLayout rootView,
            TextView theCategoryNameTextView, LinearLayout theContentLayout,
            TextView theEditTextView, ImageView theExpandImageView, CheckBox theSelectCheckBox) {
        this.rootView = rootView;
        this.theCategoryNameTextView = theCategoryNameTextView;
        this.theContentLayout = theContentLayout;
        this.theEditTextView = theEditTextView;
        this.theExpandImageView = theExpandImageView;
        this.theSelectCheckBox = theSelectCheckBox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the new root gets no layout params from a container and is never
     * attached.
     */
    public static AdapterItemCategoryEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterItemCategoryEditBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching is requested, so a non-null parent still
        // supplies layout params while the add happens below by hand; attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.adapter_item_category_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, so if theContentLayout and theEditTextView are both absent the
     * exception names theContentLayout only. Each findViewById result is cast to its field type,
     * so an id held by a different view class throws ClassCastException instead of breaking out.
     */
    public static AdapterItemCategoryEditBinding bind(View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.theCategoryNameTextView;
            TextView theCategoryNameTextView = rootView.findViewById(id);
            if (theCategoryNameTextView == null) {
                break missingId;
            }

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

            id = R.id.theExpandImageView;
            ImageView theExpandImageView = rootView.findViewById(id);
            if (theExpandImageView == null) {
                break missingId;
            }

            id = R.id.theSelectCheckBox;
            CheckBox theSelectCheckBox = rootView.findViewById(id);
            if (theSelectCheckBox == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast even after every child was found.
            return new AdapterItemCategoryEditBinding((LinearLayout) rootView,
                    theCategoryNameTextView, theContentLayout, theEditTextView, theExpandImageView,
                    theSelectCheckBox);
        }
        // getResourceName gives the package:type/entry form, such as
        // com.sylalin.epos:id/theEditTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
