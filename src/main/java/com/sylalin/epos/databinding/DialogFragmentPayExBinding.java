/*
 * Turns the dialog_fragment_pay_ex layout into typed references, with a LinearLayout as the root.
 * The inflate overloads build the tree, optionally attach it, and pass it to bind. bind casts the
 * root, checks thirteen children by id in a fixed order, and either builds the holder or throws
 * naming the first absent id. All fields are final and assigned once, so the holder reflects the
 * tree exactly as bind found it.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentPayExBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by bind with the root itself, so it is the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout LinearLayoutPayment;

  @NonNull
  public final TextView theAlreadyPayTextView;

  @NonNull
  public final LinearLayout theAmountLayout;

  @NonNull
  public final Button theBargainingButton;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final Button theDiscountButton;

  @NonNull
  public final FrameLayout theFragmentContainer;

  @NonNull
  public final TextView theNeedPayAmountTextView;

  @NonNull
  public final TextView theOddTextView;

  /**
   * The androidx RecyclerView. The layout must use that class or a subclass under
   * thePaymentRecyclerView for bind to succeed.
   */
  @NonNull
  public final RecyclerView thePaymentRecyclerView;

  @NonNull
  public final TextView thePromotionAmountTextView;

  @NonNull
  public final LinearLayout thePromotionLayout;

  @NonNull
  public final TextView theTotalAmountTextView;

  @NonNull
  public final Button theVipButton;

  /**
   * Only bind calls this. Several TextView and Button parameters sit side by side, so the call
   * must keep this exact order to avoid silently crossing fields.
   */
  private DialogFragmentPayExBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutPayment, @NonNull TextView theAlreadyPayTextView,
      @NonNull LinearLayout theAmountLayout, @NonNull Button theBargainingButton,
      @NonNull Button theCancelButton, @NonNull Button theDiscountButton,
      @NonNull FrameLayout theFragmentContainer, @NonNull TextView theNeedPayAmountTextView,
      @NonNull TextView theOddTextView, @NonNull RecyclerView thePaymentRecyclerView,
      @NonNull TextView thePromotionAmountTextView, @NonNull LinearLayout thePromotionLayout,
      @NonNull TextView theTotalAmountTextView, @NonNull Button theVipButton) {
    this.rootView = rootView;
    this.LinearLayoutPayment = LinearLayoutPayment;
    this.theAlreadyPayTextView = theAlreadyPayTextView;
    this.theAmountLayout = theAmountLayout;
    this.theBargainingButton = theBargainingButton;
    this.theCancelButton = theCancelButton;
    this.theDiscountButton = theDiscountButton;
    this.theFragmentContainer = theFragmentContainer;
    this.theNeedPayAmountTextView = theNeedPayAmountTextView;
    this.theOddTextView = theOddTextView;
    this.thePaymentRecyclerView = thePaymentRecyclerView;
    this.thePromotionAmountTextView = thePromotionAmountTextView;
    this.thePromotionLayout = thePromotionLayout;
    this.theTotalAmountTextView = theTotalAmountTextView;
    this.theVipButton = theVipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPayExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPayExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, inflate uses it only to build the root's layout params. The separate addView
    // keeps the returned binding rooted at the inflated layout, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_pay_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPayExBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before any child is searched.
      LinearLayout LinearLayoutPayment = (LinearLayout) rootView;

      // Each id is set before its lookup so the error path can name it. Searches cover rootView
      // and its descendants.
      id = R.id.theAlreadyPayTextView;
      TextView theAlreadyPayTextView = rootView.findViewById(id);
      if (theAlreadyPayTextView == null) {
        break missingId;
      }

      id = R.id.theAmountLayout;
      LinearLayout theAmountLayout = rootView.findViewById(id);
      if (theAmountLayout == null) {
        break missingId;
      }

      id = R.id.theBargainingButton;
      Button theBargainingButton = rootView.findViewById(id);
      if (theBargainingButton == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theDiscountButton;
      Button theDiscountButton = rootView.findViewById(id);
      if (theDiscountButton == null) {
        break missingId;
      }

      id = R.id.theFragmentContainer;
      FrameLayout theFragmentContainer = rootView.findViewById(id);
      if (theFragmentContainer == null) {
        break missingId;
      }

      id = R.id.theNeedPayAmountTextView;
      TextView theNeedPayAmountTextView = rootView.findViewById(id);
      if (theNeedPayAmountTextView == null) {
        break missingId;
      }

      id = R.id.theOddTextView;
      TextView theOddTextView = rootView.findViewById(id);
      if (theOddTextView == null) {
        break missingId;
      }

      id = R.id.thePaymentRecyclerView;
      RecyclerView thePaymentRecyclerView = rootView.findViewById(id);
      if (thePaymentRecyclerView == null) {
        break missingId;
      }

      id = R.id.thePromotionAmountTextView;
      TextView thePromotionAmountTextView = rootView.findViewById(id);
      if (thePromotionAmountTextView == null) {
        break missingId;
      }

      id = R.id.thePromotionLayout;
      LinearLayout thePromotionLayout = rootView.findViewById(id);
      if (thePromotionLayout == null) {
        break missingId;
      }

      id = R.id.theTotalAmountTextView;
      TextView theTotalAmountTextView = rootView.findViewById(id);
      if (theTotalAmountTextView == null) {
        break missingId;
      }

      // If this were the only missing view, id would be R.id.theVipButton at the break, and the
      // message would end with its full resource name.
      id = R.id.theVipButton;
      Button theVipButton = rootView.findViewById(id);
      if (theVipButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views, which the @NonNull fields rely on.
      return new DialogFragmentPayExBinding((LinearLayout) rootView, LinearLayoutPayment,
          theAlreadyPayTextView, theAmountLayout, theBargainingButton, theCancelButton,
          theDiscountButton, theFragmentContainer, theNeedPayAmountTextView, theOddTextView,
          thePaymentRecyclerView, thePromotionAmountTextView, thePromotionLayout,
          theTotalAmountTextView, theVipButton);
    }
    // The failure is a NullPointerException carrying the resource name in package:type/entry form,
    // not an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
