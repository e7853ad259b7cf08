/*
 * Gives typed access to the views of R.layout.adapter_stock_query: a label LinearLayout and eight
 * TextViews inside a LinearLayout root. inflate builds the layout without attaching it, attaches
 * it only on request, then calls bind. bind checks the IDs one after another, stops at the first
 * that is absent, and reports it by resource name. An object is constructed only after every check
 * passes, so its fields never need null checks.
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

public final class AdapterStockQueryBinding implements ViewBinding {
  /**
   * Returned by getRoot; declared as LinearLayout because bind casts the given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout theContentLabelLayout;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvItemCode;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemSpec;

  @NonNull
  public final TextView tvRowNo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStockQty;

  @NonNull
  public final TextView tvUnit;

  /**
   * Only reachable through bind, which supplies each of the nine views only after finding it.
   */
  private AdapterStockQueryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLabelLayout, @NonNull TextView tvBranchName,
      @NonNull TextView tvItemCode, @NonNull TextView tvItemName, @NonNull TextView tvItemSpec,
      @NonNull TextView tvRowNo, @NonNull TextView tvStatus, @NonNull TextView tvStockQty,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.theContentLabelLayout = theContentLabelLayout;
    this.tvBranchName = tvBranchName;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvItemSpec = tvItemSpec;
    this.tvRowNo = tvRowNo;
    this.tvStatus = tvStatus;
    this.tvStockQty = tvStockQty;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false, so the root is left without a
   * parent.
   */
  @NonNull
  public static AdapterStockQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStockQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends its layout params; false keeps the returned view as the
    // layout root, which bind needs.
    View root = inflater.inflate(R.layout.adapter_stock_query, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; with attachToParent true, parent must not be
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null: either all nine views are found or a NullPointerException ends the call.
   */
  @NonNull
  public static AdapterStockQueryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.theContentLabelLayout;
      LinearLayout theContentLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLabelLayout == null) {
        break missingId;
      }

      id = R.id.tvBranchName;
      TextView tvBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchName == null) {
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

      id = R.id.tvItemSpec;
      TextView tvItemSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSpec == null) {
        break missingId;
      }

      id = R.id.tvRowNo;
      TextView tvRowNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRowNo == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStockQty;
      TextView tvStockQty = ViewBindings.findChildViewById(rootView, id);
      if (tvStockQty == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; a root that is not a LinearLayout fails
      // the cast here.
      return new AdapterStockQueryBinding((LinearLayout) rootView, theContentLabelLayout,
          tvBranchName, tvItemCode, tvItemName, tvItemSpec, tvRowNo, tvStatus, tvStockQty, tvUnit);
    }
    // Because id is overwritten before each lookup, it names the first missing view in lookup
    // order; for example, a missing tvStatus is reported even if tvStockQty and tvUnit are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
