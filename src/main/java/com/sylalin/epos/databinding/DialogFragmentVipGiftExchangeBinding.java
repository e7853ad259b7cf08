/*
 * Inflates the dialog_fragment_vip_gift_exchange layout and exposes its root LinearLayout together
 * with thirteen child views as final fields. These are eleven text views for a member's details,
 * score figures, the title and cancel, plus a RecyclerView and an exchange Button. Construction
 * always goes from inflate to bind to the private constructor. bind resolves every ID first and
 * builds the object only when none is missing, so callers can use any field without a null check.
 * The instance holds no other state, and its fields cannot be reassigned after construction.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentVipGiftExchangeBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept as a LinearLayout so that getRoot can return it
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theBirthdayTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theCategoryTextView;

  @NonNull
  public final TextView theCellphoneTextView;

  @NonNull
  public final Button theExchangeButton;

  @NonNull
  public final TextView theNameTextView;

  @NonNull
  public final TextView theNeedScoreTextView;

  @NonNull
  public final RecyclerView theRecyclerView;

  @NonNull
  public final TextView theSavAmountTextView;

  @NonNull
  public final TextView theScoreTextView;

  @NonNull
  public final TextView theStatusTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theVipNoTextView;

  /**
   * Arguments arrive in the order bind resolves them, so a new view has to be added consistently
   * to the fields, this parameter list, the assignments and bind.
   */
  private DialogFragmentVipGiftExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theBirthdayTextView, @NonNull TextView theCancelTextView,
      @NonNull TextView theCategoryTextView, @NonNull TextView theCellphoneTextView,
      @NonNull Button theExchangeButton, @NonNull TextView theNameTextView,
      @NonNull TextView theNeedScoreTextView, @NonNull RecyclerView theRecyclerView,
      @NonNull TextView theSavAmountTextView, @NonNull TextView theScoreTextView,
      @NonNull TextView theStatusTextView, @NonNull TextView theTitleTextView,
      @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theBirthdayTextView = theBirthdayTextView;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryTextView = theCategoryTextView;
    this.theCellphoneTextView = theCellphoneTextView;
    this.theExchangeButton = theExchangeButton;
    this.theNameTextView = theNameTextView;
    this.theNeedScoreTextView = theNeedScoreTextView;
    this.theRecyclerView = theRecyclerView;
    this.theSavAmountTextView = theSavAmountTextView;
    this.theScoreTextView = theScoreTextView;
    this.theStatusTextView = theStatusTextView;
    this.theTitleTextView = theTitleTextView;
    this.theVipNoTextView = theVipNoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVipGiftExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attachment, so the
    // root starts detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVipGiftExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent separately
    // below. Attaching therefore needs a non-null parent, because with a null parent the addView
    // call fails.
    View root = inflater.inflate(R.layout.dialog_fragment_vip_gift_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, so any ID missing from this layout surfaces here as
    // the exception thrown at the end of bind.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVipGiftExchangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed check jump straight to the error code after it. Because
    // id is reassigned before each lookup, it always holds the ID of the view that was being
    // looked up when the jump happened.
    missingId: {
      // Lookups follow the field names in alphabetical order, so when several views are missing,
      // only the first in that order, starting with the birthday view, is reported.
      id = R.id.theBirthdayTextView;
      TextView theBirthdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (theBirthdayTextView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCategoryTextView;
      TextView theCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCategoryTextView == null) {
        break missingId;
      }

      id = R.id.theCellphoneTextView;
      TextView theCellphoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCellphoneTextView == null) {
        break missingId;
      }

      id = R.id.theExchangeButton;
      Button theExchangeButton = ViewBindings.findChildViewById(rootView, id);
      if (theExchangeButton == null) {
        break missingId;
      }

      id = R.id.theNameTextView;
      TextView theNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNameTextView == null) {
        break missingId;
      }

      id = R.id.theNeedScoreTextView;
      TextView theNeedScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNeedScoreTextView == null) {
        break missingId;
      }

      id = R.id.theRecyclerView;
      RecyclerView theRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theRecyclerView == null) {
        break missingId;
      }

      id = R.id.theSavAmountTextView;
      TextView theSavAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (theSavAmountTextView == null) {
        break missingId;
      }

      id = R.id.theScoreTextView;
      TextView theScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (theScoreTextView == null) {
        break missingId;
      }

      id = R.id.theStatusTextView;
      TextView theStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (theStatusTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theVipNoTextView;
      TextView theVipNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoTextView == null) {
        break missingId;
      }

      // This point is reached only when all thirteen lookups return non-null. The cast still
      // requires the root itself to be a LinearLayout, or it throws ClassCastException.
      return new DialogFragmentVipGiftExchangeBinding((LinearLayout) rootView, theBirthdayTextView,
          theCancelTextView, theCategoryTextView, theCellphoneTextView, theExchangeButton,
          theNameTextView, theNeedScoreTextView, theRecyclerView, theSavAmountTextView,
          theScoreTextView, theStatusTextView, theTitleTextView, theVipNoTextView);
    }
    // The resource name turns the numeric ID left in id into a readable identifier for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
