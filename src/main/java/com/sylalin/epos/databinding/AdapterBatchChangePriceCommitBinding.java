/*
 * Holds the six child views of one adapter_batch_change_price_commit item layout, whose root is a
 * LinearLayout, in public final fields. inflate creates the item layout and can attach it; bind
 * then finds each id under the root. The private constructor runs only after all six are found. If
 * any id is missing, bind throws a NullPointerException that names it.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class AdapterBatchChangePriceCommitBinding implements ViewBinding {
  /**
   * The LinearLayout root that bind was given; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theDeleteTextView;

  @NonNull
  public final TextView theItemCodeTextView;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final EditText theNewPriceEditText;

  @NonNull
  public final TextView theOriginPriceTextView;

  @NonNull
  public final TextView theRowNoTextView;

  /**
   * bind is the only caller, and it passes views that have already been checked for null.
   */
  private AdapterBatchChangePriceCommitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theDeleteTextView, @NonNull TextView theItemCodeTextView,
      @NonNull TextView theItemNameTextView, @NonNull EditText theNewPriceEditText,
      @NonNull TextView theOriginPriceTextView, @NonNull TextView theRowNoTextView) {
    this.rootView = rootView;
    this.theDeleteTextView = theDeleteTextView;
    this.theItemCodeTextView = theItemCodeTextView;
    this.theItemNameTextView = theItemNameTextView;
    this.theNewPriceEditText = theNewPriceEditText;
    this.theOriginPriceTextView = theOriginPriceTextView;
    this.theRowNoTextView = theRowNoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent and does not attach, so the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static AdapterBatchChangePriceCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBatchChangePriceCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here so that inflate returns the item root rather than parent; the parent, if
    // one is given, is used only for layout params.
    View root = inflater.inflate(R.layout.adapter_batch_change_price_commit, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBatchChangePriceCommitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups go in field order, and the first null leaves id set to that view's id; for example,
    // a missing theNewPriceEditText leaves id equal to R.id.theNewPriceEditText, and
    // theOriginPriceTextView is never searched.
    missingId: {
      id = R.id.theDeleteTextView;
      TextView theDeleteTextView = rootView.findViewById(id);
      if (theDeleteTextView == null) {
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

      // The lookup result is cast to EditText at the assignment, so a view of another type under
      // this id throws ClassCastException instead of the missing-view message.
      id = R.id.theNewPriceEditText;
      EditText theNewPriceEditText = rootView.findViewById(id);
      if (theNewPriceEditText == null) {
        break missingId;
      }

      id = R.id.theOriginPriceTextView;
      TextView theOriginPriceTextView = rootView.findViewById(id);
      if (theOriginPriceTextView == null) {
        break missingId;
      }

      id = R.id.theRowNoTextView;
      TextView theRowNoTextView = rootView.findViewById(id);
      if (theRowNoTextView == null) {
        break missingId;
      }

      // The root cast succeeds only for a LinearLayout root.
      return new AdapterBatchChangePriceCommitBinding((LinearLayout) rootView, theDeleteTextView,
          theItemCodeTextView, theItemNameTextView, theNewPriceEditText, theOriginPriceTextView,
          theRowNoTextView);
    }
    // getResourceName turns the int id into its "package:id/name" form, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
