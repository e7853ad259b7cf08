/*
 * Inflates or binds the dialog_fragment_vip_add_ex layout and keeps typed references to eighteen
 * of its descendant views plus its LinearLayout root. Callers then use fields instead of repeated
 * lookups. Both inflate overloads end in bind, which resolves each view by id, leaves its labelled
 * block at the first id that finds nothing, and otherwise hands every view to the private
 * constructor. The object holds only these final references and shares no other state.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * Instances come only from bind, because the constructor is private; callers reach bind directly
 * or through either inflate overload.
 */
public final class DialogFragmentVipAddExBinding implements ViewBinding {
  /**
   * The root stays private and is exposed through getRoot as ViewBinding requires. bind casts the
   * view it receives to LinearLayout, so a layout whose top element is another type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and non-null once construction succeeds, because bind builds no
   * instance while any lookup returns null.
   */
  @NonNull
  public final EditText theBirthdayEditText;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theCardNoEditText;

  @NonNull
  public final Button theClearCardButton;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final RadioButton theFemaleRadioButton;

  @NonNull
  public final RadioButton theMaleRadioButton;

  @NonNull
  public final EditText theNameEditText;

  @NonNull
  public final CheckBox thePhoneAsVipNoCheckBox;

  @NonNull
  public final EditText thePhoneEditText;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final Button theReadCardButton;

  /**
   * This field is a container nested under the root rather than a single widget; bind checks only
   * that it exists, not what it holds.
   */
  @NonNull
  public final LinearLayout theSearchCardLayout;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final Spinner theTypeSpinner;

  @NonNull
  public final EditText theVipNoEditText;

  @NonNull
  public final Button theWriteCardButton;

  /**
   * Several parameters share a type, for example the six EditText ones, so swapping two arguments
   * would still compile but would wire fields to the wrong widgets.
   */
  private DialogFragmentVipAddExBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theBirthdayEditText, @NonNull TextView theCancelTextView,
      @NonNull EditText theCardNoEditText, @NonNull Button theClearCardButton,
      @NonNull TextView theConfirmTextView, @NonNull RadioButton theFemaleRadioButton,
      @NonNull RadioButton theMaleRadioButton, @NonNull EditText theNameEditText,
      @NonNull CheckBox thePhoneAsVipNoCheckBox, @NonNull EditText thePhoneEditText,
      @NonNull Button theQueryButton, @NonNull Button theReadCardButton,
      @NonNull LinearLayout theSearchCardLayout, @NonNull EditText theSearchTextEditText,
      @NonNull TextView theTitleTextView, @NonNull Spinner theTypeSpinner,
      @NonNull EditText theVipNoEditText, @NonNull Button theWriteCardButton) {
    this.rootView = rootView;
    this.theBirthdayEditText = theBirthdayEditText;
    this.theCancelTextView = theCancelTextView;
    this.theCardNoEditText = theCardNoEditText;
    this.theClearCardButton = theClearCardButton;
    this.theConfirmTextView = theConfirmTextView;
    this.theFemaleRadioButton = theFemaleRadioButton;
    this.theMaleRadioButton = theMaleRadioButton;
    this.theNameEditText = theNameEditText;
    this.thePhoneAsVipNoCheckBox = thePhoneAsVipNoCheckBox;
    this.thePhoneEditText = thePhoneEditText;
    this.theQueryButton = theQueryButton;
    this.theReadCardButton = theReadCardButton;
    this.theSearchCardLayout = theSearchCardLayout;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theTitleTextView = theTitleTextView;
    this.theTypeSpinner = theTypeSpinner;
    this.theVipNoEditText = theVipNoEditText;
    this.theWriteCardButton = theWriteCardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and false, the root is inflated with no container to build its layout
   * parameters from and is left unattached.
   */
  @NonNull
  public static DialogFragmentVipAddExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since parent.addView is then called on
   * it.
   */
  @NonNull
  public static DialogFragmentVipAddExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout parameters for the root while leaving the
    // attach step to the explicit addView below. The returned view is therefore the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_vip_add_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose tree carries these ids, not only the result of
   * inflate, because findViewById searches rootView and all of its descendants.
   */
  @NonNull
  public static DialogFragmentVipAddExBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the lookup that
      // failed. If theCardNoEditText is absent, the block exits with id equal to
      // R.id.theCardNoEditText, after the two lookups before it have succeeded.
      id = R.id.theBirthdayEditText;
      // The found view is cast to EditText on assignment, so a view that has this id but is not an
      // EditText throws ClassCastException here instead of being reported as missing.
      EditText theBirthdayEditText = rootView.findViewById(id);
      if (theBirthdayEditText == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCardNoEditText;
      EditText theCardNoEditText = rootView.findViewById(id);
      if (theCardNoEditText == null) {
        break missingId;
      }

      id = R.id.theClearCardButton;
      Button theClearCardButton = rootView.findViewById(id);
      if (theClearCardButton == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = rootView.findViewById(id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theFemaleRadioButton;
      RadioButton theFemaleRadioButton = rootView.findViewById(id);
      if (theFemaleRadioButton == null) {
        break missingId;
      }

      id = R.id.theMaleRadioButton;
      RadioButton theMaleRadioButton = rootView.findViewById(id);
      if (theMaleRadioButton == null) {
        break missingId;
      }

      id = R.id.theNameEditText;
      EditText theNameEditText = rootView.findViewById(id);
      if (theNameEditText == null) {
        break missingId;
      }

      id = R.id.thePhoneAsVipNoCheckBox;
      CheckBox thePhoneAsVipNoCheckBox = rootView.findViewById(id);
      if (thePhoneAsVipNoCheckBox == null) {
        break missingId;
      }

      id = R.id.thePhoneEditText;
      EditText thePhoneEditText = rootView.findViewById(id);
      if (thePhoneEditText == null) {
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

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theTypeSpinner;
      Spinner theTypeSpinner = rootView.findViewById(id);
      if (theTypeSpinner == null) {
        break missingId;
      }

      id = R.id.theVipNoEditText;
      EditText theVipNoEditText = rootView.findViewById(id);
      if (theVipNoEditText == null) {
        break missingId;
      }

      id = R.id.theWriteCardButton;
      Button theWriteCardButton = rootView.findViewById(id);
      if (theWriteCardButton == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null.
      return new DialogFragmentVipAddExBinding((LinearLayout) rootView, theBirthdayEditText,
          theCancelTextView, theCardNoEditText, theClearCardButton, theConfirmTextView,
          theFemaleRadioButton, theMaleRadioButton, theNameEditText, thePhoneAsVipNoCheckBox,
          thePhoneEditText, theQueryButton, theReadCardButton, theSearchCardLayout,
          theSearchTextEditText, theTitleTextView, theTypeSpinner, theVipNoEditText,
          theWriteCardButton);
    }
    // getResourceName returns the package:type/entry form, so the example above produces a message
    // ending in id/theCardNoEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
