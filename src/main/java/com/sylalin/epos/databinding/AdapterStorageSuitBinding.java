/*
 * Holds one inflated adapter_storage_suit view tree: its LinearLayout root plus six required
 * children, five TextViews and a LinearLayout, as final fields. Both inflate overloads build the
 * tree and pass it to bind. bind looks up every child by id and only then calls the private
 * constructor. If any child is absent it throws instead, naming the first missing id. Once built,
 * the object's fields are never reassigned.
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
 * Only bind creates instances, so every public field below is non-null.
 */
public final class AdapterStorageSuitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView theNameTextView;

  @NonNull
  public final TextView theNoTextView;

  @NonNull
  public final TextView theRowNoTextView;

  @NonNull
  public final TextView theTypeTextView;

  private AdapterStorageSuitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmountTextView, @NonNull LinearLayout theContentLayout,
      @NonNull TextView theNameTextView, @NonNull TextView theNoTextView,
      @NonNull TextView theRowNoTextView, @NonNull TextView theTypeTextView) {
    this.rootView = rootView;
    this.theAmountTextView = theAmountTextView;
    this.theContentLayout = theContentLayout;
    this.theNameTextView = theNameTextView;
    this.theNoTextView = theNoTextView;
    this.theRowNoTextView = theRowNoTextView;
    this.theTypeTextView = theTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStorageSuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStorageSuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is always deferred to the
    // addView below, whatever attachToParent says.
    View root = inflater.inflate(R.layout.adapter_storage_suit, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStorageSuitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.theAmountTextView;
      // findChildViewById returns null when no view under rootView has the id; its generic result
      // is cast by this assignment, so a non-TextView with this id throws ClassCastException.
      TextView theAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (theAmountTextView == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theNameTextView;
      TextView theNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNameTextView == null) {
        break missingId;
      }

      id = R.id.theNoTextView;
      TextView theNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNoTextView == null) {
        break missingId;
      }

      id = R.id.theRowNoTextView;
      TextView theRowNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theRowNoTextView == null) {
        break missingId;
      }

      id = R.id.theTypeTextView;
      TextView theTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTypeTextView == null) {
        break missingId;
      }

      // Reached only after all six lookups pass; rootView must be a LinearLayout or this cast
      // throws.
      return new AdapterStorageSuitBinding((LinearLayout) rootView, theAmountTextView,
          theContentLayout, theNameTextView, theNoTextView, theRowNoTextView, theTypeTextView);
    }
    // Example: with theNameTextView absent, the first two lookups pass, id stays
    // R.id.theNameTextView, and its full name in package:id/entry form ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
