/*
 * Holds one inflated adapter_storage_suit_charge_register view tree: a LinearLayout root and six
 * required children, five TextViews and one LinearLayout, exposed as final fields. inflate creates
 * the tree under an optional parent and hands it to bind. bind checks each child in alphabetical
 * id order and constructs the binding only when none is missing; otherwise it throws with the
 * missing id's resource name.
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
 * The private constructor is reachable only from bind, which never passes null, so callers may use
 * every field without checks.
 */
public final class AdapterStorageSuitChargeRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theBillNoTextView;

  @NonNull
  public final TextView theClientCodeTextView;

  @NonNull
  public final TextView theClientNameTextView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView thePhoneTextView;

  private AdapterStorageSuitChargeRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theBillNoTextView, @NonNull TextView theClientCodeTextView,
      @NonNull TextView theClientNameTextView, @NonNull LinearLayout theContentLayout,
      @NonNull TextView theItemNameTextView, @NonNull TextView thePhoneTextView) {
    this.rootView = rootView;
    this.theBillNoTextView = theBillNoTextView;
    this.theClientCodeTextView = theClientCodeTextView;
    this.theClientNameTextView = theClientNameTextView;
    this.theContentLayout = theContentLayout;
    this.theItemNameTextView = theItemNameTextView;
    this.thePhoneTextView = thePhoneTextView;
  }

  /**
   * Returns the same root view on every call, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStorageSuitChargeRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStorageSuitChargeRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; passing parent here only shapes the root's
    // layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.adapter_storage_suit_charge_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStorageSuitChargeRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this block to the throw below; the return inside is
    // reached only if all six lookups succeed.
    missingId: {
      id = R.id.theBillNoTextView;
      TextView theBillNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theBillNoTextView == null) {
        break missingId;
      }

      id = R.id.theClientCodeTextView;
      TextView theClientCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theClientCodeTextView == null) {
        break missingId;
      }

      id = R.id.theClientNameTextView;
      TextView theClientNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theClientNameTextView == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.thePhoneTextView;
      TextView thePhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePhoneTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here, after the child checks.
      return new AdapterStorageSuitChargeRegisterBinding((LinearLayout) rootView, theBillNoTextView,
          theClientCodeTextView, theClientNameTextView, theContentLayout, theItemNameTextView,
          thePhoneTextView);
    }
    // If thePhoneTextView alone is absent, the five earlier lookups pass, id is left at
    // R.id.thePhoneTextView, and that name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
