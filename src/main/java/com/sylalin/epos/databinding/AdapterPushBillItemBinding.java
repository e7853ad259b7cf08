/*
 * Wraps the view tree of the adapter_push_bill_item layout so callers reach its root LinearLayout
 * and nine children (six TextViews, a CheckBox and two LinearLayouts) through final fields instead
 * of repeated lookups. Both inflate overloads end in bind, and bind is also the entry point for a
 * view that already exists. It resolves every child before calling the private constructor, so a
 * binding is never built with a null field. A layout that lacks any listed ID makes bind throw,
 * naming the first absent ID.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Holds nothing but view references set once in the constructor; it never queries the tree again,
 * so a child swapped out later is not reflected in these fields.
 */
public final class AdapterPushBillItemBinding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot; bind casts it, so the layout's root element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView theItemCodeTextView;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView thePriceTextView;

  @NonNull
  public final TextView thePushQtyTextView;

  @NonNull
  public final TextView theQtyTextView;

  @NonNull
  public final TextView theRowNoTextView;

  @NonNull
  public final CheckBox theSelectCheckBox;

  @NonNull
  public final LinearLayout theSelectLayout;

  /**
   * Private so instances come only from bind, which passes each argument only after checking it
   * for null.
   */
  private AdapterPushBillItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView theItemCodeTextView,
      @NonNull TextView theItemNameTextView, @NonNull TextView thePriceTextView,
      @NonNull TextView thePushQtyTextView, @NonNull TextView theQtyTextView,
      @NonNull TextView theRowNoTextView, @NonNull CheckBox theSelectCheckBox,
      @NonNull LinearLayout theSelectLayout) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.theItemCodeTextView = theItemCodeTextView;
    this.theItemNameTextView = theItemNameTextView;
    this.thePriceTextView = thePriceTextView;
    this.thePushQtyTextView = thePushQtyTextView;
    this.theQtyTextView = theQtyTextView;
    this.theRowNoTextView = theRowNoTextView;
    this.theSelectCheckBox = theSelectCheckBox;
    this.theSelectLayout = theSelectLayout;
  }

  /**
   * Returns the narrowed LinearLayout type instead of View, so callers can use LinearLayout
   * members without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build LayoutParams for the root from, and
   * nothing is attached.
   */
  @NonNull
  public static AdapterPushBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static AdapterPushBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the root gets LayoutParams suited to it, but attachToRoot is always
    // false, so the inflater returns the layout root itself rather than parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.adapter_push_bill_item, parent, false);
    // Attaching after inflation keeps root as the returned view while still honoring the caller's
    // choice to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, provided it is a LinearLayout and holds all nine IDs below
   * it.
   */
  @NonNull
  public static AdapterPushBillItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // Every break skips the return and lands on the throw after the block, with id still holding
    // the ID whose lookup failed.
    missingId: {
      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      // Checks run in this order: if theItemCodeTextView and thePriceTextView are both absent, the
      // break fires here and only theItemCodeTextView is reported.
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

      id = R.id.thePriceTextView;
      TextView thePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePriceTextView == null) {
        break missingId;
      }

      id = R.id.thePushQtyTextView;
      TextView thePushQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePushQtyTextView == null) {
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

      id = R.id.theSelectCheckBox;
      CheckBox theSelectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theSelectCheckBox == null) {
        break missingId;
      }

      id = R.id.theSelectLayout;
      LinearLayout theSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (theSelectLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a LinearLayout but
      // also lacks a child fails with the NullPointerException below rather than a
      // ClassCastException.
      return new AdapterPushBillItemBinding((LinearLayout) rootView, theContentLayout,
          theItemCodeTextView, theItemNameTextView, thePriceTextView, thePushQtyTextView,
          theQtyTextView, theRowNoTextView, theSelectCheckBox, theSelectLayout);
    }
    // getResourceName yields the full package:type/entry form of the ID, which makes the message
    // point at the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
