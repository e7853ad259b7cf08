/*
 * Binds the help dialog layout, which holds a WebView for the help content and one confirm button.
 * Both inflate overloads call bind, which needs both views present and reports the first missing
 * one by resource name.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theConfirmButton;

  /**
   * Loading content and configuring WebView settings are left to the caller; the binding only
   * hands over the instance from the layout.
   */
  @NonNull
  public final WebView theHelpWebView;

  private DialogFragmentHelpBinding(@NonNull LinearLayout rootView,
      @NonNull Button theConfirmButton, @NonNull WebView theHelpWebView) {
    this.rootView = rootView;
    this.theConfirmButton = theConfirmButton;
    this.theHelpWebView = theHelpWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view tree detached with no parent; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, its layout parameters are applied to the root even though attaching
    // waits for addView.
    View root = inflater.inflate(R.layout.dialog_fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      // Looked up only after the button, so if both are missing, the message names
      // theConfirmButton.
      id = R.id.theHelpWebView;
      WebView theHelpWebView = rootView.findViewById(id);
      if (theHelpWebView == null) {
        break missingId;
      }

      return new DialogFragmentHelpBinding((LinearLayout) rootView, theConfirmButton,
          theHelpWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
