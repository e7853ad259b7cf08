/*
 * Binds the status bar layout: inflate builds the LinearLayout root from its resource and hands it
 * to bind, which requires exactly one view, theMessageTextView, and throws a NullPointerException
 * naming that ID when it is absent.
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

import com.sylalin.epos.R;

public final class LayoutSaleStatusBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theMessageTextView;

  private LayoutSaleStatusBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theMessageTextView) {
    this.rootView = rootView;
    this.theMessageTextView = theMessageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaleStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaleStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens next on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_sale_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaleStatusBarBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.theMessageTextView;
      TextView theMessageTextView = rootView.findViewById(id);
      if (theMessageTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class fails with a
      // ClassCastException instead.
      return new LayoutSaleStatusBarBinding((LinearLayout) rootView, theMessageTextView);
    }
    // Reached only when theMessageTextView was not found, so id always holds that view's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
