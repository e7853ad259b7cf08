/*
 * Binds the views of layout adapter_vip_good_consume to typed, non-null fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up nine required views by id
 * and hands them to the private constructor. The lookups run in a fixed order, and the first id
 * that is not found ends binding with a NullPointerException naming it, so an instance exists only
 * when every field holds a view. getRoot returns the FrameLayout that bind was given.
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

public final class AdapterVipGoodConsumeBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; its FrameLayout type matches the cast done in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout theContentView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBillNo;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvItemCode;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that bind, after checking every lookup, is the only way to build an instance.
   */
  private AdapterVipGoodConsumeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout theContentView, @NonNull TextView tvAmount, @NonNull TextView tvBillNo,
      @NonNull TextView tvBranch, @NonNull TextView tvItemCode, @NonNull TextView tvItemName,
      @NonNull TextView tvNo, @NonNull TextView tvQty, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.theContentView = theContentView;
    this.tvAmount = tvAmount;
    this.tvBillNo = tvBillNo;
    this.tvBranch = tvBranch;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvNo = tvNo;
    this.tvQty = tvQty;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVipGoodConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipGoodConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout root; parent still lets it build matching layout params, and the view is added by
    // hand below.
    View root = inflater.inflate(R.layout.adapter_vip_good_consume, parent, false);
    // Passing true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipGoodConsumeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each break skips to the code after this labeled block; when several views are absent, only
    // the first in lookup order is reported.
    missingId: {
      id = R.id.theContentView;
      LinearLayout theContentView = ViewBindings.findChildViewById(rootView, id);
      if (theContentView == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBillNo;
      TextView tvBillNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNo == null) {
        break missingId;
      }

      id = R.id.tvBranch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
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

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new AdapterVipGoodConsumeBinding((FrameLayout) rootView, theContentView, tvAmount,
          tvBillNo, tvBranch, tvItemCode, tvItemName, tvNo, tvQty, tvTime);
    }
    // For example: "Missing required view with ID: com.sylalin.epos:id/tvAmount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
