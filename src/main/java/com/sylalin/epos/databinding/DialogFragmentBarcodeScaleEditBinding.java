/*
 * Binds the dialog_fragment_barcode_scale_edit layout, exposing eleven child views as final
 * fields: title, save and cancel text views, a category spinner, four radio buttons, and
 * description, IP and port edit texts. inflate builds the tree and passes it to bind. bind looks
 * up each child by id in a fixed order, and either throws on the first one missing or hands all of
 * them to the private constructor. The holder stores references only; the selection, entered text
 * and spinner choice all stay in the widgets themselves.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentBarcodeScaleEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView theCancelTextView;

    @NonNull
    public final Spinner theCategorySpinner;

    /**
     * A plain reference; to read whether it is checked, ask the RadioButton, because nothing here
     * tracks or groups the radio selections.
     */
    @NonNull
    public final RadioButton theDataFormatAmountRadioButton;

    @NonNull
    public final RadioButton theDataFormatWeightRadioButton;

    @NonNull
    public final EditText theDescriptionEditText;

    @NonNull
    public final RadioButton theFullNameRadioButton;

    /**
     * theIPEditText and thePortEditText are bare EditText references; this class parses and checks
     * none of their text.
     */
    @NonNull
    public final EditText theIPEditText;

    @NonNull
    public final EditText thePortEditText;

    @NonNull
    public final TextView theSaveTextView;

    @NonNull
    public final RadioButton theShortNameRadioButton;

    @NonNull
    public final TextView theTitleTextView;

    /**
     * Private so that bind, which rejects any missing child, is the only way to build one.
     */
    private DialogFragmentBarcodeScaleEditBinding(@NonNull LinearLayout rootView,
            @NonNull TextView theCancelTextView, @NonNull Spinner theCategorySpinner,
            @NonNull RadioButton theDataFormatAmountRadioButton,
            @NonNull RadioButton theDataFormatWeightRadioButton,
            @NonNull EditText theDescriptionEditText, @NonNull RadioButton theFullNameRadioButton,
            @NonNull EditText theIPEditText, @NonNull EditText thePortEditText,
            @NonNull TextView theSaveTextView, @NonNull RadioButton theShortNameRadioButton,
            @NonNull TextView theTitleTextView) {
        this.rootView = rootView;
        this.theCancelTextView = theCancelTextView;
        this.theCategorySpinner = theCategorySpinner;
        this.theDataFormatAmountRadioButton = theDataFormatAmountRadioButton;
        this.theDataFormatWeightRadioButton = theDataFormatWeightRadioButton;
        this.theDescriptionEditText = theDescriptionEditText;
        this.theFullNameRadioButton = theFullNameRadioButton;
        this.theIPEditText = theIPEditText;
        this.thePortEditText = thePortEditText;
        this.theSaveTextView = theSaveTextView;
        this.theShortNameRadioButton = theShortNameRadioButton;
        this.theTitleTextView = theTitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentBarcodeScaleEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentBarcodeScaleEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false at this call. The parent is used only for layout params,
        // and attaching happens separately so that the returned view is the layout root.
        View root = inflater.inflate(R.layout.dialog_fragment_barcode_scale_edit, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when true; a null parent makes addView throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBarcodeScaleEditBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search, so on a break it names the first absent view. For
        // example, if the cancel text and spinner exist but the amount radio button does not, the
        // error names theDataFormatAmountRadioButton, and the views after it are never looked up.
        missingId: {
            id = R.id.theCancelTextView;
            TextView theCancelTextView = (TextView) rootView.findViewById(id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theCategorySpinner;
            // The view under this id must be a Spinner or subclass; otherwise the cast throws
            // ClassCastException rather than the missing-view error.
            Spinner theCategorySpinner = (Spinner) rootView.findViewById(id);
            if (theCategorySpinner == null) {
                break missingId;
            }

            id = R.id.theDataFormatAmountRadioButton;
            RadioButton theDataFormatAmountRadioButton = (RadioButton) rootView.findViewById(id);
            if (theDataFormatAmountRadioButton == null) {
                break missingId;
            }

            id = R.id.theDataFormatWeightRadioButton;
            RadioButton theDataFormatWeightRadioButton = (RadioButton) rootView.findViewById(id);
            if (theDataFormatWeightRadioButton == null) {
                break missingId;
            }

            id = R.id.theDescriptionEditText;
            EditText theDescriptionEditText = (EditText) rootView.findViewById(id);
            if (theDescriptionEditText == null) {
                break missingId;
            }

            id = R.id.theFullNameRadioButton;
            RadioButton theFullNameRadioButton = (RadioButton) rootView.findViewById(id);
            if (theFullNameRadioButton == null) {
                break missingId;
            }

            id = R.id.theIPEditText;
            EditText theIPEditText = (EditText) rootView.findViewById(id);
            if (theIPEditText == null) {
                break missingId;
            }

            id = R.id.thePortEditText;
            EditText thePortEditText = (EditText) rootView.findViewById(id);
            if (thePortEditText == null) {
                break missingId;
            }

            id = R.id.theSaveTextView;
            TextView theSaveTextView = (TextView) rootView.findViewById(id);
            if (theSaveTextView == null) {
                break missingId;
            }

            id = R.id.theShortNameRadioButton;
            RadioButton theShortNameRadioButton = (RadioButton) rootView.findViewById(id);
            if (theShortNameRadioButton == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = (TextView) rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a layout with a different root type fails
            // only after every child lookup has succeeded.
            return new DialogFragmentBarcodeScaleEditBinding((LinearLayout) rootView,
                    theCancelTextView, theCategorySpinner, theDataFormatAmountRadioButton,
                    theDataFormatWeightRadioButton, theDescriptionEditText, theFullNameRadioButton,
                    theIPEditText, thePortEditText, theSaveTextView, theShortNameRadioButton,
                    theTitleTextView);
        }
        // Only reachable by a break; turns the numeric id into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
