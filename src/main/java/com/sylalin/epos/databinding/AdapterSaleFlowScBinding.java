/*
 * Binds the adapter_sale_flow_sc layout, a FrameLayout root with seven children (six TextViews and
 * one LinearLayout), to final fields. Either inflate overload creates the tree and passes it to
 * bind; bind can also wrap a view that already exists. bind finds each child by ID in a fixed
 * order and builds the object only if all are found, otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Every field is set once by the constructor and refers into the single tree whose root is
 * rootView.
 */
public final class AdapterSaleFlowScBinding implements ViewBinding {
  /**
   * The view passed to bind; bind casts it to FrameLayout, so the layout root must be one.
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
  public final TextView theSourcePriceTextView;

  /**
   * Reachable only through bind, which supplies arguments it has already checked for null.
   */
  private AdapterSaleFlowScBinding(@NonNull FrameLayout rootView, @NonNull TextView theAmtTextView,
      @NonNull LinearLayout theContentView, @NonNull TextView theItemNameTextView,
      @NonNull TextView theNoTextView, @NonNull TextView thePriceTextView,
      @NonNull TextView theQtyTextView, @NonNull TextView theSourcePriceTextView) {
    this.rootView = rootView;
    this.theAmtTextView = theAmtTextView;
    this.theContentView = theContentView;
    this.theItemNameTextView = theItemNameTextView;
    this.theNoTextView = theNoTextView;
    this.thePriceTextView = thePriceTextView;
    this.theQtyTextView = theQtyTextView;
    this.theSourcePriceTextView = theSourcePriceTextView;
  }

  /**
   * Narrows the return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the inflated root gets no LayoutParams from a parent.
   */
  @NonNull
  public static AdapterSaleFlowScBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the code calls parent.addView.
   */
  @NonNull
  public static AdapterSaleFlowScBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than parent; bind
    // needs that root.
    View root = inflater.inflate(R.layout.adapter_sale_flow_sc, parent, false);
    // Adding after inflation keeps root as the layout root that bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on an already-inflated FrameLayout that holds all seven IDs.
   */
  @NonNull
  public static AdapterSaleFlowScBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Any break leaves the block for the throw, with id still set to the ID that failed.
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

      // Last of seven checks; if theNoTextView and theSourcePriceTextView were both absent,
      // theNoTextView would be reported, since it is checked first.
      id = R.id.theSourcePriceTextView;
      TextView theSourcePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (theSourcePriceTextView == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the root cast comes after the checks.
      return new AdapterSaleFlowScBinding((FrameLayout) rootView, theAmtTextView, theContentView,
          theItemNameTextView, theNoTextView, thePriceTextView, theQtyTextView,
          theSourcePriceTextView);
    }
    // getResourceName gives the package:type/entry name, so the message identifies the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
