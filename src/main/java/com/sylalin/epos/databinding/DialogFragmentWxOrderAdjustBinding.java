/*
 * Keeps direct references to the views of the dialog_fragment_wx_order_adjust layout. Either
 * inflate method builds the view tree from that layout and hands its root to bind, which finds 11
 * child views by ID and passes them with the root to the private constructor. A missing view makes
 * bind throw before an instance exists, so every field of a built binding is non-null and never
 * reassigned.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Construction goes only through bind, directly or via inflate, because the constructor is
 * private.
 */
public final class DialogFragmentWxOrderAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelAddMoney;

  @NonNull
  public final TextView labelAddMoneyQty;

  @NonNull
  public final TextView labelAvlQty;

  @NonNull
  public final TextView theAddMoneyTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theDecAllMoneyTextView;

  @NonNull
  public final TextView theDecMoneyTextView;

  /**
   * The only RecyclerView here; the binding holds the view itself, and nothing in this class sets
   * an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView theRecyclerView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView tvMaxAvlAmount;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Stores references that bind has already checked; it performs no lookups itself.
   */
  private DialogFragmentWxOrderAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelAddMoney, @NonNull TextView labelAddMoneyQty,
      @NonNull TextView labelAvlQty, @NonNull TextView theAddMoneyTextView,
      @NonNull TextView theCancelTextView, @NonNull TextView theDecAllMoneyTextView,
      @NonNull TextView theDecMoneyTextView, @NonNull RecyclerView theRecyclerView,
      @NonNull TextView theTitleTextView, @NonNull TextView tvMaxAvlAmount,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.labelAddMoney = labelAddMoney;
    this.labelAddMoneyQty = labelAddMoneyQty;
    this.labelAvlQty = labelAvlQty;
    this.theAddMoneyTextView = theAddMoneyTextView;
    this.theCancelTextView = theCancelTextView;
    this.theDecAllMoneyTextView = theDecAllMoneyTextView;
    this.theDecMoneyTextView = theDecMoneyTextView;
    this.theRecyclerView = theRecyclerView;
    this.theTitleTextView = theTitleTextView;
    this.tvMaxAvlAmount = tvMaxAvlAmount;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWxOrderAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWxOrderAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; parent is passed
    // only so the inflater can build layout params for that root.
    View root = inflater.inflate(R.layout.dialog_fragment_wx_order_adjust, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException;
      // the attach happens before bind, so a later failure leaves root inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWxOrderAdjustBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves the failing ID in it; if labelAddMoney
      // and labelAddMoneyQty resolve but labelAvlQty does not, the message names labelAvlQty.
      id = R.id.labelAddMoney;
      TextView labelAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (labelAddMoney == null) {
        break missingId;
      }

      id = R.id.labelAddMoneyQty;
      TextView labelAddMoneyQty = ViewBindings.findChildViewById(rootView, id);
      if (labelAddMoneyQty == null) {
        break missingId;
      }

      id = R.id.labelAvlQty;
      TextView labelAvlQty = ViewBindings.findChildViewById(rootView, id);
      if (labelAvlQty == null) {
        break missingId;
      }

      id = R.id.theAddMoneyTextView;
      TextView theAddMoneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theAddMoneyTextView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theDecAllMoneyTextView;
      TextView theDecAllMoneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theDecAllMoneyTextView == null) {
        break missingId;
      }

      id = R.id.theDecMoneyTextView;
      TextView theDecMoneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theDecMoneyTextView == null) {
        break missingId;
      }

      id = R.id.theRecyclerView;
      RecyclerView theRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theRecyclerView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.tvMaxAvlAmount;
      TextView tvMaxAvlAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAvlAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // Reached only when all 11 lookups return views; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogFragmentWxOrderAdjustBinding((LinearLayout) rootView, labelAddMoney,
          labelAddMoneyQty, labelAvlQty, theAddMoneyTextView, theCancelTextView,
          theDecAllMoneyTextView, theDecMoneyTextView, theRecyclerView, theTitleTextView,
          tvMaxAvlAmount, tvTotalAmount);
    }
    // Converts the failing numeric ID into its full resource name, in the form package:id/entry,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
