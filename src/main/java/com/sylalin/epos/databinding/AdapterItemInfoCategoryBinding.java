/*
 * Binds the adapter_item_info_category layout, whose only required child is theTextView, to a
 * typed final field. Both inflate overloads end in bind, which confirms that child exists before
 * building the instance.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * A view binding for the {@code R.layout.adapter_item_info_category} resource layout.
 */
public final class AdapterItemInfoCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView theTextView;

    /**
     * Reached only from bind, so theTextView is non-null whenever an instance exists.
     */
    private AdapterItemInfoCategoryBinding(LinearLayout rootView, TextView theTextView) {
        this.rootView = rootView;
        this.theTextView = theTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterItemInfoCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterItemInfoCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so parent only supplies layout params; the add happens below,
        // and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.adapter_item_info_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterItemInfoCategoryBinding bind(View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.theTextView;
            TextView theTextView = rootView.findViewById(id);
            if (theTextView == null) {
                break missingId;
            }

            // With one required child, a missing theTextView is the only path to the exception
            // below; a root that is not a LinearLayout throws ClassCastException here instead.
            return new AdapterItemInfoCategoryBinding((LinearLayout) rootView, theTextView);
        }
        // Turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
