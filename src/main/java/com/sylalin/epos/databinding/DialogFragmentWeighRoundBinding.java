/*
 * Keeps direct references to the views of the dialog_fragment_weigh_round layout so callers reach
 * each one without repeated lookups. Either inflate method builds the view tree from that layout
 * and hands its root to bind, which finds 30 child views by ID, null-checks each one and passes
 * them with the root to the private constructor. If any view is absent, bind throws before an
 * instance exists, so a binding object always holds a full set of non-null references. The object
 * never changes after construction.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.sylalin.epos.R;
import com.sylalin.util.KeyButton;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is final and marked non-null.
 */
public final class DialogFragmentWeighRoundBinding implements ViewBinding {
  /**
   * Root LinearLayout of the layout, returned by getRoot as the view the host should display.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * key0 to key9 hold the buttons found under R.id.key_0 to R.id.key_9, one field per digit ID.
   */
  @NonNull
  public final KeyButton key0;

  @NonNull
  public final KeyButton key1;

  @NonNull
  public final KeyButton key2;

  @NonNull
  public final KeyButton key3;

  @NonNull
  public final KeyButton key4;

  @NonNull
  public final KeyButton key5;

  @NonNull
  public final KeyButton key6;

  @NonNull
  public final KeyButton key7;

  @NonNull
  public final KeyButton key8;

  @NonNull
  public final KeyButton key9;

  /**
   * Found under R.id.key_del, the eleventh KeyButton in this binding.
   */
  @NonNull
  public final KeyButton keyDel;

  @NonNull
  public final TextView netLabel;

  @NonNull
  public final TextView tareLabel;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final EditText theCashInputEditText;

  @NonNull
  public final RelativeLayout theCashInputLayout;

  @NonNull
  public final TextView theCashNameTextView;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final TextView theNetTextView;

  @NonNull
  public final LinearLayout theStableLayout;

  @NonNull
  public final TextView theStableTextView;

  @NonNull
  public final LinearLayout theTareLayout;

  @NonNull
  public final TextView theTareTextView;

  /**
   * Control from the cn.carbs segmentcontrolview library, found under
   * R.id.theWeighRoundModeSegmentControl.
   */
  @NonNull
  public final SegmentControlView theWeighRoundModeSegmentControl;

  @NonNull
  public final TextView theWeightAmtTextView;

  @NonNull
  public final TextView theWeightItemNameTextView;

  @NonNull
  public final TextView theWeightPriceTextView;

  @NonNull
  public final TextView theYuanTextView;

  @NonNull
  public final TextView theZeroTextView;

  @NonNull
  public final LinearLayout weighInfoLayout;

  /**
   * Only stores references that bind has already null-checked; it does no lookups or checks of its
   * own.
   */
  private DialogFragmentWeighRoundBinding(@NonNull LinearLayout rootView, @NonNull KeyButton key0,
      @NonNull KeyButton key1, @NonNull KeyButton key2, @NonNull KeyButton key3,
      @NonNull KeyButton key4, @NonNull KeyButton key5, @NonNull KeyButton key6,
      @NonNull KeyButton key7, @NonNull KeyButton key8, @NonNull KeyButton key9,
      @NonNull KeyButton keyDel, @NonNull TextView netLabel, @NonNull TextView tareLabel,
      @NonNull Button theCancelButton, @NonNull EditText theCashInputEditText,
      @NonNull RelativeLayout theCashInputLayout, @NonNull TextView theCashNameTextView,
      @NonNull Button theConfirmButton, @NonNull TextView theNetTextView,
      @NonNull LinearLayout theStableLayout, @NonNull TextView theStableTextView,
      @NonNull LinearLayout theTareLayout, @NonNull TextView theTareTextView,
      @NonNull SegmentControlView theWeighRoundModeSegmentControl,
      @NonNull TextView theWeightAmtTextView, @NonNull TextView theWeightItemNameTextView,
      @NonNull TextView theWeightPriceTextView, @NonNull TextView theYuanTextView,
      @NonNull TextView theZeroTextView, @NonNull LinearLayout weighInfoLayout) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyDel = keyDel;
    this.netLabel = netLabel;
    this.tareLabel = tareLabel;
    this.theCancelButton = theCancelButton;
    this.theCashInputEditText = theCashInputEditText;
    this.theCashInputLayout = theCashInputLayout;
    this.theCashNameTextView = theCashNameTextView;
    this.theConfirmButton = theConfirmButton;
    this.theNetTextView = theNetTextView;
    this.theStableLayout = theStableLayout;
    this.theStableTextView = theStableTextView;
    this.theTareLayout = theTareLayout;
    this.theTareTextView = theTareTextView;
    this.theWeighRoundModeSegmentControl = theWeighRoundModeSegmentControl;
    this.theWeightAmtTextView = theWeightAmtTextView;
    this.theWeightItemNameTextView = theWeightItemNameTextView;
    this.theWeightPriceTextView = theWeightPriceTextView;
    this.theYuanTextView = theYuanTextView;
    this.theZeroTextView = theZeroTextView;
    this.weighInfoLayout = weighInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same LinearLayout that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static DialogFragmentWeighRoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to build layout params from, and the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWeighRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // passing parent still lets the inflater create matching layout params for that root.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_weigh_round, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWeighRoundBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump with break to the single error path after it;
    // only a run in which every lookup succeeds reaches the return inside.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed. For
      // example, if key_0 to key_2 resolve and key_3 does not, id equals R.id.key_3 when control
      // leaves the block.
      id = R.id.key_0;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // ID; its generic return is cast to the declared type, so a view of another class with this
      // ID fails with ClassCastException.
      KeyButton key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key_1;
      KeyButton key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key_2;
      KeyButton key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key_3;
      KeyButton key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key_4;
      KeyButton key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key_5;
      KeyButton key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key_6;
      KeyButton key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key_7;
      KeyButton key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key_8;
      KeyButton key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key_9;
      KeyButton key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.key_del;
      KeyButton keyDel = ViewBindings.findChildViewById(rootView, id);
      if (keyDel == null) {
        break missingId;
      }

      // Lookups run in constructor-parameter order, and that order decides which ID is reported
      // when several views are missing.
      id = R.id.netLabel;
      TextView netLabel = ViewBindings.findChildViewById(rootView, id);
      if (netLabel == null) {
        break missingId;
      }

      id = R.id.tareLabel;
      TextView tareLabel = ViewBindings.findChildViewById(rootView, id);
      if (tareLabel == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theCashInputEditText;
      EditText theCashInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theCashInputEditText == null) {
        break missingId;
      }

      id = R.id.theCashInputLayout;
      RelativeLayout theCashInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (theCashInputLayout == null) {
        break missingId;
      }

      id = R.id.theCashNameTextView;
      TextView theCashNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCashNameTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theNetTextView;
      TextView theNetTextView = ViewBindings.findChildViewById(rootView, id);
      if (theNetTextView == null) {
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

      id = R.id.theWeighRoundModeSegmentControl;
      SegmentControlView theWeighRoundModeSegmentControl = ViewBindings.findChildViewById(rootView, id);
      if (theWeighRoundModeSegmentControl == null) {
        break missingId;
      }

      id = R.id.theWeightAmtTextView;
      TextView theWeightAmtTextView = ViewBindings.findChildViewById(rootView, id);
      if (theWeightAmtTextView == null) {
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

      id = R.id.theYuanTextView;
      TextView theYuanTextView = ViewBindings.findChildViewById(rootView, id);
      if (theYuanTextView == null) {
        break missingId;
      }

      id = R.id.theZeroTextView;
      TextView theZeroTextView = ViewBindings.findChildViewById(rootView, id);
      if (theZeroTextView == null) {
        break missingId;
      }

      id = R.id.weighInfoLayout;
      LinearLayout weighInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (weighInfoLayout == null) {
        break missingId;
      }

      // Reached only after all 30 lookups succeed; the cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogFragmentWeighRoundBinding((LinearLayout) rootView, key0, key1, key2, key3,
          key4, key5, key6, key7, key8, key9, keyDel, netLabel, tareLabel, theCancelButton,
          theCashInputEditText, theCashInputLayout, theCashNameTextView, theConfirmButton,
          theNetTextView, theStableLayout, theStableTextView, theTareLayout, theTareTextView,
          theWeighRoundModeSegmentControl, theWeightAmtTextView, theWeightItemNameTextView,
          theWeightPriceTextView, theYuanTextView, theZeroTextView, weighInfoLayout);
    }
    // getResourceName turns the numeric ID into its full resource name, such as package:id/key_3
    // for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence is reported as NullPointerException carrying that name, so the caller learns
    // which ID is missing instead of meeting a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
