/*
 * Holds direct, typed references to the root and the 73 child views of the fresh-sale layout, so
 * calling code can reach each view without calling findViewById again. An instance comes either
 * from inflate, which inflates R.layout.fragment_fresh_sale and passes the root on, or from bind,
 * which takes a root that is already inflated. bind looks up every child ID in a fixed order and
 * calls the private constructor only when all of them are found. The first absent ID ends the
 * search and is named in a NullPointerException. All fields are final and set once, so a binding
 * never changes which views it points at.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.ContinuousWeighingProgressView;
import com.sylalin.util.FilterKeyboard;
import com.sylalin.util.FontFitTextView;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot(). The constructor is private, so inflate and bind are the only ways to get an instance.
 */
public final class FragmentFreshSaleBinding implements ViewBinding {
  /**
   * Kept as LinearLayout because bind casts the view it is given to that type. Outside code
   * reaches it only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once by the constructor. bind builds an instance
   * only after all 73 lookups return a view, so none of these fields is null in a returned
   * binding.
   */
  @NonNull
  public final FrameLayout categoryArea;

  /**
   * continuousWeighingLayout and the continuous-weighing views after it are separate fields. This
   * class records no parent and child link between them, so any showing or hiding of the group is
   * done by the caller on each view as needed.
   */
  @NonNull
  public final LinearLayout continuousWeighingLayout;

  @NonNull
  public final FontFitTextView continuousWeighingNetTextView;

  /**
   * Typed with the project's ContinuousWeighingProgressView class. bind assigns its lookup
   * straight to this type, so the view under this ID must be that class or a subclass, or binding
   * fails with a ClassCastException.
   */
  @NonNull
  public final ContinuousWeighingProgressView continuousWeighingProgressView;

  @NonNull
  public final TextView continuousWeighingStateTextView;

  @NonNull
  public final LinearLayout filterArea;

  /**
   * Bound to R.id.fragment_container_view. This is the only field whose name differs from its
   * resource ID, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * This is one of two FontFitTextView fields; continuousWeighingNetTextView is the other. Both
   * need that exact class, or a subclass, under their IDs.
   */
  @NonNull
  public final FontFitTextView lastBillInfoTextView;

  @NonNull
  public final LinearLayout layoutLatestBill;

  @NonNull
  public final TextView netLabel;

  @NonNull
  public final RelativeLayout payAreaLayout;

  /**
   * spPayArea and spWeightArea are held as plain View, so a view of any class under their IDs is
   * accepted. Callers that need a more specific type must cast it themselves.
   */
  @NonNull
  public final View spPayArea;

  @NonNull
  public final View spWeightArea;

  @NonNull
  public final TextView tareLabel;

  @NonNull
  public final Button theAIModeButton;

  @NonNull
  public final TextView theAiMessageTextView;

  @NonNull
  public final Button theBillDeleteButton;

  @NonNull
  public final TextView theBillNoTextView;

  @NonNull
  public final TextView theBillNoTextViewLabel;

  @NonNull
  public final TextView theBranchNameTextView;

  @NonNull
  public final TextView theCashierTextView;

  @NonNull
  public final TextView theCashierTextViewLabel;

  /**
   * This is one of four RecyclerView fields, with theItemInfoRecyclerView,
   * thePageNumberRecyclerView and theSaleFlowRecyclerView. Nothing in this class sets an adapter
   * or a layout manager on any of them.
   */
  @NonNull
  public final RecyclerView theCategoryRecyclerView;

  @NonNull
  public final Button theChangeCategoryAreaButton;

  @NonNull
  public final TextView theEditionTextView;

  /**
   * The name ends in TextView, but the field is typed ImageView. The type decides which methods
   * compile, so setText is not available on it.
   */
  @NonNull
  public final ImageView theExitTextView;

  @NonNull
  public final EditText theFilterEditText;

  /**
   * Typed with the project's FilterKeyboard class. As with the other project view types, a view of
   * another class under this ID makes bind throw ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final FilterKeyboard theFilterKeyboard;

  @NonNull
  public final RecyclerView theItemInfoRecyclerView;

  /**
   * theLeftArrowButton and theRightArrowButton are ImageButton, which extends ImageView, not
   * Button. They therefore have no setText, unlike the Button fields.
   */
  @NonNull
  public final ImageButton theLeftArrowButton;

  @NonNull
  public final TextView theLowMemoryTextView;

  @NonNull
  public final Button theMobilePayButton;

  @NonNull
  public final Button theMoreActionButton;

  @NonNull
  public final TextView theNetTextView;

  @NonNull
  public final ImageView theNetworkStateImageView;

  @NonNull
  public final RelativeLayout thePageNumberLayout;

  @NonNull
  public final RecyclerView thePageNumberRecyclerView;

  @NonNull
  public final Button thePayButton;

  @NonNull
  public final LinearLayout thePayLayout;

  @NonNull
  public final Button theRefundButton;

  @NonNull
  public final ImageButton theRightArrowButton;

  @NonNull
  public final RecyclerView theSaleFlowRecyclerView;

  @NonNull
  public final Button theSaleManButton;

  @NonNull
  public final TextView theSaleStatusTextView;

  @NonNull
  public final LinearLayout theStableLayout;

  @NonNull
  public final TextView theStableTextView;

  @NonNull
  public final TextView theSuspendBillNumTextView;

  @NonNull
  public final Button theSuspendButton;

  @NonNull
  public final LinearLayout theTareLayout;

  @NonNull
  public final TextView theTareTextView;

  @NonNull
  public final TextView theTimeTextView;

  @NonNull
  public final TextView theTotalAmountTextView;

  @NonNull
  public final TextView theTotalAmountTextViewLabel;

  @NonNull
  public final Button theVipButton;

  @NonNull
  public final TextView theWeightAmtTextView;

  @NonNull
  public final Button theWeightClrButton;

  @NonNull
  public final Button theWeightClrTareButton;

  @NonNull
  public final TextView theWeightItemNameTextView;

  @NonNull
  public final TextView theWeightPriceTextView;

  @NonNull
  public final Button theWeightSetClrTareButton;

  @NonNull
  public final Button theWeightTareButton;

  @NonNull
  public final LinearLayout theWeightTareLayout;

  @NonNull
  public final TextView theWxOrderNumTextView;

  @NonNull
  public final TextView theZeroTextView;

  /**
   * The field name matches its resource ID R.id.totolInfoArea exactly. Keep that spelling, because
   * bind looks the view up under that ID.
   */
  @NonNull
  public final RelativeLayout totolInfoArea;

  @NonNull
  public final TextView tvLatestBillNo;

  @NonNull
  public final TextView tvLatestNeedPay;

  @NonNull
  public final TextView tvLatestRealPay;

  @NonNull
  public final TextView tvLatestSmallCharge;

  @NonNull
  public final LinearLayout weighFuncLayout;

  @NonNull
  public final LinearLayout weighInfoLayout;

  @NonNull
  public final Button weighRoundButton;

  /**
   * Last field, last constructor parameter and last lookup in bind. All three must stay in step
   * whenever a view is added or removed.
   */
  @NonNull
  public final RelativeLayout weightArea;

  /**
   * Takes the root and the 73 children in the same order as the field declarations. Many
   * parameters share a type, mostly TextView and Button. An argument swapped in the call at the
   * end of bind would still compile but would wire a field to the wrong view, so keep that call
   * and this list aligned.
   */
  private FragmentFreshSaleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout categoryArea, @NonNull LinearLayout continuousWeighingLayout,
      @NonNull FontFitTextView continuousWeighingNetTextView,
      @NonNull ContinuousWeighingProgressView continuousWeighingProgressView,
      @NonNull TextView continuousWeighingStateTextView, @NonNull LinearLayout filterArea,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull FontFitTextView lastBillInfoTextView, @NonNull LinearLayout layoutLatestBill,
      @NonNull TextView netLabel, @NonNull RelativeLayout payAreaLayout, @NonNull View spPayArea,
      @NonNull View spWeightArea, @NonNull TextView tareLabel, @NonNull Button theAIModeButton,
      @NonNull TextView theAiMessageTextView, @NonNull Button theBillDeleteButton,
      @NonNull TextView theBillNoTextView, @NonNull TextView theBillNoTextViewLabel,
      @NonNull TextView theBranchNameTextView, @NonNull TextView theCashierTextView,
      @NonNull TextView theCashierTextViewLabel, @NonNull RecyclerView theCategoryRecyclerView,
      @NonNull Button theChangeCategoryAreaButton, @NonNull TextView theEditionTextView,
      @NonNull ImageView theExitTextView, @NonNull EditText theFilterEditText,
      @NonNull FilterKeyboard theFilterKeyboard, @NonNull RecyclerView theItemInfoRecyclerView,
      @NonNull ImageButton theLeftArrowButton, @NonNull TextView theLowMemoryTextView,
      @NonNull Button theMobilePayButton, @NonNull Button theMoreActionButton,
      @NonNull TextView theNetTextView, @NonNull ImageView theNetworkStateImageView,
      @NonNull RelativeLayout thePageNumberLayout,
      @NonNull RecyclerView thePageNumberRecyclerView, @NonNull Button thePayButton,
      @NonNull LinearLayout thePayLayout, @NonNull Button theRefundButton,
      @NonNull ImageButton theRightArrowButton, @NonNull RecyclerView theSaleFlowRecyclerView,
      @NonNull Button theSaleManButton, @NonNull TextView theSaleStatusTextView,
      @NonNull LinearLayout theStableLayout, @NonNull TextView theStableTextView,
      @NonNull TextView theSuspendBillNumTextView, @NonNull Button theSuspendButton,
      @NonNull LinearLayout theTareLayout, @NonNull TextView theTareTextView,
      @NonNull TextView theTimeTextView, @NonNull TextView theTotalAmountTextView,
      @NonNull TextView theTotalAmountTextViewLabel, @NonNull Button theVipButton,
      @NonNull TextView theWeightAmtTextView, @NonNull Button theWeightClrButton,
      @NonNull Button theWeightClrTareButton, @NonNull TextView theWeightItemNameTextView,
      @NonNull TextView theWeightPriceTextView, @NonNull Button theWeightSetClrTareButton,
      @NonNull Button theWeightTareButton, @NonNull LinearLayout theWeightTareLayout,
      @NonNull TextView theWxOrderNumTextView, @NonNull TextView theZeroTextView,
      @NonNull RelativeLayout totolInfoArea, @NonNull TextView tvLatestBillNo,
      @NonNull TextView tvLatestNeedPay, @NonNull TextView tvLatestRealPay,
      @NonNull TextView tvLatestSmallCharge, @NonNull LinearLayout weighFuncLayout,
      @NonNull LinearLayout weighInfoLayout, @NonNull Button weighRoundButton,
      @NonNull RelativeLayout weightArea) {
    // These are plain reference copies with no checks. The non-null guarantee comes from bind,
    // which calls this constructor only after every lookup returned a view.
    this.rootView = rootView;
    this.categoryArea = categoryArea;
    this.continuousWeighingLayout = continuousWeighingLayout;
    this.continuousWeighingNetTextView = continuousWeighingNetTextView;
    this.continuousWeighingProgressView = continuousWeighingProgressView;
    this.continuousWeighingStateTextView = continuousWeighingStateTextView;
    this.filterArea = filterArea;
    this.fragmentContainerView = fragmentContainerView;
    this.lastBillInfoTextView = lastBillInfoTextView;
    this.layoutLatestBill = layoutLatestBill;
    this.netLabel = netLabel;
    this.payAreaLayout = payAreaLayout;
    this.spPayArea = spPayArea;
    this.spWeightArea = spWeightArea;
    this.tareLabel = tareLabel;
    this.theAIModeButton = theAIModeButton;
    this.theAiMessageTextView = theAiMessageTextView;
    this.theBillDeleteButton = theBillDeleteButton;
    this.theBillNoTextView = theBillNoTextView;
    this.theBillNoTextViewLabel = theBillNoTextViewLabel;
    this.theBranchNameTextView = theBranchNameTextView;
    this.theCashierTextView = theCashierTextView;
    this.theCashierTextViewLabel = theCashierTextViewLabel;
    this.theCategoryRecyclerView = theCategoryRecyclerView;
    this.theChangeCategoryAreaButton = theChangeCategoryAreaButton;
    this.theEditionTextView = theEditionTextView;
    this.theExitTextView = theExitTextView;
    this.theFilterEditText = theFilterEditText;
    this.theFilterKeyboard = theFilterKeyboard;
    this.theItemInfoRecyclerView = theItemInfoRecyclerView;
    this.theLeftArrowButton = theLeftArrowButton;
    this.theLowMemoryTextView = theLowMemoryTextView;
    this.theMobilePayButton = theMobilePayButton;
    this.theMoreActionButton = theMoreActionButton;
    this.theNetTextView = theNetTextView;
    this.theNetworkStateImageView = theNetworkStateImageView;
    this.thePageNumberLayout = thePageNumberLayout;
    this.thePageNumberRecyclerView = thePageNumberRecyclerView;
    this.thePayButton = thePayButton;
    this.thePayLayout = thePayLayout;
    this.theRefundButton = theRefundButton;
    this.theRightArrowButton = theRightArrowButton;
    this.theSaleFlowRecyclerView = theSaleFlowRecyclerView;
    this.theSaleManButton = theSaleManButton;
    this.theSaleStatusTextView = theSaleStatusTextView;
    this.theStableLayout = theStableLayout;
    this.theStableTextView = theStableTextView;
    this.theSuspendBillNumTextView = theSuspendBillNumTextView;
    this.theSuspendButton = theSuspendButton;
    this.theTareLayout = theTareLayout;
    this.theTareTextView = theTareTextView;
    this.theTimeTextView = theTimeTextView;
    this.theTotalAmountTextView = theTotalAmountTextView;
    this.theTotalAmountTextViewLabel = theTotalAmountTextViewLabel;
    this.theVipButton = theVipButton;
    this.theWeightAmtTextView = theWeightAmtTextView;
    this.theWeightClrButton = theWeightClrButton;
    this.theWeightClrTareButton = theWeightClrTareButton;
    this.theWeightItemNameTextView = theWeightItemNameTextView;
    this.theWeightPriceTextView = theWeightPriceTextView;
    this.theWeightSetClrTareButton = theWeightSetClrTareButton;
    this.theWeightTareButton = theWeightTareButton;
    this.theWeightTareLayout = theWeightTareLayout;
    this.theWxOrderNumTextView = theWxOrderNumTextView;
    this.theZeroTextView = theZeroTextView;
    this.totolInfoArea = totolInfoArea;
    this.tvLatestBillNo = tvLatestBillNo;
    this.tvLatestNeedPay = tvLatestNeedPay;
    this.tvLatestRealPay = tvLatestRealPay;
    this.tvLatestSmallCharge = tvLatestSmallCharge;
    this.weighFuncLayout = weighFuncLayout;
    this.weighInfoLayout = weighInfoLayout;
    this.weighRoundButton = weighRoundButton;
    this.weightArea = weightArea;
  }

  /**
   * Narrows ViewBinding.getRoot() from View to LinearLayout through Java's covariant return. The
   * result can go straight to code that expects either type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object on every call, because the field is final.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater has no
   * parent type to build layout params for, so the layout_ attributes on the root element are not
   * applied at inflation.
   */
  @NonNull
  public static FragmentFreshSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means addView is never reached, which is why a null parent is allowed on this
    // path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against parent and then binds the result. A non-null parent lets
   * LayoutInflater build the root's layout params for that parent type, even when the view is not
   * attached.
   */
  @NonNull
  public static FragmentFreshSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here. With true, LayoutInflater.inflate returns the parent
    // instead of the inflated view, and bind would then search and cast the wrong object.
    // Attaching happens by hand below instead.
    View root = inflater.inflate(R.layout.fragment_fresh_sale, parent, false);
    // When attachToParent is true, addView is called on parent, so a parent must be supplied in
    // that case. With false, parent only shapes the layout params and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached. A child ID that is not found surfaces here
    // as the NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view whose children carry these IDs, such as a root inflated elsewhere, without
   * inflating again. Lookups run in alphabetical order of field name, and later IDs are not tried
   * once one fails. For example, if both theVipButton and weightArea were absent, only
   * theVipButton would be named in the exception.
   */
  @NonNull
  public static FragmentFreshSaleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block.
    int id;
    // The labelled block serves only as a jump target. Every break leaves it with id still holding
    // the resource ID that just failed. Because id is reassigned before each lookup, the error
    // path always reports the right view.
    missingId: {
      // findChildViewById is generic in its return type, so each result is cast to the declared
      // local type on assignment. A view that exists under the ID but has a different class throws
      // ClassCastException here, not the missing-view exception.
      id = R.id.categoryArea;
      FrameLayout categoryArea = ViewBindings.findChildViewById(rootView, id);
      if (categoryArea == null) {
        break missingId;
      }

      id = R.id.continuousWeighingLayout;
      LinearLayout continuousWeighingLayout = ViewBindings.findChildViewById(rootView, id);
      if (continuousWeighingLayout == null) {
        break missingId;
      }

      id = R.id.continuousWeighingNetTextView;
      FontFitTextView continuousWeighingNetTextView = ViewBindings.findChildViewById(rootView, id);
      if (continuousWeighingNetTextView == null) {
        break missingId;
      }

      id = R.id.continuousWeighingProgressView;
      ContinuousWeighingProgressView continuousWeighingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (continuousWeighingProgressView == null) {
        break missingId;
      }

      id = R.id.continuousWeighingStateTextView;
      TextView continuousWeighingStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (continuousWeighingStateTextView == null) {
        break missingId;
      }

      id = R.id.filterArea;
      LinearLayout filterArea = ViewBindings.findChildViewById(rootView, id);
      if (filterArea == null) {
        break missingId;
      }

      // This lookup uses R.id.fragment_container_view, while the local and the field are named
      // fragmentContainerView. Renaming the ID in the layout means editing this reference by hand.
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.lastBillInfoTextView;
      FontFitTextView lastBillInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastBillInfoTextView == null) {
        break missingId;
      }

      id = R.id.layoutLatestBill;
      LinearLayout layoutLatestBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutLatestBill == null) {
        break missingId;
      }

      id = R.id.netLabel;
      TextView netLabel = ViewBindings.findChildViewById(rootView, id);
      if (netLabel == null) {
        break missingId;
      }

      id = R.id.payAreaLayout;
      RelativeLayout payAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (payAreaLayout == null) {
        break missingId;
      }

      // The local is declared as View, so this lookup cannot fail on type, only on absence. The
      // same holds for spWeightArea below.
      id = R.id.spPayArea;
      View spPayArea = ViewBindings.findChildViewById(rootView, id);
      if (spPayArea == null) {
        break missingId;
      }

      id = R.id.spWeightArea;
      View spWeightArea = ViewBindings.findChildViewById(rootView, id);
      if (spWeightArea == null) {
        break missingId;
      }

      id = R.id.tareLabel;
      TextView tareLabel = ViewBindings.findChildViewById(rootView, id);
      if (tareLabel == null) {
        break missingId;
      }

      id = R.id.theAIModeButton;
      Button theAIModeButton = ViewBindings.findChildViewById(rootView, id);
      if (theAIModeButton == null) {
        break missingId;
      }

      id = R.id.theAiMessageTextView;
      TextView theAiMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (theAiMessageTextView == null) {
        break missingId;
      }

      id = R.id.theBillDeleteButton;
      Button theBillDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (theBillDeleteButton == null) {
        break missingId;
      }

      id = R.id.theBillNoTextView;
      TextView theBillNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theBillNoTextView == null) {
        break missingId;
      }

      id = R.id.theBillNoTextViewLabel;
      TextView theBillNoTextViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (theBillNoTextViewLabel == null) {
        break missingId;
      }

      id = R.id.theBranchNameTextView;
      TextView theBranchNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theBranchNameTextView == null) {
        break missingId;
      }

      id = R.id.theCashierTextView;
      TextView theCashierTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCashierTextView == null) {
        break missingId;
      }

      id = R.id.theCashierTextViewLabel;
      TextView theCashierTextViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (theCashierTextViewLabel == null) {
        break missingId;
      }

      id = R.id.theCategoryRecyclerView;
      RecyclerView theCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.theChangeCategoryAreaButton;
      Button theChangeCategoryAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (theChangeCategoryAreaButton == null) {
        break missingId;
      }

      id = R.id.theEditionTextView;
      TextView theEditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (theEditionTextView == null) {
        break missingId;
      }

      // The result is assigned to an ImageView local. The view under R.id.theExitTextView must
      // therefore be an ImageView or a subclass, such as ImageButton.
      id = R.id.theExitTextView;
      ImageView theExitTextView = ViewBindings.findChildViewById(rootView, id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.theFilterEditText;
      EditText theFilterEditText = ViewBindings.findChildViewById(rootView, id);
      if (theFilterEditText == null) {
        break missingId;
      }

      id = R.id.theFilterKeyboard;
      FilterKeyboard theFilterKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (theFilterKeyboard == null) {
        break missingId;
      }

      id = R.id.theItemInfoRecyclerView;
      RecyclerView theItemInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theItemInfoRecyclerView == null) {
        break missingId;
      }

      // The local is an ImageButton, so a plain Button under this ID would fail the cast. Button
      // extends TextView, not ImageView.
      id = R.id.theLeftArrowButton;
      ImageButton theLeftArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (theLeftArrowButton == null) {
        break missingId;
      }

      id = R.id.theLowMemoryTextView;
      TextView theLowMemoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (theLowMemoryTextView == null) {
        break missingId;
      }

      id = R.id.theMobilePayButton;
      Button theMobilePayButton = ViewBindings.findChildViewById(rootView, id);
      if (theMobilePayButton == null) {
        break missingId;
      }

      id = R.id.theMoreActionButton;
      Button theMoreActionButton = ViewBindings.findChildViewById(rootView, id);
      if (theMoreActionButton == null) {
        break missingId;
      }

      id = R.id.theNetTextView;
      TextView theNetTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNetTextView == null) {
        break missingId;
      }

      id = R.id.theNetworkStateImageView;
      ImageView theNetworkStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (theNetworkStateImageView == null) {
        break missingId;
      }

      id = R.id.thePageNumberLayout;
      RelativeLayout thePageNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (thePageNumberLayout == null) {
        break missingId;
      }

      id = R.id.thePageNumberRecyclerView;
      RecyclerView thePageNumberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thePageNumberRecyclerView == null) {
        break missingId;
      }

      id = R.id.thePayButton;
      Button thePayButton = ViewBindings.findChildViewById(rootView, id);
      if (thePayButton == null) {
        break missingId;
      }

      id = R.id.thePayLayout;
      LinearLayout thePayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thePayLayout == null) {
        break missingId;
      }

      id = R.id.theRefundButton;
      Button theRefundButton = ViewBindings.findChildViewById(rootView, id);
      if (theRefundButton == null) {
        break missingId;
      }

      id = R.id.theRightArrowButton;
      ImageButton theRightArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (theRightArrowButton == null) {
        break missingId;
      }

      id = R.id.theSaleFlowRecyclerView;
      RecyclerView theSaleFlowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theSaleFlowRecyclerView == null) {
        break missingId;
      }

      id = R.id.theSaleManButton;
      Button theSaleManButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaleManButton == null) {
        break missingId;
      }

      id = R.id.theSaleStatusTextView;
      TextView theSaleStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (theSaleStatusTextView == null) {
        break missingId;
      }

      id = R.id.theStableLayout;
      LinearLayout theStableLayout = ViewBindings.findChildViewById(rootView, id);
      if (theStableLayout == null) {
        break missingId;
      }

      id = R.id.theStableTextView;
      TextView theStableTextView = ViewBindings.findChildViewById(rootView, id);
      if (theStableTextView == null) {
        break missingId;
      }

      id = R.id.theSuspendBillNumTextView;
      TextView theSuspendBillNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (theSuspendBillNumTextView == null) {
        break missingId;
      }

      id = R.id.theSuspendButton;
      Button theSuspendButton = ViewBindings.findChildViewById(rootView, id);
      if (theSuspendButton == null) {
        break missingId;
      }

      id = R.id.theTareLayout;
      LinearLayout theTareLayout = ViewBindings.findChildViewById(rootView, id);
      if (theTareLayout == null) {
        break missingId;
      }

      id = R.id.theTareTextView;
      TextView theTareTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTareTextView == null) {
        break missingId;
      }

      id = R.id.theTimeTextView;
      TextView theTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTimeTextView == null) {
        break missingId;
      }

      id = R.id.theTotalAmountTextView;
      TextView theTotalAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.theTotalAmountTextViewLabel;
      TextView theTotalAmountTextViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (theTotalAmountTextViewLabel == null) {
        break missingId;
      }

      id = R.id.theVipButton;
      Button theVipButton = ViewBindings.findChildViewById(rootView, id);
      if (theVipButton == null) {
        break missingId;
      }

      id = R.id.theWeightAmtTextView;
      TextView theWeightAmtTextView = ViewBindings.findChildViewById(rootView, id);
      if (theWeightAmtTextView == null) {
        break missingId;
      }

      id = R.id.theWeightClrButton;
      Button theWeightClrButton = ViewBindings.findChildViewById(rootView, id);
      if (theWeightClrButton == null) {
        break missingId;
      }

      id = R.id.theWeightClrTareButton;
      Button theWeightClrTareButton = ViewBindings.findChildViewById(rootView, id);
      if (theWeightClrTareButton == null) {
        break missingId;
      }

      id = R.id.theWeightItemNameTextView;
      TextView theWeightItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theWeightItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theWeightPriceTextView;
      TextView theWeightPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (theWeightPriceTextView == null) {
        break missingId;
      }

      id = R.id.theWeightSetClrTareButton;
      Button theWeightSetClrTareButton = ViewBindings.findChildViewById(rootView, id);
      if (theWeightSetClrTareButton == null) {
        break missingId;
      }

      id = R.id.theWeightTareButton;
      Button theWeightTareButton = ViewBindings.findChildViewById(rootView, id);
      if (theWeightTareButton == null) {
        break missingId;
      }

      id = R.id.theWeightTareLayout;
      LinearLayout theWeightTareLayout = ViewBindings.findChildViewById(rootView, id);
      if (theWeightTareLayout == null) {
        break missingId;
      }

      id = R.id.theWxOrderNumTextView;
      TextView theWxOrderNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (theWxOrderNumTextView == null) {
        break missingId;
      }

      id = R.id.theZeroTextView;
      TextView theZeroTextView = ViewBindings.findChildViewById(rootView, id);
      if (theZeroTextView == null) {
        break missingId;
      }

      id = R.id.totolInfoArea;
      RelativeLayout totolInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (totolInfoArea == null) {
        break missingId;
      }

      id = R.id.tvLatestBillNo;
      TextView tvLatestBillNo = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestBillNo == null) {
        break missingId;
      }

      id = R.id.tvLatestNeedPay;
      TextView tvLatestNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestNeedPay == null) {
        break missingId;
      }

      id = R.id.tvLatestRealPay;
      TextView tvLatestRealPay = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestRealPay == null) {
        break missingId;
      }

      id = R.id.tvLatestSmallCharge;
      TextView tvLatestSmallCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestSmallCharge == null) {
        break missingId;
      }

      id = R.id.weighFuncLayout;
      LinearLayout weighFuncLayout = ViewBindings.findChildViewById(rootView, id);
      if (weighFuncLayout == null) {
        break missingId;
      }

      id = R.id.weighInfoLayout;
      LinearLayout weighInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (weighInfoLayout == null) {
        break missingId;
      }

      id = R.id.weighRoundButton;
      Button weighRoundButton = ViewBindings.findChildViewById(rootView, id);
      if (weighRoundButton == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 73 children were found.
      id = R.id.weightArea;
      RelativeLayout weightArea = ViewBindings.findChildViewById(rootView, id);
      if (weightArea == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every child was found. A root of another
      // class that holds all the IDs passes every lookup and only then throws ClassCastException.
      return new FragmentFreshSaleBinding((LinearLayout) rootView, categoryArea,
          continuousWeighingLayout, continuousWeighingNetTextView, continuousWeighingProgressView,
          continuousWeighingStateTextView, filterArea, fragmentContainerView, lastBillInfoTextView,
          layoutLatestBill, netLabel, payAreaLayout, spPayArea, spWeightArea, tareLabel,
          theAIModeButton, theAiMessageTextView, theBillDeleteButton, theBillNoTextView,
          theBillNoTextViewLabel, theBranchNameTextView, theCashierTextView,
          theCashierTextViewLabel, theCategoryRecyclerView, theChangeCategoryAreaButton,
          theEditionTextView, theExitTextView, theFilterEditText, theFilterKeyboard,
          theItemInfoRecyclerView, theLeftArrowButton, theLowMemoryTextView, theMobilePayButton,
          theMoreActionButton, theNetTextView, theNetworkStateImageView, thePageNumberLayout,
          thePageNumberRecyclerView, thePayButton, thePayLayout, theRefundButton,
          theRightArrowButton, theSaleFlowRecyclerView, theSaleManButton, theSaleStatusTextView,
          theStableLayout, theStableTextView, theSuspendBillNumTextView, theSuspendButton,
          theTareLayout, theTareTextView, theTimeTextView, theTotalAmountTextView,
          theTotalAmountTextViewLabel, theVipButton, theWeightAmtTextView, theWeightClrButton,
          theWeightClrTareButton, theWeightItemNameTextView, theWeightPriceTextView,
          theWeightSetClrTareButton, theWeightTareButton, theWeightTareLayout,
          theWxOrderNumTextView, theZeroTextView, totolInfoArea, tvLatestBillNo, tvLatestNeedPay,
          tvLatestRealPay, tvLatestSmallCharge, weighFuncLayout, weighInfoLayout, weighRoundButton,
          weightArea);
    }
    // Reached only through a break. getResourceName turns the failed ID into its full
    // package:type/entry name for the message. For example, if categoryArea is the first view not
    // found, id still holds R.id.categoryArea and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise on bind. A caller never receives a partly filled
    // binding, and no null ever reaches the constructor.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
