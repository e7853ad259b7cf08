/*
 * Wraps the dialog_fragment_pre_sale layout, holding its LinearLayout root and five child views:
 * two TextViews, an EditText and two RadioButtons. The view tree comes either from an inflate
 * overload, which then calls bind, or from a caller passing an existing tree to bind. An instance
 * is built only after bind has found every child, so the final public fields are never null.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentPreSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theMemoEditText;

  /**
   * Declared as RadioButton despite its name, so the view with this id in the layout must be a
   * RadioButton or a subclass; otherwise binding fails with ClassCastException.
   */
  @NonNull
  public final RadioButton theNonVipPreSaleCheckBox;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final RadioButton theVipPreSaleCheckBox;

  /**
   * Reached only from bind. The two RadioButton parameters share a type, so swapping them in the
   * call compiles silently but exchanges the views.
   */
  private DialogFragmentPreSaleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull EditText theMemoEditText,
      @NonNull RadioButton theNonVipPreSaleCheckBox, @NonNull TextView theTitleTextView,
      @NonNull RadioButton theVipPreSaleCheckBox) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theMemoEditText = theMemoEditText;
    this.theNonVipPreSaleCheckBox = theNonVipPreSaleCheckBox;
    this.theTitleTextView = theTitleTextView;
    this.theVipPreSaleCheckBox = theVipPreSaleCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPreSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root unattached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPreSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view for bind.
    // Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_pre_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPreSaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view. For example, if only theTitleTextView is missing, the
    // first three lookups succeed, the fourth breaks out, and theVipPreSaleCheckBox is never
    // looked up.
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theMemoEditText;
      EditText theMemoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theMemoEditText == null) {
        break missingId;
      }

      id = R.id.theNonVipPreSaleCheckBox;
      RadioButton theNonVipPreSaleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theNonVipPreSaleCheckBox == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theVipPreSaleCheckBox;
      RadioButton theVipPreSaleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theVipPreSaleCheckBox == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view passed in is not a LinearLayout.
      return new DialogFragmentPreSaleBinding((LinearLayout) rootView, theCancelTextView,
          theMemoEditText, theNonVipPreSaleCheckBox, theTitleTextView, theVipPreSaleCheckBox);
    }
    // The String variable and the label both use the name missingId without clashing, because Java
    // keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
