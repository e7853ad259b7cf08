/*
 * Maps one inflated adapter_storage_suit_detail tree onto final fields: a LinearLayout root, a
 * LinearLayout child and six TextViews. The inflate overloads produce the tree and delegate to
 * bind. bind resolves the seven children by id one after another, building the binding when all
 * exist or throwing with the name of the first one it could not find.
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
 * Instances exist only through bind, so all seven child fields are non-null and set once.
 */
public final class AdapterStorageSuitDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvValidDate;

  @NonNull
  public final TextView tvValidQty;

  private AdapterStorageSuitDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView tvAmount, @NonNull TextView tvName,
      @NonNull TextView tvQty, @NonNull TextView tvType, @NonNull TextView tvValidDate,
      @NonNull TextView tvValidQty) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvQty = tvQty;
    this.tvType = tvType;
    this.tvValidDate = tvValidDate;
    this.tvValidQty = tvValidQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStorageSuitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStorageSuitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the addView below
    // does it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_storage_suit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStorageSuitDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run in alphabetical id order, so when several children are missing the one earliest
    // in that order is named.
    missingId: {
      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      // A view with this id that is not a TextView fails the implicit cast of findChildViewById's
      // generic result with ClassCastException rather than the missing-view error.
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvValidDate;
      TextView tvValidDate = ViewBindings.findChildViewById(rootView, id);
      if (tvValidDate == null) {
        break missingId;
      }

      id = R.id.tvValidQty;
      TextView tvValidQty = ViewBindings.findChildViewById(rootView, id);
      if (tvValidQty == null) {
        break missingId;
      }

      return new AdapterStorageSuitDetailBinding((LinearLayout) rootView, theContentLayout,
          tvAmount, tvName, tvQty, tvType, tvValidDate, tvValidQty);
    }
    // Example: if only tvQty is absent, theContentLayout, tvAmount and tvName pass, id ends as
    // R.id.tvQty, and getResourceName turns it into the package:id/tvQty form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
