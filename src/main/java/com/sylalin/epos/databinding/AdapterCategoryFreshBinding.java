/*
 * Gives typed access to the root LinearLayout and the single theTextView child of the
 * adapter_category_fresh layout. Either inflate overload ends in bind, which is also the entry
 * point for an already inflated view. bind succeeds only when theTextView is found and otherwise
 * throws a NullPointerException carrying that ID's resource name.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class AdapterCategoryFreshBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theTextView;

    private AdapterCategoryFreshBinding(@NonNull LinearLayout rootView, @NonNull TextView theTextView) {
        this.rootView = rootView;
        this.theTextView = theTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCategoryFreshBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCategoryFreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the layout's own root as the result; attaching is done below by
        // addView, which fails if parent is null.
        View root = inflater.inflate(R.layout.adapter_category_fresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCategoryFreshBinding bind(@NonNull View rootView) {
        TextView theTextView = ViewBindings.findChildViewById(rootView, R.id.theTextView);
        if (theTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.theTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new AdapterCategoryFreshBinding((LinearLayout) rootView, theTextView);
    }
}
