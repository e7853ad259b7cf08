/*
 * Wraps the dialog_fragment_user_define_pay layout so callers reach its views through typed fields
 * instead of repeated lookups. Either inflate overload loads the layout and hands its root to
 * bind, which finds two edit texts and four text views under it and fails on the first one that is
 * absent. Only after every lookup succeeds is the holder built, and nothing is looked up again
 * after that.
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

public final class DialogFragmentUserDefinePayBinding implements ViewBinding {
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
   * Private, so every instance comes through bind, which has already checked each of these views
   * for null.
   */
  private DialogFragmentUserDefinePayBinding(@NonNull LinearLayout rootView,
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
  public static DialogFragmentUserDefinePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUserDefinePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params here. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_user_define_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUserDefinePayBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. Only the first absent view in this order is reported.
    missingId: {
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

      // The cast requires the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new DialogFragmentUserDefinePayBinding((LinearLayout) rootView, theAmountEditText,
          theAmountTextView, theCancelTextView, theConfirmTextView, theMemoEditText,
          theTitleTextView);
    }
    // Reached only through a break. getResourceName turns the stored id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
