/*
 * Builds a holder for the dialog_fragment_score_pay_ex layout with nineteen typed children: three
 * EditTexts, three Buttons, two LinearLayout containers and eleven TextViews, all under a
 * LinearLayout root. Both inflate overloads inflate the layout and finish in bind, and bind also
 * accepts a tree inflated by other means. bind looks the children up in a fixed order, stops at
 * the first one it cannot find and throws with that view's resource name, so a holder is only
 * created once every view has been found. All references are final and set once by the private
 * constructor.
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

public final class DialogFragmentScorePayExBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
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
  public final Button theConfirmButton;

  @NonNull
  public final TextView theNameTextView;

  @NonNull
  public final EditText theNeedScoreEditText;

  /**
   * thePasswordLayout and theSearchCardLayout are container views, yet bind requires them just as
   * it requires the leaf widgets, so they cannot be dropped from the layout.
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

  private DialogFragmentScorePayExBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmountEditText, @NonNull TextView theAmountTextView,
      @NonNull TextView theBirthdayTextView, @NonNull TextView theCancelTextView,
      @NonNull TextView theCategoryTextView, @NonNull TextView theCellphoneTextView,
      @NonNull Button theConfirmButton, @NonNull TextView theNameTextView,
      @NonNull EditText theNeedScoreEditText, @NonNull LinearLayout thePasswordLayout,
      @NonNull Button theQueryButton, @NonNull Button theReadCardButton,
      @NonNull TextView theSavAmountTextView, @NonNull TextView theScoreTextView,
      @NonNull LinearLayout theSearchCardLayout, @NonNull EditText theSearchTextEditText,
      @NonNull TextView theStatusTextView, @NonNull TextView theTitleTextView,
      @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theAmountEditText = theAmountEditText;
    this.theAmountTextView = theAmountTextView;
    this.theBirthdayTextView = theBirthdayTextView;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryTextView = theCategoryTextView;
    this.theCellphoneTextView = theCellphoneTextView;
    this.theConfirmButton = theConfirmButton;
    this.theNameTextView = theNameTextView;
    this.theNeedScoreEditText = theNeedScoreEditText;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root has no parent-derived layout parameters and is returned detached.
   */
  @NonNull
  public static DialogFragmentScorePayExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false; when the flag is true the root is
   * added afterwards with addView, which throws NullPointerException if parent is null.
   */
  @NonNull
  public static DialogFragmentScorePayExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_score_pay_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentScorePayExBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break out of this block leaves id pointing at the first
    // child that is missing and skips the rest.
    missingId: {
      // Children are resolved in field-name order; if several are missing, only the first one in
      // this order appears in the error.
      id = R.id.theAmountEditText;
      // findViewById casts to the declared type, so a view that has the right ID but the wrong
      // class throws ClassCastException instead of reaching the missing-view path.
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

      id = R.id.theNeedScoreEditText;
      EditText theNeedScoreEditText = rootView.findViewById(id);
      if (theNeedScoreEditText == null) {
        break missingId;
      }

      // The first of the two LinearLayout containers; a null result here aborts the bind just like
      // a missing text view does.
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

      // The second container is looked up only after the query, read-card and score views have all
      // been found.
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

      // The cast of the root happens only after all nineteen children were found, and a root that
      // is not a LinearLayout makes it throw ClassCastException.
      return new DialogFragmentScorePayExBinding((LinearLayout) rootView, theAmountEditText,
          theAmountTextView, theBirthdayTextView, theCancelTextView, theCategoryTextView,
          theCellphoneTextView, theConfirmButton, theNameTextView, theNeedScoreEditText,
          thePasswordLayout, theQueryButton, theReadCardButton, theSavAmountTextView, theScoreTextView,
          theSearchCardLayout, theSearchTextEditText, theStatusTextView, theTitleTextView,
          theVipNoTextView);
    }
    // Example: with no theSearchCardLayout, id holds R.id.theSearchCardLayout when the block
    // exits, and getResourceName turns it into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
