/*
 * Binds the views of the dialog_fragment_vip_pay layout to typed public fields, so callers reach
 * nineteen child views without their own lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each child id in a fixed order and calls the private
 * constructor only when every lookup succeeds. Each instance holds final references to one view
 * tree and shares no state with other instances; a caller creates it once, then reads the fields
 * and getRoot.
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

public final class DialogFragmentVipPayBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to LinearLayout, so the layout's top element must be
   * a LinearLayout or bind throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and set once by the constructor, so a binding always refers to the
   * same view objects inside its root's hierarchy.
   */
  @NonNull
  public final EditText theAmountEditText;

  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final TextView theBirthdayTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theCategoryTextView;

  @NonNull
  public final TextView theCellphoneTextView;

  @NonNull
  public final Button theChargeButton;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final TextView theNameTextView;

  @NonNull
  public final EditText thePasswordEditText;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final Button theReadCardButton;

  @NonNull
  public final Button theRegisteredButton;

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
   * Private, so instances come only from bind, which passes an argument only after its lookup
   * returned non-null.
   */
  private DialogFragmentVipPayBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmountEditText, @NonNull TextView theAmountTextView,
      @NonNull TextView theBirthdayTextView, @NonNull TextView theCancelTextView,
      @NonNull TextView theCategoryTextView, @NonNull TextView theCellphoneTextView,
      @NonNull Button theChargeButton, @NonNull TextView theConfirmTextView,
      @NonNull TextView theNameTextView, @NonNull EditText thePasswordEditText,
      @NonNull Button theQueryButton, @NonNull Button theReadCardButton,
      @NonNull Button theRegisteredButton, @NonNull TextView theSavAmountTextView,
      @NonNull TextView theScoreTextView, @NonNull EditText theSearchTextEditText,
      @NonNull TextView theStatusTextView, @NonNull TextView theTitleTextView,
      @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theAmountEditText = theAmountEditText;
    this.theAmountTextView = theAmountTextView;
    this.theBirthdayTextView = theBirthdayTextView;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryTextView = theCategoryTextView;
    this.theCellphoneTextView = theCellphoneTextView;
    this.theChargeButton = theChargeButton;
    this.theConfirmTextView = theConfirmTextView;
    this.theNameTextView = theNameTextView;
    this.thePasswordEditText = thePasswordEditText;
    this.theQueryButton = theQueryButton;
    this.theReadCardButton = theReadCardButton;
    this.theRegisteredButton = theRegisteredButton;
    this.theSavAmountTextView = theSavAmountTextView;
    this.theScoreTextView = theScoreTextView;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theStatusTextView = theStatusTextView;
    this.theTitleTextView = theTitleTextView;
    this.theVipNoTextView = theVipNoTextView;
  }

  /**
   * Returns the exact view handed to bind, already narrowed to LinearLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent LayoutParams to be resolved
   * against and the root stays unattached.
   */
  @NonNull
  public static DialogFragmentVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static DialogFragmentVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false even when attaching lets the parent still supply LayoutParams, while
    // inflate returns the layout root itself rather than the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.dialog_fragment_vip_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids from rootView downward; for example, if the two amount views resolve but
   * theBirthdayTextView does not, the block is left with id equal to R.id.theBirthdayTextView, and
   * only that first absent view is named in the exception.
   */
  @NonNull
  public static DialogFragmentVipPayBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.theAmountEditText;
      // findViewById is generic, so the cast happens at this assignment; a view of a different
      // class under this id throws ClassCastException instead of reaching the null check.
      EditText theAmountEditText = rootView.findViewById(id);
      if (theAmountEditText == null) {
        break missingId;
      }

      id = R.id.theAmountTextView;
      TextView theAmountTextView = rootView.findViewById(id);
      if (theAmountTextView == null) {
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

      id = R.id.theChargeButton;
      Button theChargeButton = rootView.findViewById(id);
      if (theChargeButton == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = rootView.findViewById(id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theNameTextView;
      TextView theNameTextView = rootView.findViewById(id);
      if (theNameTextView == null) {
        break missingId;
      }

      id = R.id.thePasswordEditText;
      EditText thePasswordEditText = rootView.findViewById(id);
      if (thePasswordEditText == null) {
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

      id = R.id.theRegisteredButton;
      Button theRegisteredButton = rootView.findViewById(id);
      if (theRegisteredButton == null) {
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

      // The argument order must match the constructor's parameters, which run alphabetically by
      // id; many share the type TextView, so a swap would still compile but wire the wrong view to
      // a field.
      return new DialogFragmentVipPayBinding((LinearLayout) rootView, theAmountEditText,
          theAmountTextView, theBirthdayTextView, theCancelTextView, theCategoryTextView,
          theCellphoneTextView, theChargeButton, theConfirmTextView, theNameTextView,
          thePasswordEditText, theQueryButton, theReadCardButton, theRegisteredButton,
          theSavAmountTextView, theScoreTextView, theSearchTextEditText, theStatusTextView,
          theTitleTextView, theVipNoTextView);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // such as one ending in id/theVipNoTextView when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never an object with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
