/*
 * Holds typed references to the dialog_fragment_value_input_ex views: cancel, memo and title
 * labels, an input field and a NumberKeyboardEx. inflate loads the layout and calls bind, which
 * finds each view under the root and either builds the holder or throws naming the missing id. The
 * fields are final, so a binding stays tied to the view tree it was built from.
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

public final class DialogFragmentValueInputExBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final TextView theMemoTextView;

  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * The parameter order must match the call in bind; the three TextView arguments would compile in
   * any order, but then the fields would hold the wrong views.
   */
  private DialogFragmentValueInputExBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull EditText theInputEditText,
      @NonNull TextView theMemoTextView, @NonNull NumberKeyboardEx theNumberKeyboard,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theInputEditText = theInputEditText;
    this.theMemoTextView = theMemoTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentValueInputExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentValueInputExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards. attachToParent
    // therefore only decides the addView call, and bind receives the same root either way.
    View root = inflater.inflate(R.layout.dialog_fragment_value_input_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentValueInputExBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order. For example, if theMemoTextView is absent, the cancel and
    // input views are found, the third search returns null, and id stays at R.id.theMemoTextView
    // for the message below.
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theMemoTextView;
      TextView theMemoTextView = rootView.findViewById(id);
      if (theMemoTextView == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      // The result is assigned as NumberKeyboardEx, so a view with this id of another type fails
      // here with ClassCastException rather than with the missing-view error.
      NumberKeyboardEx theNumberKeyboard = rootView.findViewById(id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      return new DialogFragmentValueInputExBinding((LinearLayout) rootView, theCancelTextView,
          theInputEditText, theMemoTextView, theNumberKeyboard, theTitleTextView);
    }
    // The message carries the resource name of the first missing id, not a list of every view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
