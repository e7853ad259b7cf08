/*
 * Wraps the dialog_fragment_import_item_buddy layout, whose root must be a RelativeLayout, and
 * exposes its one required view, theExitImageView. inflate builds the tree and passes its root to
 * bind, which looks that id up and either returns the holder or throws a NullPointerException
 * naming the id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentImportItemBuddyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton theExitImageView;

    private DialogFragmentImportItemBuddyBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton theExitImageView) {
        this.rootView = rootView;
        this.theExitImageView = theExitImageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentImportItemBuddyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentImportItemBuddyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than parent, which is
        // what bind expects; attaching, if asked for, is done by the addView below.
        View root = inflater.inflate(R.layout.dialog_fragment_import_item_buddy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentImportItemBuddyBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.theExitImageView;
            // findViewById's generic result is cast to ImageButton on assignment, so a view of
            // another class under this id throws ClassCastException here instead of reaching the
            // null check.
            ImageButton theExitImageView = rootView.findViewById(id);
            if (theExitImageView == null) {
                break missingId;
            }

            return new DialogFragmentImportItemBuddyBinding((RelativeLayout) rootView,
                    theExitImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
