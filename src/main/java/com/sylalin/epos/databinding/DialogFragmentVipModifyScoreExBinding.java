/*
 * Binds the eighteen child views of the R.layout.dialog_fragment_vip_modify_score_ex layout to
 * typed final fields. The inflate overloads inflate that layout and forward the root to bind;
 * callers with an existing root call bind directly. bind finds each required id in a fixed order
 * and stops at the first one absent, throwing a NullPointerException with its resource name. Only
 * when all ids are found does it cast the root to LinearLayout and hand every view to the private
 * constructor. getRoot returns that root for the caller to show or attach.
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

public final class DialogFragmentVipModifyScoreExBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; it is what getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText theAddScoreEditText;

    @NonNull
    public final TextView theBirthdayTextView;

    @NonNull
    public final TextView theCancelTextView;

    @NonNull
    public final TextView theCategoryTextView;

    @NonNull
    public final TextView theCellphoneTextView;

    /**
     * Declared as a Button, so the view with this id must be a Button or a subclass; a plain
     * TextView under this id fails the assignment in bind with a ClassCastException.
     */
    @NonNull
    public final Button theConfirmTextView;

    @NonNull
    public final EditText theMemoEditText;

    @NonNull
    public final EditText theMinusScoreEditText;

    @NonNull
    public final TextView theNameTextView;

    @NonNull
    public final Button theQueryButton;

    @NonNull
    public final Button theReadCardButton;

    @NonNull
    public final TextView theSavAmountTextView;

    @NonNull
    public final TextView theScoreTextView;

    /**
     * A LinearLayout container inside the root; bind requires its id like any other, so the layout
     * must contain it.
     */
    @NonNull
    public final LinearLayout theSearchCardLayout;

    @NonNull
    public final EditText theSearchTextEditText;

    @NonNull
    public final TextView theStatusTextView;

    @NonNull
    public final TextView theTitleTextView;

    @NonNull
    public final TextView theVipNoTextView;

    /**
     * Private constructor that only bind calls, with arguments in field order and none of them
     * null.
     */
    private DialogFragmentVipModifyScoreExBinding(@NonNull LinearLayout rootView,
            @NonNull EditText theAddScoreEditText, @NonNull TextView theBirthdayTextView,
            @NonNull TextView theCancelTextView, @NonNull TextView theCategoryTextView,
            @NonNull TextView theCellphoneTextView, @NonNull Button theConfirmTextView,
            @NonNull EditText theMemoEditText, @NonNull EditText theMinusScoreEditText,
            @NonNull TextView theNameTextView, @NonNull Button theQueryButton,
            @NonNull Button theReadCardButton, @NonNull TextView theSavAmountTextView,
            @NonNull TextView theScoreTextView, @NonNull LinearLayout theSearchCardLayout,
            @NonNull EditText theSearchTextEditText, @NonNull TextView theStatusTextView,
            @NonNull TextView theTitleTextView, @NonNull TextView theVipNoTextView) {
        this.rootView = rootView;
        this.theAddScoreEditText = theAddScoreEditText;
        this.theBirthdayTextView = theBirthdayTextView;
        this.theCancelTextView = theCancelTextView;
        this.theCategoryTextView = theCategoryTextView;
        this.theCellphoneTextView = theCellphoneTextView;
        this.theConfirmTextView = theConfirmTextView;
        this.theMemoEditText = theMemoEditText;
        this.theMinusScoreEditText = theMinusScoreEditText;
        this.theNameTextView = theNameTextView;
        this.theQueryButton = theQueryButton;
        this.theReadCardButton = theReadCardButton;
        this.theSavAmountTextView = theSavAmountTextView;
        this.theScoreTextView = theScoreTextView;
        this.theSearchCardLayout = theSearchCardLayout;
        this.theSearchTextEditText = theSearchTextEditText;
        this.theStatusTextView = theStatusTextView;
        this.theTitleTextView = theTitleTextView;
        this.theVipNoTextView = theVipNoTextView;
    }

    /**
     * Returns the same object bind received, so adding it to a container shows every view held in
     * the fields.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so nothing is attached and the root
     * gets no container-based layout parameters.
     */
    @NonNull
    public static DialogFragmentVipModifyScoreExBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout root itself; attaching,
     * when asked, is done here with addView. attachToParent true with a null parent makes that
     * addView call fail with a NullPointerException before bind runs.
     */
    @NonNull
    public static DialogFragmentVipModifyScoreExBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_vip_modify_score_ex, parent, false);
        // Adding the root by hand leaves root pointing at the layout root, which bind needs,
        // whereas attaching through the inflater would return the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on any view whose subtree holds all the ids, since findViewById looks at the root and
     * its descendants.
     */
    @NonNull
    public static DialogFragmentVipModifyScoreExBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // The block ends either with a return after every lookup succeeds, or with a break whose
        // id is the first one not found, which the code after the block reports.
        missingId: {
            id = R.id.theAddScoreEditText;
            EditText theAddScoreEditText = rootView.findViewById(id);
            if (theAddScoreEditText == null) {
                break missingId;
            }

            id = R.id.theBirthdayTextView;
            TextView theBirthdayTextView = rootView.findViewById(id);
            if (theBirthdayTextView == null) {
                break missingId;
            }

            id = R.id.theCancelTextView;
            TextView theCancelTextView = rootView.findViewById(id);
            if (theCancelTextView == null) {
                break missingId;
            }

            id = R.id.theCategoryTextView;
            TextView theCategoryTextView = rootView.findViewById(id);
            if (theCategoryTextView == null) {
                break missingId;
            }

            id = R.id.theCellphoneTextView;
            TextView theCellphoneTextView = rootView.findViewById(id);
            if (theCellphoneTextView == null) {
                break missingId;
            }

            id = R.id.theConfirmTextView;
            // The result is cast to Button at this assignment, so the type check happens here and
            // a null result still means the id is absent.
            Button theConfirmTextView = rootView.findViewById(id);
            if (theConfirmTextView == null) {
                break missingId;
            }

            id = R.id.theMemoEditText;
            EditText theMemoEditText = rootView.findViewById(id);
            if (theMemoEditText == null) {
                break missingId;
            }

            id = R.id.theMinusScoreEditText;
            EditText theMinusScoreEditText = rootView.findViewById(id);
            if (theMinusScoreEditText == null) {
                break missingId;
            }

            id = R.id.theNameTextView;
            TextView theNameTextView = rootView.findViewById(id);
            if (theNameTextView == null) {
                break missingId;
            }

            id = R.id.theQueryButton;
            Button theQueryButton = rootView.findViewById(id);
            if (theQueryButton == null) {
                break missingId;
            }

            id = R.id.theReadCardButton;
            Button theReadCardButton = rootView.findViewById(id);
            if (theReadCardButton == null) {
                break missingId;
            }

            id = R.id.theSavAmountTextView;
            TextView theSavAmountTextView = rootView.findViewById(id);
            if (theSavAmountTextView == null) {
                break missingId;
            }

            id = R.id.theScoreTextView;
            TextView theScoreTextView = rootView.findViewById(id);
            if (theScoreTextView == null) {
                break missingId;
            }

            id = R.id.theSearchCardLayout;
            // Found under rootView like the other ids, so a layout without this container stops
            // binding here, even when the views that follow are present.
            LinearLayout theSearchCardLayout = rootView.findViewById(id);
            if (theSearchCardLayout == null) {
                break missingId;
            }

            id = R.id.theSearchTextEditText;
            EditText theSearchTextEditText = rootView.findViewById(id);
            if (theSearchTextEditText == null) {
                break missingId;
            }

            id = R.id.theStatusTextView;
            TextView theStatusTextView = rootView.findViewById(id);
            if (theStatusTextView == null) {
                break missingId;
            }

            id = R.id.theTitleTextView;
            TextView theTitleTextView = rootView.findViewById(id);
            if (theTitleTextView == null) {
                break missingId;
            }

            id = R.id.theVipNoTextView;
            TextView theVipNoTextView = rootView.findViewById(id);
            if (theVipNoTextView == null) {
                break missingId;
            }

            // The root cast comes last: with a root that is not a LinearLayout, every child lookup
            // still runs, then a ClassCastException is thrown here.
            return new DialogFragmentVipModifyScoreExBinding((LinearLayout) rootView, theAddScoreEditText,
                    theBirthdayTextView, theCancelTextView, theCategoryTextView, theCellphoneTextView,
                    theConfirmTextView, theMemoEditText, theMinusScoreEditText, theNameTextView,
                    theQueryButton, theReadCardButton, theSavAmountTextView, theScoreTextView,
                    theSearchCardLayout, theSearchTextEditText, theStatusTextView, theTitleTextView,
                    theVipNoTextView);
        }
        // getResourceName gives the package:id/name form. For example, a tree missing only
        // theStatusTextView produces a message ending in id/theStatusTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null lets inflate and bind promise a non-null result
        // with non-null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
