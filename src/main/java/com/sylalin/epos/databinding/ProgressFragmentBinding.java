/*
 * Holds typed references to the views of the progress_fragment layout: the bottom layout, cancel
 * button, message text, both progress bars and the progress layout. Either inflate overload
 * creates the layout and hands its root to bind, which resolves all six views and builds the
 * instance through the private constructor. bind can also wrap a view that was inflated elsewhere.
 * Every field is final and set once, so a binding always refers to the view tree it was built on.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sylalin.epos.R;

public final class ProgressFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout theBottomLayout;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final TextView theMessageTextView;

  @NonNull
  public final NumberProgressBar theNumberProgressBar;

  @NonNull
  public final ProgressBar theProgressBar;

  @NonNull
  public final LinearLayout theProgressLayout;

  private ProgressFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout theBottomLayout, @NonNull Button theCancelButton,
      @NonNull TextView theMessageTextView, @NonNull NumberProgressBar theNumberProgressBar,
      @NonNull ProgressBar theProgressBar, @NonNull LinearLayout theProgressLayout) {
    this.rootView = rootView;
    this.theBottomLayout = theBottomLayout;
    this.theCancelButton = theCancelButton;
    this.theMessageTextView = theMessageTextView;
    this.theNumberProgressBar = theNumberProgressBar;
    this.theProgressBar = theProgressBar;
    this.theProgressLayout = theProgressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.progress_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, leaving id set to the
    // missing view. For example, if theCancelButton is absent, id still holds R.id.theCancelButton
    // and the message ends with its resource name in package:id/entry form.
    missingId: {
      id = R.id.theBottomLayout;
      LinearLayout theBottomLayout = rootView.findViewById(id);
      if (theBottomLayout == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theMessageTextView;
      TextView theMessageTextView = rootView.findViewById(id);
      if (theMessageTextView == null) {
        break missingId;
      }

      id = R.id.theNumberProgressBar;
      NumberProgressBar theNumberProgressBar = rootView.findViewById(id);
      if (theNumberProgressBar == null) {
        break missingId;
      }

      id = R.id.theProgressBar;
      ProgressBar theProgressBar = rootView.findViewById(id);
      if (theProgressBar == null) {
        break missingId;
      }

      id = R.id.theProgressLayout;
      LinearLayout theProgressLayout = rootView.findViewById(id);
      if (theProgressLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException,
      // but only after all six lookups succeed.
      return new ProgressFragmentBinding((RelativeLayout) rootView, theBottomLayout, theCancelButton,
          theMessageTextView, theNumberProgressBar, theProgressBar, theProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
