/*
 * Binds the dialog_fragment_vip_add layout, giving typed access to its six edit texts, male and
 * female radio buttons, a type spinner, four buttons, a search row, and the title, confirm and
 * cancel labels. inflate loads the layout and passes the root to bind. bind checks seventeen views
 * in alphabetical order of their field names and throws on the first one missing. The constructor
 * is private, so bind is the only way to get an instance, and each field it sets is final and
 * non-null. Callers keep the binding as long as the view tree and reach its top through getRoot.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentVipAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final EditText thePhoneEditText;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final Button theReadCardButton;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout; a different container
   * type fails the assignment in bind.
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
   * The eighteen parameters must stay in the same order as the call in bind. Six share the type
   * EditText and four share Button, so swapping two of them would compile cleanly but would bind,
   * for example, the phone field to the name input.
   */
  private DialogFragmentVipAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theBirthdayEditText, @NonNull TextView theCancelTextView,
      @NonNull EditText theCardNoEditText, @NonNull Button theClearCardButton,
      @NonNull TextView theConfirmTextView, @NonNull RadioButton theFemaleRadioButton,
      @NonNull RadioButton theMaleRadioButton, @NonNull EditText theNameEditText,
      @NonNull EditText thePhoneEditText, @NonNull Button theQueryButton,
      @NonNull Button theReadCardButton, @NonNull LinearLayout theSearchCardLayout,
      @NonNull EditText theSearchTextEditText, @NonNull TextView theTitleTextView,
      @NonNull Spinner theTypeSpinner, @NonNull EditText theVipNoEditText,
      @NonNull Button theWriteCardButton) {
    this.rootView = rootView;
    this.theBirthdayEditText = theBirthdayEditText;
    this.theCancelTextView = theCancelTextView;
    this.theCardNoEditText = theCardNoEditText;
    this.theClearCardButton = theClearCardButton;
    this.theConfirmTextView = theConfirmTextView;
    this.theFemaleRadioButton = theFemaleRadioButton;
    this.theMaleRadioButton = theMaleRadioButton;
    this.theNameEditText = theNameEditText;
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

  @NonNull
  public static DialogFragmentVipAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are whatever the inflater produces
    // without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVipAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added afterwards, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_vip_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVipAddBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each search, so the break from any of the seventeen checks leaves it
    // at the failing view's id. For example, if only theQueryButton is absent, nine lookups
    // succeed and id holds R.id.theQueryButton.
    missingId: {
      id = R.id.theBirthdayEditText;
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
      // findViewById searches the whole tree under rootView, so this row may sit at any depth, not
      // only as a direct child.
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
      // Assigned as Spinner, so a view with this id of another class throws ClassCastException
      // here instead of reaching the missing-id error.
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

      // The cast requires the layout's root to be a LinearLayout. The argument order mirrors the
      // constructor, which is what ties each found view to its field.
      return new DialogFragmentVipAddBinding((LinearLayout) rootView, theBirthdayEditText,
          theCancelTextView, theCardNoEditText, theClearCardButton, theConfirmTextView,
          theFemaleRadioButton, theMaleRadioButton, theNameEditText, thePhoneEditText,
          theQueryButton, theReadCardButton, theSearchCardLayout, theSearchTextEditText,
          theTitleTextView, theTypeSpinner, theVipNoEditText, theWriteCardButton);
    }
    // Reports only the first missing view. Fixing it and running again may reveal another one
    // later in the alphabetical order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
