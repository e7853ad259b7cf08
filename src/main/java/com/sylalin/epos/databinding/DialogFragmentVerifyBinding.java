/*
 * Binds the dialog_fragment_verify layout, which holds three radio buttons with an amount label,
 * an input field, a delete button, a GeneralInputKeyboard, and the layout around the input.
 * inflate loads the layout and passes its root to bind. bind looks up all ten views in a fixed
 * order and stops at the first one that is absent. The holder is built only when every lookup
 * succeeds, so each public field is non-null for the life of the binding. The root returned by
 * getRoot must itself be a LinearLayout.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.GeneralInputKeyboard;

public final class DialogFragmentVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton payTypeAliRb;

  @NonNull
  public final RadioButton payTypeUnionRb;

  @NonNull
  public final RadioButton payTypeWxRb;

  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final ImageButton theDeleteImageButton;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final GeneralInputKeyboard theInputKeyboard;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Arguments arrive in the same alphabetical order that bind searches. The three RadioButtons and
   * four TextViews share types, so a reordering would still compile but would swap which widget
   * each field holds.
   */
  private DialogFragmentVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton payTypeAliRb, @NonNull RadioButton payTypeUnionRb,
      @NonNull RadioButton payTypeWxRb, @NonNull TextView theAmountTextView,
      @NonNull TextView theCancelTextView, @NonNull ImageButton theDeleteImageButton,
      @NonNull EditText theInputEditText, @NonNull GeneralInputKeyboard theInputKeyboard,
      @NonNull LinearLayout theInputLayout, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.payTypeAliRb = payTypeAliRb;
    this.payTypeUnionRb = payTypeUnionRb;
    this.payTypeWxRb = payTypeWxRb;
    this.theAmountTextView = theAmountTextView;
    this.theCancelTextView = theCancelTextView;
    this.theDeleteImageButton = theDeleteImageButton;
    this.theInputEditText = theInputEditText;
    this.theInputKeyboard = theInputKeyboard;
    this.theInputLayout = theInputLayout;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps one path into bind whether or not the
    // caller asked for attachment. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVerifyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the exception with id still set.
    // For example, a layout without theDeleteImageButton passes the first five checks, then breaks
    // at the sixth.
    missingId: {
      id = R.id.payTypeAliRb;
      RadioButton payTypeAliRb = rootView.findViewById(id);
      if (payTypeAliRb == null) {
        break missingId;
      }

      id = R.id.payTypeUnionRb;
      RadioButton payTypeUnionRb = rootView.findViewById(id);
      if (payTypeUnionRb == null) {
        break missingId;
      }

      id = R.id.payTypeWxRb;
      RadioButton payTypeWxRb = rootView.findViewById(id);
      if (payTypeWxRb == null) {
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

      id = R.id.theDeleteImageButton;
      ImageButton theDeleteImageButton = rootView.findViewById(id);
      if (theDeleteImageButton == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theInputKeyboard;
      // A view with this id that is not a GeneralInputKeyboard fails this assignment with
      // ClassCastException before the null check runs.
      GeneralInputKeyboard theInputKeyboard = rootView.findViewById(id);
      if (theInputKeyboard == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // Reached only after all ten lookups have returned non-null, which is what the @NonNull
      // fields rely on.
      return new DialogFragmentVerifyBinding((LinearLayout) rootView, payTypeAliRb, payTypeUnionRb,
          payTypeWxRb, theAmountTextView, theCancelTextView, theDeleteImageButton, theInputEditText,
          theInputKeyboard, theInputLayout, theTitleTextView);
    }
    // getResourceName formats the last searched id as package:type/entry, so the message names the
    // exact view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
