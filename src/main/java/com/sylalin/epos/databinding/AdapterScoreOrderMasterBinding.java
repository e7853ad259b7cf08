/*
 * Wraps the view tree of R.layout.adapter_score_order_master, whose root must be a LinearLayout,
 * in one object that exposes ten child views as fields. Both inflate overloads build the tree and
 * pass it to bind, which finds every child by ID and calls the private constructor only if all are
 * found; otherwise it throws and no instance exists. Callers then read the fields and getRoot
 * instead of doing their own ID lookups.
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

public final class AdapterScoreOrderMasterBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its LinearLayout type matches the cast made in
   * bind.
   */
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
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvRowNo;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final TextView tvSendWay;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private AdapterScoreOrderMasterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView tvAddress,
      @NonNull TextView tvBillNo, @NonNull TextView tvBranchName, @NonNull TextView tvBranchNo,
      @NonNull TextView tvOrderTime, @NonNull TextView tvRowNo, @NonNull TextView tvScore,
      @NonNull TextView tvSendTime, @NonNull TextView tvSendWay) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.tvAddress = tvAddress;
    this.tvBillNo = tvBillNo;
    this.tvBranchName = tvBranchName;
    this.tvBranchNo = tvBranchNo;
    this.tvOrderTime = tvOrderTime;
    this.tvRowNo = tvRowNo;
    this.tvScore = tvScore;
    this.tvSendTime = tvSendTime;
    this.tvSendWay = tvSendWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static AdapterScoreOrderMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterScoreOrderMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root
    // rather than the parent that bind would then wrongly search.
    View root = inflater.inflate(R.layout.adapter_score_order_master, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent is dereferenced here, so that case
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterScoreOrderMasterBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its ID.
    int id;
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

      id = R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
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

      id = R.id.tvSendTime;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.tvSendWay;
      TextView tvSendWay = ViewBindings.findChildViewById(rootView, id);
      if (tvSendWay == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the cast fails with a ClassCastException if the
      // root is not a LinearLayout.
      return new AdapterScoreOrderMasterBinding((LinearLayout) rootView, theContentLayout,
          tvAddress, tvBillNo, tvBranchName, tvBranchNo, tvOrderTime, tvRowNo, tvScore, tvSendTime,
          tvSendWay);
    }
    // id still holds the ID whose lookup failed: if tvAddress is found but tvBillNo is not, it is
    // R.id.tvBillNo, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
