/*
 * Holds typed references to the progress bar and web view of the activity_h5 layout, whose root is
 * a FrameLayout. inflate builds the layout and passes the tree to bind. bind finds both ids,
 * throws if either is absent, and only then calls the private constructor, so neither field is
 * ever null.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sylalin.epos.R;

public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar theProgressBar;

  @NonNull
  public final BridgeWebView theWebView;

  private ActivityH5Binding(@NonNull FrameLayout rootView, @NonNull ProgressBar theProgressBar,
      @NonNull BridgeWebView theWebView) {
    this.rootView = rootView;
    this.theProgressBar = theProgressBar;
    this.theWebView = theWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens in addView below when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.theProgressBar;
      ProgressBar theProgressBar = rootView.findViewById(id);
      if (theProgressBar == null) {
        break missingId;
      }

      id = R.id.theWebView;
      BridgeWebView theWebView = rootView.findViewById(id);
      if (theWebView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when both views were
      // found.
      return new ActivityH5Binding((FrameLayout) rootView, theProgressBar, theWebView);
    }
    // For example, with theProgressBar present but theWebView absent, id still holds
    // R.id.theWebView, and the message names com.sylalin.epos:id/theWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
