/*
 * Binds the views of the fragment_prepackaged_print layout to typed final fields, so fragment code
 * can reach each widget without its own lookups. inflate builds the view tree from that layout
 * resource and hands its root to bind. bind looks up 52 required child views by ID in a fixed
 * order. If all are found, it passes them with the root to the private constructor. If one is
 * missing, it throws a NullPointerException naming the first missing ID. The root must be a
 * LinearLayout, because bind casts it before constructing the binding.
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
 * Holds references into one inflated view hierarchy. The fields are final and set only once, in
 * the constructor, so a fresh hierarchy needs a new binding from inflate or bind.
 */
public final class FragmentPrepackagedPrintBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. It is typed LinearLayout because bind casts
   * the view it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout categoryArea;

  @NonNull
  public final LinearLayout filterArea;

  /**
   * Filled from the ID fragment_container_view, which is spelled in snake case unlike this field,
   * so search the layout by the ID rather than the field name.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final LinearLayout itemActionLayout;

  @NonNull
  public final TextView netLabel;

  @NonNull
  public final LinearLayout payAreaLayout;

  /**
   * Typed as plain View, so bind accepts any view class carrying the spPayArea ID; the same holds
   * for spWeightArea below.
   */
  @NonNull
  public final View spPayArea;

  @NonNull
  public final View spWeightArea;

  @NonNull
  public final TextView tareLabel;

  @NonNull
  public final ImageButton theAddPrintQtyButton;

  @NonNull
  public final Button theBillDeleteButton;

  @NonNull
  public final TextView theBranchNameTextView;

  @NonNull
  public final RecyclerView theCategoryRecyclerView;

  @NonNull
  public final Button theChangeCategoryAreaButton;

  @NonNull
  public final ImageButton theDecPrintQtyButton;

  @NonNull
  public final Button theDeleteButton;

  @NonNull
  public final TextView theEditionTextView;

  /**
   * Declared as an ImageView; the layout entry with this ID must be an ImageView or a subclass, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView theExitTextView;

  @NonNull
  public final EditText theFilterEditText;

  /**
   * A view class from com.sylalin.util; bind finds it like any other widget, so the layout must
   * declare that class under this ID.
   */
  @NonNull
  public final FilterKeyboard theFilterKeyboard;

  @NonNull
  public final Button theFormatButton;

  @NonNull
  public final RecyclerView theItemInfoRecyclerView;

  @NonNull
  public final EditText theItemQtyEditText;

  @NonNull
  public final ImageButton theLeftArrowButton;

  @NonNull
  public final TextView theNetTextView;

  @NonNull
  public final RelativeLayout thePageNumberLayout;

  @NonNull
  public final RecyclerView thePageNumberRecyclerView;

  @NonNull
  public final Button thePrintButton;

  @NonNull
  public final EditText thePrintQtyEditText;

  @NonNull
  public final Button theReWeightButton;

  @NonNull
  public final ImageButton theRightArrowButton;

  @NonNull
  public final Button theSaleButton;

  @NonNull
  public final RecyclerView theSaleFlowRecyclerView;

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
   * The field name matches the layout ID totolInfoArea exactly, so renaming either one without the
   * other makes bind throw.
   */
  @NonNull
  public final RelativeLayout totolInfoArea;

  @NonNull
  public final LinearLayout weighFuncLayout;

  @NonNull
  public final Button weighRoundButton;

  @NonNull
  public final RelativeLayout weightArea;

  /**
   * Private; the only caller is bind, after every lookup returned a non-null view, so no field is
   * null in an instance built that way. The parameter order must match the argument order in bind.
   * Many parameters share a type such as TextView or Button, so swapping two of them still
   * compiles but wires the wrong widgets.
   */
  private FragmentPrepackagedPrintBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout categoryArea, @NonNull LinearLayout filterArea,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull LinearLayout itemActionLayout,
      @NonNull TextView netLabel, @NonNull LinearLayout payAreaLayout, @NonNull View spPayArea,
      @NonNull View spWeightArea, @NonNull TextView tareLabel,
      @NonNull ImageButton theAddPrintQtyButton, @NonNull Button theBillDeleteButton,
      @NonNull TextView theBranchNameTextView, @NonNull RecyclerView theCategoryRecyclerView,
      @NonNull Button theChangeCategoryAreaButton, @NonNull ImageButton theDecPrintQtyButton,
      @NonNull Button theDeleteButton, @NonNull TextView theEditionTextView,
      @NonNull ImageView theExitTextView, @NonNull EditText theFilterEditText,
      @NonNull FilterKeyboard theFilterKeyboard, @NonNull Button theFormatButton,
      @NonNull RecyclerView theItemInfoRecyclerView, @NonNull EditText theItemQtyEditText,
      @NonNull ImageButton theLeftArrowButton, @NonNull TextView theNetTextView,
      @NonNull RelativeLayout thePageNumberLayout,
      @NonNull RecyclerView thePageNumberRecyclerView, @NonNull Button thePrintButton,
      @NonNull EditText thePrintQtyEditText, @NonNull Button theReWeightButton,
      @NonNull ImageButton theRightArrowButton, @NonNull Button theSaleButton,
      @NonNull RecyclerView theSaleFlowRecyclerView, @NonNull LinearLayout theStableLayout,
      @NonNull TextView theStableTextView, @NonNull LinearLayout theTareLayout,
      @NonNull TextView theTareTextView, @NonNull TextView theTotalQtyTextView,
      @NonNull TextView theTotalQtyTextViewLabel, @NonNull TextView theWeightAmtTextView,
      @NonNull Button theWeightClrButton, @NonNull Button theWeightClrTareButton,
      @NonNull TextView theWeightItemNameTextView, @NonNull TextView theWeightPriceTextView,
      @NonNull Button theWeightSetClrTareButton, @NonNull Button theWeightTareButton,
      @NonNull LinearLayout theWeightTareLayout, @NonNull TextView theZeroTextView,
      @NonNull RelativeLayout totolInfoArea, @NonNull LinearLayout weighFuncLayout,
      @NonNull Button weighRoundButton, @NonNull RelativeLayout weightArea) {
    this.rootView = rootView;
    this.categoryArea = categoryArea;
    this.filterArea = filterArea;
    this.fragmentContainerView = fragmentContainerView;
    this.itemActionLayout = itemActionLayout;
    this.netLabel = netLabel;
    this.payAreaLayout = payAreaLayout;
    this.spPayArea = spPayArea;
    this.spWeightArea = spWeightArea;
    this.tareLabel = tareLabel;
    this.theAddPrintQtyButton = theAddPrintQtyButton;
    this.theBillDeleteButton = theBillDeleteButton;
    this.theBranchNameTextView = theBranchNameTextView;
    this.theCategoryRecyclerView = theCategoryRecyclerView;
    this.theChangeCategoryAreaButton = theChangeCategoryAreaButton;
    this.theDecPrintQtyButton = theDecPrintQtyButton;
    this.theDeleteButton = theDeleteButton;
    this.theEditionTextView = theEditionTextView;
    this.theExitTextView = theExitTextView;
    this.theFilterEditText = theFilterEditText;
    this.theFilterKeyboard = theFilterKeyboard;
    this.theFormatButton = theFormatButton;
    this.theItemInfoRecyclerView = theItemInfoRecyclerView;
    this.theItemQtyEditText = theItemQtyEditText;
    this.theLeftArrowButton = theLeftArrowButton;
    this.theNetTextView = theNetTextView;
    this.thePageNumberLayout = thePageNumberLayout;
    this.thePageNumberRecyclerView = thePageNumberRecyclerView;
    this.thePrintButton = thePrintButton;
    this.thePrintQtyEditText = thePrintQtyEditText;
    this.theReWeightButton = theReWeightButton;
    this.theRightArrowButton = theRightArrowButton;
    this.theSaleButton = theSaleButton;
    this.theSaleFlowRecyclerView = theSaleFlowRecyclerView;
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
    this.weighFuncLayout = weighFuncLayout;
    this.weighRoundButton = weighRoundButton;
    this.weightArea = weightArea;
  }

  /**
   * Satisfies ViewBinding by returning the same view bind received, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent, the inflater has no ViewGroup
   * to build layout params from, so the root's own layout size attributes do not take effect until
   * the caller adds it to a container.
   */
  @NonNull
  public static FragmentPrepackagedPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException. Passing a parent with attachToParent false still lets the inflater build
   * layout params for the root without adding it.
   */
  @NonNull
  public static FragmentPrepackagedPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. With true, LayoutInflater would return the parent instead of the
    // layout root. bind would then search the parent's children and cast the parent to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_prepackaged_print, parent, false);
    // Attaching is done by hand after inflation so that root stays the layout's own top view
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching. If one fails, the exception is thrown while the new views
    // are already inside the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 52 IDs. ViewBindings.findChildViewById searches the
   * children of rootView and their descendants. A root that is not a LinearLayout passes every
   * lookup but fails at the cast before construction.
   */
  @NonNull
  public static FragmentPrepackagedPrintBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step overwrites it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    // The labeled block can only be left in two ways: by the return at its end, or by a break.
    // Every break therefore means a missing view, and control goes straight to building the error
    // message.
    missingId: {
      id = R.id.categoryArea;
      // findChildViewById is generic, so the assignment to a FrameLayout local inserts a cast. If
      // the layout gives this ID to another view class, a ClassCastException is thrown here
      // instead of the missing-ID error.
      FrameLayout categoryArea = ViewBindings.findChildViewById(rootView, id);
      if (categoryArea == null) {
        break missingId;
      }

      id = R.id.filterArea;
      LinearLayout filterArea = ViewBindings.findChildViewById(rootView, id);
      if (filterArea == null) {
        break missingId;
      }

      // This is the one ID in the sequence written in snake case. Its lookup still follows the
      // same pattern as the others.
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.itemActionLayout;
      LinearLayout itemActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemActionLayout == null) {
        break missingId;
      }

      id = R.id.netLabel;
      TextView netLabel = ViewBindings.findChildViewById(rootView, id);
      if (netLabel == null) {
        break missingId;
      }

      id = R.id.payAreaLayout;
      LinearLayout payAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (payAreaLayout == null) {
        break missingId;
      }

      id = R.id.spPayArea;
      // Assigned to a plain View, so no cast can fail here; only the absence of the ID stops
      // binding.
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

      // The ImageButton locals here and at theDecPrintQtyButton, theLeftArrowButton and
      // theRightArrowButton are distinct from the Button locals. The layout must use ImageButton,
      // or a subclass, for these four IDs.
      id = R.id.theAddPrintQtyButton;
      ImageButton theAddPrintQtyButton = ViewBindings.findChildViewById(rootView, id);
      if (theAddPrintQtyButton == null) {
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

      id = R.id.theDecPrintQtyButton;
      ImageButton theDecPrintQtyButton = ViewBindings.findChildViewById(rootView, id);
      if (theDecPrintQtyButton == null) {
        break missingId;
      }

      id = R.id.theDeleteButton;
      Button theDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (theDeleteButton == null) {
        break missingId;
      }

      id = R.id.theEditionTextView;
      TextView theEditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (theEditionTextView == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      // Despite its name, this lookup expects an ImageView. The generic call casts to whatever
      // type the local declares.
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
      // The FilterKeyboard cast happens here as well. The layout must inflate that exact class, or
      // a subclass, under this ID.
      FilterKeyboard theFilterKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (theFilterKeyboard == null) {
        break missingId;
      }

      id = R.id.theFormatButton;
      Button theFormatButton = ViewBindings.findChildViewById(rootView, id);
      if (theFormatButton == null) {
        break missingId;
      }

      id = R.id.theItemInfoRecyclerView;
      RecyclerView theItemInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theItemInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.theItemQtyEditText;
      EditText theItemQtyEditText = ViewBindings.findChildViewById(rootView, id);
      if (theItemQtyEditText == null) {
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

      // Lookups stop at the first failure. For example, if both thePageNumberLayout and weightArea
      // are missing, the message names only thePageNumberLayout and the later lookups never run.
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

      id = R.id.thePrintButton;
      Button thePrintButton = ViewBindings.findChildViewById(rootView, id);
      if (thePrintButton == null) {
        break missingId;
      }

      id = R.id.thePrintQtyEditText;
      EditText thePrintQtyEditText = ViewBindings.findChildViewById(rootView, id);
      if (thePrintQtyEditText == null) {
        break missingId;
      }

      id = R.id.theReWeightButton;
      Button theReWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (theReWeightButton == null) {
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
      // Four RecyclerView lookups occur in this method: category, item info, page number and sale
      // flow. Each needs its own ID, since one view cannot satisfy two lookups of different IDs.
      RecyclerView theSaleFlowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theSaleFlowRecyclerView == null) {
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
      // This group of weight lookups follows the same rule as the others: each must find a view,
      // or the binding is not built at all. No field is ever left null while the others are set.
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
      // The ID is spelled totolInfoArea in the R class too, so this lookup depends on the layout
      // keeping that exact spelling.
      RelativeLayout totolInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (totolInfoArea == null) {
        break missingId;
      }

      id = R.id.weighFuncLayout;
      LinearLayout weighFuncLayout = ViewBindings.findChildViewById(rootView, id);
      if (weighFuncLayout == null) {
        break missingId;
      }

      id = R.id.weighRoundButton;
      Button weighRoundButton = ViewBindings.findChildViewById(rootView, id);
      if (weighRoundButton == null) {
        break missingId;
      }

      id = R.id.weightArea;
      // This is the last of the 52 lookups. If only weightArea is absent, all 51 earlier lookups
      // succeed, then the break sends control to the throw with id set to R.id.weightArea.
      RelativeLayout weightArea = ViewBindings.findChildViewById(rootView, id);
      if (weightArea == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast to LinearLayout is the last
      // point that can fail, and it throws a ClassCastException rather than the missing-ID error.
      return new FragmentPrepackagedPrintBinding((LinearLayout) rootView, categoryArea, filterArea,
          fragmentContainerView, itemActionLayout, netLabel, payAreaLayout, spPayArea, spWeightArea,
          tareLabel, theAddPrintQtyButton, theBillDeleteButton, theBranchNameTextView,
          theCategoryRecyclerView, theChangeCategoryAreaButton, theDecPrintQtyButton,
          theDeleteButton, theEditionTextView, theExitTextView, theFilterEditText,
          theFilterKeyboard, theFormatButton, theItemInfoRecyclerView, theItemQtyEditText,
          theLeftArrowButton, theNetTextView, thePageNumberLayout, thePageNumberRecyclerView,
          thePrintButton, thePrintQtyEditText, theReWeightButton, theRightArrowButton, theSaleButton,
          theSaleFlowRecyclerView, theStableLayout, theStableTextView, theTareLayout, theTareTextView,
          theTotalQtyTextView, theTotalQtyTextViewLabel, theWeightAmtTextView, theWeightClrButton,
          theWeightClrTareButton, theWeightItemNameTextView, theWeightPriceTextView,
          theWeightSetClrTareButton, theWeightTareButton, theWeightTareLayout, theZeroTextView,
          totolInfoArea, weighFuncLayout, weighRoundButton, weightArea);
    }
    // Turns the numeric ID into its resource name in the form package:type/entry, for example
    // "com.sylalin.epos:id/theSaleButton", so the message shows which layout entry to look for.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries a single resource name, so after fixing one missing view, rerun to find
    // the next, if any.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
