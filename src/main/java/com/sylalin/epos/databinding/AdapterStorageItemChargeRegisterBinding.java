/*
 * Collects the views of R.layout.adapter_storage_item_charge_register, six TextViews and a
 * LinearLayout inside a LinearLayout root, into one object. The inflate methods create the layout,
 * attach it if requested, and call bind. bind finds each child by ID in order and builds the
 * object only after all seven are found, so no field is ever null; the first absent ID stops the
 * lookups and is thrown as an error.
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

public final class AdapterStorageItemChargeRegisterBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind guarantees it is a LinearLayout by casting the view it was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theBillNoTextView;

  @NonNull
  public final TextView theClientCodeTextView;

  @NonNull
  public final TextView theClientNameTextView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView theItemTypeTextView;

  @NonNull
  public final TextView thePhoneTextView;

  /**
   * Private constructor; bind is its only caller and supplies the views in this parameter order.
   */
  private AdapterStorageItemChargeRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theBillNoTextView, @NonNull TextView theClientCodeTextView,
      @NonNull TextView theClientNameTextView, @NonNull LinearLayout theContentLayout,
      @NonNull TextView theItemNameTextView, @NonNull TextView theItemTypeTextView,
      @NonNull TextView thePhoneTextView) {
    this.rootView = rootView;
    this.theBillNoTextView = theBillNoTextView;
    this.theClientCodeTextView = theClientCodeTextView;
    this.theClientNameTextView = theClientNameTextView;
    this.theContentLayout = theContentLayout;
    this.theItemNameTextView = theItemNameTextView;
    this.theItemTypeTextView = theItemTypeTextView;
    this.thePhoneTextView = thePhoneTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, leaving the root unattached and without container
   * layout params.
   */
  @NonNull
  public static AdapterStorageItemChargeRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStorageItemChargeRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the layout root itself; passing true would return
    // the parent, which bind would then search and cast instead.
    View root = inflater.inflate(R.layout.adapter_storage_item_charge_register, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent is dereferenced here, so a null parent in that case
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from a layout holding these seven IDs under a LinearLayout root,
   * not only views created by inflate.
   */
  @NonNull
  public static AdapterStorageItemChargeRegisterBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.theBillNoTextView;
      TextView theBillNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theBillNoTextView == null) {
        break missingId;
      }

      id = R.id.theClientCodeTextView;
      TextView theClientCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theClientCodeTextView == null) {
        break missingId;
      }

      id = R.id.theClientNameTextView;
      TextView theClientNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theClientNameTextView == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theItemTypeTextView;
      TextView theItemTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemTypeTextView == null) {
        break missingId;
      }

      id = R.id.thePhoneTextView;
      TextView thePhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePhoneTextView == null) {
        break missingId;
      }

      // Reached after all seven checks pass; a root of another type fails the cast here.
      return new AdapterStorageItemChargeRegisterBinding((LinearLayout) rootView, theBillNoTextView,
          theClientCodeTextView, theClientNameTextView, theContentLayout, theItemNameTextView,
          theItemTypeTextView, thePhoneTextView);
    }
    // Resolves the last assigned id to its resource name; for example, if thePhoneTextView is the
    // only missing view, every earlier lookup succeeds and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
