/*
 * Binds the adapter_more_func_fresh layout, which has a RelativeLayout root holding
 * theBadgeTextView and theTextView. inflate builds the views and passes the root to bind. bind
 * finds both text views and returns a holder, or throws if either is absent.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class AdapterMoreFuncFreshBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView theBadgeTextView;

  @NonNull
  public final TextView theTextView;

  private AdapterMoreFuncFreshBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView theBadgeTextView, @NonNull TextView theTextView) {
    this.rootView = rootView;
    this.theBadgeTextView = theBadgeTextView;
    this.theTextView = theTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMoreFuncFreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMoreFuncFreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; the parent's role here is layout params.
    // addView below does any attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_more_func_fresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMoreFuncFreshBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.theBadgeTextView;
      TextView theBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theBadgeTextView == null) {
        break missingId;
      }

      id = R.id.theTextView;
      TextView theTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTextView == null) {
        break missingId;
      }

      // theBadgeTextView is checked before theTextView, so if both are missing the error names
      // theBadgeTextView. The root must be a RelativeLayout for this cast to succeed.
      return new AdapterMoreFuncFreshBinding((RelativeLayout) rootView, theBadgeTextView, theTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
