/*
 * Binds the adapter_item_suit_detail layout to five typed final fields, four TextViews and one
 * EditText, checked for presence when the binding is built. The inflate overloads create the tree
 * and delegate to bind, which searches for each id in turn and builds the instance only when none
 * is missing.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * A view binding for the {@code R.layout.adapter_item_suit_detail} resource layout.
 */
public final class AdapterItemSuitDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the bound view cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final TextView theDeleteTextView;
    public final TextView theItemCodeTextView;
    public final TextView theItemNameTextView;
    /**
     * Held as an EditText, so the view with id theQtyButton must be an EditText or a subclass of
     * it for bind to succeed.
     */
    public final EditText theQtyButton;
    public final TextView theRowNoTextView;

    /**
     * Only bind calls this, after confirming all five children exist.
     */
    private AdapterItemSuitDetailBinding(LinearLayout rootView, TextView theDeleteTextView,
            TextView theItemCodeTextView, TextView theItemNameTextView, EditText theQtyButton,
            TextView theRowNoTextView) {
        this.rootView = rootView;
        this.theDeleteTextView = theDeleteTextView;
        this.theItemCodeTextView = theItemCodeTextView;
        this.theItemNameTextView = theItemNameTextView;
        this.theQtyButton = theQtyButton;
        this.theRowNoTextView = theRowNoTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given parent layout params.
     */
    public static AdapterItemSuitDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdapterItemSuitDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; the parent, when non-null, only shapes layout params,
        // and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.adapter_item_suit_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches follow field order, so with theItemCodeTextView and theRowNoTextView both missing
     * the message names theItemCodeTextView.
     */
    public static AdapterItemSuitDetailBinding bind(View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.theDeleteTextView;
            TextView theDeleteTextView = rootView.findViewById(id);
            if (theDeleteTextView == null) {
                break missingId;
            }

            id = R.id.theItemCodeTextView;
            TextView theItemCodeTextView = rootView.findViewById(id);
            if (theItemCodeTextView == null) {
                break missingId;
            }

            id = R.id.theItemNameTextView;
            TextView theItemNameTextView = rootView.findViewById(id);
            if (theItemNameTextView == null) {
                break missingId;
            }

            id = R.id.theQtyButton;
            EditText theQtyButton = rootView.findViewById(id);
            if (theQtyButton == null) {
                break missingId;
            }

            id = R.id.theRowNoTextView;
            TextView theRowNoTextView = rootView.findViewById(id);
            if (theRowNoTextView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new AdapterItemSuitDetailBinding((LinearLayout) rootView, theDeleteTextView,
                    theItemCodeTextView, theItemNameTextView, theQtyButton, theRowNoTextView);
        }
        // Converts the failing id to a name such as com.sylalin.epos:id/theQtyButton for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
