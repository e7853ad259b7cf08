/*
 * Gives typed, non-null access to the views of the fragment_item_info layout, whose root bind
 * casts to RelativeLayout. Its fields mix buttons, two RecyclerViews, a SpinKitView from the
 * spinkit library, an EditText, a CheckBox and LinearLayout containers. inflate builds the tree
 * and passes its root to bind, which checks every id in one fixed order, from spin_kit to
 * theTotalPageTextView. The binding is constructed only when all views were found; otherwise a
 * NullPointerException names the first missing view.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sylalin.epos.R;

public final class FragmentItemInfoBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout so getRoot returns it without a cast; every field was found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its resource id is spin_kit, unlike the camel-case ids of the other fields, so the field name
   * alone does not match the id.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final Button theBuildItemButton;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final RecyclerView theCategoryRecyclerView;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final Button theCurrentPageButton;

  @NonNull
  public final Button theImportItemButton;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final Button theItemClsButton;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final Button theMoreFuncButton;

  @NonNull
  public final Button theNextPageButton;

  @NonNull
  public final Button thePrePageButton;

  @NonNull
  public final LinearLayout theProgressLayout;

  @NonNull
  public final Button theSearchButton;

  @NonNull
  public final CheckBox theSelectAllCheckBox;

  @NonNull
  public final LinearLayout theSelectAllLayout;

  @NonNull
  public final TextView theTotalPageTextView;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument without checking
   * it.
   */
  private FragmentItemInfoBinding(@NonNull RelativeLayout rootView, @NonNull SpinKitView spinKit,
      @NonNull Button theBuildItemButton, @NonNull Button theCancelButton,
      @NonNull RecyclerView theCategoryRecyclerView, @NonNull Button theConfirmButton,
      @NonNull Button theCurrentPageButton, @NonNull Button theImportItemButton,
      @NonNull EditText theInputEditText, @NonNull LinearLayout theInputLayout,
      @NonNull Button theItemClsButton, @NonNull RecyclerView theItemRecyclerView,
      @NonNull Button theMoreFuncButton, @NonNull Button theNextPageButton,
      @NonNull Button thePrePageButton, @NonNull LinearLayout theProgressLayout,
      @NonNull Button theSearchButton, @NonNull CheckBox theSelectAllCheckBox,
      @NonNull LinearLayout theSelectAllLayout, @NonNull TextView theTotalPageTextView) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.theBuildItemButton = theBuildItemButton;
    this.theCancelButton = theCancelButton;
    this.theCategoryRecyclerView = theCategoryRecyclerView;
    this.theConfirmButton = theConfirmButton;
    this.theCurrentPageButton = theCurrentPageButton;
    this.theImportItemButton = theImportItemButton;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.theItemClsButton = theItemClsButton;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theMoreFuncButton = theMoreFuncButton;
    this.theNextPageButton = theNextPageButton;
    this.thePrePageButton = thePrePageButton;
    this.theProgressLayout = theProgressLayout;
    this.theSearchButton = theSearchButton;
    this.theSelectAllCheckBox = theSelectAllCheckBox;
    this.theSelectAllLayout = theSelectAllLayout;
    this.theTotalPageTextView = theTotalPageTextView;
  }

  /**
   * Returns the RelativeLayout type instead of View, so callers can use RelativeLayout methods
   * directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must place getRoot() into a container,
   * and root-level layout_ attributes are not turned into layout parameters.
   */
  @NonNull
  public static FragmentItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the RelativeLayout itself, which bind
    // requires; attaching is done afterwards, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // First in the fixed order: if spin_kit is absent, the exception names it even when later
      // views are missing too.
      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.theBuildItemButton;
      Button theBuildItemButton = rootView.findViewById(id);
      if (theBuildItemButton == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      // Only fetches the view; no adapter or layout manager is set here, so a caller must set both
      // before the list can show items.
      id = R.id.theCategoryRecyclerView;
      RecyclerView theCategoryRecyclerView = rootView.findViewById(id);
      if (theCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theCurrentPageButton;
      Button theCurrentPageButton = rootView.findViewById(id);
      if (theCurrentPageButton == null) {
        break missingId;
      }

      id = R.id.theImportItemButton;
      Button theImportItemButton = rootView.findViewById(id);
      if (theImportItemButton == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      // Assigned to LinearLayout through the generic findViewById; a view with this id of another
      // class throws ClassCastException instead of breaking out, and the same holds for every
      // lookup.
      id = R.id.theInputLayout;
      LinearLayout theInputLayout = rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      id = R.id.theItemClsButton;
      Button theItemClsButton = rootView.findViewById(id);
      if (theItemClsButton == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = rootView.findViewById(id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theMoreFuncButton;
      Button theMoreFuncButton = rootView.findViewById(id);
      if (theMoreFuncButton == null) {
        break missingId;
      }

      id = R.id.theNextPageButton;
      Button theNextPageButton = rootView.findViewById(id);
      if (theNextPageButton == null) {
        break missingId;
      }

      id = R.id.thePrePageButton;
      Button thePrePageButton = rootView.findViewById(id);
      if (thePrePageButton == null) {
        break missingId;
      }

      id = R.id.theProgressLayout;
      LinearLayout theProgressLayout = rootView.findViewById(id);
      if (theProgressLayout == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theSelectAllCheckBox;
      CheckBox theSelectAllCheckBox = rootView.findViewById(id);
      if (theSelectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.theSelectAllLayout;
      LinearLayout theSelectAllLayout = rootView.findViewById(id);
      if (theSelectAllLayout == null) {
        break missingId;
      }

      // Last lookup; passing it means every view was found and the constructor below runs.
      id = R.id.theTotalPageTextView;
      TextView theTotalPageTextView = rootView.findViewById(id);
      if (theTotalPageTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout,
      // even though all children were found.
      return new FragmentItemInfoBinding((RelativeLayout) rootView, spinKit, theBuildItemButton,
          theCancelButton, theCategoryRecyclerView, theConfirmButton, theCurrentPageButton,
          theImportItemButton, theInputEditText, theInputLayout, theItemClsButton,
          theItemRecyclerView, theMoreFuncButton, theNextPageButton, thePrePageButton,
          theProgressLayout, theSearchButton, theSelectAllCheckBox, theSelectAllLayout,
          theTotalPageTextView);
    }
    // Reached only by a break, with id holding the first missing view's id; getResourceName gives
    // the package:id/name form, for example ending in id/theSearchButton if that were the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned partly filled; callers must catch NullPointerException to
    // handle a layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
