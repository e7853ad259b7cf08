/*
 * Gives typed access to the adapter_push_good_history layout: a root LinearLayout plus nine
 * children, eight TextViews and one LinearLayout, each held in a final field. Calls flow from
 * either inflate overload into bind, which finds every child by ID and only then builds the object
 * through the private constructor. Calling bind directly on an existing view skips inflation but
 * runs the same checks. The first ID that cannot be found stops the lookup and is reported in a
 * NullPointerException, so a returned binding has no null fields.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Immutable once built: each field is assigned once in the constructor and points into the same
 * tree as the root.
 */
public final class AdapterPushGoodHistoryBinding implements ViewBinding {
  /**
   * Whatever view bind received; the cast in bind means the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theBranchNameTextView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView theOperNameTextView;

  @NonNull
  public final TextView theOperatorDateTextView;

  @NonNull
  public final TextView theOperatorQtyTextView;

  @NonNull
  public final TextView theOperatorTypeValueTextView;

  @NonNull
  public final TextView theRowNoTextView;

  @NonNull
  public final TextView theSaveBranchNameTextView;

  @NonNull
  public final TextView theSheetNoTextView;

  private AdapterPushGoodHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theBranchNameTextView, @NonNull LinearLayout theContentLayout,
      @NonNull TextView theOperNameTextView, @NonNull TextView theOperatorDateTextView,
      @NonNull TextView theOperatorQtyTextView, @NonNull TextView theOperatorTypeValueTextView,
      @NonNull TextView theRowNoTextView, @NonNull TextView theSaveBranchNameTextView,
      @NonNull TextView theSheetNoTextView) {
    this.rootView = rootView;
    this.theBranchNameTextView = theBranchNameTextView;
    this.theContentLayout = theContentLayout;
    this.theOperNameTextView = theOperNameTextView;
    this.theOperatorDateTextView = theOperatorDateTextView;
    this.theOperatorQtyTextView = theOperatorQtyTextView;
    this.theOperatorTypeValueTextView = theOperatorTypeValueTextView;
    this.theRowNoTextView = theRowNoTextView;
    this.theSaveBranchNameTextView = theSaveBranchNameTextView;
    this.theSheetNoTextView = theSheetNoTextView;
  }

  /**
   * Declared as LinearLayout, narrowing the View return type of the interface, so no cast is
   * needed by callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root gets no
   * LayoutParams from a parent.
   */
  @NonNull
  public static AdapterPushGoodHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at parent.addView, so parent must be supplied
   * whenever attaching is requested.
   */
  @NonNull
  public static AdapterPushGoodHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, not parent;
    // bind depends on receiving that root.
    View root = inflater.inflate(R.layout.adapter_push_good_history, parent, false);
    // Adds the root only after inflation so the value passed to bind stays the layout root in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can wrap a view inflated elsewhere, as long as it is a LinearLayout containing all nine IDs.
   */
  @NonNull
  public static AdapterPushGoodHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Leaving this block by break is the only path to the throw; falling through to its end never
    // happens because it ends in a return.
    missingId: {
      // The order of these lookups decides which ID is named: if theBranchNameTextView and
      // theSheetNoTextView are both absent, id is theBranchNameTextView when the break fires.
      id = R.id.theBranchNameTextView;
      TextView theBranchNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theBranchNameTextView == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theOperNameTextView;
      TextView theOperNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theOperNameTextView == null) {
        break missingId;
      }

      id = R.id.theOperatorDateTextView;
      TextView theOperatorDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (theOperatorDateTextView == null) {
        break missingId;
      }

      id = R.id.theOperatorQtyTextView;
      TextView theOperatorQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theOperatorQtyTextView == null) {
        break missingId;
      }

      id = R.id.theOperatorTypeValueTextView;
      TextView theOperatorTypeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (theOperatorTypeValueTextView == null) {
        break missingId;
      }

      id = R.id.theRowNoTextView;
      TextView theRowNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theRowNoTextView == null) {
        break missingId;
      }

      id = R.id.theSaveBranchNameTextView;
      TextView theSaveBranchNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theSaveBranchNameTextView == null) {
        break missingId;
      }

      id = R.id.theSheetNoTextView;
      TextView theSheetNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theSheetNoTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast happens here, after the
      // checks, so a missing child is reported before any root-type mismatch.
      return new AdapterPushGoodHistoryBinding((LinearLayout) rootView, theBranchNameTextView,
          theContentLayout, theOperNameTextView, theOperatorDateTextView, theOperatorQtyTextView,
          theOperatorTypeValueTextView, theRowNoTextView, theSaveBranchNameTextView,
          theSheetNoTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
