/*
 * Binds the adapter_preorder_detail layout. inflate produces a LinearLayout root, and bind
 * collects seven required children, theContentLayout and six TextViews, into public final fields.
 * The fields are set once in the private constructor and never change, so a holder stays tied to
 * the views it was built from. bind checks ids in a fixed order and throws a NullPointerException
 * naming the first missing one, so all seven ids must exist in the layout.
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

public final class AdapterPreorderDetailBinding implements ViewBinding {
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
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRowNo;

  /**
   * Reached only from bind, after every lookup returned a view.
   */
  private AdapterPreorderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView tvAmount,
      @NonNull TextView tvItemCode, @NonNull TextView tvItemName, @NonNull TextView tvPrice,
      @NonNull TextView tvQty, @NonNull TextView tvRowNo) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.tvAmount = tvAmount;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
    this.tvRowNo = tvRowNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPreorderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPreorderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means the returned view is
    // the layout's own root, which can be given to bind directly. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_preorder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPreorderDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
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

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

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

      return new AdapterPreorderDetailBinding((LinearLayout) rootView, theContentLayout, tvAmount,
          tvItemCode, tvItemName, tvPrice, tvQty, tvRowNo);
    }
    // Example: if tvPrice is absent, theContentLayout, tvAmount, tvItemCode and tvItemName are
    // found, and the break leaves id at R.id.tvPrice; tvQty and tvRowNo are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
