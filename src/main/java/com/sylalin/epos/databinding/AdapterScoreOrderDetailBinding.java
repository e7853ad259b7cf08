/*
 * Gives typed access to the adapter_score_order_detail layout: a root LinearLayout plus seven
 * children (one LinearLayout and six TextViews) held in final fields. Inflation through either
 * inflate overload ends in bind, which can also wrap an existing view. bind checks each ID in turn
 * and calls the private constructor only if all seven are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
 * Fields are assigned once in the constructor and all point into the tree rooted at rootView.
 */
public final class AdapterScoreOrderDetailBinding implements ViewBinding {
  /**
   * The view passed to bind; the cast there requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvItemCode;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRowNo;

  @NonNull
  public final TextView tvScore;

  private AdapterScoreOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView tvAmount,
      @NonNull TextView tvItemCode, @NonNull TextView tvItemName, @NonNull TextView tvQty,
      @NonNull TextView tvRowNo, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.tvAmount = tvAmount;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvQty = tvQty;
    this.tvRowNo = tvRowNo;
    this.tvScore = tvScore;
  }

  /**
   * Returns LinearLayout rather than View, sparing callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the root without parent-derived
   * LayoutParams.
   */
  @NonNull
  public static AdapterScoreOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since parent.addView is called.
   */
  @NonNull
  public static AdapterScoreOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the call returns the layout root, not parent; bind relies on that.
    View root = inflater.inflate(R.layout.adapter_score_order_detail, parent, false);
    // Attaching after inflation keeps the view given to bind the same in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing LinearLayout that contains all seven IDs.
   */
  @NonNull
  public static AdapterScoreOrderDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // A break goes straight to the throw, with id left at the ID whose lookup failed.
    missingId: {
      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvItemCode;
      TextView tvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCode == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // Lookups run in the order written: if tvQty and tvScore were both absent, the break fires
      // here and tvQty alone is reported.
      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvRowNo;
      TextView tvRowNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRowNo == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view; the root cast follows the checks.
      return new AdapterScoreOrderDetailBinding((LinearLayout) rootView, theContentLayout, tvAmount,
          tvItemCode, tvItemName, tvQty, tvRowNo, tvScore);
    }
    // getResourceName expands the ID to its package:type/entry name so the message shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
