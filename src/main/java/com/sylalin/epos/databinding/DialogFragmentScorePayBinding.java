/*
 * Turns the dialog_fragment_score_pay layout into a holder of eighteen typed child views (three
 * EditTexts, three Buttons and twelve TextViews) under a LinearLayout root. Both inflate overloads
 * inflate the layout and hand the result to bind, which can also be called directly on a tree
 * inflated elsewhere. bind resolves the children one at a time in a fixed order and throws as soon
 * as one is absent, so a holder exists only when every view was found. The fields are public and
 * final, so callers read the views directly and cannot swap them later.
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

public final class DialogFragmentScorePayBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, cast to LinearLayout; getRoot hands it back, and
   * it is what a caller adds to a window or dialog.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView theConfirmTextView;

  @NonNull
  public final TextView theNameTextView;

  @NonNull
  public final EditText theNeedScoreEditText;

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

  private DialogFragmentScorePayBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmountEditText, @NonNull TextView theAmountTextView,
      @NonNull TextView theBirthdayTextView, @NonNull TextView theCancelTextView,
      @NonNull TextView theCategoryTextView, @NonNull TextView theCellphoneTextView,
      @NonNull TextView theConfirmTextView, @NonNull TextView theNameTextView,
      @NonNull EditText theNeedScoreEditText, @NonNull Button theQueryButton,
      @NonNull Button theReadCardButton, @NonNull Button theRegisteredButton,
      @NonNull TextView theSavAmountTextView, @NonNull TextView theScoreTextView,
      @NonNull EditText theSearchTextEditText, @NonNull TextView theStatusTextView,
      @NonNull TextView theTitleTextView, @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theAmountEditText = theAmountEditText;
    this.theAmountTextView = theAmountTextView;
    this.theBirthdayTextView = theBirthdayTextView;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryTextView = theCategoryTextView;
    this.theCellphoneTextView = theCellphoneTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theNameTextView = theNameTextView;
    this.theNeedScoreEditText = theNeedScoreEditText;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout parameters from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogFragmentScorePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflater.inflate is always called with false, so the parent only supplies layout parameters;
   * attaching happens afterwards through addView, and a true flag with a null parent throws
   * NullPointerException there.
   */
  @NonNull
  public static DialogFragmentScorePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_score_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentScorePayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below with id
    // still set to the ID that failed.
    missingId: {
      // Lookups run in field-name order and only the first missing view is reported, so a layout
      // lacking several of these views shows them one per run.
      id = R.id.theAmountEditText;
      // findViewById casts its result to the declared type, so a view that has this ID but another
      // class fails with ClassCastException rather than with the missing-view error.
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

      // This is the second of the three EditTexts; like every other child it is required, and a
      // layout without it cannot be bound at all.
      id = R.id.theNeedScoreEditText;
      EditText theNeedScoreEditText = rootView.findViewById(id);
      if (theNeedScoreEditText == null) {
        break missingId;
      }

      // The three Buttons are looked up the same way as the text views; only the declared type of
      // the variable differs.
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

      // The root is cast only at this point, so a root that is not a LinearLayout throws
      // ClassCastException after all eighteen children were found.
      return new DialogFragmentScorePayBinding((LinearLayout) rootView, theAmountEditText,
          theAmountTextView, theBirthdayTextView, theCancelTextView, theCategoryTextView,
          theCellphoneTextView, theConfirmTextView, theNameTextView, theNeedScoreEditText,
          theQueryButton, theReadCardButton, theRegisteredButton, theSavAmountTextView,
          theScoreTextView, theSearchTextEditText, theStatusTextView, theTitleTextView,
          theVipNoTextView);
    }
    // Example: if theQueryButton is absent, the lookups before it succeed, id keeps
    // R.id.theQueryButton, and its package:type/entry name is appended to the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
