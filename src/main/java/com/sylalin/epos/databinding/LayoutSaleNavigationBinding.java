/*
 * Gives typed access to the views of the sale navigation layout, so callers need no lookups of
 * their own. Both inflate overloads end in bind, and a caller can also pass an already inflated
 * view straight to bind. bind finds thirteen views by ID under the root and throws a
 * NullPointerException naming the first one it cannot find. It builds the instance only after
 * that, so every public field of a returned binding is non-null. The instance holds nothing else,
 * and its fields are final.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class LayoutSaleNavigationBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind casts the view it receives to RelativeLayout, so a root of
   * any other class fails there with a ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView theBranchNameTextView;

  @NonNull
  public final TextView theCashierTextView;

  /**
   * Declared as ImageButton despite the TextView suffix, as are theDrawerTextView,
   * thePrinterStateTextView, theViewModeTextView and theWxOrderTextView. bind assigns each from a
   * lookup of that type, so the layout must declare a compatible class for these IDs.
   */
  @NonNull
  public final ImageButton theCustomerServiceTextView;

  @NonNull
  public final ImageButton theDrawerTextView;

  @NonNull
  public final TextView theEditionTextView;

  @NonNull
  public final TextView theExitTextView;

  @NonNull
  public final ImageView theNetworkStateImageView;

  @NonNull
  public final ImageButton thePrinterStateTextView;

  @NonNull
  public final TextView theTimeTextView;

  @NonNull
  public final ImageButton theViewModeTextView;

  /**
   * A RelativeLayout found by ID like the other views. The two WxOrder views after it are also
   * searched from the root, not from this layout.
   */
  @NonNull
  public final RelativeLayout theWxOrderLayout;

  @NonNull
  public final TextView theWxOrderNumTextView;

  @NonNull
  public final ImageButton theWxOrderTextView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments map
   * one to one onto the fields in declaration order.
   */
  private LayoutSaleNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView theBranchNameTextView, @NonNull TextView theCashierTextView,
      @NonNull ImageButton theCustomerServiceTextView, @NonNull ImageButton theDrawerTextView,
      @NonNull TextView theEditionTextView, @NonNull TextView theExitTextView,
      @NonNull ImageView theNetworkStateImageView, @NonNull ImageButton thePrinterStateTextView,
      @NonNull TextView theTimeTextView, @NonNull ImageButton theViewModeTextView,
      @NonNull RelativeLayout theWxOrderLayout, @NonNull TextView theWxOrderNumTextView,
      @NonNull ImageButton theWxOrderTextView) {
    this.rootView = rootView;
    this.theBranchNameTextView = theBranchNameTextView;
    this.theCashierTextView = theCashierTextView;
    this.theCustomerServiceTextView = theCustomerServiceTextView;
    this.theDrawerTextView = theDrawerTextView;
    this.theEditionTextView = theEditionTextView;
    this.theExitTextView = theExitTextView;
    this.theNetworkStateImageView = theNetworkStateImageView;
    this.thePrinterStateTextView = thePrinterStateTextView;
    this.theTimeTextView = theTimeTextView;
    this.theViewModeTextView = theViewModeTextView;
    this.theWxOrderLayout = theWxOrderLayout;
    this.theWxOrderNumTextView = theWxOrderNumTextView;
    this.theWxOrderTextView = theWxOrderTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaleNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaleNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. The add happens below, and only on request.
    View root = inflater.inflate(R.layout.layout_sale_navigation, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated layout goes through the same checks as a direct bind call, so a layout lacking a
    // required ID fails here too.
    return bind(root);
  }

  @NonNull
  public static LayoutSaleNavigationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // All null checks share this one exit, and leaving the block early is the only way to reach
    // the throw. For example, if theTimeTextView is absent, the eight lookups before it succeed,
    // id holds R.id.theTimeTextView, and the last four are never tried.
    missingId: {
      id = R.id.theBranchNameTextView;
      TextView theBranchNameTextView = rootView.findViewById(id);
      if (theBranchNameTextView == null) {
        break missingId;
      }

      id = R.id.theCashierTextView;
      TextView theCashierTextView = rootView.findViewById(id);
      if (theCashierTextView == null) {
        break missingId;
      }

      id = R.id.theCustomerServiceTextView;
      ImageButton theCustomerServiceTextView = rootView.findViewById(id);
      if (theCustomerServiceTextView == null) {
        break missingId;
      }

      id = R.id.theDrawerTextView;
      ImageButton theDrawerTextView = rootView.findViewById(id);
      if (theDrawerTextView == null) {
        break missingId;
      }

      id = R.id.theEditionTextView;
      TextView theEditionTextView = rootView.findViewById(id);
      if (theEditionTextView == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      TextView theExitTextView = rootView.findViewById(id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.theNetworkStateImageView;
      ImageView theNetworkStateImageView = rootView.findViewById(id);
      if (theNetworkStateImageView == null) {
        break missingId;
      }

      id = R.id.thePrinterStateTextView;
      ImageButton thePrinterStateTextView = rootView.findViewById(id);
      if (thePrinterStateTextView == null) {
        break missingId;
      }

      id = R.id.theTimeTextView;
      TextView theTimeTextView = rootView.findViewById(id);
      if (theTimeTextView == null) {
        break missingId;
      }

      id = R.id.theViewModeTextView;
      ImageButton theViewModeTextView = rootView.findViewById(id);
      if (theViewModeTextView == null) {
        break missingId;
      }

      id = R.id.theWxOrderLayout;
      RelativeLayout theWxOrderLayout = rootView.findViewById(id);
      if (theWxOrderLayout == null) {
        break missingId;
      }

      id = R.id.theWxOrderNumTextView;
      TextView theWxOrderNumTextView = rootView.findViewById(id);
      if (theWxOrderNumTextView == null) {
        break missingId;
      }

      id = R.id.theWxOrderTextView;
      ImageButton theWxOrderTextView = rootView.findViewById(id);
      if (theWxOrderTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new LayoutSaleNavigationBinding((RelativeLayout) rootView, theBranchNameTextView,
          theCashierTextView, theCustomerServiceTextView, theDrawerTextView, theEditionTextView,
          theExitTextView, theNetworkStateImageView, thePrinterStateTextView, theTimeTextView,
          theViewModeTextView, theWxOrderLayout, theWxOrderNumTextView, theWxOrderTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message ends
    // in something like id/theTimeTextView rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
