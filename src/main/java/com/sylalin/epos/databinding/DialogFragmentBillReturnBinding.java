/*
 * Binds the views of one layout with a LinearLayout root, covering three separate ListViews, an
 * EditText, a Button and several TextViews. Callers either inflate the layout through one of the
 * two inflate overloads or pass an inflated view to bind; both paths reach bind, which finds all
 * eleven children by id in a fixed order. A missing id ends the search with a NullPointerException
 * naming that id, and otherwise the private constructor stores each view in a final field.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * Holds references only: the views stay owned by the inflated hierarchy whose outermost view
 * getRoot returns, and every field is assigned once in the constructor.
 */
public final class DialogFragmentBillReturnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three ListView fields are each bound to a different id, so which list is which depends only on
   * the ids theBillNoListView, thePayFlowListView and theSaleFlowListView.
   */
  @NonNull
  public final ListView theBillNoListView;

  @NonNull
  public final TextView theCancelTextView;

  /**
   * thePayFlowLayout and thePayFlowListView are separate lookups, so both ids must be present even
   * if one view sits inside the other.
   */
  @NonNull
  public final LinearLayout thePayFlowLayout;

  @NonNull
  public final ListView thePayFlowListView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final TextView theReturnAllTextView;

  @NonNull
  public final TextView theReturnTextView;

  @NonNull
  public final ListView theSaleFlowListView;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theTotalInfoTextView;

  private DialogFragmentBillReturnBinding(@NonNull LinearLayout rootView,
      @NonNull ListView theBillNoListView, @NonNull TextView theCancelTextView,
      @NonNull LinearLayout thePayFlowLayout, @NonNull ListView thePayFlowListView,
      @NonNull Button theQueryButton, @NonNull TextView theReturnAllTextView,
      @NonNull TextView theReturnTextView, @NonNull ListView theSaleFlowListView,
      @NonNull EditText theSearchTextEditText, @NonNull TextView theTitleTextView,
      @NonNull TextView theTotalInfoTextView) {
    this.rootView = rootView;
    this.theBillNoListView = theBillNoListView;
    this.theCancelTextView = theCancelTextView;
    this.thePayFlowLayout = thePayFlowLayout;
    this.thePayFlowListView = thePayFlowListView;
    this.theQueryButton = theQueryButton;
    this.theReturnAllTextView = theReturnAllTextView;
    this.theReturnTextView = theReturnTextView;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theTitleTextView = theTitleTextView;
    this.theTotalInfoTextView = theTotalInfoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBillReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the root is returned detached
    // and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBillReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root rather than the
    // parent; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_bill_return, parent, false);
    // Adding by hand after inflating keeps the return value the layout root; parent must not be
    // null on this path, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBillReturnBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before checking, so a break leaves id on the first absent view;
    // for example, if theQueryButton and theTitleTextView are both missing, the message names
    // theQueryButton and theTitleTextView is never searched.
    missingId: {
      id = R.id.theBillNoListView;
      // findViewById checks rootView and then its descendants and returns the first match, so
      // duplicate ids bind the first one found; a match of the wrong class throws
      // ClassCastException at this assignment.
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

      id = R.id.theQueryButton;
      Button theQueryButton = rootView.findViewById(id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theReturnAllTextView;
      TextView theReturnAllTextView = rootView.findViewById(id);
      if (theReturnAllTextView == null) {
        break missingId;
      }

      id = R.id.theReturnTextView;
      TextView theReturnTextView = rootView.findViewById(id);
      if (theReturnTextView == null) {
        break missingId;
      }

      id = R.id.theSaleFlowListView;
      ListView theSaleFlowListView = rootView.findViewById(id);
      if (theSaleFlowListView == null) {
        break missingId;
      }

      id = R.id.theSearchTextEditText;
      EditText theSearchTextEditText = rootView.findViewById(id);
      if (theSearchTextEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theTotalInfoTextView;
      TextView theTotalInfoTextView = rootView.findViewById(id);
      if (theTotalInfoTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout, even though
      // every child lookup passed.
      return new DialogFragmentBillReturnBinding((LinearLayout) rootView, theBillNoListView,
          theCancelTextView, thePayFlowLayout, thePayFlowListView, theQueryButton,
          theReturnAllTextView, theReturnTextView, theSaleFlowListView, theSearchTextEditText,
          theTitleTextView, theTotalInfoTextView);
    }
    // getResourceName gives the full resource name of the missing id, which is appended to the
    // fixed prefix in the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
