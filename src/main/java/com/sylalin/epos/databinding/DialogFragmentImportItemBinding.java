/*
 * Binds the four required views of the dialog_fragment_import_item layout to typed fields so
 * callers can use them without their own lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each id under that root and builds the holder only once all
 * four are present. The first id not found raises a NullPointerException naming it, so a layout
 * edit that drops or renames a view fails at bind time instead of at first use.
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

public final class DialogFragmentImportItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theExitTextView;

    @NonNull
    public final LinearLayout theImportItemBatchLayout;

    @NonNull
    public final LinearLayout theImportItemBuddyLayout;

    @NonNull
    public final LinearLayout theImportItemExcelLayout;

    private DialogFragmentImportItemBinding(@NonNull LinearLayout rootView, @NonNull TextView theExitTextView, @NonNull LinearLayout theImportItemBatchLayout, @NonNull LinearLayout theImportItemBuddyLayout, @NonNull LinearLayout theImportItemExcelLayout) {
        this.rootView = rootView;
        this.theExitTextView = theExitTextView;
        this.theImportItemBatchLayout = theImportItemBatchLayout;
        this.theImportItemBuddyLayout = theImportItemBuddyLayout;
        this.theImportItemExcelLayout = theImportItemExcelLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentImportItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentImportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root,
        // which bind needs, while parent still supplies layout parameters; the addView below does
        // the attaching separately.
        View root = inflater.inflate(R.layout.dialog_fragment_import_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentImportItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        // id is assigned before every break, so after the block it holds the first id that was not
        // found; the String missingId below does not clash with this label because Java keeps
        // labels in a separate namespace.
        missingId: {
            id = R.id.theExitTextView;
            TextView theExitTextView = rootView.findViewById(id);
            if (theExitTextView == null) {
                break missingId;
            }

            id = R.id.theImportItemBatchLayout;
            LinearLayout theImportItemBatchLayout = rootView.findViewById(id);
            if (theImportItemBatchLayout == null) {
                break missingId;
            }

            id = R.id.theImportItemBuddyLayout;
            LinearLayout theImportItemBuddyLayout = rootView.findViewById(id);
            if (theImportItemBuddyLayout == null) {
                break missingId;
            }

            id = R.id.theImportItemExcelLayout;
            LinearLayout theImportItemExcelLayout = rootView.findViewById(id);
            if (theImportItemExcelLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other type
            // throws ClassCastException here.
            return new DialogFragmentImportItemBinding((LinearLayout) rootView, theExitTextView,
                    theImportItemBatchLayout, theImportItemBuddyLayout, theImportItemExcelLayout);
        }
        // Lookups run in field order, so if theExitTextView and theImportItemExcelLayout were both
        // absent, only theExitTextView would be named; getResourceName renders the id in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
