/*
 * Wraps the fragment_sale_flow_edit layout: the root RelativeLayout plus twelve required children,
 * among them an EditText, a NumberKeyboardEx and several Buttons and TextViews. inflate inflates
 * the layout, optionally adds it to a parent, and hands the root to bind. bind looks up each child
 * by id, then either passes all twelve to the private constructor or throws a NullPointerException
 * naming the first id it could not find. No method keeps any state beyond the final fields set in
 * that constructor.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardEx;

public final class FragmentSaleFlowEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button theBargainingButton;

  /**
   * theCancelButton and theCancelTextView are two separate lookups, so the layout needs both ids.
   */
  @NonNull
  public final ImageButton theCancelButton;

  @NonNull
  public final TextView theCancelTextView;

  /**
   * A LinearLayout nested somewhere below the RelativeLayout root; bind finds it by id at any
   * depth.
   */
  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final Button theDiscountButton;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final TextView theItemNameTextView;

  /**
   * Typed as NumberKeyboardEx, so the view under theNumberKeyboard must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final Button thePresentButton;

  @NonNull
  public final Button theReWeightButton;

  @NonNull
  public final Button theWeightRoundButton;

  /**
   * tvTip is the last lookup in bind, so when several ids are absent it is reported only if every
   * other view was found.
   */
  @NonNull
  public final TextView tvTip;

  /**
   * Private; bind is the only caller, and it passes the views in the same order as the fields are
   * declared.
   */
  private FragmentSaleFlowEditBinding(@NonNull RelativeLayout rootView,
      @NonNull Button theBargainingButton, @NonNull ImageButton theCancelButton,
      @NonNull TextView theCancelTextView, @NonNull LinearLayout theContentLayout,
      @NonNull Button theDiscountButton, @NonNull EditText theInputEditText,
      @NonNull TextView theItemNameTextView, @NonNull NumberKeyboardEx theNumberKeyboard,
      @NonNull Button thePresentButton, @NonNull Button theReWeightButton,
      @NonNull Button theWeightRoundButton, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.theBargainingButton = theBargainingButton;
    this.theCancelButton = theCancelButton;
    this.theCancelTextView = theCancelTextView;
    this.theContentLayout = theContentLayout;
    this.theDiscountButton = theDiscountButton;
    this.theInputEditText = theInputEditText;
    this.theItemNameTextView = theItemNameTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.thePresentButton = thePresentButton;
    this.theReWeightButton = theReWeightButton;
    this.theWeightRoundButton = theWeightRoundButton;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, so the root's layout attributes have no parent to build LayoutParams from.
   */
  @NonNull
  public static FragmentSaleFlowEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleFlowEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's LayoutParams while
    // inflate still returns the root rather than parent.
    View root = inflater.inflate(R.layout.fragment_sale_flow_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null here. The root is added before bind runs, so it stays in parent
      // even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The constructor call at the end casts rootView to RelativeLayout, so a root of another type
   * fails only after all twelve lookups succeed.
   */
  @NonNull
  public static FragmentSaleFlowEditBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break jumps past the return straight to the throw below, leaving id at the value set by
    // the step that failed.
    missingId: {
      id = R.id.theBargainingButton;
      Button theBargainingButton = ViewBindings.findChildViewById(rootView, id);
      if (theBargainingButton == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      ImageButton theCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theDiscountButton;
      Button theDiscountButton = ViewBindings.findChildViewById(rootView, id);
      if (theDiscountButton == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      NumberKeyboardEx theNumberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.thePresentButton;
      Button thePresentButton = ViewBindings.findChildViewById(rootView, id);
      if (thePresentButton == null) {
        break missingId;
      }

      id = R.id.theReWeightButton;
      Button theReWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (theReWeightButton == null) {
        break missingId;
      }

      id = R.id.theWeightRoundButton;
      Button theWeightRoundButton = ViewBindings.findChildViewById(rootView, id);
      if (theWeightRoundButton == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after every lookup returned a non-null view.
      return new FragmentSaleFlowEditBinding((RelativeLayout) rootView, theBargainingButton,
          theCancelButton, theCancelTextView, theContentLayout, theDiscountButton, theInputEditText,
          theItemNameTextView, theNumberKeyboard, thePresentButton, theReWeightButton,
          theWeightRoundButton, tvTip);
    }
    // For example, if theDiscountButton is absent and the four views before it are present, id is
    // R.id.theDiscountButton and the message names that resource as package:id/theDiscountButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
