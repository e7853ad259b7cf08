/*
 * Gives typed access to four required children of the adapter_item_info_fresh layout under a
 * LinearLayout root: a RelativeLayout theContentView, a FontFitTextView for the item name, and
 * TextViews for the item number and price. Both inflate overloads inflate the layout and call
 * bind. bind looks the four IDs up in that order and calls the private constructor only when all
 * are found. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.FontFitTextView;

public final class AdapterItemInfoFreshBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout theContentView;

    @NonNull
    public final FontFitTextView theItemNameTextView;

    @NonNull
    public final TextView theItemNoTextView;

    @NonNull
    public final TextView theItemPriceTextView;

    /**
     * Private: bind is the only caller, and it passes views already checked for null.
     */
    private AdapterItemInfoFreshBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout theContentView, @NonNull FontFitTextView theItemNameTextView,
            @NonNull TextView theItemNoTextView, @NonNull TextView theItemPriceTextView) {
        this.rootView = rootView;
        this.theContentView = theContentView;
        this.theItemNameTextView = theItemNameTextView;
        this.theItemNoTextView = theItemNoTextView;
        this.theItemPriceTextView = theItemPriceTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemInfoFreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemInfoFreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout root itself, with parent used for layout params when non-null;
        // if attachToParent is true, addView below attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_item_info_fresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemInfoFreshBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the exception after the block can name the view that was
        // absent.
        int id;
        missingId: {
            id = R.id.theContentView;
            RelativeLayout theContentView = ViewBindings.findChildViewById(rootView, id);
            if (theContentView == null) {
                break missingId;
            }
            id = R.id.theItemNameTextView;
            // The result is assigned as a FontFitTextView, so a view of an unrelated type under
            // this ID makes the assignment throw ClassCastException.
            FontFitTextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (theItemNameTextView == null) {
                break missingId;
            }
            id = R.id.theItemNoTextView;
            TextView theItemNoTextView = ViewBindings.findChildViewById(rootView, id);
            if (theItemNoTextView == null) {
                break missingId;
            }
            id = R.id.theItemPriceTextView;
            TextView theItemPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (theItemPriceTextView == null) {
                break missingId;
            }
            // Runs only after all four views are found; the root must be a LinearLayout for this
            // cast.
            return new AdapterItemInfoFreshBinding((LinearLayout) rootView, theContentView,
                    theItemNameTextView, theItemNoTextView, theItemPriceTextView);
        }
        // Example: with theContentView and theItemNameTextView found but theItemNoTextView
        // missing, the third check breaks with id at R.id.theItemNoTextView, and that resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
