/*
 * Holds typed references to the views of the fragment_date_clear layout, so callers can reach each
 * one without their own findViewById calls. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. bind looks up every child view in a fixed order and builds the object only when all
 * of them are found; otherwise it throws, naming the first id that was missing. Once built, the
 * object only stores references and reads nothing back from the views.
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
import com.sylalin.util.FilterKeyboard;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once there, so a binding stays tied to the one view tree it was built from.
 */
public final class FragmentDateClearBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to LinearLayout,
   * so a tree with any other root type fails with a ClassCastException rather than with a
   * missing-id error.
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
   * Typed as a plain View, so no widget-specific method is available on it without a cast.
   */
  @NonNull
  public final View spPayArea;

  /**
   * Also a plain View, like spPayArea, and found by bind under the id of the same name.
   */
  @NonNull
  public final View spWeightArea;

  @NonNull
  public final Button theBillDeleteButton;

  @NonNull
  public final TextView theBranchNameTextView;

  @NonNull
  public final RecyclerView theCategoryRecyclerView;

  @NonNull
  public final Button theChangeCategoryAreaButton;

  @NonNull
  public final TextView theEditionTextView;

  /**
   * Despite its name this is an ImageView, and bind looks it up as one, so TextView methods are
   * not available on it.
   */
  @NonNull
  public final ImageView theExitTextView;

  @NonNull
  public final EditText theFilterEditText;

  /**
   * A FilterKeyboard from the project's util package. bind requires it like every other view here,
   * so a layout without this id cannot be bound at all.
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

  /**
   * The field and the id are both spelled totolInfoArea. Renaming one without the other breaks the
   * lookup in bind.
   */
  @NonNull
  public final RelativeLayout totolInfoArea;

  @NonNull
  public final RelativeLayout weightArea;

  private FragmentDateClearBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout categoryArea, @NonNull LinearLayout filterArea,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull RelativeLayout payAreaLayout, @NonNull View spPayArea, @NonNull View spWeightArea,
      @NonNull Button theBillDeleteButton, @NonNull TextView theBranchNameTextView,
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
    this.theBillDeleteButton = theBillDeleteButton;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_date_clear, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, bind runs after the root was added, so a missing id throws with
    // the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDateClearBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so that
    // after a break it still names the view that was not found. For example, if theSaleButton is
    // absent, id equals R.id.theSaleButton when control reaches the throw.
    int id;
    // Any break jumps past the return to the code that throws below. The block never finishes
    // normally, because it ends in a return.
    missingId: {
      id = R.id.categoryArea;
      // Each result goes into a typed local. A view found under this id but of another class
      // therefore fails here with a ClassCastException instead of reaching the null check.
      FrameLayout categoryArea = ViewBindings.findChildViewById(rootView, id);
      if (categoryArea == null) {
        break missingId;
      }

      id = R.id.filterArea;
      LinearLayout filterArea = ViewBindings.findChildViewById(rootView, id);
      if (filterArea == null) {
        break missingId;
      }

      // The id here is fragment_container_view while the field is fragmentContainerView; this is
      // the one lookup whose id and field names differ.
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

      id = R.id.theBillDeleteButton;
      Button theBillDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (theBillDeleteButton == null) {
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

      // Reached only when all lookups succeeded. The cast to LinearLayout is the last check, and
      // it assumes the layout's root element is that type.
      return new FragmentDateClearBinding((LinearLayout) rootView, categoryArea, filterArea,
          fragmentContainerView, payAreaLayout, spPayArea, spWeightArea, theBillDeleteButton,
          theBranchNameTextView, theCategoryRecyclerView, theChangeCategoryAreaButton,
          theEditionTextView, theExitTextView, theFilterEditText, theFilterKeyboard,
          theItemInfoRecyclerView, theLeftArrowButton, theNetTextView, thePageNumberLayout,
          thePageNumberRecyclerView, theRightArrowButton, theSaleButton, theSaleFlowRecyclerView,
          theSaveButton, theStableLayout, theStableTextView, theTareLayout, theTareTextView,
          theTotalQtyTextView, theTotalQtyTextViewLabel, theWeightAmtTextView, theWeightClrButton,
          theWeightClrTareButton, theWeightItemNameTextView, theWeightPriceTextView,
          theWeightSetClrTareButton, theWeightTareButton, theWeightTareLayout, theZeroTextView,
          totolInfoArea, weightArea);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form. In the example above, the message would end in id/theSaleButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException, not a resource or inflation exception.
    // Callers that bind trees of uncertain origin would have to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
