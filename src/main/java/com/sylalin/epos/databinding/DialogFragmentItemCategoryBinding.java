/*
 * Binds the views of the dialog_fragment_item_category layout to typed fields, so callers reach
 * each widget without doing their own lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only once all of them are found; otherwise it throws, naming the first id it could not
 * find. The binding holds no state beyond these final references, and getRoot hands back the root
 * to be placed in a window or parent.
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
 * Instances come only from bind, because the constructor is private, so every field it holds has
 * already passed a null check there.
 */
public final class DialogFragmentItemCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final Button theAddClsButton;

  @NonNull
  public final Button theCancelDeleteButton;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final Button theConfirmDeleteButton;

  @NonNull
  public final RelativeLayout theConfirmDeleteLayout;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final LinearLayout theProgressLayout;

  @NonNull
  public final Button theRemoveClsButton;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Stores the references as given, with no checks of its own; bind has already proved each one
   * non-null and the root a RelativeLayout.
   */
  private DialogFragmentItemCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull SpinKitView spinKit, @NonNull Button theAddClsButton,
      @NonNull Button theCancelDeleteButton, @NonNull TextView theCancelTextView,
      @NonNull Button theConfirmDeleteButton, @NonNull RelativeLayout theConfirmDeleteLayout,
      @NonNull RecyclerView theItemRecyclerView, @NonNull LinearLayout theProgressLayout,
      @NonNull Button theRemoveClsButton, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.theAddClsButton = theAddClsButton;
    this.theCancelDeleteButton = theCancelDeleteButton;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmDeleteButton = theConfirmDeleteButton;
    this.theConfirmDeleteLayout = theConfirmDeleteLayout;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theProgressLayout = theProgressLayout;
    this.theRemoveClsButton = theRemoveClsButton;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the root, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching, so the parent only supplies layout params for
    // the root. The inflater then returns the inflated root itself rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_item_category, parent, false);
    // A true attachToParent requires a non-null parent. The root is added before bind runs, so a
    // bind failure still leaves it inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentItemCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes id before calling findViewById, so on a break id still holds the id that
    // failed. For example, if theCancelTextView is absent, the two buttons before it were found,
    // id equals R.id.theCancelTextView, and the later lookups never run.
    missingId: {
      id = R.id.spin_kit;
      // findViewById searches rootView and its descendants. A view with this id but another type
      // fails the cast with ClassCastException, not the message below.
      SpinKitView spinKit = (SpinKitView) rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.theAddClsButton;
      Button theAddClsButton = (Button) rootView.findViewById(id);
      if (theAddClsButton == null) {
        break missingId;
      }

      id = R.id.theCancelDeleteButton;
      Button theCancelDeleteButton = (Button) rootView.findViewById(id);
      if (theCancelDeleteButton == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = (TextView) rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmDeleteButton;
      Button theConfirmDeleteButton = (Button) rootView.findViewById(id);
      if (theConfirmDeleteButton == null) {
        break missingId;
      }

      id = R.id.theConfirmDeleteLayout;
      RelativeLayout theConfirmDeleteLayout = (RelativeLayout) rootView.findViewById(id);
      if (theConfirmDeleteLayout == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theProgressLayout;
      LinearLayout theProgressLayout = (LinearLayout) rootView.findViewById(id);
      if (theProgressLayout == null) {
        break missingId;
      }

      id = R.id.theRemoveClsButton;
      Button theRemoveClsButton = (Button) rootView.findViewById(id);
      if (theRemoveClsButton == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = (TextView) rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other type fails here with
      // ClassCastException, even when all children were found.
      return new DialogFragmentItemCategoryBinding((RelativeLayout) rootView, spinKit,
          theAddClsButton, theCancelDeleteButton, theCancelTextView, theConfirmDeleteButton,
          theConfirmDeleteLayout, theItemRecyclerView, theProgressLayout, theRemoveClsButton,
          theTitleTextView);
    }
    // Reports the full resource name, such as com.sylalin.epos:id/theTitleTextView, instead of the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so a binding is never built from partial lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
