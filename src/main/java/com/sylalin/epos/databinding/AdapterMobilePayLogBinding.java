/*
 * Binds the adapter_mobile_pay_log layout. inflate creates the row from a LinearLayout root, then
 * bind looks up six required children by id and keeps them in public final fields. A missing child
 * stops binding with a NullPointerException that names it. A layout change that drops or renames
 * one of these ids therefore fails for every caller at bind time rather than later.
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

public final class AdapterMobilePayLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvOperDate;

  @NonNull
  public final TextView tvOutTradeNo;

  @NonNull
  public final TextView tvRowNo;

  @NonNull
  public final TextView tvTradeNo;

  /**
   * Arguments arrive in the same order bind looks the views up, and all have been checked non-null
   * before this runs.
   */
  private AdapterMobilePayLogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView tvAmount,
      @NonNull TextView tvOperDate, @NonNull TextView tvOutTradeNo, @NonNull TextView tvRowNo,
      @NonNull TextView tvTradeNo) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.tvAmount = tvAmount;
    this.tvOperDate = tvOperDate;
    this.tvOutTradeNo = tvOutTradeNo;
    this.tvRowNo = tvRowNo;
    this.tvTradeNo = tvTradeNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMobilePayLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMobilePayLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent supplies layout params only.
    // Attachment, if asked for, follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_mobile_pay_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMobilePayLogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // id always holds the last id tried, so the code after the block can report which child was
    // absent.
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

      id = R.id.tvOperDate;
      TextView tvOperDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperDate == null) {
        break missingId;
      }

      id = R.id.tvOutTradeNo;
      TextView tvOutTradeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOutTradeNo == null) {
        break missingId;
      }

      id = R.id.tvRowNo;
      TextView tvRowNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRowNo == null) {
        break missingId;
      }

      id = R.id.tvTradeNo;
      TextView tvTradeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeNo == null) {
        break missingId;
      }

      return new AdapterMobilePayLogBinding((LinearLayout) rootView, theContentLayout, tvAmount,
          tvOperDate, tvOutTradeNo, tvRowNo, tvTradeNo);
    }
    // Example: if tvOutTradeNo is missing, the first three lookups succeed and the fourth breaks
    // with id set to R.id.tvOutTradeNo; tvRowNo and tvTradeNo are never checked. getResourceName
    // turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
