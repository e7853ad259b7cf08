/*
 * Binds the dialog_fragment_vip layout by resolving twenty-one descendant views by id and storing
 * them, with the LinearLayout root, in final fields. Of those views, twelve are TextView, eight
 * are Button and one is EditText. Either inflate overload creates the root and passes it to bind;
 * bind can also wrap a hierarchy inflated elsewhere. Construction is all-or-nothing: if any lookup
 * finds no view, bind throws instead of returning a partly filled object.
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
 * ViewBinding is satisfied through getRoot. The private constructor means every instance has
 * passed the lookups in bind.
 */
public final class DialogFragmentVipBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast, so the root element of the layout must be a
   * LinearLayout or some subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field may be read directly by callers without null checks. They are assigned once
   * in the constructor and never reassigned.
   */
  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final TextView theBirthdayTextView;

  @NonNull
  public final Button theBuyTimeCardButton;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theCategoryTextView;

  @NonNull
  public final TextView theCellphoneTextView;

  @NonNull
  public final Button theChangeScoreButton;

  @NonNull
  public final Button theChargeButton;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final TextView theNameTextView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final Button theReadCardButton;

  @NonNull
  public final Button theRegisteredButton;

  @NonNull
  public final Button theRepairButton;

  @NonNull
  public final TextView theScoreTextView;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theStatusTextView;

  @NonNull
  public final Button theTimeCardDetailButton;

  @NonNull
  public final TextView theTimeCardTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theVipNoTextView;

  /**
   * Parameter order follows the alphabetical order of the ids in bind. Twelve parameters are
   * TextView and eight are Button, so misordered arguments of the same type would compile
   * unnoticed.
   */
  private DialogFragmentVipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmountTextView, @NonNull TextView theBirthdayTextView,
      @NonNull Button theBuyTimeCardButton, @NonNull TextView theCancelTextView,
      @NonNull TextView theCategoryTextView, @NonNull TextView theCellphoneTextView,
      @NonNull Button theChangeScoreButton, @NonNull Button theChargeButton,
      @NonNull TextView theConfirmTextView, @NonNull TextView theNameTextView,
      @NonNull Button theQueryButton, @NonNull Button theReadCardButton,
      @NonNull Button theRegisteredButton, @NonNull Button theRepairButton,
      @NonNull TextView theScoreTextView, @NonNull EditText theSearchTextEditText,
      @NonNull TextView theStatusTextView, @NonNull Button theTimeCardDetailButton,
      @NonNull TextView theTimeCardTextView, @NonNull TextView theTitleTextView,
      @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theAmountTextView = theAmountTextView;
    this.theBirthdayTextView = theBirthdayTextView;
    this.theBuyTimeCardButton = theBuyTimeCardButton;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryTextView = theCategoryTextView;
    this.theCellphoneTextView = theCellphoneTextView;
    this.theChangeScoreButton = theChangeScoreButton;
    this.theChargeButton = theChargeButton;
    this.theConfirmTextView = theConfirmTextView;
    this.theNameTextView = theNameTextView;
    this.theQueryButton = theQueryButton;
    this.theReadCardButton = theReadCardButton;
    this.theRegisteredButton = theRegisteredButton;
    this.theRepairButton = theRepairButton;
    this.theScoreTextView = theScoreTextView;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theStatusTextView = theStatusTextView;
    this.theTimeCardDetailButton = theTimeCardDetailButton;
    this.theTimeCardTextView = theTimeCardTextView;
    this.theTitleTextView = theTitleTextView;
    this.theVipNoTextView = theVipNoTextView;
  }

  /**
   * Returns the same LinearLayout instance on every call; it is the view to hand to a dialog or a
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no container exists yet. The root comes back detached, and no parent
   * supplies layout parameters.
   */
  @NonNull
  public static DialogFragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is accepted only when attachToParent is false, because the attach step
   * dereferences parent.
   */
  @NonNull
  public static DialogFragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so this call always returns the inflated root even when a
    // parent is given. Attaching, when asked for, happens only in the step below.
    View root = inflater.inflate(R.layout.dialog_fragment_vip, parent, false);
    // Attaching happens before bind, so if a view is missing, the exception is thrown after the
    // root has already joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding built from root, or propagates the exception that bind throws.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first id that yields nothing decides the message, even
   * if later ids are also absent.
   */
  @NonNull
  public static DialogFragmentVipBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id tracks the current lookup so that the code after the labelled block can name the
      // failing id without separate bookkeeping.
      id = R.id.theAmountTextView;
      // The result is cast to TextView. Button and EditText are TextView subclasses, so a Button
      // or EditText carrying this id would pass the cast, while an unrelated view type would throw
      // ClassCastException.
      TextView theAmountTextView = rootView.findViewById(id);
      if (theAmountTextView == null) {
        break missingId;
      }

      id = R.id.theBirthdayTextView;
      TextView theBirthdayTextView = rootView.findViewById(id);
      if (theBirthdayTextView == null) {
        break missingId;
      }

      id = R.id.theBuyTimeCardButton;
      Button theBuyTimeCardButton = rootView.findViewById(id);
      if (theBuyTimeCardButton == null) {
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

      id = R.id.theChangeScoreButton;
      Button theChangeScoreButton = rootView.findViewById(id);
      if (theChangeScoreButton == null) {
        break missingId;
      }

      id = R.id.theChargeButton;
      Button theChargeButton = rootView.findViewById(id);
      if (theChargeButton == null) {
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

      id = R.id.theRepairButton;
      Button theRepairButton = rootView.findViewById(id);
      if (theRepairButton == null) {
        break missingId;
      }

      id = R.id.theScoreTextView;
      TextView theScoreTextView = rootView.findViewById(id);
      if (theScoreTextView == null) {
        break missingId;
      }

      id = R.id.theSearchTextEditText;
      // This is the only EditText in the layout; a view with this id that is not an EditText fails
      // the cast here.
      EditText theSearchTextEditText = rootView.findViewById(id);
      if (theSearchTextEditText == null) {
        break missingId;
      }

      id = R.id.theStatusTextView;
      TextView theStatusTextView = rootView.findViewById(id);
      if (theStatusTextView == null) {
        break missingId;
      }

      id = R.id.theTimeCardDetailButton;
      Button theTimeCardDetailButton = rootView.findViewById(id);
      if (theTimeCardDetailButton == null) {
        break missingId;
      }

      id = R.id.theTimeCardTextView;
      TextView theTimeCardTextView = rootView.findViewById(id);
      if (theTimeCardTextView == null) {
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

      // Runs only when all twenty-one lookups succeeded, and the cast of rootView happens here,
      // after the child checks.
      return new DialogFragmentVipBinding((LinearLayout) rootView, theAmountTextView,
          theBirthdayTextView, theBuyTimeCardButton, theCancelTextView, theCategoryTextView,
          theCellphoneTextView, theChangeScoreButton, theChargeButton, theConfirmTextView,
          theNameTextView, theQueryButton, theReadCardButton, theRegisteredButton, theRepairButton,
          theScoreTextView, theSearchTextEditText, theStatusTextView, theTimeCardDetailButton,
          theTimeCardTextView, theTitleTextView, theVipNoTextView);
    }
    // Control arrives here only through a break, and id then names the failing lookup. If
    // theChargeButton were absent, the message would end in id/theChargeButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a missing layout view, so callers catching that type also
    // catch layout mismatches from here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
