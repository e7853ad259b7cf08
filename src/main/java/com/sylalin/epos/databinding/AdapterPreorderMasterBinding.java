/*
 * Binds the adapter_preorder_master layout: a LinearLayout root, theContentLayout and ten
 * TextViews. inflate creates the tree and always finishes in bind. bind looks up the eleven
 * children in order and stops at the first absent one with a NullPointerException carrying its
 * resource name. A successful bind fills every public final field once, so callers can read any of
 * them without null checks.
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

public final class AdapterPreorderMasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBillNo;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvBranchNo;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRowNo;

  @NonNull
  public final TextView tvStatus;

  /**
   * Twelve views arrive here, the root first, and bind has already confirmed that none is null.
   */
  private AdapterPreorderMasterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView tvAddress,
      @NonNull TextView tvBillNo, @NonNull TextView tvBranchName, @NonNull TextView tvBranchNo,
      @NonNull TextView tvMemo, @NonNull TextView tvName, @NonNull TextView tvOrderTime,
      @NonNull TextView tvPhone, @NonNull TextView tvRowNo, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.tvAddress = tvAddress;
    this.tvBillNo = tvBillNo;
    this.tvBranchName = tvBranchName;
    this.tvBranchNo = tvBranchNo;
    this.tvMemo = tvMemo;
    this.tvName = tvName;
    this.tvOrderTime = tvOrderTime;
    this.tvPhone = tvPhone;
    this.tvRowNo = tvRowNo;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that was passed to bind and cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static AdapterPreorderMasterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPreorderMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent supplies layout params. Attachment
    // happens only through addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.adapter_preorder_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPreorderMasterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBillNo;
      TextView tvBillNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNo == null) {
        break missingId;
      }

      id = R.id.tvBranchName;
      TextView tvBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tvBranchNo;
      TextView tvBranchNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchNo == null) {
        break missingId;
      }

      id = R.id.tvMemo;
      TextView tvMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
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

      return new AdapterPreorderMasterBinding((LinearLayout) rootView, theContentLayout, tvAddress,
          tvBillNo, tvBranchName, tvBranchNo, tvMemo, tvName, tvOrderTime, tvPhone, tvRowNo,
          tvStatus);
    }
    // Example: with tvPhone missing, eight lookups succeed and the ninth breaks with id equal to
    // R.id.tvPhone; tvRowNo and tvStatus are skipped. getResourceName gives the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported per call, so a layout lacking several of them fails on
    // each in turn as the earlier ones are added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
