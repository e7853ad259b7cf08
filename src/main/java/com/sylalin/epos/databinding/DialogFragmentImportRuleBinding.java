/*
 * Ties the dialog_fragment_import_rule layout to typed fields for its RelativeLayout root, an exit
 * ImageButton and a title TextView. Callers either inflate, which builds the tree and then binds
 * it, or call bind on a tree they already have. bind checks both ids before constructing and
 * throws a NullPointerException naming the first id not found.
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

public final class DialogFragmentImportRuleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton theExitImageView;

    @NonNull
    public final TextView theTitleTextView;

    private DialogFragmentImportRuleBinding(@NonNull RelativeLayout rootView,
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
    public static DialogFragmentImportRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentImportRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets its layout parameters apply to the root
        // while keeping the return value the layout's own root for bind.
        View root = inflater.inflate(R.layout.dialog_fragment_import_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentImportRuleBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.theExitImageView;
            ImageButton theExitImageView = rootView.findViewById(id);
            if (theExitImageView == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            return new DialogFragmentImportRuleBinding((RelativeLayout) rootView, theExitImageView,
                    theTitleTextView);
        }
        // Converts the failed int id to its resource name so the exception text is readable, e.g.
        // a missing title gives a message ending in id/theTitleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
