/*
 * Maps the views of R.layout.adapter_storage_item onto final fields, six TextViews and one
 * LinearLayout under a LinearLayout root. inflate produces a detached tree, adds it to a parent
 * only when asked, and hands it to bind. bind walks the required IDs in a fixed order and
 * constructs the object only if every one resolves; otherwise it throws, naming the first missing
 * view.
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

public final class AdapterStorageItemBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; the LinearLayout type relies on the cast in bind.
   */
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
  public final TextView theTimesTextView;

  @NonNull
  public final TextView theTypeTextView;

  @NonNull
  public final TextView theValidDaysTextView;

  /**
   * Reachable only from bind, so each argument has passed a null check before arriving here.
   */
  private AdapterStorageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmountTextView, @NonNull LinearLayout theContentLayout,
      @NonNull TextView theNameTextView, @NonNull TextView theNoTextView,
      @NonNull TextView theTimesTextView, @NonNull TextView theTypeTextView,
      @NonNull TextView theValidDaysTextView) {
    this.rootView = rootView;
    this.theAmountTextView = theAmountTextView;
    this.theContentLayout = theContentLayout;
    this.theNameTextView = theNameTextView;
    this.theNoTextView = theNoTextView;
    this.theTimesTextView = theTimesTextView;
    this.theTypeTextView = theTypeTextView;
    this.theValidDaysTextView = theValidDaysTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach; the returned root has no parent.
   */
  @NonNull
  public static AdapterStorageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStorageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the result is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.adapter_storage_item, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException rather than returning a partial binding when any view is
   * absent.
   */
  @NonNull
  public static AdapterStorageItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.theAmountTextView;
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

      id = R.id.theTimesTextView;
      TextView theTimesTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTimesTextView == null) {
        break missingId;
      }

      id = R.id.theTypeTextView;
      TextView theTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTypeTextView == null) {
        break missingId;
      }

      id = R.id.theValidDaysTextView;
      TextView theValidDaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (theValidDaysTextView == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point; the root must still be a LinearLayout, or the
      // cast throws.
      return new AdapterStorageItemBinding((LinearLayout) rootView, theAmountTextView,
          theContentLayout, theNameTextView, theNoTextView, theTimesTextView, theTypeTextView,
          theValidDaysTextView);
    }
    // id holds the first ID that was not found, because the block is left right after assigning
    // it; its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
