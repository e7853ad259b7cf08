/*
 * Connects the discount dialog layout to code: a discount entry field, an on-screen number
 * keyboard, a title and a cancel text. Both inflate overloads call bind, which resolves the four
 * views and fails fast with the name of the first one that is absent. This layout has no confirm
 * view.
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

/**
 * Holds the views of the discount dialog, including the NumberKeyboardEx from com.sylalin.util. Each
 * field is set once and never reassigned.
 */
public final class DialogFragmentDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  /**
   * Typed as EditText, so the caller reads the entered discount as text; the binding does no
   * parsing or range check on it.
   */
  @NonNull
  public final EditText theDiscountEditText;

  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull EditText theDiscountEditText,
      @NonNull NumberKeyboardEx theNumberKeyboard, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theDiscountEditText = theDiscountEditText;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for dialogs that build their view without a container; it is the same
    // as passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; a caller asking for attachment must supply a non-null
    // parent, which then receives the root through addView.
    View root = inflater.inflate(R.layout.dialog_fragment_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theDiscountEditText;
      EditText theDiscountEditText = rootView.findViewById(id);
      if (theDiscountEditText == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      // If the layout declares a different class under this id, the generic findViewById cast
      // fails here with ClassCastException rather than with a missing-view error.
      NumberKeyboardEx theNumberKeyboard = rootView.findViewById(id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      return new DialogFragmentDiscountBinding((LinearLayout) rootView, theCancelTextView,
          theDiscountEditText, theNumberKeyboard, theTitleTextView);
    }
    // getResourceName turns the numeric id back into its resource name so the message is readable;
    // for example, a missing keyboard reports theNumberKeyboard rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
