/*
 * Gives typed access to the views of the fragment_cash_pay layout, whose root is a RelativeLayout.
 * There are eight child views, including a NumberKeyboardPay view from com.sylalin.util. The
 * inflate overloads build the layout, optionally attach it to a parent, then call bind. bind
 * resolves each id in order, casts each result and passes them all to the private constructor. The
 * first view it cannot find aborts binding with an exception that names the id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardPay;

public final class FragmentCashPayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button theCashConfirmButton;

    @NonNull
    public final EditText theCashInputEditText;

    @NonNull
    public final RelativeLayout theCashInputLayout;

    @NonNull
    public final TextView theCashNameTextView;

    /**
     * The id theDeleteImageButton is also bound in FragmentAliBuddyPayBinding. Each bind searches
     * only its own root view, so the same id in two layouts does not clash.
     */
    @NonNull
    public final ImageButton theDeleteImageButton;

    /**
     * Typed as NumberKeyboardPay, so the view with this id in the layout must be that class or a
     * subclass of it. Any other class throws ClassCastException inside bind.
     */
    @NonNull
    public final NumberKeyboardPay theNumberKeyboard;

    @NonNull
    public final LinearLayout theOddChgLayout;

    @NonNull
    public final TextView theOddChgTextView;

    /**
     * Private, so bind is the only way to build an instance, and it passes only non-null views.
     */
    private FragmentCashPayBinding(@NonNull RelativeLayout rootView, @NonNull Button theCashConfirmButton,
                                   @NonNull EditText theCashInputEditText, @NonNull RelativeLayout theCashInputLayout,
                                   @NonNull TextView theCashNameTextView, @NonNull ImageButton theDeleteImageButton,
                                   @NonNull NumberKeyboardPay theNumberKeyboard,
                                   @NonNull LinearLayout theOddChgLayout, @NonNull TextView theOddChgTextView) {
        this.rootView = rootView;
        this.theCashConfirmButton = theCashConfirmButton;
        this.theCashInputEditText = theCashInputEditText;
        this.theCashInputLayout = theCashInputLayout;
        this.theCashNameTextView = theCashNameTextView;
        this.theDeleteImageButton = theDeleteImageButton;
        this.theNumberKeyboard = theNumberKeyboard;
        this.theOddChgLayout = theOddChgLayout;
        this.theOddChgTextView = theOddChgTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCashPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCashPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root, not the parent. Attaching
        // is then done by hand below.
        View root = inflater.inflate(R.layout.fragment_cash_pay, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants. A lookup that finds a view of the wrong
     * class fails at its cast, before any later id is checked.
     */
    @NonNull
    public static FragmentCashPayBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means a view was absent, and id holds the first such id in
        // lookup order. For example, if theNumberKeyboard and theOddChgTextView are both absent,
        // theNumberKeyboard is reported.
        missingId: {
            Button theCashConfirmButton = (Button) rootView.findViewById(R.id.theCashConfirmButton);
            if (theCashConfirmButton == null) {
                id = R.id.theCashConfirmButton;
                break missingId;
            }

            EditText theCashInputEditText = (EditText) rootView.findViewById(R.id.theCashInputEditText);
            if (theCashInputEditText == null) {
                id = R.id.theCashInputEditText;
                break missingId;
            }

            RelativeLayout theCashInputLayout = (RelativeLayout) rootView.findViewById(R.id.theCashInputLayout);
            if (theCashInputLayout == null) {
                id = R.id.theCashInputLayout;
                break missingId;
            }

            TextView theCashNameTextView = (TextView) rootView.findViewById(R.id.theCashNameTextView);
            if (theCashNameTextView == null) {
                id = R.id.theCashNameTextView;
                break missingId;
            }

            ImageButton theDeleteImageButton = (ImageButton) rootView.findViewById(R.id.theDeleteImageButton);
            if (theDeleteImageButton == null) {
                id = R.id.theDeleteImageButton;
                break missingId;
            }

            NumberKeyboardPay theNumberKeyboard = (NumberKeyboardPay) rootView.findViewById(R.id.theNumberKeyboard);
            if (theNumberKeyboard == null) {
                id = R.id.theNumberKeyboard;
                break missingId;
            }

            LinearLayout theOddChgLayout = (LinearLayout) rootView.findViewById(R.id.theOddChgLayout);
            if (theOddChgLayout == null) {
                id = R.id.theOddChgLayout;
                break missingId;
            }

            TextView theOddChgTextView = (TextView) rootView.findViewById(R.id.theOddChgTextView);
            if (theOddChgTextView == null) {
                id = R.id.theOddChgTextView;
                break missingId;
            }

            // Reached only after all eight lookups succeed. The root cast to RelativeLayout
            // happens here, last.
            return new FragmentCashPayBinding((RelativeLayout) rootView, theCashConfirmButton, theCashInputEditText,
                    theCashInputLayout, theCashNameTextView, theDeleteImageButton, theNumberKeyboard,
                    theOddChgLayout, theOddChgTextView);
        }
        // getResourceName gives the id's package:type/entry name, so the message points at the
        // layout entry that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
