/*
 * Binds the layout dialog_fragment_use_time_card to a LinearLayout root plus five children: two
 * TextViews, a Button, a nested LinearLayout and a RecyclerView. inflate creates the hierarchy and
 * forwards it to bind. bind resolves each child by ID and builds the binding only when all five
 * are present; otherwise it throws with the name of the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentUseTimeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  /**
   * Typed as the AndroidX RecyclerView, so the view under this ID must be that class or a
   * subclass; any adapter or layout manager is left to the caller to set.
   */
  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final LinearLayout theSelectLayout;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final Button theUseButton;

  private DialogFragmentUseTimeCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull RecyclerView theItemRecyclerView,
      @NonNull LinearLayout theSelectLayout, @NonNull TextView theTitleTextView,
      @NonNull Button theUseButton) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theSelectLayout = theSelectLayout;
    this.theTitleTextView = theTitleTextView;
    this.theUseButton = theUseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUseTimeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUseTimeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for the root's layout params. Attachment, if requested, follows
    // through addView, and bind receives the inflated root in both cases.
    View root = inflater.inflate(R.layout.dialog_fragment_use_time_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUseTimeCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups go in the order below and stop at the first null, leaving id set to that view's ID.
    // For example, if theCancelTextView and theItemRecyclerView are found but theSelectLayout is
    // missing, the block ends with id equal to R.id.theSelectLayout.
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = rootView.findViewById(id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theSelectLayout;
      LinearLayout theSelectLayout = rootView.findViewById(id);
      if (theSelectLayout == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theUseButton;
      Button theUseButton = rootView.findViewById(id);
      if (theUseButton == null) {
        break missingId;
      }

      return new DialogFragmentUseTimeCardBinding((LinearLayout) rootView, theCancelTextView,
          theItemRecyclerView, theSelectLayout, theTitleTextView, theUseButton);
    }
    // getResourceName turns the int ID back into a package:type/entry name, which the exception
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
