/*
 * Binds the adapter_use_time_card layout, exposing the card name, item name, times, valid date and
 * valid times text views and a content layout as final fields. inflate creates the tree and
 * delegates to bind, which looks up each required child by id, throws on the first one missing,
 * and otherwise wraps them with the root. LinearLayout1 is not looked up like the others: it is
 * the root view itself, so LinearLayout1 and getRoot() return the same object.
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

import com.sylalin.epos.R;

public final class AdapterUseTimeCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, obtained by a cast rather than an id lookup, so changing it changes
     * the root.
     */
    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final TextView theCardNameTextView;

    @NonNull
    public final LinearLayout theContentLayout;

    @NonNull
    public final TextView theItemNameTextView;

    @NonNull
    public final TextView theTimesTextView;

    @NonNull
    public final TextView theValidDateTextView;

    @NonNull
    public final TextView theValidTimesTextView;

    private AdapterUseTimeCardBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout LinearLayout1, @NonNull TextView theCardNameTextView,
            @NonNull LinearLayout theContentLayout, @NonNull TextView theItemNameTextView,
            @NonNull TextView theTimesTextView, @NonNull TextView theValidDateTextView,
            @NonNull TextView theValidTimesTextView) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.theCardNameTextView = theCardNameTextView;
        this.theContentLayout = theContentLayout;
        this.theItemNameTextView = theItemNameTextView;
        this.theTimesTextView = theTimesTextView;
        this.theValidDateTextView = theValidDateTextView;
        this.theValidTimesTextView = theValidTimesTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterUseTimeCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent. The root then gets no container layout params,
        // and it is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterUseTimeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the parent only provides layout params. A true flag with a null
        // parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.adapter_use_time_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterUseTimeCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No id is set and nothing is searched: the root is cast directly. A root that is not
            // a LinearLayout therefore throws ClassCastException before any child is checked,
            // rather than the missing-view exception.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            // id is updated before every lookup so the failure path can report exactly which view
            // was absent.
            id = R.id.theCardNameTextView;
            TextView theCardNameTextView = (TextView) rootView.findViewById(id);
            if (theCardNameTextView == null) {
                break missingId;
            }

            id = R.id.theContentLayout;
            LinearLayout theContentLayout = (LinearLayout) rootView.findViewById(id);
            if (theContentLayout == null) {
                break missingId;
            }

            id = R.id.theItemNameTextView;
            TextView theItemNameTextView = (TextView) rootView.findViewById(id);
            if (theItemNameTextView == null) {
                break missingId;
            }

            id = R.id.theTimesTextView;
            TextView theTimesTextView = (TextView) rootView.findViewById(id);
            if (theTimesTextView == null) {
                break missingId;
            }

            id = R.id.theValidDateTextView;
            TextView theValidDateTextView = (TextView) rootView.findViewById(id);
            if (theValidDateTextView == null) {
                break missingId;
            }

            id = R.id.theValidTimesTextView;
            TextView theValidTimesTextView = (TextView) rootView.findViewById(id);
            if (theValidTimesTextView == null) {
                break missingId;
            }

            // rootView is cast again for the first argument, giving the same instance that was
            // stored in LinearLayout1.
            return new AdapterUseTimeCardBinding((LinearLayout) rootView, LinearLayout1,
                    theCardNameTextView, theContentLayout, theItemNameTextView, theTimesTextView,
                    theValidDateTextView, theValidTimesTextView);
        }
        // Only a break gets here. id names the first child missing in the order checked above, for
        // example theItemNameTextView when the card name text and content layout both exist.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
