/*
 * Binds the adapter_select_item layout to five typed final fields: an ImageView, three TextViews
 * and a nested RelativeLayout under a LinearLayout root. Both inflate overloads pass the new tree
 * to bind, which looks up each id in turn and builds the instance only when all are present.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * A view binding for the {@code R.layout.adapter_select_item} resource layout.
 */
public final class AdapterSelectItemBinding implements ViewBinding {
    /**
     * The bound view cast to LinearLayout, returned by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Held as an ImageView, so the view with id cb_item must be an ImageView or a subclass for
     * bind to succeed.
     */
    public final ImageView cbItem;
    public final TextView itemName;
    public final TextView itemNo;
    public final RelativeLayout theContentView;
    public final TextView thePriceTextView;

    private AdapterSelectItemBinding(LinearLayout rootView, ImageView cbItem, TextView itemName,
            TextView itemNo, RelativeLayout theContentView, TextView thePriceTextView) {
        this.rootView = rootView;
        this.cbItem = cbItem;
        this.itemName = itemName;
        this.itemNo = itemNo;
        this.theContentView = theContentView;
        this.thePriceTextView = thePriceTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent, so the root stays detached with no parent layout params.
     */
    public static AdapterSelectItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterSelectItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false; the explicit addView below attaches it, and attachToParent true
        // with a null parent throws there.
        View root = inflater.inflate(R.layout.adapter_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Three of the ids are snake_case (cb_item, item_name, item_no) while their fields are
     * camelCase, so renaming an id means changing the R.id reference here, not the field. Lookups
     * run in field order, and only the first missing id is reported.
     */
    public static AdapterSelectItemBinding bind(View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.cb_item;
            ImageView cbItem = rootView.findViewById(id);
            if (cbItem == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = rootView.findViewById(id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.item_no;
            TextView itemNo = rootView.findViewById(id);
            if (itemNo == null) {
                break missingId;
            }

            id = R.id.theContentView;
            // The inner container is a RelativeLayout while the root is a LinearLayout; each is
            // checked by its own cast.
            RelativeLayout theContentView = rootView.findViewById(id);
            if (theContentView == null) {
                break missingId;
            }

            id = R.id.thePriceTextView;
            TextView thePriceTextView = rootView.findViewById(id);
            if (thePriceTextView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new AdapterSelectItemBinding((LinearLayout) rootView, cbItem, itemName, itemNo,
                    theContentView, thePriceTextView);
        }
        // Gives a name such as com.sylalin.epos:id/item_no for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
