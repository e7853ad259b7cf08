/*
 * Wraps the root of the dialog_fragment_storage_item_use layout and holds eighteen of its child
 * views as fields, so code can reach them without repeated id lookups. The field set repeats the
 * return dialog's, but it has theUseQtyEditText where that dialog has theReturnAmountEditText. It
 * also adds query, refund and VIP buttons and a search field. Instances are built only by bind,
 * which the inflate overloads call after inflating the layout. bind checks every view once, in a
 * fixed order, and either returns a complete binding or throws naming the first missing id.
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
 * getRoot gives the view to display. The public fields are the handles a host uses to set text,
 * read input and attach click listeners.
 */
public final class DialogFragmentStorageItemUseBinding implements ViewBinding {
  /**
   * The root is stored as a LinearLayout because bind casts the view it receives. A layout with a
   * different root type fails with a ClassCastException before any binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and assigned once. The non-null mark is kept because the
   * constructor runs only after all eighteen lookups found a view.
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
  public final Button theQueryButton;

  @NonNull
  public final Button theRefundButton;

  @NonNull
  public final TextView theRemainQtyTextView;

  @NonNull
  public final ImageButton theSaleManButton;

  @NonNull
  public final EditText theSaleManEditText;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theSheetNoTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final EditText theUseQtyEditText;

  @NonNull
  public final TextView theValidTextView;

  @NonNull
  public final Button theVipButton;

  /**
   * The constructor is private, so the only way to obtain an instance is through bind, which
   * guarantees each argument is non-null.
   */
  private DialogFragmentStorageItemUseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theClientCodeTextView,
      @NonNull TextView theClientNameTextView, @NonNull Button theConfirmButton,
      @NonNull TextView theItemTextView, @NonNull EditText theMemoEditText,
      @NonNull TextView thePhoneTextView, @NonNull Button theQueryButton,
      @NonNull Button theRefundButton, @NonNull TextView theRemainQtyTextView,
      @NonNull ImageButton theSaleManButton, @NonNull EditText theSaleManEditText,
      @NonNull EditText theSearchTextEditText, @NonNull TextView theSheetNoTextView,
      @NonNull TextView theTitleTextView, @NonNull EditText theUseQtyEditText,
      @NonNull TextView theValidTextView, @NonNull Button theVipButton) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theClientCodeTextView = theClientCodeTextView;
    this.theClientNameTextView = theClientNameTextView;
    this.theConfirmButton = theConfirmButton;
    this.theItemTextView = theItemTextView;
    this.theMemoEditText = theMemoEditText;
    this.thePhoneTextView = thePhoneTextView;
    this.theQueryButton = theQueryButton;
    this.theRefundButton = theRefundButton;
    this.theRemainQtyTextView = theRemainQtyTextView;
    this.theSaleManButton = theSaleManButton;
    this.theSaleManEditText = theSaleManEditText;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theSheetNoTextView = theSheetNoTextView;
    this.theTitleTextView = theTitleTextView;
    this.theUseQtyEditText = theUseQtyEditText;
    this.theValidTextView = theValidTextView;
    this.theVipButton = theVipButton;
  }

  /**
   * Returning LinearLayout instead of View lets callers use the root's layout methods without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStorageItemUseBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so the root is neither attached nor given LayoutParams
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStorageItemUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout params from it
    // while still returning the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_storage_item_use, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it
    // unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the root is already inside the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * bind accepts any view that already holds this layout. It searches in alphabetical field order,
   * so the reported id is always the earliest absent one in that order.
   */
  @NonNull
  public static DialogFragmentStorageItemUseBinding bind(@NonNull View rootView) {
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

      // Query, refund and VIP buttons are required here just like the text views. A layout variant
      // that omits one of them cannot be bound at all.
      id = R.id.theQueryButton;
      Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theRefundButton;
      Button theRefundButton = ViewBindings.findChildViewById(rootView, id);
      if (theRefundButton == null) {
        break missingId;
      }

      id = R.id.theRemainQtyTextView;
      TextView theRemainQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theRemainQtyTextView == null) {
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

      id = R.id.theSearchTextEditText;
      EditText theSearchTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (theSearchTextEditText == null) {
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

      // For example, if only theUseQtyEditText and theVipButton are absent, the block breaks here,
      // so the message names theUseQtyEditText and the VIP button is never looked up.
      id = R.id.theUseQtyEditText;
      EditText theUseQtyEditText = ViewBindings.findChildViewById(rootView, id);
      if (theUseQtyEditText == null) {
        break missingId;
      }

      id = R.id.theValidTextView;
      TextView theValidTextView = ViewBindings.findChildViewById(rootView, id);
      if (theValidTextView == null) {
        break missingId;
      }

      id = R.id.theVipButton;
      Button theVipButton = ViewBindings.findChildViewById(rootView, id);
      if (theVipButton == null) {
        break missingId;
      }

      // Execution reaches this line only after all eighteen checks passed.
      return new DialogFragmentStorageItemUseBinding((LinearLayout) rootView, theCancelTextView,
          theClientCodeTextView, theClientNameTextView, theConfirmButton, theItemTextView,
          theMemoEditText, thePhoneTextView, theQueryButton, theRefundButton, theRemainQtyTextView,
          theSaleManButton, theSaleManEditText, theSearchTextEditText, theSheetNoTextView,
          theTitleTextView, theUseQtyEditText, theValidTextView, theVipButton);
    }
    // The resource name is fully qualified, for example "com.sylalin.epos:id/theUseQtyEditText", so
    // the message states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing view's name, so a layout edit that drops or
    // renames an id shows up at bind time instead of as a null later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
