/*
 * Wraps one inflated adapter_vip_gift tree, a LinearLayout root with five required TextViews, in
 * an object with final fields. The inflate overloads build the tree and pass it to bind. bind
 * checks the five ids in turn and either constructs the binding or throws, naming the first
 * TextView it could not find.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * bind is the sole creator, so all five TextView fields are non-null.
 */
public final class AdapterVipGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView thePerScoreTextView;

  @NonNull
  public final TextView theQtyTextView;

  @NonNull
  public final TextView theRowNoTextView;

  @NonNull
  public final TextView theScoreTextView;

  private AdapterVipGiftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theItemNameTextView, @NonNull TextView thePerScoreTextView,
      @NonNull TextView theQtyTextView, @NonNull TextView theRowNoTextView,
      @NonNull TextView theScoreTextView) {
    this.rootView = rootView;
    this.theItemNameTextView = theItemNameTextView;
    this.thePerScoreTextView = thePerScoreTextView;
    this.theQtyTextView = theQtyTextView;
    this.theRowNoTextView = theRowNoTextView;
    this.theScoreTextView = theScoreTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVipGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_vip_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipGiftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.theItemNameTextView;
      // Returns null if no view under rootView has this id; a view with the id but not a TextView
      // throws ClassCastException on this assignment.
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.thePerScoreTextView;
      TextView thePerScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePerScoreTextView == null) {
        break missingId;
      }

      id = R.id.theQtyTextView;
      TextView theQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theQtyTextView == null) {
        break missingId;
      }

      id = R.id.theRowNoTextView;
      TextView theRowNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theRowNoTextView == null) {
        break missingId;
      }

      id = R.id.theScoreTextView;
      TextView theScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (theScoreTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; rootView must be a LinearLayout for this cast
      // to pass.
      return new AdapterVipGiftBinding((LinearLayout) rootView, theItemNameTextView,
          thePerScoreTextView, theQtyTextView, theRowNoTextView, theScoreTextView);
    }
    // Example: if theQtyTextView is absent, the first two lookups pass, id stays
    // R.id.theQtyTextView, and its package:id/theQtyTextView name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
