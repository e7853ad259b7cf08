/*
 * Connects the dialog_fragment_vip_charge layout to code by finding nineteen descendant views
 * (three EditText, five Button and eleven TextView) and keeping them, with the LinearLayout root,
 * in final fields. inflate creates the root and can add it to a parent; bind then checks each id
 * in a fixed order and either builds the object or throws with the name of the first id that found
 * nothing. The binding keeps no state apart from these references, and none of its methods change
 * the views.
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

/**
 * Built only by bind through the private constructor, so no instance ever holds a null view
 * reference.
 */
public final class DialogFragmentVipChargeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to it; getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three of the fields are editable: theAmountEditText, thePresentAmountEditText and
   * theSearchTextEditText. The rest are display text or buttons.
   */
  @NonNull
  public final EditText theAmountEditText;

  @NonNull
  public final Button theBarcodePayButton;

  @NonNull
  public final TextView theBirthdayTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final Button theCashPayButton;

  @NonNull
  public final TextView theCategoryTextView;

  @NonNull
  public final TextView theCellphoneTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final Button theCreditCardPayButton;

  @NonNull
  public final TextView theNameTextView;

  @NonNull
  public final EditText thePresentAmountEditText;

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
   * The three EditText parameters are next to other types, but the eleven TextView parameters can
   * be swapped among themselves without a compile error. Argument order must therefore match the
   * field each argument is meant for.
   */
  private DialogFragmentVipChargeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmountEditText, @NonNull Button theBarcodePayButton,
      @NonNull TextView theBirthdayTextView, @NonNull TextView theCancelTextView,
      @NonNull Button theCashPayButton, @NonNull TextView theCategoryTextView,
      @NonNull TextView theCellphoneTextView, @NonNull TextView theConfirmTextView,
      @NonNull Button theCreditCardPayButton, @NonNull TextView theNameTextView,
      @NonNull EditText thePresentAmountEditText, @NonNull Button theQueryButton,
      @NonNull Button theReadCardButton, @NonNull TextView theSavAmountTextView,
      @NonNull TextView theScoreTextView, @NonNull EditText theSearchTextEditText,
      @NonNull TextView theStatusTextView, @NonNull TextView theTitleTextView,
      @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theAmountEditText = theAmountEditText;
    this.theBarcodePayButton = theBarcodePayButton;
    this.theBirthdayTextView = theBirthdayTextView;
    this.theCancelTextView = theCancelTextView;
    this.theCashPayButton = theCashPayButton;
    this.theCategoryTextView = theCategoryTextView;
    this.theCellphoneTextView = theCellphoneTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theCreditCardPayButton = theCreditCardPayButton;
    this.theNameTextView = theNameTextView;
    this.thePresentAmountEditText = thePresentAmountEditText;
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
   * Returns the root stored at construction, which is the view to place in a dialog or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attach.
   */
  @NonNull
  public static DialogFragmentVipChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails with NullPointerException at the
   * addView call.
   */
  @NonNull
  public static DialogFragmentVipChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the root itself, and parent, when given,
    // only shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_fragment_vip_charge, parent, false);
    if (attachToParent) {
      // The explicit add attaches the root as the last child of parent.
      parent.addView(root);
    }
    // The root is bound after it is attached, so a lookup failure leaves the root added to parent
    // even though no binding is returned.
    return bind(root);
  }

  /**
   * Accepts any view as root, but the final cast requires a LinearLayout, and every lookup
   * searches the whole tree under it.
   */
  @NonNull
  public static DialogFragmentVipChargeBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Setting id first keeps it pointing at the current lookup, so a break can leave the block
      // with the id that failed.
      id = R.id.theAmountEditText;
      // The found view is cast to EditText; a view of another type with this id throws
      // ClassCastException instead of reaching the null check.
      EditText theAmountEditText = rootView.findViewById(id);
      if (theAmountEditText == null) {
        break missingId;
      }

      id = R.id.theBarcodePayButton;
      Button theBarcodePayButton = rootView.findViewById(id);
      if (theBarcodePayButton == null) {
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

      id = R.id.theCashPayButton;
      Button theCashPayButton = rootView.findViewById(id);
      if (theCashPayButton == null) {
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

      id = R.id.theCreditCardPayButton;
      Button theCreditCardPayButton = rootView.findViewById(id);
      if (theCreditCardPayButton == null) {
        break missingId;
      }

      id = R.id.theNameTextView;
      TextView theNameTextView = rootView.findViewById(id);
      if (theNameTextView == null) {
        break missingId;
      }

      // If this lookup fails while theAmountEditText and the nine ids between them succeed, id
      // holds R.id.thePresentAmountEditText when the block is left.
      id = R.id.thePresentAmountEditText;
      EditText thePresentAmountEditText = rootView.findViewById(id);
      if (thePresentAmountEditText == null) {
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

      // Reached only after all nineteen lookups succeed, and it passes the views in parameter
      // order.
      return new DialogFragmentVipChargeBinding((LinearLayout) rootView, theAmountEditText,
          theBarcodePayButton, theBirthdayTextView, theCancelTextView, theCashPayButton,
          theCategoryTextView, theCellphoneTextView, theConfirmTextView, theCreditCardPayButton,
          theNameTextView, thePresentAmountEditText, theQueryButton, theReadCardButton,
          theSavAmountTextView, theScoreTextView, theSearchTextEditText, theStatusTextView,
          theTitleTextView, theVipNoTextView);
    }
    // id still holds the failing resource, so for the case above the name ends in
    // id/thePresentAmountEditText.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, so every failure from this method
    // has the same form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
