/*
 * Wraps a layout whose root is a RelativeLayout and exposes its seven child views as final fields,
 * including a SpinKitView from the SpinKit library. Both inflate overloads delegate to bind, which
 * looks up each id in a fixed order and either calls the private constructor or throws a
 * NullPointerException naming the first missing id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sylalin.epos.R;

/**
 * Every field is final and set once by the private constructor; bind is the only factory, so each
 * instance holds views already checked for presence.
 */
public final class DialogFragmentBatchChangePriceCommitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Matched by id spin_kit; since the field is typed SpinKitView, a view of another class under
   * that id fails at assignment with ClassCastException.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final Button theCommitButton;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final LinearLayout theProgressLayout;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentBatchChangePriceCommitBinding(@NonNull RelativeLayout rootView,
      @NonNull SpinKitView spinKit, @NonNull Button theCancelButton,
      @NonNull TextView theCancelTextView, @NonNull Button theCommitButton,
      @NonNull RecyclerView theItemRecyclerView, @NonNull LinearLayout theProgressLayout,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.theCancelButton = theCancelButton;
    this.theCancelTextView = theCancelTextView;
    this.theCommitButton = theCommitButton;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theProgressLayout = theProgressLayout;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBatchChangePriceCommitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBatchChangePriceCommitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself while still taking layout params
    // from parent when one is given.
    View root = inflater.inflate(R.layout.dialog_fragment_batch_change_price_commit, parent, false);
    // A true attachToParent with a null parent throws at addView, so callers that attach must pass
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBatchChangePriceCommitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id left at the failing value; spin_kit is
    // checked first, so if it and theTitleTextView are both missing, spin_kit is the one reported.
    missingId: {
      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCommitButton;
      Button theCommitButton = rootView.findViewById(id);
      if (theCommitButton == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = rootView.findViewById(id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theProgressLayout;
      LinearLayout theProgressLayout = rootView.findViewById(id);
      if (theProgressLayout == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; a root of another type fails at this cast after
      // all seven lookups have succeeded.
      return new DialogFragmentBatchChangePriceCommitBinding((RelativeLayout) rootView, spinKit,
          theCancelButton, theCancelTextView, theCommitButton, theItemRecyclerView,
          theProgressLayout, theTitleTextView);
    }
    // Runs only when a lookup broke out of the block, converting the stored id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
