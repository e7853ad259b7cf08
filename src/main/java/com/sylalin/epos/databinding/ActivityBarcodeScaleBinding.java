/*
 * Holds typed references to the views of the activity_barcode_scale layout, so callers can reach
 * them without repeated lookups. Both inflate overloads end in bind, and bind is the only caller
 * of the private constructor. bind looks up each id in a fixed order and wraps the footer and
 * header views in their own binding types. It throws at the first absent id, so a returned
 * instance never holds a null field. getRoot hands back the outer LinearLayout that the tree was
 * bound from.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sylalin.epos.R;
import com.suke.widget.SwitchButton;

/**
 * Every field is final and assigned once, so a view swapped into the layout after bind is not
 * picked up here; calling bind again gives fresh references.
 */
public final class ActivityBarcodeScaleBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; callers reach it through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the footer rather than the view itself; bind builds it from the
   * view found under swipe_load_more_footer.
   */
  @NonNull
  public final LayoutClassicFooterBinding swipeLoadMoreFooter;

  /**
   * Like the footer, this holds the nested binding that bind builds from the view found under
   * swipe_refresh_header.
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
  public final Button theDownloadButton;

  @NonNull
  public final TextView theExitTextView;

  @NonNull
  public final TextView theExportTextView;

  @NonNull
  public final SwitchButton theHotKeyEqualCodeSwitch;

  @NonNull
  public final TextView theHotKeyTextView;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final LinearLayout thePayActionLayout;

  @NonNull
  public final Button theQuickSelectButton;

  @NonNull
  public final TextView theRefreshTextView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View theRightSp;

  @NonNull
  public final ListView theSaleFlowListView;

  @NonNull
  public final Button theSearchButton;

  @NonNull
  public final TextView theSettingTextView;

  @NonNull
  public final SwipeToLoadLayout theSwipeToLoadLayout;

  /**
   * Private, so instances come only from bind after every argument has been checked against null;
   * the constructor itself does no checks and only stores each reference.
   */
  private ActivityBarcodeScaleBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutClassicFooterBinding swipeLoadMoreFooter,
      @NonNull LayoutTwitterHeaderBinding swipeRefreshHeader, @NonNull RecyclerView swipeTarget,
      @NonNull Button theClearButton, @NonNull LinearLayout theClsLayout,
      @NonNull HorizontalScrollView theClsScrollView, @NonNull Button theClsSelectButton,
      @NonNull Button theDownloadButton, @NonNull TextView theExitTextView,
      @NonNull TextView theExportTextView, @NonNull SwitchButton theHotKeyEqualCodeSwitch,
      @NonNull TextView theHotKeyTextView, @NonNull EditText theInputEditText,
      @NonNull LinearLayout theInputLayout, @NonNull LinearLayout thePayActionLayout,
      @NonNull Button theQuickSelectButton, @NonNull TextView theRefreshTextView,
      @NonNull View theRightSp, @NonNull ListView theSaleFlowListView, @NonNull Button theSearchButton,
      @NonNull TextView theSettingTextView, @NonNull SwipeToLoadLayout theSwipeToLoadLayout) {
    this.rootView = rootView;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.theClearButton = theClearButton;
    this.theClsLayout = theClsLayout;
    this.theClsScrollView = theClsScrollView;
    this.theClsSelectButton = theClsSelectButton;
    this.theDownloadButton = theDownloadButton;
    this.theExitTextView = theExitTextView;
    this.theExportTextView = theExportTextView;
    this.theHotKeyEqualCodeSwitch = theHotKeyEqualCodeSwitch;
    this.theHotKeyTextView = theHotKeyTextView;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.thePayActionLayout = thePayActionLayout;
    this.theQuickSelectButton = theQuickSelectButton;
    this.theRefreshTextView = theRefreshTextView;
    this.theRightSp = theRightSp;
    this.theSaleFlowListView = theSaleFlowListView;
    this.theSearchButton = theSearchButton;
    this.theSettingTextView = theSettingTextView;
    this.theSwipeToLoadLayout = theSwipeToLoadLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call, namely the view passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere,
    // so the caller must place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params that match
    // parent's type, while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_barcode_scale, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with parent null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing id fails only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error code below, with id still holding the id whose
    // lookup failed.
    missingId: {
      id = R.id.swipe_load_more_footer;
      // Looked up as a plain View because only the subtree is needed, to hand to the nested bind,
      // not a specific widget type.
      View swipeLoadMoreFooter = rootView.findViewById(id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found; if a later lookup fails, it is
      // discarded along with the other partial results.
      LayoutClassicFooterBinding binding_swipeLoadMoreFooter = LayoutClassicFooterBinding.bind(swipeLoadMoreFooter);

      id = R.id.swipe_refresh_header;
      View swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }
      LayoutTwitterHeaderBinding binding_swipeRefreshHeader = LayoutTwitterHeaderBinding.bind(swipeRefreshHeader);

      id = R.id.swipe_target;
      // findViewById is generic, so the result is assigned straight to RecyclerView; a view of
      // another type under this id throws ClassCastException here rather than yielding null.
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

      id = R.id.theDownloadButton;
      Button theDownloadButton = rootView.findViewById(id);
      if (theDownloadButton == null) {
        break missingId;
      }

      id = R.id.theExitTextView;
      TextView theExitTextView = rootView.findViewById(id);
      if (theExitTextView == null) {
        break missingId;
      }

      id = R.id.theExportTextView;
      TextView theExportTextView = rootView.findViewById(id);
      if (theExportTextView == null) {
        break missingId;
      }

      id = R.id.theHotKeyEqualCodeSwitch;
      SwitchButton theHotKeyEqualCodeSwitch = rootView.findViewById(id);
      if (theHotKeyEqualCodeSwitch == null) {
        break missingId;
      }

      id = R.id.theHotKeyTextView;
      TextView theHotKeyTextView = rootView.findViewById(id);
      if (theHotKeyTextView == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      id = R.id.thePayActionLayout;
      LinearLayout thePayActionLayout = rootView.findViewById(id);
      if (thePayActionLayout == null) {
        break missingId;
      }

      id = R.id.theQuickSelectButton;
      Button theQuickSelectButton = rootView.findViewById(id);
      if (theQuickSelectButton == null) {
        break missingId;
      }

      id = R.id.theRefreshTextView;
      TextView theRefreshTextView = rootView.findViewById(id);
      if (theRefreshTextView == null) {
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

      id = R.id.theSearchButton;
      Button theSearchButton = rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theSettingTextView;
      TextView theSettingTextView = rootView.findViewById(id);
      if (theSettingTextView == null) {
        break missingId;
      }

      id = R.id.theSwipeToLoadLayout;
      SwipeToLoadLayout theSwipeToLoadLayout = rootView.findViewById(id);
      if (theSwipeToLoadLayout == null) {
        break missingId;
      }

      // The cast assumes the root itself is a LinearLayout; a root of any other type throws
      // ClassCastException even when every id is found. The arguments must follow the
      // constructor's parameter order.
      return new ActivityBarcodeScaleBinding((LinearLayout) rootView,
          binding_swipeLoadMoreFooter, binding_swipeRefreshHeader, swipeTarget, theClearButton,
          theClsLayout, theClsScrollView, theClsSelectButton, theDownloadButton, theExitTextView,
          theExportTextView, theHotKeyEqualCodeSwitch, theHotKeyTextView, theInputEditText,
          theInputLayout, thePayActionLayout, theQuickSelectButton, theRefreshTextView, theRightSp,
          theSaleFlowListView, theSearchButton, theSettingTextView, theSwipeToLoadLayout);
    }
    // Only the first missing id in lookup order is reported, even if several are absent.
    // getResourceName yields package:type/entry, for example com.sylalin.epos:id/theClearButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as a NullPointerException, so code that catches only inflation
    // exceptions will not see a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
