/*
 * Holds typed references to every view the item info edit dialog layout needs, so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree from
 * R.layout.dialog_fragment_item_info_edit and passes its root to bind. bind finds each required
 * view by id in a fixed order and stops at the first one that is absent, throwing with that view's
 * resource name. When every lookup succeeds, bind casts the root to RelativeLayout and hands the
 * views to the private constructor, so a built instance never holds a null reference. Instances
 * hold no state beyond these final references.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.sylalin.epos.R;

/**
 * Implements ViewBinding, whose getRoot lets generic code fetch the top view; here its return type
 * is narrowed to RelativeLayout, which matches the cast in bind.
 */
public final class DialogFragmentItemInfoEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, so every
   * other field was found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once in the constructor. bind reaches that constructor only
   * after a non-null lookup for every field, so callers may use these without null checks.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theCategoryEditText;

  @NonNull
  public final CheckBox theChangePriceCheckBoxEx;

  @NonNull
  public final CheckBox theDiscountCheckBox;

  @NonNull
  public final CheckBox theDiscountCheckBoxEx;

  @NonNull
  public final LinearLayout theInPriceLayout;

  @NonNull
  public final EditText theItemCodeEditText;

  @NonNull
  public final ImageView theItemImageView;

  @NonNull
  public final EditText theItemNameEditText;

  @NonNull
  public final RadioGroup theItemTypeRadioGroup;

  @NonNull
  public final RadioButton theNormalItemRadioButton;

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

  @NonNull
  public final RadioGroup theSaleTypeRadioGroup;

  @NonNull
  public final RadioButton theSaleTypeWeightRadioButton;

  @NonNull
  public final Button theSaveButton;

  @NonNull
  public final EditText theSpecEditText;

  @NonNull
  public final EditText theStockQtyEditText;

  @NonNull
  public final TextView theSuitDetailTextView;

  @NonNull
  public final RadioButton theSuitItemRadioButton;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theUploadImageTextView;

  @NonNull
  public final EditText theValidDaysEditText;

  @NonNull
  public final TextView theValidDaysTextView;

  /**
   * Private, so bind is the only way to build an instance, which keeps the all-found guarantee. It
   * only stores its arguments and checks nothing itself, so the argument order in bind must match
   * this parameter list.
   */
  private DialogFragmentItemInfoEditBinding(@NonNull RelativeLayout rootView,
      @NonNull SpinKitView spinKit, @NonNull TextView theCancelTextView,
      @NonNull EditText theCategoryEditText, @NonNull CheckBox theChangePriceCheckBoxEx,
      @NonNull CheckBox theDiscountCheckBox, @NonNull CheckBox theDiscountCheckBoxEx,
      @NonNull LinearLayout theInPriceLayout, @NonNull EditText theItemCodeEditText,
      @NonNull ImageView theItemImageView, @NonNull EditText theItemNameEditText,
      @NonNull RadioGroup theItemTypeRadioGroup, @NonNull RadioButton theNormalItemRadioButton,
      @NonNull Button theProductionDateButton, @NonNull LinearLayout theProgressLayout,
      @NonNull EditText thePurcPriceEditText, @NonNull EditText theSalePriceEditText,
      @NonNull RadioButton theSaleTypeCountRadioButton,
      @NonNull RadioButton theSaleTypeNormalRadioButton, @NonNull RadioGroup theSaleTypeRadioGroup,
      @NonNull RadioButton theSaleTypeWeightRadioButton, @NonNull Button theSaveButton,
      @NonNull EditText theSpecEditText, @NonNull EditText theStockQtyEditText,
      @NonNull TextView theSuitDetailTextView, @NonNull RadioButton theSuitItemRadioButton,
      @NonNull TextView theTitleTextView, @NonNull TextView theUploadImageTextView,
      @NonNull EditText theValidDaysEditText, @NonNull TextView theValidDaysTextView) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryEditText = theCategoryEditText;
    this.theChangePriceCheckBoxEx = theChangePriceCheckBoxEx;
    this.theDiscountCheckBox = theDiscountCheckBox;
    this.theDiscountCheckBoxEx = theDiscountCheckBoxEx;
    this.theInPriceLayout = theInPriceLayout;
    this.theItemCodeEditText = theItemCodeEditText;
    this.theItemImageView = theItemImageView;
    this.theItemNameEditText = theItemNameEditText;
    this.theItemTypeRadioGroup = theItemTypeRadioGroup;
    this.theNormalItemRadioButton = theNormalItemRadioButton;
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
    this.theStockQtyEditText = theStockQtyEditText;
    this.theSuitDetailTextView = theSuitDetailTextView;
    this.theSuitItemRadioButton = theSuitItemRadioButton;
    this.theTitleTextView = theTitleTextView;
    this.theUploadImageTextView = theUploadImageTextView;
    this.theValidDaysEditText = theValidDaysEditText;
    this.theValidDaysTextView = theValidDaysTextView;
  }

  /**
   * Returns the stored root instead of looking it up again, so repeated calls give the same
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a container and is not attached,
   * so the caller must add it to a hierarchy.
   */
  @NonNull
  public static DialogFragmentItemInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the caller must supply a non-null parent, because parent is
   * dereferenced to add the view. With false, parent only serves to build layout params for the
   * root.
   */
  @NonNull
  public static DialogFragmentItemInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root instead of
    // parent, and that root is what bind needs. Attaching by hand below gives the same end result
    // as attaching during inflation.
    View root = inflater.inflate(R.layout.dialog_fragment_item_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView with findViewById, which also matches rootView
   * itself. It throws NullPointerException naming the first id not found and skips the lookups
   * after it. It can also bind a tree inflated elsewhere, as long as that tree's root is a
   * RelativeLayout.
   */
  @NonNull
  public static DialogFragmentItemInfoEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return below and lands on the throw, with id
    // still holding the lookup that failed. Completing all lookups returns from inside the block,
    // so the throw is reached only on a miss.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if both spin_kit and theSaveButton are absent, only spin_kit is named, because
      // the first break ends the search.
      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCategoryEditText;
      EditText theCategoryEditText = rootView.findViewById(id);
      if (theCategoryEditText == null) {
        break missingId;
      }

      id = R.id.theChangePriceCheckBoxEx;
      CheckBox theChangePriceCheckBoxEx = rootView.findViewById(id);
      if (theChangePriceCheckBoxEx == null) {
        break missingId;
      }

      id = R.id.theDiscountCheckBox;
      CheckBox theDiscountCheckBox = rootView.findViewById(id);
      if (theDiscountCheckBox == null) {
        break missingId;
      }

      id = R.id.theDiscountCheckBoxEx;
      CheckBox theDiscountCheckBoxEx = rootView.findViewById(id);
      if (theDiscountCheckBoxEx == null) {
        break missingId;
      }

      id = R.id.theInPriceLayout;
      LinearLayout theInPriceLayout = rootView.findViewById(id);
      if (theInPriceLayout == null) {
        break missingId;
      }

      id = R.id.theItemCodeEditText;
      EditText theItemCodeEditText = rootView.findViewById(id);
      if (theItemCodeEditText == null) {
        break missingId;
      }

      id = R.id.theItemImageView;
      ImageView theItemImageView = rootView.findViewById(id);
      if (theItemImageView == null) {
        break missingId;
      }

      id = R.id.theItemNameEditText;
      EditText theItemNameEditText = rootView.findViewById(id);
      if (theItemNameEditText == null) {
        break missingId;
      }

      // Radio groups and radio buttons are looked up as independent ids. The binding does not
      // check which buttons sit inside which group.
      id = R.id.theItemTypeRadioGroup;
      RadioGroup theItemTypeRadioGroup = rootView.findViewById(id);
      if (theItemTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.theNormalItemRadioButton;
      RadioButton theNormalItemRadioButton = rootView.findViewById(id);
      if (theNormalItemRadioButton == null) {
        break missingId;
      }

      id = R.id.theProductionDateButton;
      Button theProductionDateButton = rootView.findViewById(id);
      if (theProductionDateButton == null) {
        break missingId;
      }

      id = R.id.theProgressLayout;
      LinearLayout theProgressLayout = rootView.findViewById(id);
      if (theProgressLayout == null) {
        break missingId;
      }

      id = R.id.thePurcPriceEditText;
      EditText thePurcPriceEditText = rootView.findViewById(id);
      if (thePurcPriceEditText == null) {
        break missingId;
      }

      id = R.id.theSalePriceEditText;
      EditText theSalePriceEditText = rootView.findViewById(id);
      if (theSalePriceEditText == null) {
        break missingId;
      }

      id = R.id.theSaleTypeCountRadioButton;
      RadioButton theSaleTypeCountRadioButton = rootView.findViewById(id);
      if (theSaleTypeCountRadioButton == null) {
        break missingId;
      }

      id = R.id.theSaleTypeNormalRadioButton;
      RadioButton theSaleTypeNormalRadioButton = rootView.findViewById(id);
      if (theSaleTypeNormalRadioButton == null) {
        break missingId;
      }

      id = R.id.theSaleTypeRadioGroup;
      RadioGroup theSaleTypeRadioGroup = rootView.findViewById(id);
      if (theSaleTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.theSaleTypeWeightRadioButton;
      RadioButton theSaleTypeWeightRadioButton = rootView.findViewById(id);
      if (theSaleTypeWeightRadioButton == null) {
        break missingId;
      }

      id = R.id.theSaveButton;
      Button theSaveButton = rootView.findViewById(id);
      if (theSaveButton == null) {
        break missingId;
      }

      id = R.id.theSpecEditText;
      EditText theSpecEditText = rootView.findViewById(id);
      if (theSpecEditText == null) {
        break missingId;
      }

      id = R.id.theStockQtyEditText;
      EditText theStockQtyEditText = rootView.findViewById(id);
      if (theStockQtyEditText == null) {
        break missingId;
      }

      id = R.id.theSuitDetailTextView;
      TextView theSuitDetailTextView = rootView.findViewById(id);
      if (theSuitDetailTextView == null) {
        break missingId;
      }

      id = R.id.theSuitItemRadioButton;
      RadioButton theSuitItemRadioButton = rootView.findViewById(id);
      if (theSuitItemRadioButton == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theUploadImageTextView;
      TextView theUploadImageTextView = rootView.findViewById(id);
      if (theUploadImageTextView == null) {
        break missingId;
      }

      id = R.id.theValidDaysEditText;
      EditText theValidDaysEditText = rootView.findViewById(id);
      if (theValidDaysEditText == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all 29 views were found.
      id = R.id.theValidDaysTextView;
      TextView theValidDaysTextView = rootView.findViewById(id);
      if (theValidDaysTextView == null) {
        break missingId;
      }

      // No earlier test checks this cast. A root that is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error, and only after all lookups
      // have passed.
      return new DialogFragmentItemInfoEditBinding((RelativeLayout) rootView, spinKit,
          theCancelTextView, theCategoryEditText, theChangePriceCheckBoxEx, theDiscountCheckBox,
          theDiscountCheckBoxEx, theInPriceLayout, theItemCodeEditText, theItemImageView,
          theItemNameEditText, theItemTypeRadioGroup, theNormalItemRadioButton,
          theProductionDateButton, theProgressLayout, thePurcPriceEditText, theSalePriceEditText,
          theSaleTypeCountRadioButton, theSaleTypeNormalRadioButton, theSaleTypeRadioGroup,
          theSaleTypeWeightRadioButton, theSaveButton, theSpecEditText, theStockQtyEditText,
          theSuitDetailTextView, theSuitItemRadioButton, theTitleTextView, theUploadImageTextView,
          theValidDaysEditText, theValidDaysTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of a number. For example, when theSaveButton is missing, the text
    // ends in id/theSaveButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance exists, so a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
