/*
 * Wraps the dialog_fragment_preorder layout, holding its LinearLayout root and fourteen child
 * views: five EditTexts, four TextViews, two RadioButtons, a CheckBox, a Button and a nested
 * LinearLayout. Construction always goes through bind, reached either directly with an existing
 * tree or from an inflate overload after it builds the tree. bind resolves all fourteen children
 * in a fixed order and constructs the object only if none is missing, so every public field is
 * non-null from then on. Adding a view to this binding means adding a field, a constructor
 * parameter, a lookup and an argument in matching positions.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentPreorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVipNo;

  /**
   * Bound from R.id.teMemo, so the layout must keep an EditText under exactly that id; removing or
   * retyping it makes bind throw.
   */
  @NonNull
  public final EditText teMemo;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final RadioButton theNonVipPreorderCheckBox;

  @NonNull
  public final CheckBox thePrintCheckBox;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final Button theVipButton;

  /**
   * A LinearLayout found below the root; it is a separate view from rootView, not the root itself.
   */
  @NonNull
  public final LinearLayout theVipInfoLayout;

  @NonNull
  public final TextView theVipNoLabel;

  @NonNull
  public final RadioButton theVipPreorderCheckBox;

  /**
   * Parameter order must match the argument order in bind. Five parameters are EditTexts, so
   * swapping, say, etName and etPhone compiles but binds each field to the other's view.
   */
  private DialogFragmentPreorderBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull EditText etVipNo,
      @NonNull EditText teMemo, @NonNull TextView theCancelTextView,
      @NonNull TextView theConfirmTextView, @NonNull RadioButton theNonVipPreorderCheckBox,
      @NonNull CheckBox thePrintCheckBox, @NonNull TextView theTitleTextView,
      @NonNull Button theVipButton, @NonNull LinearLayout theVipInfoLayout,
      @NonNull TextView theVipNoLabel, @NonNull RadioButton theVipPreorderCheckBox) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etVipNo = etVipNo;
    this.teMemo = teMemo;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theNonVipPreorderCheckBox = theNonVipPreorderCheckBox;
    this.thePrintCheckBox = thePrintCheckBox;
    this.theTitleTextView = theTitleTextView;
    this.theVipButton = theVipButton;
    this.theVipInfoLayout = theVipInfoLayout;
    this.theVipNoLabel = theVipNoLabel;
    this.theVipPreorderCheckBox = theVipPreorderCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPreorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. A true
    // attachToParent triggers a manual addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_preorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPreorderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The fourteen lookups run in declaration order and stop at the first null. For example, if
    // etPhone is absent, etAddress and etName are found, id is set to R.id.etPhone, and the break
    // skips the remaining eleven lookups.
    missingId: {
      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVipNo;
      EditText etVipNo = ViewBindings.findChildViewById(rootView, id);
      if (etVipNo == null) {
        break missingId;
      }

      id = R.id.teMemo;
      EditText teMemo = ViewBindings.findChildViewById(rootView, id);
      if (teMemo == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theNonVipPreorderCheckBox;
      RadioButton theNonVipPreorderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theNonVipPreorderCheckBox == null) {
        break missingId;
      }

      id = R.id.thePrintCheckBox;
      CheckBox thePrintCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thePrintCheckBox == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theVipButton;
      // A view with this id that is not a Button makes the generic result's cast throw
      // ClassCastException rather than the missing-view error.
      Button theVipButton = ViewBindings.findChildViewById(rootView, id);
      if (theVipButton == null) {
        break missingId;
      }

      id = R.id.theVipInfoLayout;
      LinearLayout theVipInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (theVipInfoLayout == null) {
        break missingId;
      }

      id = R.id.theVipNoLabel;
      TextView theVipNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoLabel == null) {
        break missingId;
      }

      id = R.id.theVipPreorderCheckBox;
      RadioButton theVipPreorderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (theVipPreorderCheckBox == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top view is a LinearLayout.
      return new DialogFragmentPreorderBinding((LinearLayout) rootView, etAddress, etName, etPhone,
          etVipNo, teMemo, theCancelTextView, theConfirmTextView, theNonVipPreorderCheckBox,
          thePrintCheckBox, theTitleTextView, theVipButton, theVipInfoLayout, theVipNoLabel,
          theVipPreorderCheckBox);
    }
    // Only reachable after a break, so id is the first absent view. In the etPhone case, the
    // message names it in the form package:id/etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
