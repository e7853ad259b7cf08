/*
 * Binds the views of layout dialog_fragment_already_push_good_item to final fields: an
 * ImageButton, a RecyclerView, five TextViews and a nested LinearLayout under a RelativeLayout
 * root. inflate creates the layout and calls bind. bind looks up the eight ids in a fixed order,
 * each search covering the views under rootView, and passes them to the private constructor. If
 * any id is absent, bind throws a NullPointerException naming the first missing one, and no
 * instance is made. Callers fill in text and list contents through the public fields and show the
 * tree returned by getRoot.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentAlreadyPushGoodItemBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton theCancelImageButton;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final TextView thePhoneTextView;

  @NonNull
  public final TextView thePushNumberTextView;

  @NonNull
  public final TextView theToolbarTextView;

  @NonNull
  public final LinearLayout theVipInfoLayout;

  @NonNull
  public final TextView theVipNameTextView;

  @NonNull
  public final TextView theVipNoTextView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DialogFragmentAlreadyPushGoodItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton theCancelImageButton, @NonNull RecyclerView theItemRecyclerView,
      @NonNull TextView thePhoneTextView, @NonNull TextView thePushNumberTextView,
      @NonNull TextView theToolbarTextView, @NonNull LinearLayout theVipInfoLayout,
      @NonNull TextView theVipNameTextView, @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theCancelImageButton = theCancelImageButton;
    this.theItemRecyclerView = theItemRecyclerView;
    this.thePhoneTextView = thePhoneTextView;
    this.thePushNumberTextView = thePushNumberTextView;
    this.theToolbarTextView = theToolbarTextView;
    this.theVipInfoLayout = theVipInfoLayout;
    this.theVipNameTextView = theVipNameTextView;
    this.theVipNoTextView = theVipNoTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAlreadyPushGoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from its attributes and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAlreadyPushGoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is left to the next lines so that root
    // stays the layout's own root for bind.
    View root = inflater.inflate(R.layout.dialog_fragment_already_push_good_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAlreadyPushGoodItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.theCancelImageButton;
      ImageButton theCancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelImageButton == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.thePhoneTextView;
      TextView thePhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePhoneTextView == null) {
        break missingId;
      }

      id = R.id.thePushNumberTextView;
      TextView thePushNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePushNumberTextView == null) {
        break missingId;
      }

      id = R.id.theToolbarTextView;
      TextView theToolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (theToolbarTextView == null) {
        break missingId;
      }

      id = R.id.theVipInfoLayout;
      // theVipInfoLayout is found from rootView like the others; the views after it are also
      // searched from rootView, not from inside this layout.
      LinearLayout theVipInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (theVipInfoLayout == null) {
        break missingId;
      }

      id = R.id.theVipNameTextView;
      TextView theVipNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theVipNameTextView == null) {
        break missingId;
      }

      id = R.id.theVipNoTextView;
      TextView theVipNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoTextView == null) {
        break missingId;
      }

      // All eight lookups succeeded; a root of any type other than RelativeLayout fails here with
      // ClassCastException.
      return new DialogFragmentAlreadyPushGoodItemBinding((RelativeLayout) rootView,
          theCancelImageButton, theItemRecyclerView, thePhoneTextView, thePushNumberTextView,
          theToolbarTextView, theVipInfoLayout, theVipNameTextView, theVipNoTextView);
    }
    // For example: "Missing required view with ID: com.sylalin.epos:id/theVipNoTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, keeping bind's @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
