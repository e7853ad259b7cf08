/*
 * Binds a layout with a LinearLayout root and keeps eight of its children as final fields: three
 * Buttons, a RecyclerView and four TextViews. Callers inflate it through either inflate overload,
 * or pass an existing view to bind. Every path goes through bind, which looks up the ids in a
 * fixed order. It either builds the binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * The private constructor is called only from bind, so every instance holds non-null views found
 * under one root, and its fields never change after construction.
 */
public final class DialogFragmentBuyTimeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theAmountTextView;

  /**
   * Three Button fields, theBarcodePayButton, theCashPayButton and theCreditCardPayButton, are
   * each bound to their own id and are told apart only by those ids.
   */
  @NonNull
  public final Button theBarcodePayButton;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final Button theCashPayButton;

  @NonNull
  public final Button theCreditCardPayButton;

  /**
   * Typed as the androidx RecyclerView, so a view of another class under this id fails at
   * assignment with ClassCastException.
   */
  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final TextView theSrcPriceHeaderTextView;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentBuyTimeCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmountTextView, @NonNull Button theBarcodePayButton,
      @NonNull TextView theCancelTextView, @NonNull Button theCashPayButton,
      @NonNull Button theCreditCardPayButton, @NonNull RecyclerView theItemRecyclerView,
      @NonNull TextView theSrcPriceHeaderTextView, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theAmountTextView = theAmountTextView;
    this.theBarcodePayButton = theBarcodePayButton;
    this.theCancelTextView = theCancelTextView;
    this.theCashPayButton = theCashPayButton;
    this.theCreditCardPayButton = theCreditCardPayButton;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theSrcPriceHeaderTextView = theSrcPriceHeaderTextView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBuyTimeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned on its own, without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBuyTimeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, while a given parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_buy_time_card, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBuyTimeCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves the failing id behind and
    // skips the rest; with theAmountTextView and theTitleTextView both missing, theAmountTextView
    // is the one reported.
    missingId: {
      id = R.id.theAmountTextView;
      // findViewById returns the first match among rootView and its descendants, so a duplicated
      // id binds the first view the search reaches.
      TextView theAmountTextView = rootView.findViewById(id);
      if (theAmountTextView == null) {
        break missingId;
      }

      id = R.id.theBarcodePayButton;
      Button theBarcodePayButton = rootView.findViewById(id);
      if (theBarcodePayButton == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCashPayButton;
      Button theCashPayButton = rootView.findViewById(id);
      if (theCashPayButton == null) {
        break missingId;
      }

      id = R.id.theCreditCardPayButton;
      Button theCreditCardPayButton = rootView.findViewById(id);
      if (theCreditCardPayButton == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = rootView.findViewById(id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theSrcPriceHeaderTextView;
      TextView theSrcPriceHeaderTextView = rootView.findViewById(id);
      if (theSrcPriceHeaderTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // eight lookups have passed.
      return new DialogFragmentBuyTimeCardBinding((LinearLayout) rootView, theAmountTextView,
          theBarcodePayButton, theCancelTextView, theCashPayButton, theCreditCardPayButton,
          theItemRecyclerView, theSrcPriceHeaderTextView, theTitleTextView);
    }
    // Reached only by a break out of the block; the missing id is turned into its resource name
    // and appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
