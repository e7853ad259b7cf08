/*
 * Binds the adapter_payment_nav layout to three typed final fields: a nested LinearLayout, an
 * ImageView and a TextView. Both inflate overloads delegate to bind, which checks the three ids in
 * order and builds the instance only when none is missing.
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
 * A view binding for the {@code R.layout.adapter_payment_nav} resource layout.
 */
public final class AdapterPaymentNavBinding implements ViewBinding {
    /**
     * Returned by getRoot; the bound view cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final LinearLayout theContentLayout;
    public final ImageView theFuncImageView;
    public final TextView theFuncNameTextView;

    /**
     * Only bind calls this, after confirming every child exists.
     */
    private AdapterPaymentNavBinding(LinearLayout rootView, LinearLayout theContentLayout,
            ImageView theFuncImageView, TextView theFuncNameTextView) {
        this.rootView = rootView;
        this.theContentLayout = theContentLayout;
        this.theFuncImageView = theFuncImageView;
        this.theFuncNameTextView = theFuncNameTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no parent layout params and is not attached.
     */
    public static AdapterPaymentNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterPaymentNavBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false; attaching is done only by the addView below, which throws if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.adapter_payment_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order, so with theFuncImageView and theFuncNameTextView both missing
     * only theFuncImageView is named. A view of the wrong class under one of these ids throws
     * ClassCastException on assignment.
     */
    public static AdapterPaymentNavBinding bind(View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.theContentLayout;
            LinearLayout theContentLayout = rootView.findViewById(id);
            if (theContentLayout == null) {
                break missingId;
            }

            id = R.id.theFuncImageView;
            ImageView theFuncImageView = rootView.findViewById(id);
            if (theFuncImageView == null) {
                break missingId;
            }

            id = R.id.theFuncNameTextView;
            TextView theFuncNameTextView = rootView.findViewById(id);
            if (theFuncNameTextView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new AdapterPaymentNavBinding((LinearLayout) rootView, theContentLayout,
                    theFuncImageView, theFuncNameTextView);
        }
        // Produces a name such as com.sylalin.epos:id/theFuncNameTextView for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
