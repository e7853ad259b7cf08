/*
 * Binds the fragment_h5 layout, whose root bind casts to FrameLayout, to typed references for a
 * ProgressBar and a BridgeWebView from the jsbridge library. inflate creates the tree and passes
 * the root to bind, which checks theProgressBar first and theWebView second and throws a
 * NullPointerException naming the first id not found.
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

public final class FragmentH5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar theProgressBar;

  @NonNull
  public final BridgeWebView theWebView;

  private FragmentH5Binding(@NonNull FrameLayout rootView, @NonNull ProgressBar theProgressBar,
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
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout's own FrameLayout; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.theProgressBar;
      ProgressBar theProgressBar = rootView.findViewById(id);
      if (theProgressBar == null) {
        break missingId;
      }

      id = R.id.theWebView;
      // Assigned to the BridgeWebView type, so a plain WebView under this id would throw
      // ClassCastException rather than break out.
      BridgeWebView theWebView = rootView.findViewById(id);
      if (theWebView == null) {
        break missingId;
      }

      return new FragmentH5Binding((FrameLayout) rootView, theProgressBar, theWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
