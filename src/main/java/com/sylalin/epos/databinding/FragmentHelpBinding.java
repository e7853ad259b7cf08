/*
 * Binds the fragment_help layout, a LinearLayout root holding the WebView theHelpWebView, through
 * the same inflate-then-bind path as the other bindings.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView theHelpWebView;

  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull WebView theHelpWebView) {
    this.rootView = rootView;
    this.theHelpWebView = theHelpWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // With one view there is no order to keep, so bind checks it directly instead of using a
    // labelled block; the message carries theHelpWebView's full resource name.
    int id = R.id.theHelpWebView;
    WebView theHelpWebView = rootView.findViewById(id);
    if (theHelpWebView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when the WebView exists; the root cast throws ClassCastException for a root
    // that is not a LinearLayout.
    return new FragmentHelpBinding((LinearLayout) rootView, theHelpWebView);
  }
}
