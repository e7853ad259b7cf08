/*
 * Binds the adapter_package_item_category layout to three typed final fields: a TextView, a nested
 * LinearLayout and an ImageView. Both inflate overloads hand the new tree to bind, which checks
 * each id in order and builds the instance only when all three are found.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * A view binding for the {@code R.layout.adapter_package_item_category} resource layout.
 */
public final class AdapterPackageItemCategoryBinding implements ViewBinding {
    /**
     * The bound view cast to LinearLayout, returned by getRoot.
     */
    private final LinearLayout rootView;

    public final TextView theCategoryNameTextView;
    public final LinearLayout theContentLayout;
    public final ImageView theExpandImageView;

    /**
     * Private; bind is the only caller and passes only non-null children.
     */
    private AdapterPackageItemCategoryBinding(LinearLayout rootView,
            TextView theCategoryNameTextView, LinearLayout theContentLayout,
            ImageView theExpandImageView) {
        this.rootView = rootView;
        this.theCategoryNameTextView = theCategoryNameTextView;
        this.theContentLayout = theContentLayout;
        this.theExpandImageView = theExpandImageView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root is left detached without parent layout params.
     */
    public static AdapterPackageItemCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterPackageItemCategoryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so attaching happens only through the explicit addView below;
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.adapter_package_item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Three lookups in field order; the first missing id wins, so with theContentLayout and
     * theExpandImageView both absent only theContentLayout is reported. An id held by a view of
     * another class throws ClassCastException on assignment.
     */
    public static AdapterPackageItemCategoryBinding bind(View rootView) {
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

            id = R.id.theExpandImageView;
            ImageView theExpandImageView = rootView.findViewById(id);
            if (theExpandImageView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new AdapterPackageItemCategoryBinding((LinearLayout) rootView,
                    theCategoryNameTextView, theContentLayout, theExpandImageView);
        }
        // Yields a name such as com.sylalin.epos:id/theExpandImageView for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
