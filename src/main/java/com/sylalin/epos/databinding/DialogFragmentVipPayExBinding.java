/*
 * Binds the views of the dialog_fragment_vip_pay_ex layout to typed public fields: twenty
 * children, among them two LinearLayout containers, thePasswordLayout and theSearchCardLayout,
 * which callers can handle as whole groups. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up every id in a fixed order and builds the object through
 * the private constructor only when all of them are found. Each instance keeps final references
 * into one view tree; callers create it once, then use the fields and getRoot.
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

public final class DialogFragmentVipPayExBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to LinearLayout, so a layout whose top element is any other
   * class fails with ClassCastException even when every child is found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields are assigned once in the constructor and keep pointing at the same views
   * for the binding's lifetime.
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
  public final TextView theChargeTextView;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final TextView theNameTextView;

  @NonNull
  public final EditText thePasswordEditText;

  /**
   * Typed as LinearLayout rather than View, so the layout element with this id must be a
   * LinearLayout or a subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout thePasswordLayout;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final Button theReadCardButton;

  @NonNull
  public final TextView theSavAmountTextView;

  @NonNull
  public final TextView theScoreTextView;

  /**
   * Same type rule as thePasswordLayout: the element under this id must be a LinearLayout.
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
   * Private, so every instance comes from bind, which guarantees each argument was found and is
   * non-null.
   */
  private DialogFragmentVipPayExBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmountEditText, @NonNull TextView theAmountTextView,
      @NonNull TextView theBirthdayTextView, @NonNull TextView theCancelTextView,
      @NonNull TextView theCategoryTextView, @NonNull TextView theCellphoneTextView,
      @NonNull TextView theChargeTextView, @NonNull Button theConfirmButton,
      @NonNull TextView theNameTextView, @NonNull EditText thePasswordEditText,
      @NonNull LinearLayout thePasswordLayout, @NonNull Button theQueryButton,
      @NonNull Button theReadCardButton, @NonNull TextView theSavAmountTextView,
      @NonNull TextView theScoreTextView, @NonNull LinearLayout theSearchCardLayout,
      @NonNull EditText theSearchTextEditText, @NonNull TextView theStatusTextView,
      @NonNull TextView theTitleTextView, @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theAmountEditText = theAmountEditText;
    this.theAmountTextView = theAmountTextView;
    this.theBirthdayTextView = theBirthdayTextView;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryTextView = theCategoryTextView;
    this.theCellphoneTextView = theCellphoneTextView;
    this.theChargeTextView = theChargeTextView;
    this.theConfirmButton = theConfirmButton;
    this.theNameTextView = theNameTextView;
    this.thePasswordEditText = thePasswordEditText;
    this.thePasswordLayout = thePasswordLayout;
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
   * Returns the same object bind received, narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no parent LayoutParams for the root's layout_ attributes and no attachment.
   */
  @NonNull
  public static DialogFragmentVipPayExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static DialogFragmentVipPayExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's LayoutParams for the root yet returns the
    // layout root itself, which bind needs; attachment is then done by the explicit addView.
    View root = inflater.inflate(R.layout.dialog_fragment_vip_pay_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run alphabetically by id; for example, if the first six views resolve but
   * theChargeTextView does not, id still holds R.id.theChargeTextView when the block exits, and
   * the exception names that view alone.
   */
  @NonNull
  public static DialogFragmentVipPayExBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.theAmountEditText;
      // The generic findViewById result is cast at this assignment, so a view of another class
      // under this id throws ClassCastException before the null check runs.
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

      id = R.id.theChargeTextView;
      TextView theChargeTextView = rootView.findViewById(id);
      if (theChargeTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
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

      // This id names a container, not a leaf; looking it up does not replace the separate lookup
      // of thePasswordEditText, which sits inside it or elsewhere in the tree.
      id = R.id.thePasswordLayout;
      LinearLayout thePasswordLayout = rootView.findViewById(id);
      if (thePasswordLayout == null) {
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

      // Argument order must follow the constructor's alphabetical parameter order; three
      // EditTexts, two LinearLayouts and many TextViews share types, so a misplaced argument would
      // still compile.
      return new DialogFragmentVipPayExBinding((LinearLayout) rootView, theAmountEditText,
          theAmountTextView, theBirthdayTextView, theCancelTextView, theCategoryTextView,
          theCellphoneTextView, theChargeTextView, theConfirmButton, theNameTextView,
          thePasswordEditText, thePasswordLayout, theQueryButton, theReadCardButton,
          theSavAmountTextView, theScoreTextView, theSearchCardLayout, theSearchTextEditText,
          theStatusTextView, theTitleTextView, theVipNoTextView);
    }
    // Reached only after a break; getResourceName expands the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller receives a complete binding or this exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
