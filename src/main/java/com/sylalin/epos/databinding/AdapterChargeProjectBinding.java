/*
 * Exposes the LinearLayout root and the one theTextView child of the adapter_charge_project
 * layout. The inflate overloads inflate that layout and delegate to bind. bind looks up
 * theTextView and throws a NullPointerException naming that ID if it is absent; otherwise it
 * returns a binding whose getRoot is the same root.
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

public final class AdapterChargeProjectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theTextView;

    private AdapterChargeProjectBinding(@NonNull LinearLayout rootView, @NonNull TextView theTextView) {
        this.rootView = rootView;
        this.theTextView = theTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterChargeProjectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterChargeProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the layout root is returned rather than parent; addView below
        // then attaches it, and a null parent there throws.
        View root = inflater.inflate(R.layout.adapter_charge_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterChargeProjectBinding bind(@NonNull View rootView) {
        TextView theTextView = ViewBindings.findChildViewById(rootView, R.id.theTextView);
        if (theTextView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.theTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast needs rootView to be a LinearLayout, or it throws ClassCastException.
        return new AdapterChargeProjectBinding((LinearLayout) rootView, theTextView);
    }
}
