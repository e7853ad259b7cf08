/*
 * Binds the adapter_batch_change_price_select_item layout, whose root is a LinearLayout, to five
 * public final view fields. inflate creates the item layout, optionally attaches it to a parent,
 * and hands the root to bind. bind looks up each id and builds the binding only if all five are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class AdapterBatchChangePriceSelectItemBinding implements ViewBinding {
  /**
   * Set from the view handed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView theDeleteImageView;

  @NonNull
  public final TextView theItemCodeTextView;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView theRowNoTextView;

  @NonNull
  public final TextView theSalePriceTextView;

  /**
   * Reachable only from bind, and only after all five views have passed their null checks.
   */
  private AdapterBatchChangePriceSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView theDeleteImageView, @NonNull TextView theItemCodeTextView,
      @NonNull TextView theItemNameTextView, @NonNull TextView theRowNoTextView,
      @NonNull TextView theSalePriceTextView) {
    this.rootView = rootView;
    this.theDeleteImageView = theDeleteImageView;
    this.theItemCodeTextView = theItemCodeTextView;
    this.theItemNameTextView = theItemNameTextView;
    this.theRowNoTextView = theRowNoTextView;
    this.theSalePriceTextView = theSalePriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static AdapterBatchChangePriceSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBatchChangePriceSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument stays false so that the returned view is the item root that bind
    // expects, not parent.
    View root = inflater.inflate(R.layout.adapter_batch_change_price_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBatchChangePriceSelectItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ids are checked in field order, and id keeps the one that failed; for example, if
    // theDeleteImageView is absent, the block ends right away with id equal to
    // R.id.theDeleteImageView.
    missingId: {
      // A view of a class other than ImageView under this id fails the implicit cast at the
      // assignment with ClassCastException.
      id = R.id.theDeleteImageView;
      ImageView theDeleteImageView = rootView.findViewById(id);
      if (theDeleteImageView == null) {
        break missingId;
      }

      id = R.id.theItemCodeTextView;
      TextView theItemCodeTextView = rootView.findViewById(id);
      if (theItemCodeTextView == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = rootView.findViewById(id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theRowNoTextView;
      TextView theRowNoTextView = rootView.findViewById(id);
      if (theRowNoTextView == null) {
        break missingId;
      }

      id = R.id.theSalePriceTextView;
      TextView theSalePriceTextView = rootView.findViewById(id);
      if (theSalePriceTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new AdapterBatchChangePriceSelectItemBinding((LinearLayout) rootView,
          theDeleteImageView, theItemCodeTextView, theItemNameTextView, theRowNoTextView,
          theSalePriceTextView);
    }
    // For example "com.sylalin.epos:id/theSalePriceTextView" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
