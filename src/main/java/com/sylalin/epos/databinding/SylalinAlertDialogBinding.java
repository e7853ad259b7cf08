/*
 * Gives typed access to the views of the sylalin_alert_dialog layout, whose root is a LinearLayout
 * containing the title, message and app-info texts, the cancel and confirm buttons and the
 * separators. Either inflate overload passes the new root to bind, which resolves each view by ID
 * in a fixed order and builds the binding with the private constructor. bind can also wrap a view
 * inflated elsewhere. The fields are final, so a binding stays tied to the tree it was made from.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * Binds the sylalin_alert_dialog views; all eight children are required, including both confirm
 * buttons and both separators, and none is null after bind.
 */
public final class SylalinAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theAppInfoTextView;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final Button theConfirmButtonEx;

  @NonNull
  public final TextView theMessageTextView;

  /**
   * Declared as a plain View, so any view type carrying this ID is accepted without a cast; the
   * same holds for theSeparatorViewEx.
   */
  @NonNull
  public final View theSeparatorView;

  @NonNull
  public final View theSeparatorViewEx;

  @NonNull
  public final TextView theTitleTextView;

  private SylalinAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAppInfoTextView, @NonNull Button theCancelButton,
      @NonNull Button theConfirmButton, @NonNull Button theConfirmButtonEx,
      @NonNull TextView theMessageTextView, @NonNull View theSeparatorView,
      @NonNull View theSeparatorViewEx, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theAppInfoTextView = theAppInfoTextView;
    this.theCancelButton = theCancelButton;
    this.theConfirmButton = theConfirmButton;
    this.theConfirmButtonEx = theConfirmButtonEx;
    this.theMessageTextView = theMessageTextView;
    this.theSeparatorView = theSeparatorView;
    this.theSeparatorViewEx = theSeparatorViewEx;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SylalinAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SylalinAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by addView below. Passing
    // attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.sylalin_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SylalinAlertDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Lookups run in field order. A break skips the constructor call and leaves id naming the view
    // that failed, so if both theConfirmButtonEx and theTitleTextView are absent, only
    // theConfirmButtonEx, which is checked earlier, is reported.
    missingId: {
      id = R.id.theAppInfoTextView;
      TextView theAppInfoTextView = rootView.findViewById(id);
      if (theAppInfoTextView == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theConfirmButtonEx;
      Button theConfirmButtonEx = rootView.findViewById(id);
      if (theConfirmButtonEx == null) {
        break missingId;
      }

      id = R.id.theMessageTextView;
      TextView theMessageTextView = rootView.findViewById(id);
      if (theMessageTextView == null) {
        break missingId;
      }

      id = R.id.theSeparatorView;
      View theSeparatorView = rootView.findViewById(id);
      if (theSeparatorView == null) {
        break missingId;
      }

      id = R.id.theSeparatorViewEx;
      View theSeparatorViewEx = rootView.findViewById(id);
      if (theSeparatorViewEx == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException, but
      // only after all eight lookups succeed.
      return new SylalinAlertDialogBinding((LinearLayout) rootView, theAppInfoTextView, theCancelButton,
          theConfirmButton, theConfirmButtonEx, theMessageTextView, theSeparatorView,
          theSeparatorViewEx, theTitleTextView);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry for the message.
    // It throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
