/*
 * Binds the views of the fragment_stocktaking layout to typed, final fields so callers reach each
 * widget without their own findViewById calls. The two inflate methods build the view tree from
 * the layout and then pass its root to bind. bind looks up 42 child views by id in a fixed order
 * and stops at the first one that is absent. When every lookup succeeds, bind passes the root and
 * all 42 views to the private constructor, which only stores them. getRoot then hands back the
 * root so the caller can install it, for example as a fragment's view.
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

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.sylalin.epos.R;
import com.sylalin.util.FilterKeyboard;

public final class FragmentStocktakingBinding implements ViewBinding {
  /**
   * The outermost view of the inflated layout, reachable only through getRoot. bind casts it to
   * LinearLayout, so the layout's top element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout categoryArea;

  @NonNull
  public final LinearLayout filterArea;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final RelativeLayout payAreaLayout;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id, and callers get only
   * base View methods unless they cast.
   */
  @NonNull
  public final View spPayArea;

  @NonNull
  public final View spWeightArea;

  @NonNull
  public final SegmentControlView theAutoAccSegmentControl;

  @NonNull
  public final Button theBillDeleteButton;

  @NonNull
  public final TextView theBillNoTextViewLabel;

  @NonNull
  public final TextView theBranchNameTextView;

  @NonNull
  public final RecyclerView theCategoryRecyclerView;

  @NonNull
  public final Button theChangeCategoryAreaButton;

  @NonNull
  public final TextView theEditionTextView;

  /**
   * Declared and looked up as ImageView despite its name, so callers get image methods here, not
   * TextView text methods.
   */
  @NonNull
  public final ImageView theExitTextView;

  @NonNull
  public final EditText theFilterEditText;

  /**
   * A custom view class from com.sylalin.util. bind resolves it like every other field, so the
   * layout has to use this class, or a subclass, under this id.
   */
  @NonNull
  public final FilterKeyboard theFilterKeyboard;

  @NonNull
  public final RecyclerView theItemInfoRecyclerView;

  @NonNull
  public final ImageButton theLeftArrowButton;

  @NonNull
  public final TextView theNetTextView;

  @NonNull
  public final RelativeLayout thePageNumberLayout;

  @NonNull
  public final RecyclerView thePageNumberRecyclerView;

  @NonNull
  public final ImageButton theRightArrowButton;

  @NonNull
  public final Button theSaleButton;

  @NonNull
  public final RecyclerView theSaleFlowRecyclerView;

  @NonNull
  public final Button theSaveButton;

  @NonNull
  public final LinearLayout theStableLayout;

  @NonNull
  public final TextView theStableTextView;

  @NonNull
  public final LinearLayout theTareLayout;

  @NonNull
  public final TextView theTareTextView;

  @NonNull
  public final TextView theTotalQtyTextView;

  @NonNull
  public final TextView theTotalQtyTextViewLabel;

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
  public final TextView theZeroTextView;

  @NonNull
  public final RelativeLayout totolInfoArea;

  @NonNull
  public final RelativeLayout weightArea;

  /**
   * Private, so bind is the only way to create an instance. It runs only after all 42 lookups have
   * found a view, which is why every field can be marked NonNull. The fields are final, so the
   * binding keeps the same view objects even if the hierarchy changes later.
   */
  private FragmentStocktakingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout categoryArea, @NonNull LinearLayout filterArea,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull RelativeLayout payAreaLayout, @NonNull View spPayArea, @NonNull View spWeightArea,
      @NonNull SegmentControlView theAutoAccSegmentControl, @NonNull Button theBillDeleteButton,
      @NonNull TextView theBillNoTextViewLabel, @NonNull TextView theBranchNameTextView,
      @NonNull RecyclerView theCategoryRecyclerView, @NonNull Button theChangeCategoryAreaButton,
      @NonNull TextView theEditionTextView, @NonNull ImageView theExitTextView,
      @NonNull EditText theFilterEditText, @NonNull FilterKeyboard theFilterKeyboard,
      @NonNull RecyclerView theItemInfoRecyclerView, @NonNull ImageButton theLeftArrowButton,
      @NonNull TextView theNetTextView, @NonNull RelativeLayout thePageNumberLayout,
      @NonNull RecyclerView thePageNumberRecyclerView, @NonNull ImageButton theRightArrowButton,
      @NonNull Button theSaleButton, @NonNull RecyclerView theSaleFlowRecyclerView,
      @NonNull Button theSaveButton, @NonNull LinearLayout theStableLayout,
      @NonNull TextView theStableTextView, @NonNull LinearLayout theTareLayout,
      @NonNull TextView theTareTextView, @NonNull TextView theTotalQtyTextView,
      @NonNull TextView theTotalQtyTextViewLabel, @NonNull TextView theWeightAmtTextView,
      @NonNull Button theWeightClrButton, @NonNull Button theWeightClrTareButton,
      @NonNull TextView theWeightItemNameTextView, @NonNull TextView theWeightPriceTextView,
      @NonNull Button theWeightSetClrTareButton, @NonNull Button theWeightTareButton,
      @NonNull LinearLayout theWeightTareLayout, @NonNull TextView theZeroTextView,
      @NonNull RelativeLayout totolInfoArea, @NonNull RelativeLayout weightArea) {
    this.rootView = rootView;
    this.categoryArea = categoryArea;
    this.filterArea = filterArea;
    this.fragmentContainerView = fragmentContainerView;
    this.payAreaLayout = payAreaLayout;
    this.spPayArea = spPayArea;
    this.spWeightArea = spWeightArea;
    this.theAutoAccSegmentControl = theAutoAccSegmentControl;
    this.theBillDeleteButton = theBillDeleteButton;
    this.theBillNoTextViewLabel = theBillNoTextViewLabel;
    this.theBranchNameTextView = theBranchNameTextView;
    this.theCategoryRecyclerView = theCategoryRecyclerView;
    this.theChangeCategoryAreaButton = theChangeCategoryAreaButton;
    this.theEditionTextView = theEditionTextView;
    this.theExitTextView = theExitTextView;
    this.theFilterEditText = theFilterEditText;
    this.theFilterKeyboard = theFilterKeyboard;
    this.theItemInfoRecyclerView = theItemInfoRecyclerView;
    this.theLeftArrowButton = theLeftArrowButton;
    this.theNetTextView = theNetTextView;
    this.thePageNumberLayout = thePageNumberLayout;
    this.thePageNumberRecyclerView = thePageNumberRecyclerView;
    this.theRightArrowButton = theRightArrowButton;
    this.theSaleButton = theSaleButton;
    this.theSaleFlowRecyclerView = theSaleFlowRecyclerView;
    this.theSaveButton = theSaveButton;
    this.theStableLayout = theStableLayout;
    this.theStableTextView = theStableTextView;
    this.theTareLayout = theTareLayout;
    this.theTareTextView = theTareTextView;
    this.theTotalQtyTextView = theTotalQtyTextView;
    this.theTotalQtyTextViewLabel = theTotalQtyTextViewLabel;
    this.theWeightAmtTextView = theWeightAmtTextView;
    this.theWeightClrButton = theWeightClrButton;
    this.theWeightClrTareButton = theWeightClrTareButton;
    this.theWeightItemNameTextView = theWeightItemNameTextView;
    this.theWeightPriceTextView = theWeightPriceTextView;
    this.theWeightSetClrTareButton = theWeightSetClrTareButton;
    this.theWeightTareButton = theWeightTareButton;
    this.theWeightTareLayout = theWeightTareLayout;
    this.theZeroTextView = theZeroTextView;
    this.totolInfoArea = totolInfoArea;
    this.weightArea = weightArea;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast bind makes on the
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false for attaching. With no parent, the inflater has no container to
   * build layout params from, so the root's layout_ attributes take effect only once the caller
   * adds the root to a parent.
   */
  @NonNull
  public static FragmentStocktakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentStocktakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asks to attach.
    // LayoutInflater returns the parent, not the new root, when it attaches, and bind needs the
    // new root. Passing parent still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_stocktaking, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated instance of this layout, whether or not the inflate methods here
   * produced it. It either returns a complete binding or throws; it never returns null.
   */
  @NonNull
  public static FragmentStocktakingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.categoryArea;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when the root is not a ViewGroup. In that case this first lookup already
      // fails. A found view of the wrong class fails with a ClassCastException here, at the
      // assignment, not later.
      FrameLayout categoryArea = ViewBindings.findChildViewById(rootView, id);
      if (categoryArea == null) {
        break missingId;
      }

      id = R.id.filterArea;
      LinearLayout filterArea = ViewBindings.findChildViewById(rootView, id);
      if (filterArea == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.payAreaLayout;
      RelativeLayout payAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (payAreaLayout == null) {
        break missingId;
      }

      // Lookups run in field order. If several views are missing, the exception names the first in
      // this sequence: if both theSaleButton and weightArea are absent, the message names
      // theSaleButton.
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

      id = R.id.theAutoAccSegmentControl;
      SegmentControlView theAutoAccSegmentControl = ViewBindings.findChildViewById(rootView, id);
      if (theAutoAccSegmentControl == null) {
        break missingId;
      }

      id = R.id.theBillDeleteButton;
      Button theBillDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (theBillDeleteButton == null) {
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

      id = R.id.theLeftArrowButton;
      ImageButton theLeftArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (theLeftArrowButton == null) {
        break missingId;
      }

      id = R.id.theNetTextView;
      TextView theNetTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNetTextView == null) {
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

      id = R.id.theRightArrowButton;
      ImageButton theRightArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (theRightArrowButton == null) {
        break missingId;
      }

      id = R.id.theSaleButton;
      Button theSaleButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaleButton == null) {
        break missingId;
      }

      id = R.id.theSaleFlowRecyclerView;
      RecyclerView theSaleFlowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theSaleFlowRecyclerView == null) {
        break missingId;
      }

      id = R.id.theSaveButton;
      Button theSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (theSaveButton == null) {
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

      id = R.id.theTotalQtyTextView;
      TextView theTotalQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTotalQtyTextView == null) {
        break missingId;
      }

      id = R.id.theTotalQtyTextViewLabel;
      TextView theTotalQtyTextViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (theTotalQtyTextViewLabel == null) {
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

      id = R.id.weightArea;
      RelativeLayout weightArea = ViewBindings.findChildViewById(rootView, id);
      if (weightArea == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A layout whose top element is not
      // a LinearLayout therefore passes all the lookups and then fails here with a
      // ClassCastException.
      return new FragmentStocktakingBinding((LinearLayout) rootView, categoryArea, filterArea,
          fragmentContainerView, payAreaLayout, spPayArea, spWeightArea, theAutoAccSegmentControl,
          theBillDeleteButton, theBillNoTextViewLabel, theBranchNameTextView,
          theCategoryRecyclerView, theChangeCategoryAreaButton, theEditionTextView,
          theExitTextView, theFilterEditText, theFilterKeyboard, theItemInfoRecyclerView,
          theLeftArrowButton, theNetTextView, thePageNumberLayout, thePageNumberRecyclerView,
          theRightArrowButton, theSaleButton, theSaleFlowRecyclerView, theSaveButton,
          theStableLayout, theStableTextView, theTareLayout, theTareTextView, theTotalQtyTextView,
          theTotalQtyTextViewLabel, theWeightAmtTextView, theWeightClrButton,
          theWeightClrTareButton, theWeightItemNameTextView, theWeightPriceTextView,
          theWeightSetClrTareButton, theWeightTareButton, theWeightTareLayout, theZeroTextView,
          totolInfoArea, weightArea);
    }
    // getResourceName gives the full package:type/entry form. A missing weightArea, for example,
    // yields a name ending in id/weightArea, which makes the message point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that resource name, so a failure surfaces at bind
    // time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
