/*
 * Binds the dialog_fragment_wsdyhq_pay layout to typed view fields so callers can reach its views
 * without repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up ten child views by id and builds the instance through the private constructor.
 * Every field is final and set once, so a returned binding never holds a null view. A layout
 * lacking any of the ten ids makes bind throw instead of returning.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentWsdyhqPayBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which returns
   * the narrower LinearLayout type rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final ImageView theClearImageView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final TextView theCouponNameTextView;

  @NonNull
  public final EditText thePayAmountEditText;

  @NonNull
  public final Button theQueryYhqButton;

  @NonNull
  public final EditText theSearchYhqEditText;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView yhqText;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private DialogFragmentWsdyhqPayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmountTextView, @NonNull TextView theCancelTextView,
      @NonNull ImageView theClearImageView, @NonNull TextView theConfirmTextView,
      @NonNull TextView theCouponNameTextView, @NonNull EditText thePayAmountEditText,
      @NonNull Button theQueryYhqButton, @NonNull EditText theSearchYhqEditText,
      @NonNull TextView theTitleTextView, @NonNull TextView yhqText) {
    this.rootView = rootView;
    this.theAmountTextView = theAmountTextView;
    this.theCancelTextView = theCancelTextView;
    this.theClearImageView = theClearImageView;
    this.theConfirmTextView = theConfirmTextView;
    this.theCouponNameTextView = theCouponNameTextView;
    this.thePayAmountEditText = thePayAmountEditText;
    this.theQueryYhqButton = theQueryYhqButton;
    this.theSearchYhqEditText = theSearchYhqEditText;
    this.theTitleTextView = theTitleTextView;
    this.yhqText = yhqText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWsdyhqPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWsdyhqPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attachToRoot is false lets the inflater build layout parameters for
    // the root from that parent, but leaves adding the view to the next step. When attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_wsdyhq_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWsdyhqPayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id in id.
    int id;
    // Lookups run in the order of this block, so when several ids are missing only the first is
    // reported. For example, a layout lacking both theClearImageView and yhqText reports
    // theClearImageView.
    missingId: {
      id = R.id.theAmountTextView;
      TextView theAmountTextView = rootView.findViewById(id);
      if (theAmountTextView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theClearImageView;
      ImageView theClearImageView = rootView.findViewById(id);
      if (theClearImageView == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = rootView.findViewById(id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theCouponNameTextView;
      TextView theCouponNameTextView = rootView.findViewById(id);
      if (theCouponNameTextView == null) {
        break missingId;
      }

      id = R.id.thePayAmountEditText;
      EditText thePayAmountEditText = rootView.findViewById(id);
      if (thePayAmountEditText == null) {
        break missingId;
      }

      id = R.id.theQueryYhqButton;
      Button theQueryYhqButton = rootView.findViewById(id);
      if (theQueryYhqButton == null) {
        break missingId;
      }

      id = R.id.theSearchYhqEditText;
      EditText theSearchYhqEditText = rootView.findViewById(id);
      if (theSearchYhqEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.yhqText;
      TextView yhqText = rootView.findViewById(id);
      if (yhqText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, even when all ten children were found.
      return new DialogFragmentWsdyhqPayBinding((LinearLayout) rootView, theAmountTextView,
          theCancelTextView, theClearImageView, theConfirmTextView, theCouponNameTextView,
          thePayAmountEditText, theQueryYhqButton, theSearchYhqEditText, theTitleTextView, yhqText);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
