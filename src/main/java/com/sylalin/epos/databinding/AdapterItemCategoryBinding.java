/*
 * Binds adapter_item_category, whose LinearLayout root holds the one required theTextView. Either
 * inflate overload inflates the layout and calls bind, and bind can also wrap a root inflated
 * elsewhere. When theTextView is missing, bind throws a NullPointerException with the ID's
 * resource name instead of returning.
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

public final class AdapterItemCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theTextView;

    private AdapterItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView theTextView) {
        this.rootView = rootView;
        this.theTextView = theTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so no container layout params are applied and the root is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Keeping attachToRoot false means the result is the layout root, not parent; attachment
        // is a separate addView that needs parent non-null.
        View root = inflater.inflate(R.layout.adapter_item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemCategoryBinding bind(@NonNull View rootView) {
        TextView theTextView = ViewBindings.findChildViewById(rootView, R.id.theTextView);
        if (theTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.theTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException when rootView is not a LinearLayout.
        return new AdapterItemCategoryBinding((LinearLayout) rootView, theTextView);
    }
}
