/*
 * Wraps the root of the dialog_fragment_storage_item_return layout and keeps direct references to
 * fourteen of its child views, so callers can reach them as fields instead of looking each one up
 * by id. Instances come only from bind. Callers either pass bind a view that already holds the
 * layout, or use one of the two inflate overloads, which inflate the layout and then call bind.
 * bind either returns a binding with every field filled or throws, so a caller never holds a
 * binding with a null view.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * As a ViewBinding, a host can hand getRoot to whatever displays the dialog and then use the
 * public fields to read and fill the views.
 */
public final class DialogFragmentStorageItemReturnBinding implements ViewBinding {
  /**
   * This is the layout's top view as given to bind, which casts it to LinearLayout. A layout whose
   * root is some other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once in the constructor. The non-null mark holds
   * because bind reaches the constructor only after every lookup returned a view.
   */
  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theClientCodeTextView;

  @NonNull
  public final TextView theClientNameTextView;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final TextView theItemTextView;

  @NonNull
  public final EditText theMemoEditText;

  @NonNull
  public final TextView thePhoneTextView;

  @NonNull
  public final TextView theRemainQtyTextView;

  @NonNull
  public final EditText theReturnAmountEditText;

  @NonNull
  public final ImageButton theSaleManButton;

  @NonNull
  public final EditText theSaleManEditText;

  @NonNull
  public final TextView theSheetNoTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theValidTextView;

  /**
   * The constructor is private, so bind is the only route to an instance and its null checks
   * cannot be bypassed.
   */
  private DialogFragmentStorageItemReturnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theClientCodeTextView,
      @NonNull TextView theClientNameTextView, @NonNull Button theConfirmButton,
      @NonNull TextView theItemTextView, @NonNull EditText theMemoEditText,
      @NonNull TextView thePhoneTextView, @NonNull TextView theRemainQtyTextView,
      @NonNull EditText theReturnAmountEditText, @NonNull ImageButton theSaleManButton,
      @NonNull EditText theSaleManEditText, @NonNull TextView theSheetNoTextView,
      @NonNull TextView theTitleTextView, @NonNull TextView theValidTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theClientCodeTextView = theClientCodeTextView;
    this.theClientNameTextView = theClientNameTextView;
    this.theConfirmButton = theConfirmButton;
    this.theItemTextView = theItemTextView;
    this.theMemoEditText = theMemoEditText;
    this.thePhoneTextView = thePhoneTextView;
    this.theRemainQtyTextView = theRemainQtyTextView;
    this.theReturnAmountEditText = theReturnAmountEditText;
    this.theSaleManButton = theSaleManButton;
    this.theSaleManEditText = theSaleManEditText;
    this.theSheetNoTextView = theSheetNoTextView;
    this.theTitleTextView = theTitleTextView;
    this.theValidTextView = theValidTextView;
  }

  /**
   * The return type narrows View to LinearLayout, so callers need no cast to use layout-specific
   * methods on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStorageItemReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the inflated root gets no LayoutParams from a container and is not
    // attached; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStorageItemReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater uses the parent only to build layout
    // params and returns the layout's own root rather than the parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_fragment_storage_item_return, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached, so a missing view throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * bind works on any view holding this layout. The lookups run in field-name order, and the first
   * one that comes back null ends the search.
   */
  @NonNull
  public static DialogFragmentStorageItemReturnBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theClientCodeTextView;
      TextView theClientCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theClientCodeTextView == null) {
        break missingId;
      }

      id = R.id.theClientNameTextView;
      TextView theClientNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theClientNameTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmButton == null) {
        break missingId;
      }

      // For example, if both theItemTextView and theMemoEditText are absent, the search stops here
      // and only theItemTextView's name reaches the exception.
      id = R.id.theItemTextView;
      TextView theItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemTextView == null) {
        break missingId;
      }

      id = R.id.theMemoEditText;
      EditText theMemoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theMemoEditText == null) {
        break missingId;
      }

      id = R.id.thePhoneTextView;
      TextView thePhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePhoneTextView == null) {
        break missingId;
      }

      id = R.id.theRemainQtyTextView;
      TextView theRemainQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theRemainQtyTextView == null) {
        break missingId;
      }

      id = R.id.theReturnAmountEditText;
      EditText theReturnAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (theReturnAmountEditText == null) {
        break missingId;
      }

      id = R.id.theSaleManButton;
      ImageButton theSaleManButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaleManButton == null) {
        break missingId;
      }

      id = R.id.theSaleManEditText;
      EditText theSaleManEditText = ViewBindings.findChildViewById(rootView, id);
      if (theSaleManEditText == null) {
        break missingId;
      }

      id = R.id.theSheetNoTextView;
      TextView theSheetNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theSheetNoTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theValidTextView;
      TextView theValidTextView = ViewBindings.findChildViewById(rootView, id);
      if (theValidTextView == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups have succeeded.
      return new DialogFragmentStorageItemReturnBinding((LinearLayout) rootView, theCancelTextView,
          theClientCodeTextView, theClientNameTextView, theConfirmButton, theItemTextView,
          theMemoEditText, thePhoneTextView, theRemainQtyTextView, theReturnAmountEditText,
          theSaleManButton, theSaleManEditText, theSheetNoTextView, theTitleTextView,
          theValidTextView);
    }
    // getResourceName gives the full "package:type/entry" form, such as
    // "com.sylalin.epos:id/theValidTextView" when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a layout edit that drops or renames an id fails at
    // bind time, not later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
