/*
 * Binds the dialog_fragment_wx_order layout to typed view fields. Both inflate overloads end in
 * bind, which finds twelve child views by id, in a fixed order, and passes them with the root to
 * the private constructor. The binding only holds references: it sets no text, adapter or
 * listener, so the ListView and GridView it exposes have no adapter until a caller supplies one.
 * If any id is missing, bind throws a NullPointerException naming the first missing one, and no
 * partial binding is ever returned.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentWxOrderBinding implements ViewBinding {
  /**
   * The layout root, returned unchanged by getRoot. It is separate from theClsLayout, which is
   * another LinearLayout found inside it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText theBeginTimeEditText;

  @NonNull
  public final Button theCancelOrderButton;

  @NonNull
  public final TextView theCancelTextView;

  /**
   * A second LinearLayout, found by its own id inside the tree. It is not the root held in
   * rootView.
   */
  @NonNull
  public final LinearLayout theClsLayout;

  @NonNull
  public final HorizontalScrollView theClsScrollView;

  @NonNull
  public final Button theConfirmOrderButton;

  @NonNull
  public final EditText theEndTimeEditText;

  @NonNull
  public final EditText theOrderNoEditText;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final ListView theSaleFlowListView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final GridView theWxOrderGridView;

  /**
   * Only bind calls this, so each argument has already been checked as non-null.
   */
  private DialogFragmentWxOrderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theBeginTimeEditText, @NonNull Button theCancelOrderButton,
      @NonNull TextView theCancelTextView, @NonNull LinearLayout theClsLayout,
      @NonNull HorizontalScrollView theClsScrollView, @NonNull Button theConfirmOrderButton,
      @NonNull EditText theEndTimeEditText, @NonNull EditText theOrderNoEditText,
      @NonNull Button theQueryButton, @NonNull ListView theSaleFlowListView,
      @NonNull TextView theTitleTextView, @NonNull GridView theWxOrderGridView) {
    this.rootView = rootView;
    this.theBeginTimeEditText = theBeginTimeEditText;
    this.theCancelOrderButton = theCancelOrderButton;
    this.theCancelTextView = theCancelTextView;
    this.theClsLayout = theClsLayout;
    this.theClsScrollView = theClsScrollView;
    this.theConfirmOrderButton = theConfirmOrderButton;
    this.theEndTimeEditText = theEndTimeEditText;
    this.theOrderNoEditText = theOrderNoEditText;
    this.theQueryButton = theQueryButton;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theTitleTextView = theTitleTextView;
    this.theWxOrderGridView = theWxOrderGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWxOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWxOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand with addView so that bind
    // always receives the inflated layout root. If the inflater were allowed to attach, it would
    // return the parent instead, and the root cast in bind would then depend on the parent's type.
    View root = inflater.inflate(R.layout.dialog_fragment_wx_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWxOrderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id in id.
    int id;
    // findViewById searches the root and its descendants and returns the first match. If the
    // layout reuses an id, only one of those views is bound.
    missingId: {
      id = R.id.theBeginTimeEditText;
      EditText theBeginTimeEditText = rootView.findViewById(id);
      if (theBeginTimeEditText == null) {
        break missingId;
      }

      id = R.id.theCancelOrderButton;
      Button theCancelOrderButton = rootView.findViewById(id);
      if (theCancelOrderButton == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theClsLayout;
      LinearLayout theClsLayout = rootView.findViewById(id);
      if (theClsLayout == null) {
        break missingId;
      }

      id = R.id.theClsScrollView;
      HorizontalScrollView theClsScrollView = rootView.findViewById(id);
      if (theClsScrollView == null) {
        break missingId;
      }

      id = R.id.theConfirmOrderButton;
      Button theConfirmOrderButton = rootView.findViewById(id);
      if (theConfirmOrderButton == null) {
        break missingId;
      }

      id = R.id.theEndTimeEditText;
      EditText theEndTimeEditText = rootView.findViewById(id);
      if (theEndTimeEditText == null) {
        break missingId;
      }

      id = R.id.theOrderNoEditText;
      EditText theOrderNoEditText = rootView.findViewById(id);
      if (theOrderNoEditText == null) {
        break missingId;
      }

      id = R.id.theQueryButton;
      Button theQueryButton = rootView.findViewById(id);
      if (theQueryButton == null) {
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

      id = R.id.theWxOrderGridView;
      GridView theWxOrderGridView = rootView.findViewById(id);
      if (theWxOrderGridView == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups pass. A root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new DialogFragmentWxOrderBinding((LinearLayout) rootView, theBeginTimeEditText,
          theCancelOrderButton, theCancelTextView, theClsLayout, theClsScrollView,
          theConfirmOrderButton, theEndTimeEditText, theOrderNoEditText, theQueryButton,
          theSaleFlowListView, theTitleTextView, theWxOrderGridView);
    }
    // id still holds the value set just before the failed lookup. For example, if theQueryButton
    // is absent, the message names theQueryButton and not any earlier id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
