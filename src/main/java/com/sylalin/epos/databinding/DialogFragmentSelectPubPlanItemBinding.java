/*
 * Wraps the layout dialog_fragment_select_pub_plan_item, exposing its LinearLayout root and seven
 * children, among them two ListViews (thePlanListView and thePlanListViewEx) and a nested
 * LinearLayout, theGiftLayout. Callers get an instance from inflate or by calling bind on an
 * existing view. inflate hands its result to bind, which checks the seven IDs one by one and
 * reaches the constructor only when every view was found.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentSelectPubPlanItemBinding implements ViewBinding {
  /**
   * Held only to be returned by getRoot; the child fields are separate references into this same
   * view hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final LinearLayout theGiftLayout;

  @NonNull
  public final TextView theMessageTextView;

  @NonNull
  public final ListView thePlanListView;

  @NonNull
  public final ListView thePlanListViewEx;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null by the
   * time a caller sees the binding.
   */
  private DialogFragmentSelectPubPlanItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button theCancelButton, @NonNull Button theConfirmButton,
      @NonNull LinearLayout theGiftLayout, @NonNull TextView theMessageTextView,
      @NonNull ListView thePlanListView, @NonNull ListView thePlanListViewEx,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelButton = theCancelButton;
    this.theConfirmButton = theConfirmButton;
    this.theGiftLayout = theGiftLayout;
    this.theMessageTextView = theMessageTextView;
    this.thePlanListView = thePlanListView;
    this.thePlanListViewEx = thePlanListViewEx;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as LinearLayout instead of the
    // interface's View.
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectPubPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectPubPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the hierarchy itself. When attachToParent is true it is added
    // to the parent in the next step, and bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.dialog_fragment_select_pub_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectPubPlanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The lookups run in the order listed, and a break stops at the first null. If theGiftLayout
    // is absent, for example, both buttons have already been found, id holds R.id.theGiftLayout,
    // and theMessageTextView and the views after it are never searched.
    missingId: {
      id = R.id.theCancelButton;
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theGiftLayout;
      LinearLayout theGiftLayout = rootView.findViewById(id);
      if (theGiftLayout == null) {
        break missingId;
      }

      id = R.id.theMessageTextView;
      TextView theMessageTextView = rootView.findViewById(id);
      if (theMessageTextView == null) {
        break missingId;
      }

      id = R.id.thePlanListView;
      ListView thePlanListView = rootView.findViewById(id);
      if (thePlanListView == null) {
        break missingId;
      }

      id = R.id.thePlanListViewEx;
      ListView thePlanListViewEx = rootView.findViewById(id);
      if (thePlanListViewEx == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      return new DialogFragmentSelectPubPlanItemBinding((LinearLayout) rootView, theCancelButton,
          theConfirmButton, theGiftLayout, theMessageTextView, thePlanListView, thePlanListViewEx,
          theTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
