/*
 * Holds typed references to the eight ID-bearing child views of the adapter_already_push_good_item
 * layout, whose root must be a LinearLayout. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and hands its root to bind, and bind can also be
 * given a root inflated elsewhere. Each ID is looked up in a fixed order, and the private
 * constructor is called only when all eight are found, so a returned instance never holds a null
 * view. Otherwise a NullPointerException names the first missing ID.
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

public final class AdapterAlreadyPushGoodItemBinding implements ViewBinding {
    /**
     * Same view bind received, after the cast, and the value getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theAlreadyPullQtyTextView;

    @NonNull
    public final TextView theBranchNameTextView;

    @NonNull
    public final LinearLayout theContentView;

    @NonNull
    public final TextView theItemNameTextView;

    @NonNull
    public final TextView theItemNoTextView;

    @NonNull
    public final TextView thePullTextView;

    @NonNull
    public final TextView theRegisterTextView;

    @NonNull
    public final TextView theRemainQtyTextView;

    /**
     * Private; bind is its only caller, and it passes only views it has checked for null.
     */
    private AdapterAlreadyPushGoodItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView theAlreadyPullQtyTextView, @NonNull TextView theBranchNameTextView,
            @NonNull LinearLayout theContentView, @NonNull TextView theItemNameTextView,
            @NonNull TextView theItemNoTextView, @NonNull TextView thePullTextView,
            @NonNull TextView theRegisterTextView, @NonNull TextView theRemainQtyTextView) {
        this.rootView = rootView;
        this.theAlreadyPullQtyTextView = theAlreadyPullQtyTextView;
        this.theBranchNameTextView = theBranchNameTextView;
        this.theContentView = theContentView;
        this.theItemNameTextView = theItemNameTextView;
        this.theItemNoTextView = theItemNoTextView;
        this.thePullTextView = thePullTextView;
        this.theRegisterTextView = theRegisterTextView;
        this.theRemainQtyTextView = theRemainQtyTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAlreadyPushGoodItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root is inflated without a container's layout params
        // and is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAlreadyPushGoodItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root rather than parent; parent still
        // supplies layout params when it is non-null.
        View root = inflater.inflate(R.layout.adapter_already_push_good_item, parent, false);
        // A true attachToParent with a null parent throws on addView, so callers must pass a
        // parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAlreadyPushGoodItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the code after the block can name whichever one failed.
        int id;
        missingId: {
            id = R.id.theAlreadyPullQtyTextView;
            TextView theAlreadyPullQtyTextView = ViewBindings.findChildViewById(rootView, id);
            if (theAlreadyPullQtyTextView == null) {
                break missingId;
            }
            id = R.id.theBranchNameTextView;
            TextView theBranchNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (theBranchNameTextView == null) {
                break missingId;
            }
            id = R.id.theContentView;
            // theContentView is the only LinearLayout among these lookups; the remaining seven are
            // TextViews.
            LinearLayout theContentView = ViewBindings.findChildViewById(rootView, id);
            if (theContentView == null) {
                break missingId;
            }
            id = R.id.theItemNameTextView;
            TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (theItemNameTextView == null) {
                break missingId;
            }
            id = R.id.theItemNoTextView;
            TextView theItemNoTextView = ViewBindings.findChildViewById(rootView, id);
            if (theItemNoTextView == null) {
                break missingId;
            }
            id = R.id.thePullTextView;
            TextView thePullTextView = ViewBindings.findChildViewById(rootView, id);
            if (thePullTextView == null) {
                break missingId;
            }
            id = R.id.theRegisterTextView;
            TextView theRegisterTextView = ViewBindings.findChildViewById(rootView, id);
            if (theRegisterTextView == null) {
                break missingId;
            }
            id = R.id.theRemainQtyTextView;
            TextView theRemainQtyTextView = ViewBindings.findChildViewById(rootView, id);
            if (theRemainQtyTextView == null) {
                break missingId;
            }
            // Reached only after all eight lookups succeed; rootView must be a LinearLayout or
            // this cast throws ClassCastException.
            return new AdapterAlreadyPushGoodItemBinding((LinearLayout) rootView, theAlreadyPullQtyTextView,
                    theBranchNameTextView, theContentView, theItemNameTextView, theItemNoTextView,
                    thePullTextView, theRegisterTextView, theRemainQtyTextView);
        }
        // Example: if the first six views are present but theRegisterTextView is missing, the
        // seventh check breaks with id at R.id.theRegisterTextView, and the message ends with that
        // entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
