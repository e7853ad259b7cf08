/*
 * Binds the views of R.layout.adapter_shif_fang_feature to typed fields, one LinearLayout and six
 * TextViews under a LinearLayout root. The inflate methods create the layout and delegate to bind.
 * bind resolves each child by ID in a fixed order and builds the instance through the private
 * constructor, or throws naming the first view it could not find. The fields are final and set
 * once, so each binding stays tied to the one view tree it was made from.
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

public final class AdapterShifFangFeatureBinding implements ViewBinding {
  /**
   * Top of the bound tree; getRoot returns it, and bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final TextView theEditTextView;

  @NonNull
  public final TextView theFeatureTextView;

  @NonNull
  public final TextView theItemCodeTextView;

  @NonNull
  public final TextView theItemDescriptTextView;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final TextView theRowNoTextView;

  /**
   * Only bind calls this, and it passes every view after its null check, so all fields are
   * non-null.
   */
  private AdapterShifFangFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout theContentLayout, @NonNull TextView theEditTextView,
      @NonNull TextView theFeatureTextView, @NonNull TextView theItemCodeTextView,
      @NonNull TextView theItemDescriptTextView, @NonNull TextView theItemNameTextView,
      @NonNull TextView theRowNoTextView) {
    this.rootView = rootView;
    this.theContentLayout = theContentLayout;
    this.theEditTextView = theEditTextView;
    this.theFeatureTextView = theFeatureTextView;
    this.theItemCodeTextView = theItemCodeTextView;
    this.theItemDescriptTextView = theItemDescriptTextView;
    this.theItemNameTextView = theItemNameTextView;
    this.theRowNoTextView = theRowNoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching; the caller places the returned root
   * itself.
   */
  @NonNull
  public static AdapterShifFangFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShifFangFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here. Forwarding true would make inflate return the parent,
    // and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.adapter_shif_fang_feature, parent, false);
    if (attachToParent) {
      // This is where attaching happens; a true flag with a null parent throws a
      // NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a view inflated elsewhere, as long as it is a LinearLayout containing all
   * seven IDs.
   */
  @NonNull
  public static AdapterShifFangFeatureBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theEditTextView;
      TextView theEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (theEditTextView == null) {
        break missingId;
      }

      id = R.id.theFeatureTextView;
      TextView theFeatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (theFeatureTextView == null) {
        break missingId;
      }

      id = R.id.theItemCodeTextView;
      TextView theItemCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemCodeTextView == null) {
        break missingId;
      }

      id = R.id.theItemDescriptTextView;
      TextView theItemDescriptTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemDescriptTextView == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theRowNoTextView;
      TextView theRowNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theRowNoTextView == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child has been found.
      return new AdapterShifFangFeatureBinding((LinearLayout) rootView, theContentLayout,
          theEditTextView, theFeatureTextView, theItemCodeTextView, theItemDescriptTextView,
          theItemNameTextView, theRowNoTextView);
    }
    // getResourceName turns the failing numeric id into its full resource name, so the exception
    // names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
