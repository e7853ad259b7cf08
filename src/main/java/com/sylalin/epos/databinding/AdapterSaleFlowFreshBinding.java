/*
 * Binds the adapter_sale_flow_fresh layout, whose root is a FrameLayout, to final fields for nine
 * children: six TextViews, one LinearLayout, one ImageButton and one ImageView. The inflate
 * overloads create the tree and hand it to bind, which can also wrap a view that already exists.
 * bind resolves each child by ID in a fixed order and calls the private constructor only when all
 * are present. If one is absent it throws a NullPointerException naming that ID, so no binding is
 * built with a null field.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Keeps only references into one view tree; nothing is recomputed after construction, so later
 * changes to the tree's structure are not picked up.
 */
public final class AdapterSaleFlowFreshBinding implements ViewBinding {
  /**
   * The view given to bind; unlike some sibling layouts this one must have a FrameLayout root,
   * because bind casts to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView theAmtTextView;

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

  @NonNull
  public final TextView theSourcePriceTextView;

  @NonNull
  public final ImageView theTimeCardImageView;

  /**
   * Private so the only way to get an instance is bind, which has already checked every argument.
   */
  private AdapterSaleFlowFreshBinding(@NonNull FrameLayout rootView,
      @NonNull TextView theAmtTextView, @NonNull LinearLayout theContentView,
      @NonNull TextView theItemNameTextView, @NonNull TextView theNoTextView,
      @NonNull TextView thePriceTextView, @NonNull TextView theQtyTextView,
      @NonNull ImageButton theRemoveImageButton, @NonNull TextView theSourcePriceTextView,
      @NonNull ImageView theTimeCardImageView) {
    this.rootView = rootView;
    this.theAmtTextView = theAmtTextView;
    this.theContentView = theContentView;
    this.theItemNameTextView = theItemNameTextView;
    this.theNoTextView = theNoTextView;
    this.thePriceTextView = thePriceTextView;
    this.theQtyTextView = theQtyTextView;
    this.theRemoveImageButton = theRemoveImageButton;
    this.theSourcePriceTextView = theSourcePriceTextView;
    this.theTimeCardImageView = theTimeCardImageView;
  }

  /**
   * Returns FrameLayout rather than View so callers get the concrete root type directly.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the root then has no
   * LayoutParams from a parent.
   */
  @NonNull
  public static AdapterSaleFlowFreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent fails at parent.addView, so supply a parent
   * whenever attaching.
   */
  @NonNull
  public static AdapterSaleFlowFreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the FrameLayout root itself, which
    // is what bind needs; parent is still passed to size that root's LayoutParams.
    View root = inflater.inflate(R.layout.adapter_sale_flow_fresh, parent, false);
    // Attaching by hand afterwards keeps the value passed to bind the layout root whether or not
    // the caller attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any existing view that is a FrameLayout holding all nine IDs below it.
   */
  @NonNull
  public static AdapterSaleFlowFreshBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // A break jumps straight to the throw after the block, leaving id set to the ID that was just
    // looked up and not found.
    missingId: {
      id = R.id.theAmtTextView;
      TextView theAmtTextView = ViewBindings.findChildViewById(rootView, id);
      if (theAmtTextView == null) {
        break missingId;
      }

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

      // With both theRemoveImageButton and theTimeCardImageView absent, the loop of checks stops
      // here and theRemoveImageButton alone is reported.
      id = R.id.theRemoveImageButton;
      ImageButton theRemoveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theRemoveImageButton == null) {
        break missingId;
      }

      id = R.id.theSourcePriceTextView;
      TextView theSourcePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (theSourcePriceTextView == null) {
        break missingId;
      }

      id = R.id.theTimeCardImageView;
      ImageView theTimeCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (theTimeCardImageView == null) {
        break missingId;
      }

      // The FrameLayout cast is done only after all nine lookups pass, so a missing child is
      // reported before any mismatch of the root type.
      return new AdapterSaleFlowFreshBinding((FrameLayout) rootView, theAmtTextView, theContentView,
          theItemNameTextView, theNoTextView, thePriceTextView, theQtyTextView,
          theRemoveImageButton, theSourcePriceTextView, theTimeCardImageView);
    }
    // getResourceName expands the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
