/*
 * Wraps the adapter_bill_no layout, a LinearLayout root with one required child, theTextView. The
 * inflate overloads inflate that layout and pass the root to bind, which looks up the child and
 * builds the binding, or throws a NullPointerException naming theTextView when it is absent.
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

public final class AdapterBillNoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theTextView;

    private AdapterBillNoBinding(@NonNull LinearLayout rootView, @NonNull TextView theTextView) {
        this.rootView = rootView;
        this.theTextView = theTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterBillNoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterBillNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root, not parent, is returned; attaching
        // happens only via addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_bill_no, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterBillNoBinding bind(@NonNull View rootView) {
        // With a single view no labelled block is needed; the ID is named directly in the error.
        TextView theTextView = ViewBindings.findChildViewById(rootView, R.id.theTextView);
        if (theTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.theTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new AdapterBillNoBinding((LinearLayout) rootView, theTextView);
    }
}
