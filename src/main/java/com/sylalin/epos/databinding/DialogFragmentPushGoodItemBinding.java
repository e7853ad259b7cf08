/*
 * Gives typed, final references to the views of the dialog_fragment_push_good_item layout, either
 * by inflating that layout or by wrapping a view tree already built from it. Both inflate
 * overloads end in bind, which looks up twenty-six child views by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only when every lookup succeeds does
 * bind pass the views and the RelativeLayout root to the private constructor, so a returned
 * binding never holds a null field. The binding holds references only; the views themselves stay
 * mutable and belong to the view tree.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardEx;

public final class DialogFragmentPushGoodItemBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; bind casts the view it was given
   * to RelativeLayout before it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is filled once by the constructor from the matching lookup in bind, so
   * it refers to the view whose id has the same name as the field.
   */
  @NonNull
  public final Button theBillPushButton;

  @NonNull
  public final Spinner theBranchSpinner;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final ImageButton theCancelImageButton;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final EditText theItemCodeEditText;

  @NonNull
  public final TextView theItemCodeLabel;

  @NonNull
  public final LinearLayout theItemInfoLayout;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView theItemSizeTextView;

  @NonNull
  public final TextView theItemUnitTextView;

  @NonNull
  public final EditText theNumberEditText;

  /**
   * bind assigns whatever view carries the theNumberKeyboard id to this type, so a view of a
   * different class under that id fails with a ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final TextView theNumberLabel;

  @NonNull
  public final TextView thePhoneTextView;

  @NonNull
  public final Button thePushButton;

  @NonNull
  public final TextView thePushNumberTextView;

  @NonNull
  public final Button thePushPullRegisterButton;

  @NonNull
  public final EditText theRemainNumberEditText;

  @NonNull
  public final TextView theRemainNumberLabel;

  @NonNull
  public final RelativeLayout theRemainNumberLayout;

  @NonNull
  public final ImageButton theSearchButton;

  @NonNull
  public final TextView theToolbarTextView;

  @NonNull
  public final LinearLayout theVipInfoLayout;

  @NonNull
  public final TextView theVipNameTextView;

  @NonNull
  public final TextView theVipNoTextView;

  /**
   * Private so that bind is the only way to build an instance; many arguments share a type, so the
   * order here must match bind's call exactly or a swap would compile yet wire the wrong view to a
   * field.
   */
  private DialogFragmentPushGoodItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button theBillPushButton, @NonNull Spinner theBranchSpinner,
      @NonNull Button theCancelButton, @NonNull ImageButton theCancelImageButton,
      @NonNull LinearLayout theContentLayout, @NonNull EditText theItemCodeEditText,
      @NonNull TextView theItemCodeLabel, @NonNull LinearLayout theItemInfoLayout,
      @NonNull TextView theItemNameTextView, @NonNull TextView theItemSizeTextView,
      @NonNull TextView theItemUnitTextView, @NonNull EditText theNumberEditText,
      @NonNull NumberKeyboardEx theNumberKeyboard, @NonNull TextView theNumberLabel,
      @NonNull TextView thePhoneTextView, @NonNull Button thePushButton,
      @NonNull TextView thePushNumberTextView, @NonNull Button thePushPullRegisterButton,
      @NonNull EditText theRemainNumberEditText, @NonNull TextView theRemainNumberLabel,
      @NonNull RelativeLayout theRemainNumberLayout, @NonNull ImageButton theSearchButton,
      @NonNull TextView theToolbarTextView, @NonNull LinearLayout theVipInfoLayout,
      @NonNull TextView theVipNameTextView, @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theBillPushButton = theBillPushButton;
    this.theBranchSpinner = theBranchSpinner;
    this.theCancelButton = theCancelButton;
    this.theCancelImageButton = theCancelImageButton;
    this.theContentLayout = theContentLayout;
    this.theItemCodeEditText = theItemCodeEditText;
    this.theItemCodeLabel = theItemCodeLabel;
    this.theItemInfoLayout = theItemInfoLayout;
    this.theItemNameTextView = theItemNameTextView;
    this.theItemSizeTextView = theItemSizeTextView;
    this.theItemUnitTextView = theItemUnitTextView;
    this.theNumberEditText = theNumberEditText;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theNumberLabel = theNumberLabel;
    this.thePhoneTextView = thePhoneTextView;
    this.thePushButton = thePushButton;
    this.thePushNumberTextView = thePushNumberTextView;
    this.thePushPullRegisterButton = thePushPullRegisterButton;
    this.theRemainNumberEditText = theRemainNumberEditText;
    this.theRemainNumberLabel = theRemainNumberLabel;
    this.theRemainNumberLayout = theRemainNumberLayout;
    this.theSearchButton = theSearchButton;
    this.theToolbarTextView = theToolbarTextView;
    this.theVipInfoLayout = theVipInfoLayout;
    this.theVipNameTextView = theVipNameTextView;
    this.theVipNoTextView = theVipNoTextView;
  }

  /**
   * Returns the same view handed to bind, narrowed from View to RelativeLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build LayoutParams for the root, so the
   * root's layout_ attributes in the XML are ignored until a caller adds it to a parent.
   */
  @NonNull
  public static DialogFragmentPushGoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against parent, optionally attaches it, then binds it; parent may be null
   * only when attachToParent is false, since the attach step calls parent.addView.
   */
  @NonNull
  public static DialogFragmentPushGoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from parent's
    // type while returning the layout's own root instead of parent, which is the view bind must
    // search.
    View root = inflater.inflate(R.layout.dialog_fragment_push_good_item, parent, false);
    // Attaching here by hand, rather than inside inflate, keeps root as the value bound below.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the root is already inside parent when its views are looked
    // up.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants carry all twenty-six ids; a root of
   * another type passes every lookup yet fails the cast at the return with a ClassCastException.
   */
  @NonNull
  public static DialogFragmentPushGoodItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump straight to the throw below with one break,
    // skipping the return that sits at the block's end.
    missingId: {
      // Lookups run in alphabetical order of the id names, so when several views are absent only
      // the first in that order is reported; with theCancelButton and theSearchButton both gone,
      // the message names theCancelButton.
      id = R.id.theBillPushButton;
      // findChildViewById is generic, so assigning its result to Button inserts a cast; a view of
      // another class under this id throws ClassCastException rather than breaking out.
      Button theBillPushButton = ViewBindings.findChildViewById(rootView, id);
      if (theBillPushButton == null) {
        break missingId;
      }

      id = R.id.theBranchSpinner;
      Spinner theBranchSpinner = ViewBindings.findChildViewById(rootView, id);
      if (theBranchSpinner == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theCancelImageButton;
      ImageButton theCancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelImageButton == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theItemCodeEditText;
      EditText theItemCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (theItemCodeEditText == null) {
        break missingId;
      }

      id = R.id.theItemCodeLabel;
      TextView theItemCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (theItemCodeLabel == null) {
        break missingId;
      }

      id = R.id.theItemInfoLayout;
      LinearLayout theItemInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (theItemInfoLayout == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theItemSizeTextView;
      TextView theItemSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemSizeTextView == null) {
        break missingId;
      }

      id = R.id.theItemUnitTextView;
      TextView theItemUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemUnitTextView == null) {
        break missingId;
      }

      id = R.id.theNumberEditText;
      EditText theNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (theNumberEditText == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      NumberKeyboardEx theNumberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theNumberLabel;
      TextView theNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (theNumberLabel == null) {
        break missingId;
      }

      id = R.id.thePhoneTextView;
      TextView thePhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePhoneTextView == null) {
        break missingId;
      }

      id = R.id.thePushButton;
      Button thePushButton = ViewBindings.findChildViewById(rootView, id);
      if (thePushButton == null) {
        break missingId;
      }

      id = R.id.thePushNumberTextView;
      TextView thePushNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePushNumberTextView == null) {
        break missingId;
      }

      id = R.id.thePushPullRegisterButton;
      Button thePushPullRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (thePushPullRegisterButton == null) {
        break missingId;
      }

      id = R.id.theRemainNumberEditText;
      EditText theRemainNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (theRemainNumberEditText == null) {
        break missingId;
      }

      id = R.id.theRemainNumberLabel;
      TextView theRemainNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (theRemainNumberLabel == null) {
        break missingId;
      }

      id = R.id.theRemainNumberLayout;
      RelativeLayout theRemainNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (theRemainNumberLayout == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      ImageButton theSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theToolbarTextView;
      TextView theToolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (theToolbarTextView == null) {
        break missingId;
      }

      id = R.id.theVipInfoLayout;
      LinearLayout theVipInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (theVipInfoLayout == null) {
        break missingId;
      }

      id = R.id.theVipNameTextView;
      TextView theVipNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theVipNameTextView == null) {
        break missingId;
      }

      id = R.id.theVipNoTextView;
      TextView theVipNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoTextView == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups returned views; the cast of rootView comes after
      // the lookups, so a missing id is reported before a wrong root type would be.
      return new DialogFragmentPushGoodItemBinding((RelativeLayout) rootView, theBillPushButton,
          theBranchSpinner, theCancelButton, theCancelImageButton, theContentLayout,
          theItemCodeEditText, theItemCodeLabel, theItemInfoLayout, theItemNameTextView,
          theItemSizeTextView, theItemUnitTextView, theNumberEditText, theNumberKeyboard,
          theNumberLabel, thePhoneTextView, thePushButton, thePushNumberTextView,
          thePushPullRegisterButton, theRemainNumberEditText, theRemainNumberLabel,
          theRemainNumberLayout, theSearchButton, theToolbarTextView, theVipInfoLayout,
          theVipNameTextView, theVipNoTextView);
    }
    // Reached only through a break, with id still holding the view that was not found. Resource
    // names have the form package:type/entry. If theVipNoTextView were absent, the message would
    // read "Missing required view with ID: com.sylalin.epos:id/theVipNoTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throw ends every failed path, bind never returns a partly filled binding, and
    // each failing call names exactly one id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
