/*
 * Binds the views of layout adapter_wx_order_adjust to typed fields: two EditText inputs and eight
 * other views under a RelativeLayout root. inflate inflates the layout and calls bind. bind
 * searches the views under the root for ten ids in declaration order and passes what it finds to
 * the private constructor. A missing id stops binding at once with a NullPointerException whose
 * message names the resource, so callers never receive a partly filled instance. The fields are
 * final, so the instance keeps the same views for its whole life.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class AdapterWxOrderAdjustBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, typed RelativeLayout to match the cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText etAddMoneyQty;

  @NonNull
  public final EditText etDelMoneyQty;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAvlQty;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRowNo;

  private AdapterWxOrderAdjustBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull EditText etAddMoneyQty,
      @NonNull EditText etDelMoneyQty, @NonNull TextView tvAmount, @NonNull TextView tvAvlQty,
      @NonNull TextView tvCode, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvQty, @NonNull TextView tvRowNo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etAddMoneyQty = etAddMoneyQty;
    this.etDelMoneyQty = etDelMoneyQty;
    this.tvAmount = tvAmount;
    this.tvAvlQty = tvAvlQty;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
    this.tvRowNo = tvRowNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWxOrderAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWxOrderAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the returned view as the layout root, which bind needs;
    // attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.adapter_wx_order_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWxOrderAdjustBinding bind(@NonNull View rootView) {
    // Set before every lookup and read only after a break, to build the error message.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.etAddMoneyQty;
      // findChildViewById returns a generic type, so a view with this id that is not an EditText
      // fails with ClassCastException here rather than breaking out.
      EditText etAddMoneyQty = ViewBindings.findChildViewById(rootView, id);
      if (etAddMoneyQty == null) {
        break missingId;
      }

      id = R.id.etDelMoneyQty;
      EditText etDelMoneyQty = ViewBindings.findChildViewById(rootView, id);
      if (etDelMoneyQty == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAvlQty;
      TextView tvAvlQty = ViewBindings.findChildViewById(rootView, id);
      if (tvAvlQty == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      // Only reached after all ten lookups returned a view.
      return new AdapterWxOrderAdjustBinding((RelativeLayout) rootView, contentLayout, etAddMoneyQty,
          etDelMoneyQty, tvAmount, tvAvlQty, tvCode, tvName, tvPrice, tvQty, tvRowNo);
    }
    // The message carries the full resource name, e.g. "com.sylalin.epos:id/etAddMoneyQty".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, matching the @NonNull on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
