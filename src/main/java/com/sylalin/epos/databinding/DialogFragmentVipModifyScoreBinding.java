/*
 * Binds the seventeen child views of the R.layout.dialog_fragment_vip_modify_score layout to typed
 * final fields. The inflate overloads inflate that layout and pass the root to bind; bind can also
 * be called on a root built elsewhere. bind checks the ids one after another in a fixed order and
 * builds the object through the private constructor only when all of them are present. Otherwise
 * it throws a NullPointerException that names the first absent id. The root must be a
 * LinearLayout, and getRoot hands back that same view for placing in a window or parent.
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

public final class DialogFragmentVipModifyScoreBinding implements ViewBinding {
    /**
     * Holds the view passed to bind after its cast to LinearLayout, and getRoot returns it
     * unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three EditText fields here are typed as EditText, so each of their ids must resolve to
     * an EditText or a subclass of it.
     */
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
     * Typed as TextView, so any TextView subclass under this id, such as a Button, also satisfies
     * the lookup in bind.
     */
    @NonNull
    public final TextView theConfirmTextView;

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

    @NonNull
    public final EditText theSearchTextEditText;

    @NonNull
    public final TextView theStatusTextView;

    @NonNull
    public final TextView theTitleTextView;

    @NonNull
    public final TextView theVipNoTextView;

    /**
     * Reached only from bind, after every lookup has returned non-null, so none of the stored
     * references is null.
     */
    private DialogFragmentVipModifyScoreBinding(@NonNull LinearLayout rootView,
            @NonNull EditText theAddScoreEditText, @NonNull TextView theBirthdayTextView,
            @NonNull TextView theCancelTextView, @NonNull TextView theCategoryTextView,
            @NonNull TextView theCellphoneTextView, @NonNull TextView theConfirmTextView,
            @NonNull EditText theMemoEditText, @NonNull EditText theMinusScoreEditText,
            @NonNull TextView theNameTextView, @NonNull Button theQueryButton,
            @NonNull Button theReadCardButton, @NonNull TextView theSavAmountTextView,
            @NonNull TextView theScoreTextView, @NonNull EditText theSearchTextEditText,
            @NonNull TextView theStatusTextView, @NonNull TextView theTitleTextView,
            @NonNull TextView theVipNoTextView) {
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
        this.theSearchTextEditText = theSearchTextEditText;
        this.theStatusTextView = theStatusTextView;
        this.theTitleTextView = theTitleTextView;
        this.theVipNoTextView = theVipNoTextView;
    }

    /**
     * Returns the root that bind received, not a new view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument overload with no parent and no attaching, so the root gets
     * no layout parameters from a container.
     */
    @NonNull
    public static DialogFragmentVipModifyScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater in every case so that the returned view is the layout root and
     * not the parent. When attachToParent is true the root is added to parent afterwards, so
     * parent must be non-null in that case; when it is false, parent only supplies layout
     * parameters and may be null.
     */
    @NonNull
    public static DialogFragmentVipModifyScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_vip_modify_score, parent, false);
        if (attachToParent) {
            // addView runs before bind, so the views are already in parent when the lookups
            // happen; this does not affect the lookups, which search under the root only.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on whatever tree rootView heads; findViewById searches the root and all of its
     * descendants.
     */
    @NonNull
    public static DialogFragmentVipModifyScoreBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // The labeled block turns the run of lookups into a single exit path. Each failed check
        // breaks out with id still set to the view just searched, and the throw below is reached
        // only that way.
        missingId: {
            id = R.id.theAddScoreEditText;
            // The declared type is applied when the result is assigned, so a view with this id but
            // a different class throws ClassCastException instead of being reported as missing.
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
            TextView theConfirmTextView = rootView.findViewById(id);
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

            // Casts the root to LinearLayout only after every child has been found, so a missing
            // child is reported before a wrong root type.
            return new DialogFragmentVipModifyScoreBinding((LinearLayout) rootView, theAddScoreEditText,
                    theBirthdayTextView, theCancelTextView, theCategoryTextView, theCellphoneTextView,
                    theConfirmTextView, theMemoEditText, theMinusScoreEditText, theNameTextView,
                    theQueryButton, theReadCardButton, theSavAmountTextView, theScoreTextView,
                    theSearchTextEditText, theStatusTextView, theTitleTextView, theVipNoTextView);
        }
        // Turns the numeric id into its package:id/name resource name. For example, if
        // theMemoEditText and theTitleTextView are both absent, the message names theMemoEditText,
        // because it is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the resource name so that a mismatch between this class and the
        // layout shows which id is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
