/*
 * Binds one inflated adapter_top_seller tree, rooted at a FrameLayout, to final fields for its
 * five required children: a LinearLayout, three TextViews and an ImageButton. inflate builds the
 * tree and passes it to bind. bind finds each child by id and either constructs the binding or
 * throws with the resource name of the first child not found.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Constructed only from bind after all lookups succeed, so no field is ever null.
 */
public final class AdapterTopSellerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout theContentView;

  @NonNull
  public final TextView theItemCodeTextView;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final ImageButton theRemoveImageButton;

  @NonNull
  public final TextView theRowNoTextView;

  private AdapterTopSellerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout theContentView, @NonNull TextView theItemCodeTextView,
      @NonNull TextView theItemNameTextView, @NonNull ImageButton theRemoveImageButton,
      @NonNull TextView theRowNoTextView) {
    this.rootView = rootView;
    this.theContentView = theContentView;
    this.theItemCodeTextView = theItemCodeTextView;
    this.theItemNameTextView = theItemNameTextView;
    this.theRemoveImageButton = theRemoveImageButton;
    this.theRowNoTextView = theRowNoTextView;
  }

  /**
   * Exposes the root as FrameLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTopSellerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTopSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params; the inflater is told not to attach, and the optional
    // addView below attaches instead, needing a non-null parent.
    View root = inflater.inflate(R.layout.adapter_top_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTopSellerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.theContentView;
      LinearLayout theContentView = ViewBindings.findChildViewById(rootView, id);
      if (theContentView == null) {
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

      id = R.id.theRemoveImageButton;
      // The generic lookup result is cast to ImageButton by this assignment, so a view with this
      // id of another type throws ClassCastException.
      ImageButton theRemoveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theRemoveImageButton == null) {
        break missingId;
      }

      id = R.id.theRowNoTextView;
      TextView theRowNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theRowNoTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a layout whose root is any other type fails this cast
      // after all five child checks have passed.
      return new AdapterTopSellerBinding((FrameLayout) rootView, theContentView, theItemCodeTextView,
          theItemNameTextView, theRemoveImageButton, theRowNoTextView);
    }
    // Example: with theRemoveImageButton absent, the first three lookups pass, id stays
    // R.id.theRemoveImageButton and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
