/*
 * Binds the adapter_buy_time_card layout to public final view fields. The field LinearLayout1 is
 * the root itself, and seven more fields hold child views found by id. inflate creates the layout,
 * optionally attaches it, and passes the root to bind. bind casts the root, looks up the seven ids
 * in order, and builds the binding only when all are present. A missing id ends in a
 * NullPointerException that names it.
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

public final class AdapterBuyTimeCardBinding implements ViewBinding {
  /**
   * The root view; getRoot returns it, and it is the same object as LinearLayout1.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root layout, so it and getRoot() refer to one view; it is not a separate child.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView theCardNameTextView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView thePriceTextView;

  @NonNull
  public final TextView theRowNoTextView;

  @NonNull
  public final TextView theTimesTextView;

  @NonNull
  public final TextView theValidDateTextView;

  /**
   * Only bind calls this, with the root passed both as rootView and as LinearLayout1.
   */
  private AdapterBuyTimeCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView theCardNameTextView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView theItemNameTextView,
      @NonNull TextView thePriceTextView, @NonNull TextView theRowNoTextView,
      @NonNull TextView theTimesTextView, @NonNull TextView theValidDateTextView) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.theCardNameTextView = theCardNameTextView;
    this.theContentLayout = theContentLayout;
    this.theItemNameTextView = theItemNameTextView;
    this.thePriceTextView = thePriceTextView;
    this.theRowNoTextView = theRowNoTextView;
    this.theTimesTextView = theTimesTextView;
    this.theValidDateTextView = theValidDateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the caller must place getRoot() in a container itself.
   */
  @NonNull
  public static AdapterBuyTimeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBuyTimeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns this layout's root for bind rather than returning
    // parent.
    View root = inflater.inflate(R.layout.adapter_buy_time_card, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBuyTimeCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before a single id is checked. The seven lookups then run in field order,
    // and the first null ends the block with id set to that view's id.
    missingId: {
      // The root layout itself is the LinearLayout1 view.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // For example, if theCardNameTextView is absent, id stays R.id.theCardNameTextView, and
      // theContentLayout is never looked up.
      id = R.id.theCardNameTextView;
      TextView theCardNameTextView = rootView.findViewById(id);
      if (theCardNameTextView == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = rootView.findViewById(id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = rootView.findViewById(id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.thePriceTextView;
      TextView thePriceTextView = rootView.findViewById(id);
      if (thePriceTextView == null) {
        break missingId;
      }

      id = R.id.theRowNoTextView;
      TextView theRowNoTextView = rootView.findViewById(id);
      if (theRowNoTextView == null) {
        break missingId;
      }

      id = R.id.theTimesTextView;
      TextView theTimesTextView = rootView.findViewById(id);
      if (theTimesTextView == null) {
        break missingId;
      }

      id = R.id.theValidDateTextView;
      TextView theValidDateTextView = rootView.findViewById(id);
      if (theValidDateTextView == null) {
        break missingId;
      }

      // Reached only when all seven child lookups succeed; rootView is passed twice, once for
      // getRoot and once as LinearLayout1.
      return new AdapterBuyTimeCardBinding((LinearLayout) rootView, LinearLayout1,
          theCardNameTextView, theContentLayout, theItemNameTextView, thePriceTextView,
          theRowNoTextView, theTimesTextView, theValidDateTextView);
    }
    // getResourceName gives the "package:id/name" form of the id that failed, which the message
    // uses.
    String missingId = rootView.getResources().getResourceName(id);
    // bind and both inflate overloads throw this NullPointerException when the layout lacks any of
    // the seven child ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
