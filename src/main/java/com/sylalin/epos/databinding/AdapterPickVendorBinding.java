/*
 * Binds the adapter_pick_vendor layout: a LinearLayout root with theContentLayout, tvCode and
 * tvName as required children. inflate always ends in bind. bind checks the three ids in that
 * order and either builds the holder or throws, naming the first absent id.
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

public final class AdapterPickVendorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  /**
   * Private; instances come only from bind, with views already confirmed non-null.
   */
  private AdapterPickVendorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView tvCode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.tvCode = tvCode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPickVendorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so there are no layout params from a container and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPickVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the root. The explicit addView below is
    // the only attach step and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_pick_vendor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPickVendorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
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

      // The root is cast to LinearLayout; theContentLayout is a separate LinearLayout found below
      // it.
      return new AdapterPickVendorBinding((LinearLayout) rootView, theContentLayout, tvCode,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
