/*
 * Gives typed access to the views of the credit-card pay dialog layout: an amount field and its
 * label, a memo field, a title, and cancel and confirm texts. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or call bind on a view tree that
 * already exists. bind looks up every required view and builds an instance only when all six are
 * present. Callers then read fields such as theAmountEditText directly.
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

public final class DialogFragmentCreditCardPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText theAmountEditText;

  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final EditText theMemoEditText;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Private, so instances come only from bind, which has checked every argument against null
   * first.
   */
  private DialogFragmentCreditCardPayBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmountEditText, @NonNull TextView theAmountTextView,
      @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
      @NonNull EditText theMemoEditText, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theAmountEditText = theAmountEditText;
    this.theAmountTextView = theAmountTextView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theMemoEditText = theMemoEditText;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCreditCardPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout parameters from the XML are not applied and
    // nothing is attached; the caller must add getRoot to a container or hand it to a dialog
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCreditCardPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given: the parent still supplies
    // layout parameters, and the explicit addView below does the attaching, so a true flag with a
    // null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_credit_card_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCreditCardPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches rootView and its descendants, and the order here decides which id is
      // reported when several are missing; for example, if both the memo and title fields are
      // absent, the message names theMemoEditText.
      id = R.id.theAmountEditText;
      EditText theAmountEditText = rootView.findViewById(id);
      if (theAmountEditText == null) {
        break missingId;
      }

      id = R.id.theAmountTextView;
      TextView theAmountTextView = rootView.findViewById(id);
      if (theAmountTextView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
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

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a LinearLayout,
      // even when all six views were found.
      return new DialogFragmentCreditCardPayBinding((LinearLayout) rootView, theAmountEditText,
          theAmountTextView, theCancelTextView, theConfirmTextView, theMemoEditText, theTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
