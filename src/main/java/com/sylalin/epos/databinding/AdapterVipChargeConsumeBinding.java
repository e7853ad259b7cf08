/*
 * Holds one inflated adapter_vip_charge_consume tree as final fields: a FrameLayout root with
 * eleven required children, a LinearLayout and ten TextViews. Both inflate overloads create the
 * tree and delegate to bind. bind resolves the children by id in alphabetical order and builds the
 * binding only if all eleven are present. The first absent one stops the sequence and is reported
 * by resource name in a NullPointerException. The fields are assigned once in the private
 * constructor and never reassigned.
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
 * bind is the only caller of the private constructor, so holders of an instance can rely on every
 * field being non-null.
 */
public final class AdapterVipChargeConsumeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout theContentView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvPresentAmount;

  @NonNull
  public final TextView tvRefundStatus;

  @NonNull
  public final TextView tvRemainAmount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrans;

  private AdapterVipChargeConsumeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout theContentView, @NonNull TextView tvAmount, @NonNull TextView tvBranch,
      @NonNull TextView tvNo, @NonNull TextView tvOperator, @NonNull TextView tvPayAmount,
      @NonNull TextView tvPresentAmount, @NonNull TextView tvRefundStatus,
      @NonNull TextView tvRemainAmount, @NonNull TextView tvTime, @NonNull TextView tvTrans) {
    this.rootView = rootView;
    this.theContentView = theContentView;
    this.tvAmount = tvAmount;
    this.tvBranch = tvBranch;
    this.tvNo = tvNo;
    this.tvOperator = tvOperator;
    this.tvPayAmount = tvPayAmount;
    this.tvPresentAmount = tvPresentAmount;
    this.tvRefundStatus = tvRefundStatus;
    this.tvRemainAmount = tvRemainAmount;
    this.tvTime = tvTime;
    this.tvTrans = tvTrans;
  }

  /**
   * getRoot always returns the FrameLayout passed to the constructor.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVipChargeConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipChargeConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only provides the root's layout params,
    // and attachment, if asked for, is done by addView on the next lines.
    View root = inflater.inflate(R.layout.adapter_vip_charge_consume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipChargeConsumeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each lookup assigns id before searching, so on a break id names exactly the child that was
    // not found, and later lookups are skipped.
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

      id = R.id.tvBranch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvOperator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tvPayAmount;
      TextView tvPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmount == null) {
        break missingId;
      }

      id = R.id.tvPresentAmount;
      TextView tvPresentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentAmount == null) {
        break missingId;
      }

      id = R.id.tvRefundStatus;
      TextView tvRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundStatus == null) {
        break missingId;
      }

      id = R.id.tvRemainAmount;
      TextView tvRemainAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainAmount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrans;
      // Last of the eleven checks; only when this and the ten before it pass is the binding
      // constructed.
      TextView tvTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvTrans == null) {
        break missingId;
      }

      return new AdapterVipChargeConsumeBinding((FrameLayout) rootView, theContentView, tvAmount,
          tvBranch, tvNo, tvOperator, tvPayAmount, tvPresentAmount, tvRefundStatus, tvRemainAmount,
          tvTime, tvTrans);
    }
    // Example: if tvOperator and tvTime are both absent, the search stops at tvOperator, the fifth
    // lookup, so only its package:id/tvOperator name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
