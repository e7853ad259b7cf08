/*
 * Gives typed access to the fragment_cashier_report layout: a LinearLayout root with two
 * EditTexts, three Buttons and one TextView. The inflate overloads build the layout and delegate
 * to bind. bind finds and casts each view in order, then hands them to the private constructor.
 * This class only holds the references; reading the two text fields and handling the buttons is
 * left to its callers.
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
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentCashierReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A plain EditText. Nothing here limits or checks what text goes into theBeginTimeEditText or
     * theEndTimeEditText.
     */
    @NonNull
    public final EditText theBeginTimeEditText;

    @NonNull
    public final EditText theEndTimeEditText;

    @NonNull
    public final Button theHandOverButton;

    @NonNull
    public final Button thePrintButton;

    @NonNull
    public final Button theQueryButton;

    @NonNull
    public final TextView theReportTextView;

    /**
     * Parameter order matches the field order and the argument order in bind. Changing one
     * requires changing the others.
     */
    private FragmentCashierReportBinding(@NonNull LinearLayout rootView, @NonNull EditText theBeginTimeEditText,
                                         @NonNull EditText theEndTimeEditText, @NonNull Button theHandOverButton,
                                         @NonNull Button thePrintButton, @NonNull Button theQueryButton,
                                         @NonNull TextView theReportTextView) {
        this.rootView = rootView;
        this.theBeginTimeEditText = theBeginTimeEditText;
        this.theEndTimeEditText = theEndTimeEditText;
        this.theHandOverButton = theHandOverButton;
        this.thePrintButton = thePrintButton;
        this.theQueryButton = theQueryButton;
        this.theReportTextView = theReportTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCashierReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCashierReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is false so the inflated layout root comes back instead of parent.
        View root = inflater.inflate(R.layout.fragment_cashier_report, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup casts to its field's type, so a view with the right id but another class throws
     * ClassCastException, not the missing-view error.
     */
    @NonNull
    public static FragmentCashierReportBinding bind(@NonNull View rootView) {
        int id;
        // The first absent view sets id and breaks out. For example, if thePrintButton and
        // theReportTextView are both absent, only thePrintButton is reported.
        missingId: {
            EditText theBeginTimeEditText = (EditText) rootView.findViewById(R.id.theBeginTimeEditText);
            if (theBeginTimeEditText == null) {
                id = R.id.theBeginTimeEditText;
                break missingId;
            }

            EditText theEndTimeEditText = (EditText) rootView.findViewById(R.id.theEndTimeEditText);
            if (theEndTimeEditText == null) {
                id = R.id.theEndTimeEditText;
                break missingId;
            }

            Button theHandOverButton = (Button) rootView.findViewById(R.id.theHandOverButton);
            if (theHandOverButton == null) {
                id = R.id.theHandOverButton;
                break missingId;
            }

            Button thePrintButton = (Button) rootView.findViewById(R.id.thePrintButton);
            if (thePrintButton == null) {
                id = R.id.thePrintButton;
                break missingId;
            }

            Button theQueryButton = (Button) rootView.findViewById(R.id.theQueryButton);
            if (theQueryButton == null) {
                id = R.id.theQueryButton;
                break missingId;
            }

            TextView theReportTextView = (TextView) rootView.findViewById(R.id.theReportTextView);
            if (theReportTextView == null) {
                id = R.id.theReportTextView;
                break missingId;
            }

            // Reached only after all six lookups found a view. rootView must be a LinearLayout for
            // the cast to succeed.
            return new FragmentCashierReportBinding((LinearLayout) rootView, theBeginTimeEditText, theEndTimeEditText,
                    theHandOverButton, thePrintButton, theQueryButton, theReportTextView);
        }
        // The numeric id becomes its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
