/*
 * Binds the dialog_fragment_bargainning layout, exposing its title and cancel text views, a price
 * EditText and a NumberKeyboardEx through final fields. inflate builds the tree and hands it to
 * bind. bind verifies the four children in order and constructs the holder only when all of them
 * are present, so callers never see a null field.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardEx;

public final class DialogFragmentBargainningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theCancelTextView;

    /**
     * Typed as NumberKeyboardEx, so the view with this id must be that class or a subclass, or
     * bind throws ClassCastException. Nothing in this class connects it to thePriceEditText; any
     * such link is made elsewhere.
     */
    @NonNull
    public final NumberKeyboardEx theNumberKeyboard;

    @NonNull
    public final EditText thePriceEditText;

    @NonNull
    public final TextView theTitleTextView;

    private DialogFragmentBargainningBinding(@NonNull LinearLayout rootView,
            @NonNull TextView theCancelTextView, @NonNull NumberKeyboardEx theNumberKeyboard,
            @NonNull EditText thePriceEditText, @NonNull TextView theTitleTextView) {
        this.rootView = rootView;
        this.theCancelTextView = theCancelTextView;
        this.theNumberKeyboard = theNumberKeyboard;
        this.thePriceEditText = thePriceEditText;
        this.theTitleTextView = theTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentBargainningBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentBargainningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the result is the layout root itself. Attaching
        // is handled next, using the caller's flag.
        View root = inflater.inflate(R.layout.dialog_fragment_bargainning, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBargainningBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so if, say, the cancel text is found but the keyboard is not,
        // the break leaves id at theNumberKeyboard and the exception names it.
        missingId: {
            id = R.id.theCancelTextView;
            TextView theCancelTextView = (TextView) rootView.findViewById(id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theNumberKeyboard;
            NumberKeyboardEx theNumberKeyboard = (NumberKeyboardEx) rootView.findViewById(id);
            if (theNumberKeyboard == null) {
                break missingId;
            }

            id = R.id.thePriceEditText;
            EditText thePriceEditText = (EditText) rootView.findViewById(id);
            if (thePriceEditText == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = (TextView) rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four children are found; a different
            // root type throws ClassCastException.
            return new DialogFragmentBargainningBinding((LinearLayout) rootView, theCancelTextView,
                    theNumberKeyboard, thePriceEditText, theTitleTextView);
        }
        // Reached only via a break; the id of the first missing view becomes its resource name in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
