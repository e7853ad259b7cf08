/*
 * Holds typed references to the views of the dialogfragment_storage_item_charge layout, so callers
 * reach its 24 child views without looking each one up themselves. Both inflate overloads build
 * the layout from a LayoutInflater and pass the root to bind. bind can also be called directly on
 * a root inflated elsewhere. It finds every child by id below the root and hands them all to the
 * private constructor. The references never change after construction, and getRoot returns the
 * LinearLayout root. If any expected view is absent, bind throws instead of returning a partly
 * filled binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot.
 * Instances come only from bind, since the constructor is private.
 */
public final class DialogfragmentStorageItemChargeBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot, which narrows the return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field below is final. bind returns only after each lookup has succeeded, so
   * none of them is null on a built instance and callers can read them without null checks.
   */
  @NonNull
  public final EditText theAmountEditText;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theChargeCountEditText;

  @NonNull
  public final EditText theMemoEditText;

  /**
   * Typed as RadioButton, like theVipChargeCheckBox. This class only holds the two references and
   * sets no checked state or link between them.
   */
  @NonNull
  public final RadioButton theNonVipChargeCheckBox;

  @NonNull
  public final Button thePayButton;

  @NonNull
  public final EditText thePhoneEditText;

  @NonNull
  public final EditText thePresentCountEditText;

  @NonNull
  public final ImageButton theProjectButton;

  @NonNull
  public final EditText theProjectEditText;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final ImageButton theSaleManButton;

  @NonNull
  public final EditText theSaleManEditText;

  @NonNull
  public final ImageButton theServerButton;

  @NonNull
  public final EditText theServerNameEditText;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final ImageButton theValidDateButton;

  @NonNull
  public final EditText theValidDateEditText;

  @NonNull
  public final TextView theValidDateLabel;

  @NonNull
  public final Button theVipButton;

  @NonNull
  public final RadioButton theVipChargeCheckBox;

  @NonNull
  public final EditText theVipNameEditText;

  @NonNull
  public final EditText theVipNoEditText;

  @NonNull
  public final TextView theVipNoLabel;

  /**
   * Only bind calls this, passing arguments in the same order as the fields. Adding a view means
   * changing the field list, this parameter list, the assignments and the call in bind together.
   */
  private DialogfragmentStorageItemChargeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmountEditText, @NonNull TextView theCancelTextView,
      @NonNull EditText theChargeCountEditText, @NonNull EditText theMemoEditText,
      @NonNull RadioButton theNonVipChargeCheckBox, @NonNull Button thePayButton,
      @NonNull EditText thePhoneEditText, @NonNull EditText thePresentCountEditText,
      @NonNull ImageButton theProjectButton, @NonNull EditText theProjectEditText,
      @NonNull Button theQueryButton, @NonNull ImageButton theSaleManButton,
      @NonNull EditText theSaleManEditText, @NonNull ImageButton theServerButton,
      @NonNull EditText theServerNameEditText, @NonNull TextView theTitleTextView,
      @NonNull ImageButton theValidDateButton, @NonNull EditText theValidDateEditText,
      @NonNull TextView theValidDateLabel, @NonNull Button theVipButton,
      @NonNull RadioButton theVipChargeCheckBox, @NonNull EditText theVipNameEditText,
      @NonNull EditText theVipNoEditText, @NonNull TextView theVipNoLabel) {
    // Plain assignments: no view is configured here, so listeners and text are left to the caller.
    this.rootView = rootView;
    this.theAmountEditText = theAmountEditText;
    this.theCancelTextView = theCancelTextView;
    this.theChargeCountEditText = theChargeCountEditText;
    this.theMemoEditText = theMemoEditText;
    this.theNonVipChargeCheckBox = theNonVipChargeCheckBox;
    this.thePayButton = thePayButton;
    this.thePhoneEditText = thePhoneEditText;
    this.thePresentCountEditText = thePresentCountEditText;
    this.theProjectButton = theProjectButton;
    this.theProjectEditText = theProjectEditText;
    this.theQueryButton = theQueryButton;
    this.theSaleManButton = theSaleManButton;
    this.theSaleManEditText = theSaleManEditText;
    this.theServerButton = theServerButton;
    this.theServerNameEditText = theServerNameEditText;
    this.theTitleTextView = theTitleTextView;
    this.theValidDateButton = theValidDateButton;
    this.theValidDateEditText = theValidDateEditText;
    this.theValidDateLabel = theValidDateLabel;
    this.theVipButton = theVipButton;
    this.theVipChargeCheckBox = theVipChargeCheckBox;
    this.theVipNameEditText = theVipNameEditText;
    this.theVipNoEditText = theVipNoEditText;
    this.theVipNoLabel = theVipNoLabel;
  }

  /**
   * Returns the same root that was passed to bind, typed as LinearLayout because bind cast it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root comes back detached and
   * gets no layout params from a container.
   */
  @NonNull
  public static DialogfragmentStorageItemChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false. With true, parent.addView is
   * called on the null reference and throws NullPointerException.
   */
  @NonNull
  public static DialogfragmentStorageItemChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater build the root's layout params
    // from parent. Attachment is then done by hand below.
    View root = inflater.inflate(R.layout.dialogfragment_storage_item_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup is shared with the public bind, so both paths fail the same way on a missing view.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root must be a LinearLayout, or the cast at
   * construction throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static DialogfragmentStorageItemChargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids are checked one at a time in field order. id is updated before each lookup, so on a
      // break it holds exactly the id that failed and later views are never searched. Example: if
      // the amount field is found but theCancelTextView is not, the block is left with id equal to
      // R.id.theCancelTextView.
      id = R.id.theAmountEditText;
      EditText theAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (theAmountEditText == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theChargeCountEditText;
      EditText theChargeCountEditText = ViewBindings.findChildViewById(rootView, id);
      if (theChargeCountEditText == null) {
        break missingId;
      }

      id = R.id.theMemoEditText;
      EditText theMemoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theMemoEditText == null) {
        break missingId;
      }

      id = R.id.theNonVipChargeCheckBox;
      RadioButton theNonVipChargeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theNonVipChargeCheckBox == null) {
        break missingId;
      }

      id = R.id.thePayButton;
      Button thePayButton = ViewBindings.findChildViewById(rootView, id);
      if (thePayButton == null) {
        break missingId;
      }

      id = R.id.thePhoneEditText;
      EditText thePhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (thePhoneEditText == null) {
        break missingId;
      }

      id = R.id.thePresentCountEditText;
      EditText thePresentCountEditText = ViewBindings.findChildViewById(rootView, id);
      if (thePresentCountEditText == null) {
        break missingId;
      }

      id = R.id.theProjectButton;
      ImageButton theProjectButton = ViewBindings.findChildViewById(rootView, id);
      if (theProjectButton == null) {
        break missingId;
      }

      id = R.id.theProjectEditText;
      EditText theProjectEditText = ViewBindings.findChildViewById(rootView, id);
      if (theProjectEditText == null) {
        break missingId;
      }

      id = R.id.theQueryButton;
      Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theSaleManButton;
      ImageButton theSaleManButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaleManButton == null) {
        break missingId;
      }

      id = R.id.theSaleManEditText;
      EditText theSaleManEditText = ViewBindings.findChildViewById(rootView, id);
      if (theSaleManEditText == null) {
        break missingId;
      }

      id = R.id.theServerButton;
      ImageButton theServerButton = ViewBindings.findChildViewById(rootView, id);
      if (theServerButton == null) {
        break missingId;
      }

      id = R.id.theServerNameEditText;
      EditText theServerNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (theServerNameEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theValidDateButton;
      ImageButton theValidDateButton = ViewBindings.findChildViewById(rootView, id);
      if (theValidDateButton == null) {
        break missingId;
      }

      id = R.id.theValidDateEditText;
      EditText theValidDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (theValidDateEditText == null) {
        break missingId;
      }

      id = R.id.theValidDateLabel;
      TextView theValidDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (theValidDateLabel == null) {
        break missingId;
      }

      id = R.id.theVipButton;
      Button theVipButton = ViewBindings.findChildViewById(rootView, id);
      if (theVipButton == null) {
        break missingId;
      }

      id = R.id.theVipChargeCheckBox;
      RadioButton theVipChargeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theVipChargeCheckBox == null) {
        break missingId;
      }

      id = R.id.theVipNameEditText;
      EditText theVipNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (theVipNameEditText == null) {
        break missingId;
      }

      id = R.id.theVipNoEditText;
      EditText theVipNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoEditText == null) {
        break missingId;
      }

      // Last of the 24 lookups; reaching the return below means every view was found.
      id = R.id.theVipNoLabel;
      TextView theVipNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoLabel == null) {
        break missingId;
      }

      // The cast is the only check on the root's own type, since the lookups never inspect it.
      return new DialogfragmentStorageItemChargeBinding((LinearLayout) rootView, theAmountEditText,
          theCancelTextView, theChargeCountEditText, theMemoEditText, theNonVipChargeCheckBox,
          thePayButton, thePhoneEditText, thePresentCountEditText, theProjectButton,
          theProjectEditText, theQueryButton, theSaleManButton, theSaleManEditText,
          theServerButton, theServerNameEditText, theTitleTextView, theValidDateButton,
          theValidDateEditText, theValidDateLabel, theVipButton, theVipChargeCheckBox,
          theVipNameEditText, theVipNoEditText, theVipNoLabel);
    }
    // Turns the failing numeric id back into its resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a mismatch between the layout and these
    // fields show up when binding, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
