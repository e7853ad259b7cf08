/*
 * Binds the views of the push good history dialog layout to final fields, rooted in a
 * RelativeLayout. Both inflate methods inflate the layout without attaching it, optionally add it
 * to a parent, and then hand the root to bind. Bind checks nine child IDs in a fixed order and
 * constructs the binding only when every one is present. A missing view produces a
 * NullPointerException naming that ID, so callers never see a partly filled binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentPushGoodHistoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the inflated root is cast to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton theCancelImageButton;

  @NonNull
  public final LinearLayout theContentLabelLayout;

  @NonNull
  public final TextView theItemCodeTextView;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final TextView theToolbarTextView;

  @NonNull
  public final LinearLayout theVipInfoLayout;

  @NonNull
  public final TextView theVipNameTextView;

  @NonNull
  public final TextView theVipNoTextView;

  /**
   * Reachable only from bind, so every argument has already passed its null check.
   */
  private DialogFragmentPushGoodHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton theCancelImageButton,
      @NonNull LinearLayout theContentLabelLayout, @NonNull TextView theItemCodeTextView,
      @NonNull TextView theItemNameTextView, @NonNull RecyclerView theItemRecyclerView,
      @NonNull TextView theToolbarTextView, @NonNull LinearLayout theVipInfoLayout,
      @NonNull TextView theVipNameTextView, @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theCancelImageButton = theCancelImageButton;
    this.theContentLabelLayout = theContentLabelLayout;
    this.theItemCodeTextView = theItemCodeTextView;
    this.theItemNameTextView = theItemNameTextView;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theToolbarTextView = theToolbarTextView;
    this.theVipInfoLayout = theVipInfoLayout;
    this.theVipNameTextView = theVipNameTextView;
    this.theVipNoTextView = theVipNoTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and remains
   * detached.
   */
  @NonNull
  public static DialogFragmentPushGoodHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params; with attachToParent true, that parent must be
   * non-null, since addView is called on it unchecked.
   */
  @NonNull
  public static DialogFragmentPushGoodHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_push_good_history, parent, false);
    // Adding the view after inflation keeps root as the returned layout root; letting inflate
    // attach it would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including one created elsewhere, provided all
   * nine IDs exist under it.
   */
  @NonNull
  public static DialogFragmentPushGoodHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported by its ID.
    int id;
    // A break anywhere in this block skips the return and falls through to the exception, with id
    // left at the failing lookup.
    missingId: {
      id = R.id.theCancelImageButton;
      ImageButton theCancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelImageButton == null) {
        break missingId;
      }

      id = R.id.theContentLabelLayout;
      LinearLayout theContentLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLabelLayout == null) {
        break missingId;
      }

      id = R.id.theItemCodeTextView;
      TextView theItemCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemCodeTextView == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theToolbarTextView;
      TextView theToolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (theToolbarTextView == null) {
        break missingId;
      }

      id = R.id.theVipInfoLayout;
      LinearLayout theVipInfoLayout = ViewBindings.findChildViewById(rootView, id);
      // Example: if the first six views resolve but theVipInfoLayout does not, id is
      // R.id.theVipInfoLayout here, and the last two lookups never run.
      if (theVipInfoLayout == null) {
        break missingId;
      }

      id = R.id.theVipNameTextView;
      TextView theVipNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theVipNameTextView == null) {
        break missingId;
      }

      id = R.id.theVipNoTextView;
      TextView theVipNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new DialogFragmentPushGoodHistoryBinding((RelativeLayout) rootView,
          theCancelImageButton, theContentLabelLayout, theItemCodeTextView, theItemNameTextView,
          theItemRecyclerView, theToolbarTextView, theVipInfoLayout, theVipNameTextView,
          theVipNoTextView);
    }
    // Converts the failing numeric ID into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
