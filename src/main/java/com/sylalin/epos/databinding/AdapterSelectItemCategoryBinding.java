/*
 * Binds the adapter_select_item_category layout so callers can reach its category name text,
 * content layout, expand image and select check box through typed final fields instead of repeated
 * lookups. Either inflate overload builds the view tree and passes it to bind, which finds every
 * required child and constructs the holder. Callers that already hold an inflated view call bind
 * directly.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class AdapterSelectItemCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theCategoryNameTextView;

    @NonNull
    public final LinearLayout theContentLayout;

    @NonNull
    public final ImageView theExpandImageView;

    @NonNull
    public final CheckBox theSelectCheckBox;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private AdapterSelectItemCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView theCategoryNameTextView, @NonNull LinearLayout theContentLayout,
            @NonNull ImageView theExpandImageView, @NonNull CheckBox theSelectCheckBox) {
        this.rootView = rootView;
        this.theCategoryNameTextView = theCategoryNameTextView;
        this.theContentLayout = theContentLayout;
        this.theExpandImageView = theExpandImageView;
        this.theSelectCheckBox = theSelectCheckBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterSelectItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container, and because
        // attachToParent is false the null parent never reaches addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSelectItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params and
        // the returned view is the layout's own root. Attaching is done by hand below; passing
        // true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.adapter_select_item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSelectItemCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id holding the first missing
        // view in lookup order. For example, if the name text is found but the content layout is
        // not, the exception names theContentLayout.
        missingId: {
            id = R.id.theCategoryNameTextView;
            TextView theCategoryNameTextView = (TextView) rootView.findViewById(id);
            if (theCategoryNameTextView == null) {
                break missingId;
            }

            id = R.id.theContentLayout;
            LinearLayout theContentLayout = (LinearLayout) rootView.findViewById(id);
            if (theContentLayout == null) {
                break missingId;
            }

            id = R.id.theExpandImageView;
            ImageView theExpandImageView = (ImageView) rootView.findViewById(id);
            if (theExpandImageView == null) {
                break missingId;
            }

            id = R.id.theSelectCheckBox;
            CheckBox theSelectCheckBox = (CheckBox) rootView.findViewById(id);
            if (theSelectCheckBox == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException even
            // after all four children were found.
            return new AdapterSelectItemCategoryBinding((LinearLayout) rootView,
                    theCategoryNameTextView, theContentLayout, theExpandImageView,
                    theSelectCheckBox);
        }
        // Reached only through a break; the numeric id is turned into its resource name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
