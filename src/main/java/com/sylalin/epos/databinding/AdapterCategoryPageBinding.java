/*
 * Binds the adapter_category_page layout: a LinearLayout root holding one required theTextView.
 * Callers inflate through either inflate overload, both of which finish in bind, or call bind on a
 * root they inflated themselves. A missing theTextView makes bind throw a NullPointerException
 * with that ID's resource name.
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

public final class AdapterCategoryPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theTextView;

    private AdapterCategoryPageBinding(@NonNull LinearLayout rootView, @NonNull TextView theTextView) {
        this.rootView = rootView;
        this.theTextView = theTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCategoryPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false returns the inflated root itself, with parent used only for layout params; a later
        // addView attaches it and needs parent to be non-null.
        View root = inflater.inflate(R.layout.adapter_category_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCategoryPageBinding bind(@NonNull View rootView) {
        // Looks under rootView for the one required child; a null result goes to the exception
        // branch.
        TextView theTextView = ViewBindings.findChildViewById(rootView, R.id.theTextView);
        if (theTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.theTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // ClassCastException here if rootView is not a LinearLayout.
        return new AdapterCategoryPageBinding((LinearLayout) rootView, theTextView);
    }
}
