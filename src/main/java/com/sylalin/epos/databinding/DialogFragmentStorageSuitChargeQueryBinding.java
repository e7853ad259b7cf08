/*
 * Holds typed references to the views of the dialog_fragment_storage_suit_charge_query layout,
 * whose root is a LinearLayout. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up seven child views by id in a fixed order and gives them, with the root, to
 * the private constructor. bind throws a NullPointerException naming the first id it cannot find,
 * so any binding it returns has every field set. The fields are final and set once, so they refer
 * to the same views for the life of the binding.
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

public final class DialogFragmentStorageSuitChargeQueryBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the view bind received, cast to LinearLayout.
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
     * Private, so a binding can only come from bind, after all seven views have been found.
     */
    private DialogFragmentStorageSuitChargeQueryBinding(@NonNull LinearLayout rootView,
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
     * Inflates with no parent, so the root's layout_ attributes get no parent LayoutParams and the
     * view stays detached; the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static DialogFragmentStorageSuitChargeQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentStorageSuitChargeQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build LayoutParams that suit
        // parent without adding the view; attaching happens by hand just below.
        View root = inflater.inflate(R.layout.dialog_fragment_storage_suit_charge_query, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so if a view is missing the exception comes after root
        // has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static DialogFragmentStorageSuitChargeQueryBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.theCancelTextView;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the id; the result is cast to TextView on assignment, so a view of another type
            // under this id throws ClassCastException.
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

            // Reached only when all seven lookups succeeded; the cast requires the layout root to
            // be a LinearLayout.
            return new DialogFragmentStorageSuitChargeQueryBinding((LinearLayout) rootView, theCancelTextView,
                    theConfirmTextView, theContentLabelLayout, theItemRecyclerView, theQueryButton,
                    theSearchTextEditText, theTitleTextView);
        }
        // id still holds the id whose lookup broke out; for example, if theConfirmTextView is
        // absent, id is R.id.theConfirmTextView and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
