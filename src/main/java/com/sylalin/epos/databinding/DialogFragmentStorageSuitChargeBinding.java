/*
 * Binds the dialog_fragment_storage_suit_charge layout, holding eighteen of its child views as
 * final fields so callers can fill and read them directly. The views include amount, charge-count,
 * phone, suit and VIP entry fields, a pay button, and a RecyclerView with a label row above it for
 * detail lines. Instances come only from bind, reached directly or through either inflate overload
 * after the layout is inflated. bind looks each view up once in a fixed order and either returns a
 * binding with every field set or throws with the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * The ViewBinding contract here is getRoot for display plus the public fields for wiring input,
 * buttons and the detail list.
 */
public final class DialogFragmentStorageSuitChargeBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout before storing it here, so the layout must
   * have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText theAmountEditText;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theChargeCountEditText;

  @NonNull
  public final TextView theChargeCountLabel;

  /**
   * This is a separate LinearLayout inside the root, not the root itself; both are held.
   */
  @NonNull
  public final LinearLayout theDetailLabelLayout;

  /**
   * The binding only keeps this reference. No adapter or layout manager is set here, so the caller
   * must supply them before rows can appear.
   */
  @NonNull
  public final RecyclerView theDetailRecyclerView;

  @NonNull
  public final EditText theMemoEditText;

  @NonNull
  public final Button thePayButton;

  /**
   * Unlike the two item dialogs, where phone is a TextView, phone here is an EditText, so it can
   * take input.
   */
  @NonNull
  public final EditText thePhoneEditText;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final ImageButton theSaleManButton;

  @NonNull
  public final EditText theSaleManEditText;

  @NonNull
  public final EditText theSuitEditText;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final Button theVipButton;

  @NonNull
  public final EditText theVipNameEditText;

  @NonNull
  public final EditText theVipNoEditText;

  @NonNull
  public final TextView theVipNoLabel;

  /**
   * The constructor is private, so every instance passes through bind's null checks and each field
   * really is non-null.
   */
  private DialogFragmentStorageSuitChargeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theAmountEditText, @NonNull TextView theCancelTextView,
      @NonNull EditText theChargeCountEditText, @NonNull TextView theChargeCountLabel,
      @NonNull LinearLayout theDetailLabelLayout, @NonNull RecyclerView theDetailRecyclerView,
      @NonNull EditText theMemoEditText, @NonNull Button thePayButton,
      @NonNull EditText thePhoneEditText, @NonNull Button theQueryButton,
      @NonNull ImageButton theSaleManButton, @NonNull EditText theSaleManEditText,
      @NonNull EditText theSuitEditText, @NonNull TextView theTitleTextView,
      @NonNull Button theVipButton, @NonNull EditText theVipNameEditText,
      @NonNull EditText theVipNoEditText, @NonNull TextView theVipNoLabel) {
    this.rootView = rootView;
    this.theAmountEditText = theAmountEditText;
    this.theCancelTextView = theCancelTextView;
    this.theChargeCountEditText = theChargeCountEditText;
    this.theChargeCountLabel = theChargeCountLabel;
    this.theDetailLabelLayout = theDetailLabelLayout;
    this.theDetailRecyclerView = theDetailRecyclerView;
    this.theMemoEditText = theMemoEditText;
    this.thePayButton = thePayButton;
    this.thePhoneEditText = thePhoneEditText;
    this.theQueryButton = theQueryButton;
    this.theSaleManButton = theSaleManButton;
    this.theSaleManEditText = theSaleManEditText;
    this.theSuitEditText = theSuitEditText;
    this.theTitleTextView = theTitleTextView;
    this.theVipButton = theVipButton;
    this.theVipNameEditText = theVipNameEditText;
    this.theVipNoEditText = theVipNoEditText;
    this.theVipNoLabel = theVipNoLabel;
  }

  /**
   * Returning LinearLayout spares callers a cast when they need the root's layout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStorageSuitChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the root is not attached and gets no container
    // LayoutParams; placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStorageSuitChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater uses the parent only for layout params and
    // hands back the layout's own root, which bind then inspects.
    View root = inflater.inflate(R.layout.dialog_fragment_storage_suit_charge, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding follows attachment, a missing view throws after the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * bind works on any view holding this layout. The search runs in field-name order and stops at
   * the first lookup that returns null.
   */
  @NonNull
  public static DialogFragmentStorageSuitChargeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.theAmountEditText;
      EditText theAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (theAmountEditText == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theChargeCountEditText;
      EditText theChargeCountEditText = ViewBindings.findChildViewById(rootView, id);
      if (theChargeCountEditText == null) {
        break missingId;
      }

      id = R.id.theChargeCountLabel;
      TextView theChargeCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (theChargeCountLabel == null) {
        break missingId;
      }

      id = R.id.theDetailLabelLayout;
      LinearLayout theDetailLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (theDetailLabelLayout == null) {
        break missingId;
      }

      // The RecyclerView and the label LinearLayout are required like any text field, so a layout
      // lacking either cannot produce a binding.
      id = R.id.theDetailRecyclerView;
      RecyclerView theDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.theMemoEditText;
      EditText theMemoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theMemoEditText == null) {
        break missingId;
      }

      id = R.id.thePayButton;
      Button thePayButton = ViewBindings.findChildViewById(rootView, id);
      if (thePayButton == null) {
        break missingId;
      }

      id = R.id.thePhoneEditText;
      EditText thePhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (thePhoneEditText == null) {
        break missingId;
      }

      id = R.id.theQueryButton;
      Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (theQueryButton == null) {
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

      id = R.id.theSuitEditText;
      EditText theSuitEditText = ViewBindings.findChildViewById(rootView, id);
      if (theSuitEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theVipButton;
      Button theVipButton = ViewBindings.findChildViewById(rootView, id);
      if (theVipButton == null) {
        break missingId;
      }

      id = R.id.theVipNameEditText;
      EditText theVipNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (theVipNameEditText == null) {
        break missingId;
      }

      // For example, if theVipNoEditText and theVipNoLabel are both absent, the block breaks here
      // and only theVipNoEditText is named in the message.
      id = R.id.theVipNoEditText;
      EditText theVipNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoEditText == null) {
        break missingId;
      }

      id = R.id.theVipNoLabel;
      TextView theVipNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoLabel == null) {
        break missingId;
      }

      // This runs only after all eighteen lookups succeeded, and the cast to LinearLayout is the
      // last check before the binding exists.
      return new DialogFragmentStorageSuitChargeBinding((LinearLayout) rootView, theAmountEditText,
          theCancelTextView, theChargeCountEditText, theChargeCountLabel, theDetailLabelLayout,
          theDetailRecyclerView, theMemoEditText, thePayButton, thePhoneEditText, theQueryButton,
          theSaleManButton, theSaleManEditText, theSuitEditText, theTitleTextView, theVipButton,
          theVipNameEditText, theVipNoEditText, theVipNoLabel);
    }
    // getResourceName returns the qualified name, such as "com.sylalin.epos:id/theVipNoLabel" when
    // the last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing with the resolved name makes a layout edit that drops or renames an id fail at bind
    // time instead of leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
