/*
 * Gives typed access to each view of the fragment_stock_query layout, a stock query screen with
 * branch spinner, input box, option check boxes, item list, paging buttons and a progress area.
 * The inflate overloads build the layout and pass its root to bind, which finds every required
 * child by id in a fixed order and only then calls the private constructor. The first child not
 * found ends binding with a NullPointerException naming that id, so an instance never holds a null
 * field. The root passed to bind must be a LinearLayout.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sylalin.epos.R;

public final class FragmentStockQueryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.spin_kit; every other field's id matches its field name exactly.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final Spinner theBranchSpinner;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final LinearLayout theContentLabelLayout;

  @NonNull
  public final Button theCurrentPageButton;

  @NonNull
  public final Button theFirstPageButton;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final Button theLastPageButton;

  @NonNull
  public final Button theNextPageButton;

  @NonNull
  public final Button thePrePageButton;

  @NonNull
  public final CheckBox thePreciseQueryCheckBox;

  @NonNull
  public final LinearLayout theProgressLayout;

  @NonNull
  public final CheckBox theQueryNotZeroCheckBox;

  @NonNull
  public final Button theSearchButton;

  @NonNull
  public final TextView theTotalPageTextView;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after all
   * seventeen lookups returned non-null views.
   */
  private FragmentStockQueryBinding(@NonNull LinearLayout rootView, @NonNull SpinKitView spinKit,
      @NonNull Spinner theBranchSpinner, @NonNull Button theCancelButton,
      @NonNull Button theConfirmButton, @NonNull LinearLayout theContentLabelLayout,
      @NonNull Button theCurrentPageButton, @NonNull Button theFirstPageButton,
      @NonNull EditText theInputEditText, @NonNull RecyclerView theItemRecyclerView,
      @NonNull Button theLastPageButton, @NonNull Button theNextPageButton,
      @NonNull Button thePrePageButton, @NonNull CheckBox thePreciseQueryCheckBox,
      @NonNull LinearLayout theProgressLayout, @NonNull CheckBox theQueryNotZeroCheckBox,
      @NonNull Button theSearchButton, @NonNull TextView theTotalPageTextView) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.theBranchSpinner = theBranchSpinner;
    this.theCancelButton = theCancelButton;
    this.theConfirmButton = theConfirmButton;
    this.theContentLabelLayout = theContentLabelLayout;
    this.theCurrentPageButton = theCurrentPageButton;
    this.theFirstPageButton = theFirstPageButton;
    this.theInputEditText = theInputEditText;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theLastPageButton = theLastPageButton;
    this.theNextPageButton = theNextPageButton;
    this.thePrePageButton = thePrePageButton;
    this.thePreciseQueryCheckBox = thePreciseQueryCheckBox;
    this.theProgressLayout = theProgressLayout;
    this.theQueryNotZeroCheckBox = theQueryNotZeroCheckBox;
    this.theSearchButton = theSearchButton;
    this.theTotalPageTextView = theTotalPageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's root, the view a fragment hands back as its content view.
    return rootView;
  }

  @NonNull
  public static FragmentStockQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to create LayoutParams, so the root's
    // layout_width and layout_height attributes are not turned into LayoutParams until some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the call returns the inflated root itself rather
    // than the parent; the parent, when given, still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_stock_query, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so the returned binding's root may already sit in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStockQueryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block, skips the return and falls to the error path with id still set
    // to the failed lookup; for example, a missing theCancelButton breaks after spinKit and
    // theBranchSpinner were found, and those two are dropped.
    missingId: {
      id = R.id.spin_kit;
      // findChildViewById searches rootView's descendants and yields null when no child carries
      // the id.
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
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

      id = R.id.theConfirmButton;
      Button theConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theContentLabelLayout;
      LinearLayout theContentLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLabelLayout == null) {
        break missingId;
      }

      id = R.id.theCurrentPageButton;
      Button theCurrentPageButton = ViewBindings.findChildViewById(rootView, id);
      if (theCurrentPageButton == null) {
        break missingId;
      }

      id = R.id.theFirstPageButton;
      Button theFirstPageButton = ViewBindings.findChildViewById(rootView, id);
      if (theFirstPageButton == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theLastPageButton;
      Button theLastPageButton = ViewBindings.findChildViewById(rootView, id);
      if (theLastPageButton == null) {
        break missingId;
      }

      id = R.id.theNextPageButton;
      Button theNextPageButton = ViewBindings.findChildViewById(rootView, id);
      if (theNextPageButton == null) {
        break missingId;
      }

      id = R.id.thePrePageButton;
      Button thePrePageButton = ViewBindings.findChildViewById(rootView, id);
      if (thePrePageButton == null) {
        break missingId;
      }

      id = R.id.thePreciseQueryCheckBox;
      CheckBox thePreciseQueryCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thePreciseQueryCheckBox == null) {
        break missingId;
      }

      id = R.id.theProgressLayout;
      LinearLayout theProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (theProgressLayout == null) {
        break missingId;
      }

      id = R.id.theQueryNotZeroCheckBox;
      CheckBox theQueryNotZeroCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theQueryNotZeroCheckBox == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theTotalPageTextView;
      TextView theTotalPageTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTotalPageTextView == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a root of another type throws
      // ClassCastException here rather than reporting a missing view.
      return new FragmentStockQueryBinding((LinearLayout) rootView, spinKit, theBranchSpinner,
          theCancelButton, theConfirmButton, theContentLabelLayout, theCurrentPageButton,
          theFirstPageButton, theInputEditText, theItemRecyclerView, theLastPageButton,
          theNextPageButton, thePrePageButton, thePreciseQueryCheckBox, theProgressLayout,
          theQueryNotZeroCheckBox, theSearchButton, theTotalPageTextView);
    }
    // getResourceName turns the numeric id into its full name, such as
    // com.sylalin.epos:id/theSearchButton, so the message names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails loudly instead of returning null, keeping callers' non-null view fields
    // reliable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
