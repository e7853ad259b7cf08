/*
 * Holds typed references to the views of the activity_label_print layout, reached through getRoot
 * and the public final fields. Both inflate overloads end in bind, which looks up each id in order
 * and wraps the footer and header views in their own binding types. bind throws on the first
 * missing id, and the private constructor runs only once all lookups succeed, so every field is
 * non-null. It shares the swipe, list and button ids of the barcode scale binding but lacks
 * several of its views, such as theDownloadButton and theInputEditText, and adds theEditImageView,
 * thePrintButton and theSearchItemTextView.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sylalin.epos.R;

public final class ActivityLabelPrintBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; callers reach it through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view under swipe_load_more_footer, not that view
   * itself.
   */
  @NonNull
  public final LayoutClassicFooterBinding swipeLoadMoreFooter;

  /**
   * Holds the nested binding built from the view under swipe_refresh_header, not that view itself.
   */
  @NonNull
  public final LayoutTwitterHeaderBinding swipeRefreshHeader;

  @NonNull
  public final RecyclerView swipeTarget;

  @NonNull
  public final Button theClearButton;

  @NonNull
  public final LinearLayout theClsLayout;

  @NonNull
  public final HorizontalScrollView theClsScrollView;

  @NonNull
  public final Button theClsSelectButton;

  @NonNull
  public final ImageView theEditImageView;

  @NonNull
  public final TextView theExitTextView;

  @NonNull
  public final LinearLayout thePayActionLayout;

  @NonNull
  public final Button thePrintButton;

  @NonNull
  public final Button theQuickSelectButton;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View theRightSp;

  @NonNull
  public final ListView theSaleFlowListView;

  @NonNull
  public final TextView theSearchItemTextView;

  @NonNull
  public final SwipeToLoadLayout theSwipeToLoadLayout;

  /**
   * Private, so the only path in is bind, which checks every argument against null first; the
   * constructor only stores the references.
   */
  private ActivityLabelPrintBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutClassicFooterBinding swipeLoadMoreFooter,
      @NonNull LayoutTwitterHeaderBinding swipeRefreshHeader, @NonNull RecyclerView swipeTarget,
      @NonNull Button theClearButton, @NonNull LinearLayout theClsLayout,
      @NonNull HorizontalScrollView theClsScrollView, @NonNull Button theClsSelectButton,
      @NonNull ImageView theEditImageView, @NonNull TextView theExitTextView,
      @NonNull LinearLayout thePayActionLayout, @NonNull Button thePrintButton,
      @NonNull Button theQuickSelectButton, @NonNull View theRightSp,
      @NonNull ListView theSaleFlowListView, @NonNull TextView theSearchItemTextView,
      @NonNull SwipeToLoadLayout theSwipeToLoadLayout) {
    this.rootView = rootView;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.theClearButton = theClearButton;
    this.theClsLayout = theClsLayout;
    this.theClsScrollView = theClsScrollView;
    this.theClsSelectButton = theClsSelectButton;
    this.theEditImageView = theEditImageView;
    this.theExitTextView = theExitTextView;
    this.thePayActionLayout = thePayActionLayout;
    this.thePrintButton = thePrintButton;
    this.theQuickSelectButton = theQuickSelectButton;
    this.theRightSp = theRightSp;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theSearchItemTextView = theSearchItemTextView;
    this.theSwipeToLoadLayout = theSwipeToLoadLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call, namely the view passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityLabelPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment, so the caller must place the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater build layout params matching its type, while attachment is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_label_print, parent, false);
    if (attachToParent) {
      // attachToParent true requires parent to be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root is already attached at this point, so a missing id throws after parent has gained
    // the new child.
    return bind(root);
  }

  @NonNull
  public static ActivityLabelPrintBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error code, leaving id set to the id that
    // was not found.
    missingId: {
      id = R.id.swipe_load_more_footer;
      View swipeLoadMoreFooter = rootView.findViewById(id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }
      // Built before the remaining lookups run; if one of them fails, this nested binding is
      // dropped.
      LayoutClassicFooterBinding binding_swipeLoadMoreFooter = LayoutClassicFooterBinding.bind(swipeLoadMoreFooter);

      id = R.id.swipe_refresh_header;
      View swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }
      LayoutTwitterHeaderBinding binding_swipeRefreshHeader = LayoutTwitterHeaderBinding.bind(swipeRefreshHeader);

      id = R.id.swipe_target;
      // The generic findViewById casts at assignment, so a view of another type under this id
      // throws ClassCastException instead of yielding null.
      RecyclerView swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.theClearButton;
      Button theClearButton = rootView.findViewById(id);
      if (theClearButton == null) {
        break missingId;
      }

      id = R.id.theClsLayout;
      LinearLayout theClsLayout = rootView.findViewById(id);
      if (theClsLayout == null) {
        break missingId;
      }

      id = R.id.theClsScrollView;
      HorizontalScrollView theClsScrollView = rootView.findViewById(id);
      if (theClsScrollView == null) {
        break missingId;
      }

      id = R.id.theClsSelectButton;
      Button theClsSelectButton = rootView.findViewById(id);
      if (theClsSelectButton == null) {
        break missingId;
      }

      id = R.id.theEditImageView;
      ImageView theEditImageView = rootView.findViewById(id);
      if (theEditImageView == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      TextView theExitTextView = rootView.findViewById(id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.thePayActionLayout;
      LinearLayout thePayActionLayout = rootView.findViewById(id);
      if (thePayActionLayout == null) {
        break missingId;
      }

      id = R.id.thePrintButton;
      Button thePrintButton = rootView.findViewById(id);
      if (thePrintButton == null) {
        break missingId;
      }

      id = R.id.theQuickSelectButton;
      Button theQuickSelectButton = rootView.findViewById(id);
      if (theQuickSelectButton == null) {
        break missingId;
      }

      id = R.id.theRightSp;
      View theRightSp = rootView.findViewById(id);
      if (theRightSp == null) {
        break missingId;
      }

      id = R.id.theSaleFlowListView;
      ListView theSaleFlowListView = rootView.findViewById(id);
      if (theSaleFlowListView == null) {
        break missingId;
      }

      id = R.id.theSearchItemTextView;
      TextView theSearchItemTextView = rootView.findViewById(id);
      if (theSearchItemTextView == null) {
        break missingId;
      }

      id = R.id.theSwipeToLoadLayout;
      SwipeToLoadLayout theSwipeToLoadLayout = rootView.findViewById(id);
      if (theSwipeToLoadLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, otherwise ClassCastException
      // follows even with every id present. The arguments must follow the constructor's parameter
      // order.
      return new ActivityLabelPrintBinding((LinearLayout) rootView,
          binding_swipeLoadMoreFooter, binding_swipeRefreshHeader, swipeTarget, theClearButton,
          theClsLayout, theClsScrollView, theClsSelectButton, theEditImageView, theExitTextView,
          thePayActionLayout, thePrintButton, theQuickSelectButton, theRightSp, theSaleFlowListView,
          theSearchItemTextView, theSwipeToLoadLayout);
    }
    // Reports only the first missing id in lookup order, in the form package:id/name, for example
    // com.sylalin.epos:id/thePrintButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as a NullPointerException, so code that catches only inflation
    // exceptions will not see a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
