/*
 * Gives typed, final references to the fourteen views of the dialog_fragment_score_order layout,
 * whose root is a LinearLayout, either by inflating it or by wrapping a view tree already built
 * from it. Both inflate overloads hand the new root to bind, which looks up each view by id in
 * alphabetical order and throws a NullPointerException naming the first id it cannot find. Only a
 * complete set reaches the private constructor, so no field of a returned binding is null. The
 * binding sets nothing on the views it holds, leaving adapters, text and listeners to the caller.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentScoreOrderBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; bind casts the view it receives to LinearLayout before
   * it lands here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText theBeginTimeEditText;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final RecyclerView theDetailRecyclerView;

  @NonNull
  public final EditText theEndTimeEditText;

  @NonNull
  public final RecyclerView theMasterRecyclerView;

  @NonNull
  public final TextView thePrintTextView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final EditText theVipNoEditText;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvReceiverPhone;

  @NonNull
  public final TextView tvVipNo;

  /**
   * Only bind calls this constructor, after checking that every argument is non-null; several
   * arguments share the TextView type, so their order must match bind's call or fields get the
   * wrong views without any compile error.
   */
  private DialogFragmentScoreOrderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theBeginTimeEditText, @NonNull TextView theCancelTextView,
      @NonNull TextView theConfirmTextView, @NonNull RecyclerView theDetailRecyclerView,
      @NonNull EditText theEndTimeEditText, @NonNull RecyclerView theMasterRecyclerView,
      @NonNull TextView thePrintTextView, @NonNull Button theQueryButton,
      @NonNull TextView theTitleTextView, @NonNull EditText theVipNoEditText,
      @NonNull TextView tvReceiverAddress, @NonNull TextView tvReceiverName,
      @NonNull TextView tvReceiverPhone, @NonNull TextView tvVipNo) {
    this.rootView = rootView;
    this.theBeginTimeEditText = theBeginTimeEditText;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theDetailRecyclerView = theDetailRecyclerView;
    this.theEndTimeEditText = theEndTimeEditText;
    this.theMasterRecyclerView = theMasterRecyclerView;
    this.thePrintTextView = thePrintTextView;
    this.theQueryButton = theQueryButton;
    this.theTitleTextView = theTitleTextView;
    this.theVipNoEditText = theVipNoEditText;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvVipNo = tvVipNo;
  }

  /**
   * Returns the view given to bind, already narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in the XML are ignored until it is
   * added to a parent.
   */
  @NonNull
  public static DialogFragmentScoreOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static DialogFragmentScoreOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives the root LayoutParams built from parent's type
    // while still returning the layout's own root for bind to search.
    View root = inflater.inflate(R.layout.dialog_fragment_score_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants carry all fourteen ids; a root of another
   * type gets through the lookups and then fails the cast at the return.
   */
  @NonNull
  public static DialogFragmentScoreOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any break leaves this block early, skipping the return at its end and falling through to the
    // throw.
    missingId: {
      // Ids are checked in alphabetical order of their names, with names starting "the" before
      // those starting "tv"; if theQueryButton and tvReceiverName were both absent, only
      // theQueryButton would be named.
      id = R.id.theBeginTimeEditText;
      EditText theBeginTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (theBeginTimeEditText == null) {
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

      id = R.id.theDetailRecyclerView;
      // The assignment to RecyclerView adds a cast to the generic result, so a view of another
      // class under this id ends in ClassCastException instead of the missing-view message.
      RecyclerView theDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.theEndTimeEditText;
      EditText theEndTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (theEndTimeEditText == null) {
        break missingId;
      }

      id = R.id.theMasterRecyclerView;
      RecyclerView theMasterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theMasterRecyclerView == null) {
        break missingId;
      }

      id = R.id.thePrintTextView;
      TextView thePrintTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePrintTextView == null) {
        break missingId;
      }

      id = R.id.theQueryButton;
      Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theVipNoEditText;
      EditText theVipNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoEditText == null) {
        break missingId;
      }

      id = R.id.tvReceiverAddress;
      TextView tvReceiverAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvReceiverPhone;
      TextView tvReceiverPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverPhone == null) {
        break missingId;
      }

      id = R.id.tvVipNo;
      TextView tvVipNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVipNo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found views, so every constructor argument is
      // non-null.
      return new DialogFragmentScoreOrderBinding((LinearLayout) rootView, theBeginTimeEditText,
          theCancelTextView, theConfirmTextView, theDetailRecyclerView, theEndTimeEditText,
          theMasterRecyclerView, thePrintTextView, theQueryButton, theTitleTextView,
          theVipNoEditText, tvReceiverAddress, tvReceiverName, tvReceiverPhone, tvVipNo);
    }
    // If tvVipNo were absent, the message would end in "com.sylalin.epos:id/tvVipNo".
    String missingId = rootView.getResources().getResourceName(id);
    // Each failed path ends here, so a caller gets either a full binding or this exception, never
    // a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
