/*
 * Holds the two required views of the dialog_fragment_import_item_excel layout, an exit
 * ImageButton and a title TextView, under a RelativeLayout root. inflate creates the tree and
 * defers to bind. bind resolves the ids in the order exit then title and throws a
 * NullPointerException naming the first one absent, so no holder exists with a missing view.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentImportItemExcelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton theExitImageView;

    @NonNull
    public final TextView theTitleTextView;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked every
     * argument for null.
     */
    private DialogFragmentImportItemExcelBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton theExitImageView, @NonNull TextView theTitleTextView) {
        this.rootView = rootView;
        this.theExitImageView = theExitImageView;
        this.theTitleTextView = theTitleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentImportItemExcelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentImportItemExcelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_import_item_excel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentImportItemExcelBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.theExitImageView;
            ImageButton theExitImageView = rootView.findViewById(id);
            if (theExitImageView == null) {
                break missingId;
            }

            // Reached only after theExitImageView was found; if the title is missing, id now names
            // theTitleTextView and the message reports it.
            id = R.id.theTitleTextView;
            TextView theTitleTextView = rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException.
            return new DialogFragmentImportItemExcelBinding((RelativeLayout) rootView,
                    theExitImageView, theTitleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
