/*
 * Gives typed, non-null access to the views of the fragment_fresh_code_settings layout, whose root
 * bind casts to LinearLayout. Callers either use inflate, which builds the view tree and passes
 * its root to bind, or call bind on a root they already have. bind looks up all nineteen view ids
 * under that root in one fixed order and calls the private constructor only after every lookup
 * succeeds, so an instance never exists with a missing view. If a view is absent, no binding is
 * returned and a NullPointerException names the first id that was not found.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

/**
 * Instances hold only the final view references, so a binding stays tied to the single view tree
 * it was bound to.
 */
public final class FragmentFreshCodeSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, kept under its LinearLayout type so getRoot can return it without a
   * cast; every field was found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor, which runs only after bind has
   * checked that view for null, so readers need no null checks.
   */
  @NonNull
  public final Spinner theAmountBalanceSpinner;

  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final TextView theAmountTextViewEx;

  @NonNull
  public final Spinner theCountBalanceSpinner;

  @NonNull
  public final TextView theCountTextViewEx;

  @NonNull
  public final TextView theFlagTextView;

  @NonNull
  public final TextView theFlagTextViewEx;

  @NonNull
  public final TextView theItemCodeTextView;

  @NonNull
  public final TextView theItemCodeTextViewEx;

  @NonNull
  public final RadioButton theRadioButtonBarcode13BitAmount;

  @NonNull
  public final RadioButton theRadioButtonBarcode13BitWeight;

  @NonNull
  public final RadioButton theRadioButtonSendScaleAndroid;

  @NonNull
  public final RadioButton theRadioButtonSendScalePC;

  @NonNull
  public final RadioGroup theRadioGroupSendScale;

  @NonNull
  public final TextView theSampleTextView;

  @NonNull
  public final TextView theSampleTextViewEx;

  @NonNull
  public final EditText theScaleIdentifierEditText;

  @NonNull
  public final Spinner theWeightBalanceSpinner;

  @NonNull
  public final TextView theWeightTextViewEx;

  /**
   * Private, so bind is the only way to get an instance; it copies each argument to the field of
   * the same name without checking it.
   */
  private FragmentFreshCodeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner theAmountBalanceSpinner, @NonNull TextView theAmountTextView,
      @NonNull TextView theAmountTextViewEx, @NonNull Spinner theCountBalanceSpinner,
      @NonNull TextView theCountTextViewEx, @NonNull TextView theFlagTextView,
      @NonNull TextView theFlagTextViewEx, @NonNull TextView theItemCodeTextView,
      @NonNull TextView theItemCodeTextViewEx, @NonNull RadioButton theRadioButtonBarcode13BitAmount,
      @NonNull RadioButton theRadioButtonBarcode13BitWeight,
      @NonNull RadioButton theRadioButtonSendScaleAndroid,
      @NonNull RadioButton theRadioButtonSendScalePC,
      @NonNull RadioGroup theRadioGroupSendScale, @NonNull TextView theSampleTextView,
      @NonNull TextView theSampleTextViewEx, @NonNull EditText theScaleIdentifierEditText,
      @NonNull Spinner theWeightBalanceSpinner, @NonNull TextView theWeightTextViewEx) {
    this.rootView = rootView;
    this.theAmountBalanceSpinner = theAmountBalanceSpinner;
    this.theAmountTextView = theAmountTextView;
    this.theAmountTextViewEx = theAmountTextViewEx;
    this.theCountBalanceSpinner = theCountBalanceSpinner;
    this.theCountTextViewEx = theCountTextViewEx;
    this.theFlagTextView = theFlagTextView;
    this.theFlagTextViewEx = theFlagTextViewEx;
    this.theItemCodeTextView = theItemCodeTextView;
    this.theItemCodeTextViewEx = theItemCodeTextViewEx;
    this.theRadioButtonBarcode13BitAmount = theRadioButtonBarcode13BitAmount;
    this.theRadioButtonBarcode13BitWeight = theRadioButtonBarcode13BitWeight;
    this.theRadioButtonSendScaleAndroid = theRadioButtonSendScaleAndroid;
    this.theRadioButtonSendScalePC = theRadioButtonSendScalePC;
    this.theRadioGroupSendScale = theRadioGroupSendScale;
    this.theSampleTextView = theSampleTextView;
    this.theSampleTextViewEx = theSampleTextViewEx;
    this.theScaleIdentifierEditText = theScaleIdentifierEditText;
    this.theWeightBalanceSpinner = theWeightBalanceSpinner;
    this.theWeightTextViewEx = theWeightTextViewEx;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the view has no parent, so the caller must add
   * getRoot() to a container, and root-level layout_ attributes are not turned into layout
   * parameters.
   */
  @NonNull
  public static FragmentFreshCodeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreshCodeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, but
    // attachToRoot stays false, so the call returns the layout's own root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_fresh_code_settings, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreshCodeSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first absent view; for example, if
      // theAmountTextView and theWeightBalanceSpinner were both absent, only theAmountTextView
      // would be named.
      id = R.id.theAmountBalanceSpinner;
      Spinner theAmountBalanceSpinner = rootView.findViewById(id);
      if (theAmountBalanceSpinner == null) {
        break missingId;
      }

      id = R.id.theAmountTextView;
      TextView theAmountTextView = rootView.findViewById(id);
      if (theAmountTextView == null) {
        break missingId;
      }

      id = R.id.theAmountTextViewEx;
      TextView theAmountTextViewEx = rootView.findViewById(id);
      if (theAmountTextViewEx == null) {
        break missingId;
      }

      id = R.id.theCountBalanceSpinner;
      Spinner theCountBalanceSpinner = rootView.findViewById(id);
      if (theCountBalanceSpinner == null) {
        break missingId;
      }

      id = R.id.theCountTextViewEx;
      TextView theCountTextViewEx = rootView.findViewById(id);
      if (theCountTextViewEx == null) {
        break missingId;
      }

      id = R.id.theFlagTextView;
      TextView theFlagTextView = rootView.findViewById(id);
      if (theFlagTextView == null) {
        break missingId;
      }

      id = R.id.theFlagTextViewEx;
      TextView theFlagTextViewEx = rootView.findViewById(id);
      if (theFlagTextViewEx == null) {
        break missingId;
      }

      id = R.id.theItemCodeTextView;
      TextView theItemCodeTextView = rootView.findViewById(id);
      if (theItemCodeTextView == null) {
        break missingId;
      }

      id = R.id.theItemCodeTextViewEx;
      TextView theItemCodeTextViewEx = rootView.findViewById(id);
      if (theItemCodeTextViewEx == null) {
        break missingId;
      }

      // Each local is assigned through the generic findViewById, so a view with this id but of
      // another class throws ClassCastException here instead of breaking out.
      id = R.id.theRadioButtonBarcode13BitAmount;
      RadioButton theRadioButtonBarcode13BitAmount = rootView.findViewById(id);
      if (theRadioButtonBarcode13BitAmount == null) {
        break missingId;
      }

      id = R.id.theRadioButtonBarcode13BitWeight;
      RadioButton theRadioButtonBarcode13BitWeight = rootView.findViewById(id);
      if (theRadioButtonBarcode13BitWeight == null) {
        break missingId;
      }

      id = R.id.theRadioButtonSendScaleAndroid;
      RadioButton theRadioButtonSendScaleAndroid = rootView.findViewById(id);
      if (theRadioButtonSendScaleAndroid == null) {
        break missingId;
      }

      id = R.id.theRadioButtonSendScalePC;
      RadioButton theRadioButtonSendScalePC = rootView.findViewById(id);
      if (theRadioButtonSendScalePC == null) {
        break missingId;
      }

      id = R.id.theRadioGroupSendScale;
      RadioGroup theRadioGroupSendScale = rootView.findViewById(id);
      if (theRadioGroupSendScale == null) {
        break missingId;
      }

      id = R.id.theSampleTextView;
      TextView theSampleTextView = rootView.findViewById(id);
      if (theSampleTextView == null) {
        break missingId;
      }

      id = R.id.theSampleTextViewEx;
      TextView theSampleTextViewEx = rootView.findViewById(id);
      if (theSampleTextViewEx == null) {
        break missingId;
      }

      id = R.id.theScaleIdentifierEditText;
      EditText theScaleIdentifierEditText = rootView.findViewById(id);
      if (theScaleIdentifierEditText == null) {
        break missingId;
      }

      id = R.id.theWeightBalanceSpinner;
      Spinner theWeightBalanceSpinner = rootView.findViewById(id);
      if (theWeightBalanceSpinner == null) {
        break missingId;
      }

      id = R.id.theWeightTextViewEx;
      TextView theWeightTextViewEx = rootView.findViewById(id);
      if (theWeightTextViewEx == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast still throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new FragmentFreshCodeSettingsBinding((LinearLayout) rootView, theAmountBalanceSpinner,
          theAmountTextView, theAmountTextViewEx, theCountBalanceSpinner, theCountTextViewEx,
          theFlagTextView, theFlagTextViewEx, theItemCodeTextView, theItemCodeTextViewEx,
          theRadioButtonBarcode13BitAmount, theRadioButtonBarcode13BitWeight,
          theRadioButtonSendScaleAndroid, theRadioButtonSendScalePC, theRadioGroupSendScale,
          theSampleTextView, theSampleTextViewEx, theScaleIdentifierEditText,
          theWeightBalanceSpinner, theWeightTextViewEx);
    }
    // Reached only by a break, with id holding the first missing view's id; getResourceName turns
    // it into the package:id/name form, for example ending in id/theWeightTextViewEx. The local
    // may share the label's name because Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned partly filled; callers must catch NullPointerException to
    // handle a layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
