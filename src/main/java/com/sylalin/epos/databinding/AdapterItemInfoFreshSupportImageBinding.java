/*
 * Binds the adapter_item_info_fresh_support_image layout: a LinearLayout root with a
 * RelativeLayout theContentView, an ImageView for the item image, and TextViews for the item name
 * and price. The inflate overloads inflate that layout and delegate to bind, which can also be
 * handed a root inflated elsewhere. bind checks the four IDs in order and builds the binding only
 * when every one resolves. The first missing ID ends the checks and is named in a
 * NullPointerException.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class AdapterItemInfoFreshSupportImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout theContentView;

    @NonNull
    public final ImageView theItemImageView;

    @NonNull
    public final TextView theItemNameTextView;

    @NonNull
    public final TextView theItemPriceTextView;

    /**
     * Private, so the only way to get an instance is through bind with all four views non-null.
     */
    private AdapterItemInfoFreshSupportImageBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout theContentView, @NonNull ImageView theItemImageView,
            @NonNull TextView theItemNameTextView, @NonNull TextView theItemPriceTextView) {
        this.rootView = rootView;
        this.theContentView = theContentView;
        this.theItemImageView = theItemImageView;
        this.theItemNameTextView = theItemNameTextView;
        this.theItemPriceTextView = theItemPriceTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemInfoFreshSupportImageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without container layout params and not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemInfoFreshSupportImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return this layout's root rather than parent; attachment is done by
        // addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.adapter_item_info_fresh_support_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemInfoFreshSupportImageBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it is the one that returned
        // null.
        int id;
        missingId: {
            id = R.id.theContentView;
            RelativeLayout theContentView = ViewBindings.findChildViewById(rootView, id);
            if (theContentView == null) {
                break missingId;
            }
            id = R.id.theItemImageView;
            // theItemImageView is the only ImageView here; a view of an unrelated type under this
            // ID makes the assignment throw ClassCastException.
            ImageView theItemImageView = ViewBindings.findChildViewById(rootView, id);
            if (theItemImageView == null) {
                break missingId;
            }
            id = R.id.theItemNameTextView;
            TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (theItemNameTextView == null) {
                break missingId;
            }
            id = R.id.theItemPriceTextView;
            TextView theItemPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (theItemPriceTextView == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed; throws ClassCastException if rootView
            // is not a LinearLayout.
            return new AdapterItemInfoFreshSupportImageBinding((LinearLayout) rootView, theContentView,
                    theItemImageView, theItemNameTextView, theItemPriceTextView);
        }
        // Example: if theContentView is missing, the very first check breaks with id at
        // R.id.theContentView, so none of the other three IDs are looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
