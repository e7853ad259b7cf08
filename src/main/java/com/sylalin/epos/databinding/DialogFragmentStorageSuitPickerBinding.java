/*
 * Gives typed access to the views of the dialog_fragment_storage_suit_picker layout, whose root is
 * a LinearLayout. It uses the same seven view ids as the storage suit charge query binding, so
 * both layouts must declare each of them. inflate builds the tree and hands it to bind. bind
 * resolves the ids one after another and throws on the first one that is absent, so a returned
 * instance never holds a null view.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentStorageSuitPickerBinding implements ViewBinding {
    /**
     * The layout root, kept private and returned by getRoot; bind casts it to LinearLayout before
     * storing it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theCancelTextView;

    @NonNull
    public final TextView theConfirmTextView;

    @NonNull
    public final LinearLayout theContentLabelLayout;

    @NonNull
    public final RecyclerView theItemRecyclerView;

    @NonNull
    public final Button theQueryButton;

    @NonNull
    public final EditText theSearchTextEditText;

    @NonNull
    public final TextView theTitleTextView;

    /**
     * Private so instances only come from bind, which calls it only after every lookup has
     * returned a view.
     */
    private DialogFragmentStorageSuitPickerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
            @NonNull LinearLayout theContentLabelLayout, @NonNull RecyclerView theItemRecyclerView,
            @NonNull Button theQueryButton, @NonNull EditText theSearchTextEditText,
            @NonNull TextView theTitleTextView) {
        this.rootView = rootView;
        this.theCancelTextView = theCancelTextView;
        this.theConfirmTextView = theConfirmTextView;
        this.theContentLabelLayout = theContentLabelLayout;
        this.theItemRecyclerView = theItemRecyclerView;
        this.theQueryButton = theQueryButton;
        this.theSearchTextEditText = theSearchTextEditText;
        this.theTitleTextView = theTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Single-argument form: there is no parent, so LayoutParams from the root's XML layout_
     * attributes are not applied, and the returned root is not attached anywhere.
     */
    @NonNull
    public static DialogFragmentStorageSuitPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentStorageSuitPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only so the inflater can create matching LayoutParams; attachToRoot
        // stays false and any attaching is done explicitly below.
        View root = inflater.inflate(R.layout.dialog_fragment_storage_suit_picker, parent, false);
        // With attachToParent set to true, parent must not be null, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, root may already be a child of parent.
        return bind(root);
    }

    @NonNull
    public static DialogFragmentStorageSuitPickerBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.theCancelTextView;
            // Each lookup searches the root's descendants; null means the id is absent, and a view
            // of a different type under the id fails the implicit cast with a ClassCastException.
            TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theConfirmTextView;
            TextView theConfirmTextView = ViewBindings.findChildViewById(rootView, id);
            if (theConfirmTextView == null) {
                break missingId;
            }

            id = R.id.theContentLabelLayout;
            LinearLayout theContentLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (theContentLabelLayout == null) {
                break missingId;
            }

            id = R.id.theItemRecyclerView;
            RecyclerView theItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (theItemRecyclerView == null) {
                break missingId;
            }

            id = R.id.theQueryButton;
            Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
            if (theQueryButton == null) {
                break missingId;
            }

            id = R.id.theSearchTextEditText;
            EditText theSearchTextEditText = ViewBindings.findChildViewById(rootView, id);
            if (theSearchTextEditText == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // Only reached when no lookup broke out; the root must be a LinearLayout or this cast
            // throws.
            return new DialogFragmentStorageSuitPickerBinding((LinearLayout) rootView, theCancelTextView,
                    theConfirmTextView, theContentLabelLayout, theItemRecyclerView, theQueryButton,
                    theSearchTextEditText, theTitleTextView);
        }
        // id is the value set just before the failing lookup; if theQueryButton were missing, the
        // message would carry the resource name of R.id.theQueryButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
