/*
 * Wraps a layout with a LinearLayout root and keeps eight of its children, three of them
 * ListViews, as final fields. inflate creates the view tree and always hands it to bind; bind
 * finds each child by id in order and either builds the binding through the private constructor or
 * throws a NullPointerException naming the first id it lacks.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * Once built, the fields never change, and getRoot returns the same root view that bind was given.
 */
public final class DialogFragmentBillUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView theBillNoListView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final LinearLayout thePayFlowLayout;

  @NonNull
  public final ListView thePayFlowListView;

  @NonNull
  public final ListView theSaleFlowListView;

  /**
   * Matched by id theSrcPriceHeaderTextView; unlike most fields here, the same id is also bound in
   * another binding, which works because each bind searches only under its own root.
   */
  @NonNull
  public final TextView theSrcPriceHeaderTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theUploadTextView;

  private DialogFragmentBillUploadBinding(@NonNull LinearLayout rootView,
      @NonNull ListView theBillNoListView, @NonNull TextView theCancelTextView,
      @NonNull LinearLayout thePayFlowLayout, @NonNull ListView thePayFlowListView,
      @NonNull ListView theSaleFlowListView, @NonNull TextView theSrcPriceHeaderTextView,
      @NonNull TextView theTitleTextView, @NonNull TextView theUploadTextView) {
    this.rootView = rootView;
    this.theBillNoListView = theBillNoListView;
    this.theCancelTextView = theCancelTextView;
    this.thePayFlowLayout = thePayFlowLayout;
    this.thePayFlowListView = thePayFlowListView;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theSrcPriceHeaderTextView = theSrcPriceHeaderTextView;
    this.theTitleTextView = theTitleTextView;
    this.theUploadTextView = theUploadTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBillUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBillUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the layout root itself; with true it would return
    // the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_bill_upload, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBillUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A missing view breaks out with id still holding its value, so only the first absent id in
    // this order is reported; for example, with theBillNoListView and theUploadTextView both
    // absent, the error names theBillNoListView.
    missingId: {
      id = R.id.theBillNoListView;
      // findViewById looks at rootView and its descendants and returns the first match, so a
      // duplicated id binds whichever view that search reaches first.
      ListView theBillNoListView = rootView.findViewById(id);
      if (theBillNoListView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.thePayFlowLayout;
      LinearLayout thePayFlowLayout = rootView.findViewById(id);
      if (thePayFlowLayout == null) {
        break missingId;
      }

      id = R.id.thePayFlowListView;
      ListView thePayFlowListView = rootView.findViewById(id);
      if (thePayFlowListView == null) {
        break missingId;
      }

      id = R.id.theSaleFlowListView;
      ListView theSaleFlowListView = rootView.findViewById(id);
      if (theSaleFlowListView == null) {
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

      id = R.id.theUploadTextView;
      TextView theUploadTextView = rootView.findViewById(id);
      if (theUploadTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // eight lookups have passed.
      return new DialogFragmentBillUploadBinding((LinearLayout) rootView, theBillNoListView,
          theCancelTextView, thePayFlowLayout, thePayFlowListView, theSaleFlowListView,
          theSrcPriceHeaderTextView, theTitleTextView, theUploadTextView);
    }
    // Reached only by a break, since success returns inside the block; the stored id is turned
    // into its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
