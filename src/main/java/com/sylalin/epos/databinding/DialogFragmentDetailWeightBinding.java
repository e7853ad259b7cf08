/*
 * Inflates the dialog_fragment_detail_weight layout and holds typed references to sixteen of its
 * descendant views alongside the LinearLayout root. Both inflate overloads end in bind, which
 * looks each view up by id in a fixed order. It then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The fields are final and never
 * reassigned, so one binding stays tied to the one view tree it was built from.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentDetailWeightBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts it to LinearLayout only after every lookup
   * succeeds, so a layout with another root type fails there with ClassCastException rather than
   * in the id checks.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etNet;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final EditText etTare;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final LinearLayout layoutTare;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final LinearLayout theStableLayout;

  @NonNull
  public final TextView theStableTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theZeroTextView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStopGetWeight;

  private DialogFragmentDetailWeightBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAmount, @NonNull EditText etNet, @NonNull EditText etQty,
      @NonNull EditText etTare, @NonNull ImageView ivItem, @NonNull LinearLayout layoutTare,
      @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
      @NonNull LinearLayout theStableLayout, @NonNull TextView theStableTextView,
      @NonNull TextView theTitleTextView, @NonNull TextView theZeroTextView,
      @NonNull TextView tvCode, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvStopGetWeight) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etNet = etNet;
    this.etQty = etQty;
    this.etTare = etTare;
    this.ivItem = ivItem;
    this.layoutTare = layoutTare;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theStableLayout = theStableLayout;
    this.theStableTextView = theStableTextView;
    this.theTitleTextView = theTitleTextView;
    this.theZeroTextView = theZeroTextView;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStopGetWeight = tvStopGetWeight;
  }

  /**
   * Returns the exact view passed to bind, already typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static DialogFragmentDetailWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDetailWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is passed only so the root's layout params
    // can be generated from it. Attaching is done by hand just below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_detail_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDetailWeightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block past the return, and id still holds the
    // identifier that was missing. For example, if etAmount and etNet are found but etQty is not,
    // id equals R.id.etQty and the thirteen ids after it are never looked up.
    missingId: {
      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etNet;
      EditText etNet = ViewBindings.findChildViewById(rootView, id);
      if (etNet == null) {
        break missingId;
      }

      id = R.id.etQty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.etTare;
      EditText etTare = ViewBindings.findChildViewById(rootView, id);
      if (etTare == null) {
        break missingId;
      }

      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.layoutTare;
      LinearLayout layoutTare = ViewBindings.findChildViewById(rootView, id);
      if (layoutTare == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theStableLayout;
      LinearLayout theStableLayout = ViewBindings.findChildViewById(rootView, id);
      if (theStableLayout == null) {
        break missingId;
      }

      id = R.id.theStableTextView;
      TextView theStableTextView = ViewBindings.findChildViewById(rootView, id);
      if (theStableTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theZeroTextView;
      TextView theZeroTextView = ViewBindings.findChildViewById(rootView, id);
      if (theZeroTextView == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStopGetWeight;
      TextView tvStopGetWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvStopGetWeight == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new DialogFragmentDetailWeightBinding((LinearLayout) rootView, etAmount, etNet, etQty,
          etTare, ivItem, layoutTare, theCancelTextView, theConfirmTextView, theStableLayout,
          theStableTextView, theTitleTextView, theZeroTextView, tvCode, tvName, tvPrice,
          tvStopGetWeight);
    }
    // The name has the form package:type/entry, for example com.sylalin.epos:id/etTare, so the
    // exception names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means inflate and bind never hand out a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
