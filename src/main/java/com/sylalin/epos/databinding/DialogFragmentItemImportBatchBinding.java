/*
 * Maps the dialog_fragment_item_import_batch layout onto public final fields, one per required
 * view, plus a private RelativeLayout root. Control runs from either inflate overload into bind,
 * or straight into bind when a view tree already exists. bind looks up the required views one
 * after another and constructs the binding only when every lookup succeeds. The first absent id
 * stops the search and becomes a NullPointerException carrying that id's resource name. Nothing is
 * mutated after construction, so each binding stays tied to the one tree it was bound to.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sylalin.epos.R;

public final class DialogFragmentItemImportBatchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as RelativeLayout because bind
   * casts the view it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, it is assigned once, from a lookup inside rootView's tree, and
   * callers cannot reassign it because it is final.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final RecyclerView theCategoryRecyclerView;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final Button theCurrentPageButton;

  @NonNull
  public final TextView theImportRuleTextView;

  @NonNull
  public final Spinner theIndustrySpinner;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final Button theNextPageButton;

  @NonNull
  public final TextView theNormalPackageTextView;

  @NonNull
  public final LinearLayout thePackageTypeLayout;

  @NonNull
  public final Button thePrePageButton;

  @NonNull
  public final LinearLayout theProgressLayout;

  @NonNull
  public final LinearLayout theRegionLayout;

  @NonNull
  public final TextView theRegionPackageText;

  @NonNull
  public final Spinner theRegionSpinner;

  @NonNull
  public final Button theSearchButton;

  @NonNull
  public final CheckBox theSelectAllCheckBox;

  @NonNull
  public final LinearLayout theSelectAllLayout;

  @NonNull
  public final TextView theSelectCountTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theTotalItemsTextView;

  @NonNull
  public final TextView theTotalPageTextView;

  /**
   * Assigns each argument to its matching field with no further checks. The parameter order must
   * line up with the argument order in bind: many parameters share a type, so swapping two
   * same-typed views would still compile and silently bind the wrong widgets.
   */
  private DialogFragmentItemImportBatchBinding(@NonNull RelativeLayout rootView,
      @NonNull SpinKitView spinKit, @NonNull TextView theCancelTextView,
      @NonNull RecyclerView theCategoryRecyclerView, @NonNull Button theConfirmButton,
      @NonNull Button theCurrentPageButton, @NonNull TextView theImportRuleTextView,
      @NonNull Spinner theIndustrySpinner, @NonNull EditText theInputEditText,
      @NonNull LinearLayout theInputLayout, @NonNull RecyclerView theItemRecyclerView,
      @NonNull Button theNextPageButton, @NonNull TextView theNormalPackageTextView,
      @NonNull LinearLayout thePackageTypeLayout, @NonNull Button thePrePageButton,
      @NonNull LinearLayout theProgressLayout, @NonNull LinearLayout theRegionLayout,
      @NonNull TextView theRegionPackageText, @NonNull Spinner theRegionSpinner,
      @NonNull Button theSearchButton, @NonNull CheckBox theSelectAllCheckBox,
      @NonNull LinearLayout theSelectAllLayout, @NonNull TextView theSelectCountTextView,
      @NonNull TextView theTitleTextView, @NonNull TextView theTotalItemsTextView,
      @NonNull TextView theTotalPageTextView) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryRecyclerView = theCategoryRecyclerView;
    this.theConfirmButton = theConfirmButton;
    this.theCurrentPageButton = theCurrentPageButton;
    this.theImportRuleTextView = theImportRuleTextView;
    this.theIndustrySpinner = theIndustrySpinner;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theNextPageButton = theNextPageButton;
    this.theNormalPackageTextView = theNormalPackageTextView;
    this.thePackageTypeLayout = thePackageTypeLayout;
    this.thePrePageButton = thePrePageButton;
    this.theProgressLayout = theProgressLayout;
    this.theRegionLayout = theRegionLayout;
    this.theRegionPackageText = theRegionPackageText;
    this.theRegionSpinner = theRegionSpinner;
    this.theSearchButton = theSearchButton;
    this.theSelectAllCheckBox = theSelectAllCheckBox;
    this.theSelectAllLayout = theSelectAllLayout;
    this.theSelectCountTextView = theSelectCountTextView;
    this.theTitleTextView = theTitleTextView;
    this.theTotalItemsTextView = theTotalItemsTextView;
    this.theTotalPageTextView = theTotalPageTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind was given, so every public field refers to a view inside this
    // tree.
    return rootView;
  }

  @NonNull
  public static DialogFragmentItemImportBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is inflated without a container's layout
    // params and is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentItemImportBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false regardless of attachToParent, so the parent only shapes the root's
    // layout params and the inflater returns the inflated root. Attaching here would make the
    // inflater return the parent, which bind could not use as the root.
    View root = inflater.inflate(R.layout.dialog_fragment_item_import_batch, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent. The view is added
      // before bind, so if bind throws, the inflated tree is still left in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentItemImportBatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break skips the constructor call at the end of the block and falls through to the throw
    // after it; the return inside the block is the only successful exit.
    missingId: {
      // The ids are checked in the order written below. For example, if both theRegionSpinner and
      // theSearchButton are absent, the break happens at theRegionSpinner and the message names
      // only that id.
      id = R.id.spin_kit;
      SpinKitView spinKit = (SpinKitView) rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = (TextView) rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCategoryRecyclerView;
      // This and theItemRecyclerView are separate lookups by separate ids, so finding one
      // RecyclerView does not satisfy the check for the other.
      RecyclerView theCategoryRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (theCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = (Button) rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theCurrentPageButton;
      Button theCurrentPageButton = (Button) rootView.findViewById(id);
      if (theCurrentPageButton == null) {
        break missingId;
      }

      id = R.id.theImportRuleTextView;
      TextView theImportRuleTextView = (TextView) rootView.findViewById(id);
      if (theImportRuleTextView == null) {
        break missingId;
      }

      id = R.id.theIndustrySpinner;
      // A view with this id that is not a Spinner fails the cast with ClassCastException. That
      // exception escapes bind without the resource-name message used for missing views.
      Spinner theIndustrySpinner = (Spinner) rootView.findViewById(id);
      if (theIndustrySpinner == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = (EditText) rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = (LinearLayout) rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theNextPageButton;
      Button theNextPageButton = (Button) rootView.findViewById(id);
      if (theNextPageButton == null) {
        break missingId;
      }

      id = R.id.theNormalPackageTextView;
      TextView theNormalPackageTextView = (TextView) rootView.findViewById(id);
      if (theNormalPackageTextView == null) {
        break missingId;
      }

      id = R.id.thePackageTypeLayout;
      LinearLayout thePackageTypeLayout = (LinearLayout) rootView.findViewById(id);
      if (thePackageTypeLayout == null) {
        break missingId;
      }

      id = R.id.thePrePageButton;
      Button thePrePageButton = (Button) rootView.findViewById(id);
      if (thePrePageButton == null) {
        break missingId;
      }

      id = R.id.theProgressLayout;
      LinearLayout theProgressLayout = (LinearLayout) rootView.findViewById(id);
      if (theProgressLayout == null) {
        break missingId;
      }

      id = R.id.theRegionLayout;
      LinearLayout theRegionLayout = (LinearLayout) rootView.findViewById(id);
      if (theRegionLayout == null) {
        break missingId;
      }

      id = R.id.theRegionPackageText;
      TextView theRegionPackageText = (TextView) rootView.findViewById(id);
      if (theRegionPackageText == null) {
        break missingId;
      }

      id = R.id.theRegionSpinner;
      Spinner theRegionSpinner = (Spinner) rootView.findViewById(id);
      if (theRegionSpinner == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = (Button) rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theSelectAllCheckBox;
      // Only the reference is kept; the box's checked state is neither read nor set while binding.
      CheckBox theSelectAllCheckBox = (CheckBox) rootView.findViewById(id);
      if (theSelectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.theSelectAllLayout;
      LinearLayout theSelectAllLayout = (LinearLayout) rootView.findViewById(id);
      if (theSelectAllLayout == null) {
        break missingId;
      }

      id = R.id.theSelectCountTextView;
      TextView theSelectCountTextView = (TextView) rootView.findViewById(id);
      if (theSelectCountTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = (TextView) rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theTotalItemsTextView;
      TextView theTotalItemsTextView = (TextView) rootView.findViewById(id);
      if (theTotalItemsTextView == null) {
        break missingId;
      }

      id = R.id.theTotalPageTextView;
      TextView theTotalPageTextView = (TextView) rootView.findViewById(id);
      if (theTotalPageTextView == null) {
        break missingId;
      }

      // Runs only after every lookup above has found its view. The cast of rootView to
      // RelativeLayout still throws ClassCastException if the layout's root is another type.
      return new DialogFragmentItemImportBatchBinding((RelativeLayout) rootView, spinKit,
          theCancelTextView, theCategoryRecyclerView, theConfirmButton, theCurrentPageButton,
          theImportRuleTextView, theIndustrySpinner, theInputEditText, theInputLayout,
          theItemRecyclerView, theNextPageButton, theNormalPackageTextView, thePackageTypeLayout,
          thePrePageButton, theProgressLayout, theRegionLayout, theRegionPackageText,
          theRegionSpinner, theSearchButton, theSelectAllCheckBox, theSelectAllLayout,
          theSelectCountTextView, theTitleTextView, theTotalItemsTextView, theTotalPageTextView);
    }
    // Turns the integer id into its full resource name, such as
    // com.sylalin.epos:id/theTotalPageTextView, so the failure points at the exact entry in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any constructor call, so the caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
