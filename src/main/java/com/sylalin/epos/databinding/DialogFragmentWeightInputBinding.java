/*
 * Binds the five child views of the dialog_fragment_weight_input layout to typed public fields,
 * one of them a NumberKeyboardEx. Either inflate overload builds the tree and passes its root to
 * bind. bind looks up every id in a fixed order and constructs the object only when all are found,
 * otherwise throwing with the first absent id.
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

public final class DialogFragmentWeightInputBinding implements ViewBinding {
  /**
   * Root of the tree; bind's cast requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText theAmtEditText;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final EditText theQtyEditText;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Private; bind calls it only after all five lookups return non-null.
   */
  private DialogFragmentWeightInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmtEditText, @NonNull TextView theCancelTextView,
      @NonNull NumberKeyboardEx theNumberKeyboard, @NonNull EditText theQtyEditText,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theAmtEditText = theAmtEditText;
    this.theCancelTextView = theCancelTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theQtyEditText = theQtyEditText;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and root layout_ attributes get no parent
   * LayoutParams.
   */
  @NonNull
  public static DialogFragmentWeightInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it
   * unchecked.
   */
  @NonNull
  public static DialogFragmentWeightInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root itself for bind, while the explicit
    // addView handles attachment.
    View root = inflater.inflate(R.layout.dialog_fragment_weight_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWeightInputBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id set for the error message.
    int id;
    // Example: if theAmtEditText and theCancelTextView resolve but theNumberKeyboard does not, id
    // holds R.id.theNumberKeyboard at exit and that view is reported.
    missingId: {
      id = R.id.theAmtEditText;
      EditText theAmtEditText = rootView.findViewById(id);
      if (theAmtEditText == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      // The assignment casts to NumberKeyboardEx, so the element under this id must be that class
      // or a subclass, or ClassCastException is thrown.
      NumberKeyboardEx theNumberKeyboard = rootView.findViewById(id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theQtyEditText;
      EditText theQtyEditText = rootView.findViewById(id);
      if (theQtyEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The two EditTexts share a type, so their argument order must match the constructor's
      // parameters exactly.
      return new DialogFragmentWeightInputBinding((LinearLayout) rootView, theAmtEditText,
          theCancelTextView, theNumberKeyboard, theQtyEditText, theTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
