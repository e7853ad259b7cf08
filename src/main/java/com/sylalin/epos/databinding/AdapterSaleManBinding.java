/*
 * Binds the adapter_sale_man layout, a LinearLayout root with two TextViews, to final fields. The
 * inflate overloads create the view and pass it to bind, which looks up both children by ID and
 * throws a NullPointerException naming the first one not found.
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
 * Holds only the root and two child references, set once in the constructor.
 */
public final class AdapterSaleManBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCodeTextView;

  @NonNull
  public final TextView theNameTextView;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private AdapterSaleManBinding(@NonNull LinearLayout rootView, @NonNull TextView theCodeTextView,
      @NonNull TextView theNameTextView) {
    this.rootView = rootView;
    this.theCodeTextView = theCodeTextView;
    this.theNameTextView = theNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root has no parent-derived LayoutParams.
   */
  @NonNull
  public static AdapterSaleManBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, as parent.addView is called on it.
   */
  @NonNull
  public static AdapterSaleManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself, which is what bind
    // wraps.
    View root = inflater.inflate(R.layout.adapter_sale_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can wrap any existing LinearLayout holding both IDs; with both absent only theCodeTextView is
   * reported, as it is checked first.
   */
  @NonNull
  public static AdapterSaleManBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.theCodeTextView;
      TextView theCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCodeTextView == null) {
        break missingId;
      }

      id = R.id.theNameTextView;
      TextView theNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNameTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed.
      return new AdapterSaleManBinding((LinearLayout) rootView, theCodeTextView, theNameTextView);
    }
    // The package:type/entry name from getResourceName names the absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
