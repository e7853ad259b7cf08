/*
 * Binds the views of the dialog_fragment_item_info_edit_xy layout to typed fields, so callers
 * reach each widget without their own findViewById calls. Either inflate method builds the view
 * tree and passes its root to bind, or a caller passes an already inflated root to bind directly.
 * bind looks up all thirty child views by id, builds the binding only when every one is found, and
 * otherwise throws with the name of the first missing id. The instance only holds references to
 * the views; it has no state of its own beyond them.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sylalin.epos.R;

public final class DialogFragmentItemInfoEditXyBinding implements ViewBinding {
  /**
   * Holds the same object passed to bind, cast to RelativeLayout; getRoot hands it out, while the
   * public fields below point at views inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SpinKitView spinKit;

  /**
   * Each view field is public and final: callers read and change the widget through it but cannot
   * point the field at another view after construction.
   */
  @NonNull
  public final CheckBox theAllowGiveBoxEx;

  @NonNull
  public final CheckBox theAllowMemberDiscountBoxEx;

  @NonNull
  public final CheckBox theAllowPromotionBoxEx;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theCategoryEditText;

  @NonNull
  public final CheckBox theChangePriceCheckBoxEx;

  @NonNull
  public final CheckBox theDiscountCheckBoxEx;

  @NonNull
  public final LinearLayout theInPriceLayout;

  @NonNull
  public final CheckBox theIsScoreBoxEx;

  @NonNull
  public final EditText theItemCodeEditText;

  @NonNull
  public final ImageView theItemImageView;

  @NonNull
  public final EditText theItemNameEditText;

  @NonNull
  public final Button theProductionDateButton;

  @NonNull
  public final LinearLayout theProgressLayout;

  @NonNull
  public final EditText thePurcPriceEditText;

  @NonNull
  public final EditText theSalePriceEditText;

  @NonNull
  public final RadioButton theSaleTypeCountRadioButton;

  @NonNull
  public final RadioButton theSaleTypeNormalRadioButton;

  /**
   * bind finds this group and each of the three sale-type buttons by its own id, so all four ids
   * must exist in the layout for binding to succeed.
   */
  @NonNull
  public final RadioGroup theSaleTypeRadioGroup;

  @NonNull
  public final RadioButton theSaleTypeWeightRadioButton;

  @NonNull
  public final Button theSaveButton;

  @NonNull
  public final EditText theSpecEditText;

  @NonNull
  public final LinearLayout theSpecLayout;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theUploadImageTextView;

  @NonNull
  public final EditText theValidDaysEditText;

  @NonNull
  public final TextView theValidDaysTextView;

  @NonNull
  public final EditText theVipPriceEditText;

  @NonNull
  public final LinearLayout theVipPriceLayout;

  /**
   * Private, so instances come only from bind; it stores each argument as given, with no checks of
   * its own, because bind has already confirmed every view is non-null.
   */
  private DialogFragmentItemInfoEditXyBinding(@NonNull RelativeLayout rootView,
      @NonNull SpinKitView spinKit, @NonNull CheckBox theAllowGiveBoxEx,
      @NonNull CheckBox theAllowMemberDiscountBoxEx, @NonNull CheckBox theAllowPromotionBoxEx,
      @NonNull TextView theCancelTextView, @NonNull EditText theCategoryEditText,
      @NonNull CheckBox theChangePriceCheckBoxEx, @NonNull CheckBox theDiscountCheckBoxEx,
      @NonNull LinearLayout theInPriceLayout, @NonNull CheckBox theIsScoreBoxEx,
      @NonNull EditText theItemCodeEditText, @NonNull ImageView theItemImageView,
      @NonNull EditText theItemNameEditText, @NonNull Button theProductionDateButton,
      @NonNull LinearLayout theProgressLayout, @NonNull EditText thePurcPriceEditText,
      @NonNull EditText theSalePriceEditText, @NonNull RadioButton theSaleTypeCountRadioButton,
      @NonNull RadioButton theSaleTypeNormalRadioButton, @NonNull RadioGroup theSaleTypeRadioGroup,
      @NonNull RadioButton theSaleTypeWeightRadioButton, @NonNull Button theSaveButton,
      @NonNull EditText theSpecEditText, @NonNull LinearLayout theSpecLayout,
      @NonNull TextView theTitleTextView, @NonNull TextView theUploadImageTextView,
      @NonNull EditText theValidDaysEditText, @NonNull TextView theValidDaysTextView,
      @NonNull EditText theVipPriceEditText, @NonNull LinearLayout theVipPriceLayout) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.theAllowGiveBoxEx = theAllowGiveBoxEx;
    this.theAllowMemberDiscountBoxEx = theAllowMemberDiscountBoxEx;
    this.theAllowPromotionBoxEx = theAllowPromotionBoxEx;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryEditText = theCategoryEditText;
    this.theChangePriceCheckBoxEx = theChangePriceCheckBoxEx;
    this.theDiscountCheckBoxEx = theDiscountCheckBoxEx;
    this.theInPriceLayout = theInPriceLayout;
    this.theIsScoreBoxEx = theIsScoreBoxEx;
    this.theItemCodeEditText = theItemCodeEditText;
    this.theItemImageView = theItemImageView;
    this.theItemNameEditText = theItemNameEditText;
    this.theProductionDateButton = theProductionDateButton;
    this.theProgressLayout = theProgressLayout;
    this.thePurcPriceEditText = thePurcPriceEditText;
    this.theSalePriceEditText = theSalePriceEditText;
    this.theSaleTypeCountRadioButton = theSaleTypeCountRadioButton;
    this.theSaleTypeNormalRadioButton = theSaleTypeNormalRadioButton;
    this.theSaleTypeRadioGroup = theSaleTypeRadioGroup;
    this.theSaleTypeWeightRadioButton = theSaleTypeWeightRadioButton;
    this.theSaveButton = theSaveButton;
    this.theSpecEditText = theSpecEditText;
    this.theSpecLayout = theSpecLayout;
    this.theTitleTextView = theTitleTextView;
    this.theUploadImageTextView = theUploadImageTextView;
    this.theValidDaysEditText = theValidDaysEditText;
    this.theValidDaysTextView = theValidDaysTextView;
    this.theVipPriceEditText = theVipPriceEditText;
    this.theVipPriceLayout = theVipPriceLayout;
  }

  /**
   * Implements ViewBinding; this is the view a caller attaches or returns as content, while the
   * fields reach into its children.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root element are not applied;
   * the caller must attach the returned root itself.
   */
  @NonNull
  public static DialogFragmentItemInfoEditXyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentItemInfoEditXyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand below, so inflate returns the
    // layout's own root rather than parent, which bind then needs to cast; a non-null parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_fragment_item_info_edit_xy, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, since addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is already added to parent, so a missing view throws with the
    // root left attached.
    return bind(root);
  }

  /**
   * Does no inflation, so it can also wrap a tree inflated elsewhere, as long as that tree has the
   * expected root type and all thirty ids.
   */
  @NonNull
  public static DialogFragmentItemInfoEditXyBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    // A failed lookup breaks to the code after this block, skipping the constructor; at that point
    // id still holds the last id tried, which is the missing one.
    missingId: {
      // Lookups run in the order the fields are declared and stop at the first null: if both
      // spin_kit and theSaveButton were absent, the error would name only spin_kit.
      id = R.id.spin_kit;
      // The view's class comes from the assignment target, so a view of another class under this
      // id throws ClassCastException here instead of yielding null.
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.theAllowGiveBoxEx;
      CheckBox theAllowGiveBoxEx = ViewBindings.findChildViewById(rootView, id);
      if (theAllowGiveBoxEx == null) {
        break missingId;
      }

      id = R.id.theAllowMemberDiscountBoxEx;
      CheckBox theAllowMemberDiscountBoxEx = ViewBindings.findChildViewById(rootView, id);
      if (theAllowMemberDiscountBoxEx == null) {
        break missingId;
      }

      id = R.id.theAllowPromotionBoxEx;
      CheckBox theAllowPromotionBoxEx = ViewBindings.findChildViewById(rootView, id);
      if (theAllowPromotionBoxEx == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCategoryEditText;
      EditText theCategoryEditText = ViewBindings.findChildViewById(rootView, id);
      if (theCategoryEditText == null) {
        break missingId;
      }

      id = R.id.theChangePriceCheckBoxEx;
      CheckBox theChangePriceCheckBoxEx = ViewBindings.findChildViewById(rootView, id);
      if (theChangePriceCheckBoxEx == null) {
        break missingId;
      }

      id = R.id.theDiscountCheckBoxEx;
      CheckBox theDiscountCheckBoxEx = ViewBindings.findChildViewById(rootView, id);
      if (theDiscountCheckBoxEx == null) {
        break missingId;
      }

      id = R.id.theInPriceLayout;
      LinearLayout theInPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (theInPriceLayout == null) {
        break missingId;
      }

      id = R.id.theIsScoreBoxEx;
      CheckBox theIsScoreBoxEx = ViewBindings.findChildViewById(rootView, id);
      if (theIsScoreBoxEx == null) {
        break missingId;
      }

      id = R.id.theItemCodeEditText;
      EditText theItemCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (theItemCodeEditText == null) {
        break missingId;
      }

      id = R.id.theItemImageView;
      ImageView theItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (theItemImageView == null) {
        break missingId;
      }

      id = R.id.theItemNameEditText;
      EditText theItemNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameEditText == null) {
        break missingId;
      }

      id = R.id.theProductionDateButton;
      Button theProductionDateButton = ViewBindings.findChildViewById(rootView, id);
      if (theProductionDateButton == null) {
        break missingId;
      }

      id = R.id.theProgressLayout;
      LinearLayout theProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (theProgressLayout == null) {
        break missingId;
      }

      id = R.id.thePurcPriceEditText;
      EditText thePurcPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (thePurcPriceEditText == null) {
        break missingId;
      }

      id = R.id.theSalePriceEditText;
      EditText theSalePriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (theSalePriceEditText == null) {
        break missingId;
      }

      // The three radio buttons are checked in the order count, normal, then weight, with the
      // group between normal and weight, following the declared field order.
      id = R.id.theSaleTypeCountRadioButton;
      RadioButton theSaleTypeCountRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaleTypeCountRadioButton == null) {
        break missingId;
      }

      id = R.id.theSaleTypeNormalRadioButton;
      RadioButton theSaleTypeNormalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaleTypeNormalRadioButton == null) {
        break missingId;
      }

      id = R.id.theSaleTypeRadioGroup;
      RadioGroup theSaleTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (theSaleTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.theSaleTypeWeightRadioButton;
      RadioButton theSaleTypeWeightRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaleTypeWeightRadioButton == null) {
        break missingId;
      }

      id = R.id.theSaveButton;
      Button theSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaveButton == null) {
        break missingId;
      }

      id = R.id.theSpecEditText;
      EditText theSpecEditText = ViewBindings.findChildViewById(rootView, id);
      if (theSpecEditText == null) {
        break missingId;
      }

      id = R.id.theSpecLayout;
      LinearLayout theSpecLayout = ViewBindings.findChildViewById(rootView, id);
      if (theSpecLayout == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theUploadImageTextView;
      TextView theUploadImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (theUploadImageTextView == null) {
        break missingId;
      }

      id = R.id.theValidDaysEditText;
      EditText theValidDaysEditText = ViewBindings.findChildViewById(rootView, id);
      if (theValidDaysEditText == null) {
        break missingId;
      }

      id = R.id.theValidDaysTextView;
      TextView theValidDaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (theValidDaysTextView == null) {
        break missingId;
      }

      id = R.id.theVipPriceEditText;
      EditText theVipPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (theVipPriceEditText == null) {
        break missingId;
      }

      id = R.id.theVipPriceLayout;
      LinearLayout theVipPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (theVipPriceLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout or a subclass; otherwise
      // ClassCastException is thrown even though every child was found.
      return new DialogFragmentItemInfoEditXyBinding((RelativeLayout) rootView, spinKit,
          theAllowGiveBoxEx, theAllowMemberDiscountBoxEx, theAllowPromotionBoxEx, theCancelTextView,
          theCategoryEditText, theChangePriceCheckBoxEx, theDiscountCheckBoxEx, theInPriceLayout,
          theIsScoreBoxEx, theItemCodeEditText, theItemImageView, theItemNameEditText,
          theProductionDateButton, theProgressLayout, thePurcPriceEditText, theSalePriceEditText,
          theSaleTypeCountRadioButton, theSaleTypeNormalRadioButton, theSaleTypeRadioGroup,
          theSaleTypeWeightRadioButton, theSaveButton, theSpecEditText, theSpecLayout,
          theTitleTextView, theUploadImageTextView, theValidDaysEditText, theValidDaysTextView,
          theVipPriceEditText, theVipPriceLayout);
    }
    // Reached only by a break; getResourceName turns the numeric id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind or inflate need no try block; the
    // message names just the first missing view, not all of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
