/*
 * Holds the views of R.layout.adapter_stocktaking_detail, four TextViews, a LinearLayout and an
 * ImageButton under a FrameLayout root. Inflating goes through bind, which looks up each child by
 * ID and builds the object through the private constructor, or throws with the name of the first
 * absent view. Unlike its sibling bindings here, the root type is FrameLayout, so both getRoot and
 * the cast in bind use that type.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class AdapterStocktakingDetailBinding implements ViewBinding {
  /**
   * Root view of the bound tree, typed as FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout theContentView;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView theNoTextView;

  @NonNull
  public final TextView thePriceTextView;

  @NonNull
  public final TextView theQtyTextView;

  @NonNull
  public final ImageButton theRemoveImageButton;

  /**
   * Private; bind is the only caller, and it passes views that have all been found.
   */
  private AdapterStocktakingDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout theContentView, @NonNull TextView theItemNameTextView,
      @NonNull TextView theNoTextView, @NonNull TextView thePriceTextView,
      @NonNull TextView theQtyTextView, @NonNull ImageButton theRemoveImageButton) {
    this.rootView = rootView;
    this.theContentView = theContentView;
    this.theItemNameTextView = theItemNameTextView;
    this.theNoTextView = theNoTextView;
    this.thePriceTextView = thePriceTextView;
    this.theQtyTextView = theQtyTextView;
    this.theRemoveImageButton = theRemoveImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root gets no layout params from a container until it is added to
   * one.
   */
  @NonNull
  public static AdapterStocktakingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStocktakingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the FrameLayout itself and not the parent.
    View root = inflater.inflate(R.layout.adapter_stocktaking_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a FrameLayout holding all six IDs; otherwise the call ends with an
   * exception instead of returning.
   */
  @NonNull
  public static AdapterStocktakingDetailBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.theContentView;
      LinearLayout theContentView = ViewBindings.findChildViewById(rootView, id);
      if (theContentView == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theNoTextView;
      TextView theNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNoTextView == null) {
        break missingId;
      }

      id = R.id.thePriceTextView;
      TextView thePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePriceTextView == null) {
        break missingId;
      }

      id = R.id.theQtyTextView;
      TextView theQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theQtyTextView == null) {
        break missingId;
      }

      id = R.id.theRemoveImageButton;
      ImageButton theRemoveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theRemoveImageButton == null) {
        break missingId;
      }

      // The FrameLayout cast is done only after all six children are found, so a wrong root type
      // surfaces as a ClassCastException at this point.
      return new AdapterStocktakingDetailBinding((FrameLayout) rootView, theContentView,
          theItemNameTextView, theNoTextView, thePriceTextView, theQtyTextView,
          theRemoveImageButton);
    }
    // id is the ID of the lookup that failed; for example, a missing theRemoveImageButton after
    // five successful lookups leaves id at R.id.theRemoveImageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
