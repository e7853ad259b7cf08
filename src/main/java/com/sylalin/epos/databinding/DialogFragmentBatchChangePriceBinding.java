/*
 * Inflates or wraps one layout and keeps typed references to its child views, so callers reach
 * each child through a final field instead of repeated id lookups. Both inflate overloads end in
 * bind, which is the only path to the private constructor. bind looks up every required id in a
 * fixed order and either builds the object or throws a NullPointerException that names the first
 * id it could not find. Two fields hold bindings of nested layouts rather than plain views.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.sylalin.epos.R;

/**
 * Instances do not change once built: every field is final and set only in the private
 * constructor, and getRoot hands back the same LinearLayout on each call.
 */
public final class DialogFragmentBatchChangePriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike most fields, this holds a LayoutClassicFooterBinding made from the view with id
   * swipe_load_more_footer, so that view's children are reached through this object.
   */
  @NonNull
  public final LayoutClassicFooterBinding swipeLoadMoreFooter;

  /**
   * Holds a LayoutTwitterHeaderBinding made in bind from the view with id swipe_refresh_header,
   * not that view itself.
   */
  @NonNull
  public final LayoutTwitterHeaderBinding swipeRefreshHeader;

  @NonNull
  public final GridView swipeTarget;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final Button theClearButton;

  @NonNull
  public final LinearLayout theClsLayout;

  @NonNull
  public final HorizontalScrollView theClsScrollView;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final Button theNextStepdButton;

  @NonNull
  public final LinearLayout thePayActionLayout;

  /**
   * Typed as plain View, so a view of any class with id theRightSp satisfies the lookup.
   */
  @NonNull
  public final View theRightSp;

  @NonNull
  public final Button theSearchButton;

  @NonNull
  public final SwipeToLoadLayout theSwipeToLoadLayout;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theTotalQtyTextView;

  /**
   * Private, so the only way to get an instance is bind, which passes in only views it has already
   * found and null-checked.
   */
  private DialogFragmentBatchChangePriceBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutClassicFooterBinding swipeLoadMoreFooter,
      @NonNull LayoutTwitterHeaderBinding swipeRefreshHeader, @NonNull GridView swipeTarget,
      @NonNull TextView theCancelTextView, @NonNull Button theClearButton,
      @NonNull LinearLayout theClsLayout, @NonNull HorizontalScrollView theClsScrollView,
      @NonNull EditText theInputEditText, @NonNull LinearLayout theInputLayout,
      @NonNull RecyclerView theItemRecyclerView, @NonNull Button theNextStepdButton,
      @NonNull LinearLayout thePayActionLayout, @NonNull View theRightSp,
      @NonNull Button theSearchButton, @NonNull SwipeToLoadLayout theSwipeToLoadLayout,
      @NonNull TextView theTitleTextView, @NonNull TextView theTotalQtyTextView) {
    this.rootView = rootView;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.theCancelTextView = theCancelTextView;
    this.theClearButton = theClearButton;
    this.theClsLayout = theClsLayout;
    this.theClsScrollView = theClsScrollView;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theNextStepdButton = theNextStepdButton;
    this.thePayActionLayout = thePayActionLayout;
    this.theRightSp = theRightSp;
    this.theSearchButton = theSearchButton;
    this.theSwipeToLoadLayout = theSwipeToLoadLayout;
    this.theTitleTextView = theTitleTextView;
    this.theTotalQtyTextView = theTotalQtyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view bind received, cast to LinearLayout, which is the outermost view of the
    // inflated layout.
    return rootView;
  }

  @NonNull
  public static DialogFragmentBatchChangePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the root element are not applied until a parent's layout params are supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBatchChangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, but the parent still supplies the root's
    // layout params; with true the inflater would return the parent instead of the layout root, so
    // the attach is done by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_batch_change_price, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBatchChangePriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block is a single failure exit: a missing view breaks out while id still holds
    // the failing id, and the lookups after it are skipped. For example, if both swipe_target and
    // theTitleTextView are absent, only swipe_target is named in the error.
    missingId: {
      id = R.id.swipe_load_more_footer;
      View swipeLoadMoreFooter = rootView.findViewById(id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups run, so if a later view is
      // missing, this object is simply dropped when the exception is thrown.
      LayoutClassicFooterBinding binding_swipeLoadMoreFooter = LayoutClassicFooterBinding.bind(swipeLoadMoreFooter);

      id = R.id.swipe_refresh_header;
      View swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }
      LayoutTwitterHeaderBinding binding_swipeRefreshHeader = LayoutTwitterHeaderBinding.bind(swipeRefreshHeader);

      id = R.id.swipe_target;
      // findViewById searches rootView and its descendants and returns the first match, so with
      // duplicate ids the first view found is the one bound; a view of another class under this id
      // fails at the assignment with ClassCastException, not the missing-id error.
      GridView swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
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

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = rootView.findViewById(id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theNextStepdButton;
      Button theNextStepdButton = rootView.findViewById(id);
      if (theNextStepdButton == null) {
        break missingId;
      }

      id = R.id.thePayActionLayout;
      LinearLayout thePayActionLayout = rootView.findViewById(id);
      if (thePayActionLayout == null) {
        break missingId;
      }

      id = R.id.theRightSp;
      View theRightSp = rootView.findViewById(id);
      if (theRightSp == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theSwipeToLoadLayout;
      SwipeToLoadLayout theSwipeToLoadLayout = rootView.findViewById(id);
      if (theSwipeToLoadLayout == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theTotalQtyTextView;
      TextView theTotalQtyTextView = rootView.findViewById(id);
      if (theTotalQtyTextView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; a root of another type passes
      // every lookup and then fails here with ClassCastException.
      return new DialogFragmentBatchChangePriceBinding((LinearLayout) rootView,
          binding_swipeLoadMoreFooter, binding_swipeRefreshHeader, swipeTarget, theCancelTextView,
          theClearButton, theClsLayout, theClsScrollView, theInputEditText, theInputLayout,
          theItemRecyclerView, theNextStepdButton, thePayActionLayout, theRightSp, theSearchButton,
          theSwipeToLoadLayout, theTitleTextView, theTotalQtyTextView);
    }
    // Reached only after a break, since success returns from inside the block; getResourceName
    // turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure takes the form of a NullPointerException whose message is the fixed prefix followed
    // by that resource name, so code that catches it can tell which id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
