/*
 * Binds the dialog used to pick up a suspended bill: a list of bill numbers, a second list of sale
 * flow entries, a title, and cancel, confirm and delete texts. Either inflate overload leads to
 * bind, which fills in six views and fails with the first missing id. No adapters are set on the
 * two ListView fields here, so the dialog's owner supplies them.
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

public final class DialogFragmentGetSuspendBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bill number list and theSaleFlowListView are separate views, and this class does not link
   * them.
   */
  @NonNull
  public final ListView theBillNoListView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  /**
   * A third action beside cancel and confirm; bind treats it as required like the others.
   */
  @NonNull
  public final TextView theDeleteTextView;

  @NonNull
  public final ListView theSaleFlowListView;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentGetSuspendBillBinding(@NonNull LinearLayout rootView,
      @NonNull ListView theBillNoListView, @NonNull TextView theCancelTextView,
      @NonNull TextView theConfirmTextView, @NonNull TextView theDeleteTextView,
      @NonNull ListView theSaleFlowListView, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theBillNoListView = theBillNoListView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theDeleteTextView = theDeleteTextView;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGetSuspendBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller places getRoot itself, for example as a
    // dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGetSuspendBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call so that inflate returns the layout root rather than the
    // parent, which keeps the bind call below working on the right view.
    View root = inflater.inflate(R.layout.dialog_fragment_get_suspend_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGetSuspendBillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The bill list is checked first, so a layout missing it fails here before any other lookup
      // runs.
      id = R.id.theBillNoListView;
      ListView theBillNoListView = rootView.findViewById(id);
      if (theBillNoListView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = rootView.findViewById(id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theDeleteTextView;
      TextView theDeleteTextView = rootView.findViewById(id);
      if (theDeleteTextView == null) {
        break missingId;
      }

      id = R.id.theSaleFlowListView;
      ListView theSaleFlowListView = rootView.findViewById(id);
      if (theSaleFlowListView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the type of the layout root; a layout whose root is any
      // other ViewGroup passes every lookup yet throws ClassCastException here.
      return new DialogFragmentGetSuspendBillBinding((LinearLayout) rootView, theBillNoListView,
          theCancelTextView, theConfirmTextView, theDeleteTextView, theSaleFlowListView,
          theTitleTextView);
    }
    // getResourceName gives the package-qualified name, such as
    // com.sylalin.epos:id/theSaleFlowListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
