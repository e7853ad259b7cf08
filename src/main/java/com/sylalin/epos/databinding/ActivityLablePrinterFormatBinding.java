/*
 * Gives typed access to the views of the activity_lable_printer_format layout so that callers need
 * not repeat findViewById calls. Both inflate methods build the view tree and pass it to bind.
 * bind looks up each required id under the root and passes the results to the private constructor,
 * and it can also be called on a tree that was inflated elsewhere. The fields are final and set
 * once, so a binding belongs to one inflated tree and any re-inflated tree needs a new binding. A
 * missing id, or a root that is not a LinearLayout, makes bind throw rather than return a partly
 * filled binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.DragFrameLayout;

/**
 * Instances come only from bind because the constructor is private, and the rootView field fulfils
 * the getRoot contract of ViewBinding.
 */
public final class ActivityLablePrinterFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView barcodeIv;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final TextView productionDateTv;

  @NonNull
  public final TextView salePriceTv;

  @NonNull
  public final TextView specialPriceTv;

  @NonNull
  public final TextView specificationTv;

  @NonNull
  public final ListView theCategoryListView;

  /**
   * This field has the app's own DragFrameLayout type, so the element with this id must be that
   * class or a subclass, or else the cast in bind throws ClassCastException.
   */
  @NonNull
  public final DragFrameLayout theDragFrameLayout;

  @NonNull
  public final TextView theExitTextView;

  @NonNull
  public final EditText theGapEditText;

  @NonNull
  public final EditText theHeightEditText;

  @NonNull
  public final Button thePrintButton;

  @NonNull
  public final Button theTestButton;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final EditText theWidthEditText;

  @NonNull
  public final TextView unitTv;

  @NonNull
  public final TextView validityDaysTv;

  @NonNull
  public final TextView vipPriceTv;

  /**
   * The arguments are positional and many share a type, so swapping two TextView arguments here or
   * in bind's call would compile but bind the wrong views.
   */
  private ActivityLablePrinterFormatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView barcodeIv, @NonNull TextView itemNameTv, @NonNull TextView productionDateTv,
      @NonNull TextView salePriceTv, @NonNull TextView specialPriceTv,
      @NonNull TextView specificationTv, @NonNull ListView theCategoryListView,
      @NonNull DragFrameLayout theDragFrameLayout, @NonNull TextView theExitTextView,
      @NonNull EditText theGapEditText, @NonNull EditText theHeightEditText,
      @NonNull Button thePrintButton, @NonNull Button theTestButton,
      @NonNull TextView theTitleTextView, @NonNull EditText theWidthEditText,
      @NonNull TextView unitTv, @NonNull TextView validityDaysTv, @NonNull TextView vipPriceTv) {
    this.rootView = rootView;
    this.barcodeIv = barcodeIv;
    this.itemNameTv = itemNameTv;
    this.productionDateTv = productionDateTv;
    this.salePriceTv = salePriceTv;
    this.specialPriceTv = specialPriceTv;
    this.specificationTv = specificationTv;
    this.theCategoryListView = theCategoryListView;
    this.theDragFrameLayout = theDragFrameLayout;
    this.theExitTextView = theExitTextView;
    this.theGapEditText = theGapEditText;
    this.theHeightEditText = theHeightEditText;
    this.thePrintButton = thePrintButton;
    this.theTestButton = theTestButton;
    this.theTitleTextView = theTitleTextView;
    this.theWidthEditText = theWidthEditText;
    this.unitTv = unitTv;
    this.validityDaysTv = validityDaysTv;
    this.vipPriceTv = vipPriceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLablePrinterFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no parent to build the root's LayoutParams from,
    // and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLablePrinterFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams suited to that
    // parent without adding the root to it; the adding happens only below, so the root is attached
    // at most once.
    View root = inflater.inflate(R.layout.activity_lable_printer_format, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; if parent is null this line
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLablePrinterFormatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, and this decides which one is
      // reported when several are missing. For example, if both itemNameTv and vipPriceTv are
      // absent, id holds R.id.itemNameTv when the block is left.
      id = R.id.barcodeIv;
      // findViewById searches this root and all of its descendants. The cast expects an ImageView
      // and throws ClassCastException for any other type, and that exception is not caught here.
      ImageView barcodeIv = (ImageView) rootView.findViewById(id);
      if (barcodeIv == null) {
        break missingId;
      }

      id = R.id.itemNameTv;
      TextView itemNameTv = (TextView) rootView.findViewById(id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.productionDateTv;
      TextView productionDateTv = (TextView) rootView.findViewById(id);
      if (productionDateTv == null) {
        break missingId;
      }

      id = R.id.salePriceTv;
      TextView salePriceTv = (TextView) rootView.findViewById(id);
      if (salePriceTv == null) {
        break missingId;
      }

      id = R.id.specialPriceTv;
      TextView specialPriceTv = (TextView) rootView.findViewById(id);
      if (specialPriceTv == null) {
        break missingId;
      }

      id = R.id.specificationTv;
      TextView specificationTv = (TextView) rootView.findViewById(id);
      if (specificationTv == null) {
        break missingId;
      }

      id = R.id.theCategoryListView;
      ListView theCategoryListView = (ListView) rootView.findViewById(id);
      if (theCategoryListView == null) {
        break missingId;
      }

      id = R.id.theDragFrameLayout;
      DragFrameLayout theDragFrameLayout = (DragFrameLayout) rootView.findViewById(id);
      if (theDragFrameLayout == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      TextView theExitTextView = (TextView) rootView.findViewById(id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.theGapEditText;
      EditText theGapEditText = (EditText) rootView.findViewById(id);
      if (theGapEditText == null) {
        break missingId;
      }

      id = R.id.theHeightEditText;
      EditText theHeightEditText = (EditText) rootView.findViewById(id);
      if (theHeightEditText == null) {
        break missingId;
      }

      id = R.id.thePrintButton;
      Button thePrintButton = (Button) rootView.findViewById(id);
      if (thePrintButton == null) {
        break missingId;
      }

      id = R.id.theTestButton;
      Button theTestButton = (Button) rootView.findViewById(id);
      if (theTestButton == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = (TextView) rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theWidthEditText;
      EditText theWidthEditText = (EditText) rootView.findViewById(id);
      if (theWidthEditText == null) {
        break missingId;
      }

      id = R.id.unitTv;
      TextView unitTv = (TextView) rootView.findViewById(id);
      if (unitTv == null) {
        break missingId;
      }

      id = R.id.validityDaysTv;
      TextView validityDaysTv = (TextView) rootView.findViewById(id);
      if (validityDaysTv == null) {
        break missingId;
      }

      id = R.id.vipPriceTv;
      TextView vipPriceTv = (TextView) rootView.findViewById(id);
      if (vipPriceTv == null) {
        break missingId;
      }

      // This point is reached only after all eighteen lookups succeed, so every field of the new
      // binding is non-null.
      return new ActivityLablePrinterFormatBinding((LinearLayout) rootView, barcodeIv, itemNameTv,
          productionDateTv, salePriceTv, specialPriceTv, specificationTv, theCategoryListView,
          theDragFrameLayout, theExitTextView, theGapEditText, theHeightEditText, thePrintButton,
          theTestButton, theTitleTextView, theWidthEditText, unitTv, validityDaysTv, vipPriceTv);
    }
    // Only a break reaches this line. The label and this String can both be named missingId
    // because Java keeps labels in a separate namespace. getResourceName gives the full
    // package:type/entry name, which ends in id/itemNameTv in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
