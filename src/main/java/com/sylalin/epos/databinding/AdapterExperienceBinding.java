/*
 * Holds the LinearLayout root and two required TextViews, theCodeTextView and theNameTextView, of
 * the adapter_experience layout. Both inflate overloads end in bind, which finds the two children
 * in that order and builds the binding only when both exist. If either is missing, bind throws a
 * NullPointerException naming the first ID that was not found.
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

public final class AdapterExperienceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theCodeTextView;

    @NonNull
    public final TextView theNameTextView;

    private AdapterExperienceBinding(@NonNull LinearLayout rootView, @NonNull TextView theCodeTextView,
            @NonNull TextView theNameTextView) {
        this.rootView = rootView;
        this.theCodeTextView = theCodeTextView;
        this.theNameTextView = theNameTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterExperienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the layout root, with layout params from parent when one is
        // given; the optional addView attaches it and requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_experience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterExperienceBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so that a break leaves the failing one for the error.
        int id;
        missingId: {
            id = R.id.theCodeTextView;
            TextView theCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (theCodeTextView == null) {
                break missingId;
            }
            id = R.id.theNameTextView;
            TextView theNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (theNameTextView == null) {
                break missingId;
            }
            // Reached only when both views exist; the root must be a LinearLayout or the cast
            // throws.
            return new AdapterExperienceBinding((LinearLayout) rootView, theCodeTextView, theNameTextView);
        }
        // Example: if theCodeTextView exists but theNameTextView does not, id is
        // R.id.theNameTextView here and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
