/*
 * Turns the dialog_fragment_pay layout into a holder of typed references to its children, with a
 * RelativeLayout as the root. Callers reach it through either inflate overload, which inflates the
 * layout, optionally attaches it to a parent and then calls bind, or through bind directly on a
 * view tree they already have. bind checks 35 children by id in a fixed order and builds the
 * holder only when all are present; otherwise it throws a NullPointerException naming the first
 * absent id. The holder keeps no other state, and every field is final once built.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.FontFitTextView;
import com.sylalin.util.NumberKeyboardPay;

public final class DialogFragmentPayBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a looked-up child: bind fills it with the root view itself, so this field and getRoot
   * return the same RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout LinearLayoutPayment;

  @NonNull
  public final EditText theAlreadyPayEditText;

  @NonNull
  public final TextView theAlreadyPayNameTextView;

  @NonNull
  public final LinearLayout theAmountLayout;

  @NonNull
  public final Button theBankPayButton;

  @NonNull
  public final Button theBarcodePayButton;

  @NonNull
  public final Button theBargainingButton;

  @NonNull
  public final LinearLayout theBillInfoLayout;

  @NonNull
  public final TextView theBillInfoTextView;

  @NonNull
  public final TextView theBillNoTextView;

  @NonNull
  public final LinearLayout theBottomActionLayout;

  @NonNull
  public final Button theCardPayButton;

  @NonNull
  public final Button theCashConfirmButton;

  /**
   * theAlreadyPayEditText, theCashInputEditText and theChangeEditText need an EditText or a
   * subclass under their ids in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText theCashInputEditText;

  @NonNull
  public final RelativeLayout theCashInputLayout;

  @NonNull
  public final TextView theCashNameTextView;

  @NonNull
  public final EditText theChangeEditText;

  @NonNull
  public final RelativeLayout theChangeLayout;

  @NonNull
  public final TextView theChangeNameTextView;

  @NonNull
  public final Button theCloseWxfacepayBkLayoutButton;

  /**
   * The only ImageButton here. ImageButton and Button sit on different branches of the view
   * hierarchy, so a plain Button under this id would fail the cast in bind.
   */
  @NonNull
  public final ImageButton theDeleteImageButton;

  @NonNull
  public final Button theDiscountButton;

  @NonNull
  public final TextView theExitTextView;

  @NonNull
  public final Button theMorePayButton;

  @NonNull
  public final TextView theNeedPayAmountTextView;

  /**
   * NumberKeyboardPay and the two FontFitTextView fields are project view classes. The layout must
   * declare those classes, or subclasses, under these ids for the assignments in bind to succeed.
   */
  @NonNull
  public final NumberKeyboardPay theNumberKeyboard;

  @NonNull
  public final TextView theOperTextView;

  @NonNull
  public final ListView thePayFlowListView;

  /**
   * This is the androidx GridLayout, not android.widget.GridLayout. A layout using the framework
   * class under thePayModeLayout would make bind throw ClassCastException.
   */
  @NonNull
  public final GridLayout thePayModeLayout;

  @NonNull
  public final FontFitTextView thePromotionAmountTextView;

  @NonNull
  public final LinearLayout thePromotionLayout;

  @NonNull
  public final ListView theSaleFlowListView;

  @NonNull
  public final LinearLayout theSortItemHeaderLayout;

  @NonNull
  public final FontFitTextView theTotalAmountTextView;

  @NonNull
  public final Button theVipButton;

  @NonNull
  public final RelativeLayout theWxfacepayBkLayout;

  /**
   * Private, so bind is the only way to build one. Many parameters share a type (several Buttons,
   * TextViews, LinearLayouts and RelativeLayouts). Swapping two of them in the call in bind would
   * still compile but leave fields pointing at the wrong views, so the argument order there must
   * match this list.
   */
  private DialogFragmentPayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LinearLayoutPayment, @NonNull EditText theAlreadyPayEditText,
      @NonNull TextView theAlreadyPayNameTextView, @NonNull LinearLayout theAmountLayout,
      @NonNull Button theBankPayButton, @NonNull Button theBarcodePayButton,
      @NonNull Button theBargainingButton, @NonNull LinearLayout theBillInfoLayout,
      @NonNull TextView theBillInfoTextView, @NonNull TextView theBillNoTextView,
      @NonNull LinearLayout theBottomActionLayout, @NonNull Button theCardPayButton,
      @NonNull Button theCashConfirmButton, @NonNull EditText theCashInputEditText,
      @NonNull RelativeLayout theCashInputLayout, @NonNull TextView theCashNameTextView,
      @NonNull EditText theChangeEditText, @NonNull RelativeLayout theChangeLayout,
      @NonNull TextView theChangeNameTextView, @NonNull Button theCloseWxfacepayBkLayoutButton,
      @NonNull ImageButton theDeleteImageButton, @NonNull Button theDiscountButton,
      @NonNull TextView theExitTextView, @NonNull Button theMorePayButton,
      @NonNull TextView theNeedPayAmountTextView, @NonNull NumberKeyboardPay theNumberKeyboard,
      @NonNull TextView theOperTextView, @NonNull ListView thePayFlowListView,
      @NonNull GridLayout thePayModeLayout, @NonNull FontFitTextView thePromotionAmountTextView,
      @NonNull LinearLayout thePromotionLayout, @NonNull ListView theSaleFlowListView,
      @NonNull LinearLayout theSortItemHeaderLayout, @NonNull FontFitTextView theTotalAmountTextView,
      @NonNull Button theVipButton, @NonNull RelativeLayout theWxfacepayBkLayout) {
    this.rootView = rootView;
    this.LinearLayoutPayment = LinearLayoutPayment;
    this.theAlreadyPayEditText = theAlreadyPayEditText;
    this.theAlreadyPayNameTextView = theAlreadyPayNameTextView;
    this.theAmountLayout = theAmountLayout;
    this.theBankPayButton = theBankPayButton;
    this.theBarcodePayButton = theBarcodePayButton;
    this.theBargainingButton = theBargainingButton;
    this.theBillInfoLayout = theBillInfoLayout;
    this.theBillInfoTextView = theBillInfoTextView;
    this.theBillNoTextView = theBillNoTextView;
    this.theBottomActionLayout = theBottomActionLayout;
    this.theCardPayButton = theCardPayButton;
    this.theCashConfirmButton = theCashConfirmButton;
    this.theCashInputEditText = theCashInputEditText;
    this.theCashInputLayout = theCashInputLayout;
    this.theCashNameTextView = theCashNameTextView;
    this.theChangeEditText = theChangeEditText;
    this.theChangeLayout = theChangeLayout;
    this.theChangeNameTextView = theChangeNameTextView;
    this.theCloseWxfacepayBkLayoutButton = theCloseWxfacepayBkLayoutButton;
    this.theDeleteImageButton = theDeleteImageButton;
    this.theDiscountButton = theDiscountButton;
    this.theExitTextView = theExitTextView;
    this.theMorePayButton = theMorePayButton;
    this.theNeedPayAmountTextView = theNeedPayAmountTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theOperTextView = theOperTextView;
    this.thePayFlowListView = thePayFlowListView;
    this.thePayModeLayout = thePayModeLayout;
    this.thePromotionAmountTextView = thePromotionAmountTextView;
    this.thePromotionLayout = thePromotionLayout;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theSortItemHeaderLayout = theSortItemHeaderLayout;
    this.theTotalAmountTextView = theTotalAmountTextView;
    this.theVipButton = theVipButton;
    this.theWxfacepayBkLayout = theWxfacepayBkLayout;
  }

  /**
   * Returns the view that bind received, the same object stored in LinearLayoutPayment.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's own layout_ attributes therefore get no layout params from
   * a container, and the tree is left detached for the caller to place.
   */
  @NonNull
  public static DialogFragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent then only
    // supplies layout params, and the addView below does the attaching, so bind receives the
    // layout's own root rather than the parent. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_fragment_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as rootView is the layout's RelativeLayout
   * root. Lookups search only rootView's subtree, and passing some other view fails the cast below
   * before any search.
   */
  @NonNull
  public static DialogFragmentPayBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last id tried when a break jumps to
    // the error path below.
    int id;
    missingId: {
      // Cast before any lookup. A root that is not a RelativeLayout throws ClassCastException here
      // instead of reaching the missing-view message.
      RelativeLayout LinearLayoutPayment = (RelativeLayout) rootView;

      // Each step records the id first, then searches the root and its descendants. findViewById
      // returns the first match, so a duplicated id in the layout binds only one of the views.
      id = R.id.theAlreadyPayEditText;
      EditText theAlreadyPayEditText = rootView.findViewById(id);
      if (theAlreadyPayEditText == null) {
        break missingId;
      }

      id = R.id.theAlreadyPayNameTextView;
      TextView theAlreadyPayNameTextView = rootView.findViewById(id);
      if (theAlreadyPayNameTextView == null) {
        break missingId;
      }

      id = R.id.theAmountLayout;
      LinearLayout theAmountLayout = rootView.findViewById(id);
      if (theAmountLayout == null) {
        break missingId;
      }

      id = R.id.theBankPayButton;
      Button theBankPayButton = rootView.findViewById(id);
      if (theBankPayButton == null) {
        break missingId;
      }

      id = R.id.theBarcodePayButton;
      Button theBarcodePayButton = rootView.findViewById(id);
      if (theBarcodePayButton == null) {
        break missingId;
      }

      id = R.id.theBargainingButton;
      Button theBargainingButton = rootView.findViewById(id);
      if (theBargainingButton == null) {
        break missingId;
      }

      id = R.id.theBillInfoLayout;
      LinearLayout theBillInfoLayout = rootView.findViewById(id);
      if (theBillInfoLayout == null) {
        break missingId;
      }

      id = R.id.theBillInfoTextView;
      TextView theBillInfoTextView = rootView.findViewById(id);
      if (theBillInfoTextView == null) {
        break missingId;
      }

      id = R.id.theBillNoTextView;
      TextView theBillNoTextView = rootView.findViewById(id);
      if (theBillNoTextView == null) {
        break missingId;
      }

      id = R.id.theBottomActionLayout;
      LinearLayout theBottomActionLayout = rootView.findViewById(id);
      if (theBottomActionLayout == null) {
        break missingId;
      }

      id = R.id.theCardPayButton;
      Button theCardPayButton = rootView.findViewById(id);
      if (theCardPayButton == null) {
        break missingId;
      }

      id = R.id.theCashConfirmButton;
      Button theCashConfirmButton = rootView.findViewById(id);
      if (theCashConfirmButton == null) {
        break missingId;
      }

      id = R.id.theCashInputEditText;
      EditText theCashInputEditText = rootView.findViewById(id);
      if (theCashInputEditText == null) {
        break missingId;
      }

      id = R.id.theCashInputLayout;
      RelativeLayout theCashInputLayout = rootView.findViewById(id);
      if (theCashInputLayout == null) {
        break missingId;
      }

      id = R.id.theCashNameTextView;
      TextView theCashNameTextView = rootView.findViewById(id);
      if (theCashNameTextView == null) {
        break missingId;
      }

      id = R.id.theChangeEditText;
      EditText theChangeEditText = rootView.findViewById(id);
      if (theChangeEditText == null) {
        break missingId;
      }

      id = R.id.theChangeLayout;
      RelativeLayout theChangeLayout = rootView.findViewById(id);
      if (theChangeLayout == null) {
        break missingId;
      }

      id = R.id.theChangeNameTextView;
      TextView theChangeNameTextView = rootView.findViewById(id);
      if (theChangeNameTextView == null) {
        break missingId;
      }

      // R.id constants are shared across the app. An id that exists only in some other layout
      // still compiles here and then fails this null check at run time.
      id = R.id.theCloseWxfacepayBkLayoutButton;
      Button theCloseWxfacepayBkLayoutButton = rootView.findViewById(id);
      if (theCloseWxfacepayBkLayoutButton == null) {
        break missingId;
      }

      id = R.id.theDeleteImageButton;
      ImageButton theDeleteImageButton = rootView.findViewById(id);
      if (theDeleteImageButton == null) {
        break missingId;
      }

      id = R.id.theDiscountButton;
      Button theDiscountButton = rootView.findViewById(id);
      if (theDiscountButton == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      TextView theExitTextView = rootView.findViewById(id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.theMorePayButton;
      Button theMorePayButton = rootView.findViewById(id);
      if (theMorePayButton == null) {
        break missingId;
      }

      id = R.id.theNeedPayAmountTextView;
      TextView theNeedPayAmountTextView = rootView.findViewById(id);
      if (theNeedPayAmountTextView == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      NumberKeyboardPay theNumberKeyboard = rootView.findViewById(id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theOperTextView;
      TextView theOperTextView = rootView.findViewById(id);
      if (theOperTextView == null) {
        break missingId;
      }

      id = R.id.thePayFlowListView;
      ListView thePayFlowListView = rootView.findViewById(id);
      if (thePayFlowListView == null) {
        break missingId;
      }

      id = R.id.thePayModeLayout;
      GridLayout thePayModeLayout = rootView.findViewById(id);
      if (thePayModeLayout == null) {
        break missingId;
      }

      id = R.id.thePromotionAmountTextView;
      FontFitTextView thePromotionAmountTextView = rootView.findViewById(id);
      if (thePromotionAmountTextView == null) {
        break missingId;
      }

      id = R.id.thePromotionLayout;
      LinearLayout thePromotionLayout = rootView.findViewById(id);
      if (thePromotionLayout == null) {
        break missingId;
      }

      id = R.id.theSaleFlowListView;
      ListView theSaleFlowListView = rootView.findViewById(id);
      if (theSaleFlowListView == null) {
        break missingId;
      }

      id = R.id.theSortItemHeaderLayout;
      LinearLayout theSortItemHeaderLayout = rootView.findViewById(id);
      if (theSortItemHeaderLayout == null) {
        break missingId;
      }

      id = R.id.theTotalAmountTextView;
      FontFitTextView theTotalAmountTextView = rootView.findViewById(id);
      if (theTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.theVipButton;
      Button theVipButton = rootView.findViewById(id);
      if (theVipButton == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all 35 lookups found a view.
      id = R.id.theWxfacepayBkLayout;
      RelativeLayout theWxfacepayBkLayout = rootView.findViewById(id);
      if (theWxfacepayBkLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets each field carry
      // @NonNull.
      return new DialogFragmentPayBinding((RelativeLayout) rootView, LinearLayoutPayment,
          theAlreadyPayEditText, theAlreadyPayNameTextView, theAmountLayout, theBankPayButton,
          theBarcodePayButton, theBargainingButton, theBillInfoLayout, theBillInfoTextView,
          theBillNoTextView, theBottomActionLayout, theCardPayButton, theCashConfirmButton,
          theCashInputEditText, theCashInputLayout, theCashNameTextView, theChangeEditText,
          theChangeLayout, theChangeNameTextView, theCloseWxfacepayBkLayoutButton,
          theDeleteImageButton, theDiscountButton, theExitTextView, theMorePayButton,
          theNeedPayAmountTextView, theNumberKeyboard, theOperTextView, thePayFlowListView,
          thePayModeLayout, thePromotionAmountTextView, thePromotionLayout, theSaleFlowListView,
          theSortItemHeaderLayout, theTotalAmountTextView, theVipButton, theWxfacepayBkLayout);
    }
    // Example: if thePayFlowListView is missing but everything before it exists, id is
    // R.id.thePayFlowListView, and getResourceName gives its full package:type/entry name for the
    // message. The failure surfaces as a NullPointerException even though nothing was
    // dereferenced, so code catching layout problems must expect that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
