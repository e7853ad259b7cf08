/*
 * Keeps typed references to the seven ID-bearing child views of the adapter_agz_flow layout, whose
 * root must be a LinearLayout. Both inflate overloads inflate that layout and end in bind, and
 * code that already holds an inflated row view can call bind directly. bind resolves every ID
 * before calling the private constructor, so any returned instance has all fields filled. A layout
 * lacking one of them fails with a NullPointerException that names the first absent ID.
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

public final class AdapterAgzFlowBinding implements ViewBinding {
    /**
     * Root view handed to bind, kept as the LinearLayout it was cast to and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theAmountTextView;

    @NonNull
    public final TextView theBillNoTextView;

    @NonNull
    public final LinearLayout theContentLayout;

    @NonNull
    public final TextView theNameTextView;

    @NonNull
    public final TextView theTrasTimeTextView;

    @NonNull
    public final TextView theTypeTextView;

    @NonNull
    public final TextView theVipNoTextView;

    /**
     * Private so that instances come only from bind, after each view has been found non-null.
     */
    private AdapterAgzFlowBinding(@NonNull LinearLayout rootView, @NonNull TextView theAmountTextView,
            @NonNull TextView theBillNoTextView, @NonNull LinearLayout theContentLayout,
            @NonNull TextView theNameTextView, @NonNull TextView theTrasTimeTextView,
            @NonNull TextView theTypeTextView, @NonNull TextView theVipNoTextView) {
        this.rootView = rootView;
        this.theAmountTextView = theAmountTextView;
        this.theBillNoTextView = theBillNoTextView;
        this.theContentLayout = theContentLayout;
        this.theNameTextView = theNameTextView;
        this.theTrasTimeTextView = theTrasTimeTextView;
        this.theTypeTextView = theTypeTextView;
        this.theVipNoTextView = theVipNoTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAgzFlowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAgzFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater uses parent only for the root's layout params and
        // returns the layout's own root; attaching through the inflater would return parent
        // instead, which bind could not use.
        View root = inflater.inflate(R.layout.adapter_agz_flow, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAgzFlowBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the ID that came back null.
        int id;
        // A break out of this labelled block skips the constructor and falls through to the
        // exception.
        missingId: {
            id = R.id.theAmountTextView;
            TextView theAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (theAmountTextView == null) {
                break missingId;
            }
            id = R.id.theBillNoTextView;
            TextView theBillNoTextView = ViewBindings.findChildViewById(rootView, id);
            if (theBillNoTextView == null) {
                break missingId;
            }
            id = R.id.theContentLayout;
            LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (theContentLayout == null) {
                break missingId;
            }
            id = R.id.theNameTextView;
            TextView theNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (theNameTextView == null) {
                break missingId;
            }
            id = R.id.theTrasTimeTextView;
            TextView theTrasTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (theTrasTimeTextView == null) {
                break missingId;
            }
            id = R.id.theTypeTextView;
            TextView theTypeTextView = ViewBindings.findChildViewById(rootView, id);
            if (theTypeTextView == null) {
                break missingId;
            }
            id = R.id.theVipNoTextView;
            TextView theVipNoTextView = ViewBindings.findChildViewById(rootView, id);
            if (theVipNoTextView == null) {
                break missingId;
            }
            // Only reached when all seven lookups succeeded; the cast throws ClassCastException if
            // the root is some other view type.
            return new AdapterAgzFlowBinding((LinearLayout) rootView, theAmountTextView, theBillNoTextView,
                    theContentLayout, theNameTextView, theTrasTimeTextView, theTypeTextView,
                    theVipNoTextView);
        }
        // Example: if theAmountTextView and theBillNoTextView are found but theContentLayout is
        // not, id still holds R.id.theContentLayout, so the message ends with that resource's full
        // name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
