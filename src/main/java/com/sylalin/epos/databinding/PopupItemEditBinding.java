/*
 * Binds the popup_item_edit layout: a LinearLayout root and three TextViews, theDeleteTextView,
 * theSetCategoryTextView and theUpdatePriceTextView. inflate builds the tree and defers to bind.
 * bind checks the three IDs in that order and throws a NullPointerException naming the first
 * absent one, so a returned binding has all three fields set.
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

import com.sylalin.epos.R;

public final class PopupItemEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theDeleteTextView;

  @NonNull
  public final TextView theSetCategoryTextView;

  @NonNull
  public final TextView theUpdatePriceTextView;

  /**
   * Private; bind calls it only after all three lookups succeed.
   */
  private PopupItemEditBinding(@NonNull LinearLayout rootView, @NonNull TextView theDeleteTextView,
      @NonNull TextView theSetCategoryTextView, @NonNull TextView theUpdatePriceTextView) {
    this.rootView = rootView;
    this.theDeleteTextView = theDeleteTextView;
    this.theSetCategoryTextView = theSetCategoryTextView;
    this.theUpdatePriceTextView = theUpdatePriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens next on request and then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.popup_item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemEditBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // For example, if only theSetCategoryTextView is missing, this lookup succeeds, the next one
      // breaks out with id set to R.id.theSetCategoryTextView, and theUpdatePriceTextView is never
      // checked.
      id = R.id.theDeleteTextView;
      TextView theDeleteTextView = rootView.findViewById(id);
      if (theDeleteTextView == null) {
        break missingId;
      }

      id = R.id.theSetCategoryTextView;
      TextView theSetCategoryTextView = rootView.findViewById(id);
      if (theSetCategoryTextView == null) {
        break missingId;
      }

      id = R.id.theUpdatePriceTextView;
      TextView theUpdatePriceTextView = rootView.findViewById(id);
      if (theUpdatePriceTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another class fails with a ClassCastException
      // rather than the missing-view error.
      return new PopupItemEditBinding((LinearLayout) rootView, theDeleteTextView, theSetCategoryTextView,
          theUpdatePriceTextView);
    }
    // The numeric ID is turned into its package:type/entry name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
