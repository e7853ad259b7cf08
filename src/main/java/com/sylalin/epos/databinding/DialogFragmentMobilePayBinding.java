/*
 * Binds the dialog_fragment_mobile_pay layout to eight typed view fields under a LinearLayout
 * root. inflate builds the tree and hands the root to bind. bind looks up each view by id in a
 * fixed order and throws with the resource name of the first one missing. Only when all are found
 * does it cast the root and call the private constructor, so no field of a built instance is null.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.GeneralInputKeyboard;

public final class DialogFragmentMobilePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * This is the one field beyond the set that DialogFragmentJypVerifyBinding declares. It is
   * looked up last, so a layout lacking it fails only after the other seven views were found.
   */
  @NonNull
  public final TextView theVerifyTextView;

  private DialogFragmentMobilePayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmountTextView, @NonNull TextView theCancelTextView,
      @NonNull ImageButton theDeleteImageButton, @NonNull EditText theInputEditText,
      @NonNull GeneralInputKeyboard theInputKeyboard, @NonNull LinearLayout theInputLayout,
      @NonNull TextView theTitleTextView, @NonNull TextView theVerifyTextView) {
    this.rootView = rootView;
    this.theAmountTextView = theAmountTextView;
    this.theCancelTextView = theCancelTextView;
    this.theDeleteImageButton = theDeleteImageButton;
    this.theInputEditText = theInputEditText;
    this.theInputKeyboard = theInputKeyboard;
    this.theInputLayout = theInputLayout;
    this.theTitleTextView = theTitleTextView;
    this.theVerifyTextView = theVerifyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMobilePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMobilePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_mobile_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMobilePayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A miss breaks out to the throw with id holding the failed lookup. Otherwise the return
    // inside the block ends the method.
    missingId: {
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
      // This assignment checks the found view's class. A view under this id that is not a
      // GeneralInputKeyboard throws ClassCastException here rather than being reported as missing.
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

      id = R.id.theVerifyTextView;
      TextView theVerifyTextView = rootView.findViewById(id);
      if (theVerifyTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, the type getRoot returns. Another root type throws
      // ClassCastException here, after all eight lookups have succeeded.
      return new DialogFragmentMobilePayBinding((LinearLayout) rootView, theAmountTextView,
          theCancelTextView, theDeleteImageButton, theInputEditText, theInputKeyboard,
          theInputLayout, theTitleTextView, theVerifyTextView);
    }
    // Names the missing view in package:type/entry form. For example, a layout without
    // theVerifyTextView gives a message ending in id/theVerifyTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
