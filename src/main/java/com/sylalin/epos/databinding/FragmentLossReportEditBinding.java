/*
 * Binds the loss report edit screen: a RelativeLayout root and eight child views, among them a
 * NumberKeyboardEx and two EditText fields. inflate builds the tree from
 * R.layout.fragment_loss_report_edit and hands the root to bind. bind returns an instance only
 * when every child is found by id, and otherwise throws with the first missing id.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardEx;

public final class FragmentLossReportEditBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and cast to RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton theCancelButton;

  @NonNull
  public final LinearLayout theContentLayout;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final TextView theItemNameTextView;

  @NonNull
  public final EditText theMemoEditText;

  @NonNull
  public final TextView theMemoTextView;

  /**
   * A project keyboard view class; bind assigns the lookup result to this type, so the view under
   * this id must be a NumberKeyboardEx.
   */
  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final Button theReWeightButton;

  /**
   * Private; bind is its only caller and has checked all eight views for null.
   */
  private FragmentLossReportEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton theCancelButton, @NonNull LinearLayout theContentLayout,
      @NonNull EditText theInputEditText, @NonNull TextView theItemNameTextView,
      @NonNull EditText theMemoEditText, @NonNull TextView theMemoTextView,
      @NonNull NumberKeyboardEx theNumberKeyboard, @NonNull Button theReWeightButton) {
    this.rootView = rootView;
    this.theCancelButton = theCancelButton;
    this.theContentLayout = theContentLayout;
    this.theInputEditText = theInputEditText;
    this.theItemNameTextView = theItemNameTextView;
    this.theMemoEditText = theMemoEditText;
    this.theMemoTextView = theMemoTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theReWeightButton = theReWeightButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLossReportEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, so its return value is the layout root that bind
   * expects; parent only shapes the layout parameters.
   */
  @NonNull
  public static FragmentLossReportEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loss_report_edit, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLossReportEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each lookup first stores its id, so after a break id names the view that was missing. For
    // example, a missing theMemoTextView leaves id at R.id.theMemoTextView, and theNumberKeyboard
    // is never looked up.
    missingId: {
      id = R.id.theCancelButton;
      ImageButton theCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theContentLayout;
      LinearLayout theContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLayout == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theItemNameTextView;
      TextView theItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (theItemNameTextView == null) {
        break missingId;
      }

      id = R.id.theMemoEditText;
      EditText theMemoEditText = ViewBindings.findChildViewById(rootView, id);
      if (theMemoEditText == null) {
        break missingId;
      }

      id = R.id.theMemoTextView;
      TextView theMemoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theMemoTextView == null) {
        break missingId;
      }

      id = R.id.theNumberKeyboard;
      NumberKeyboardEx theNumberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (theNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.theReWeightButton;
      Button theReWeightButton = ViewBindings.findChildViewById(rootView, id);
      if (theReWeightButton == null) {
        break missingId;
      }

      // Only reached with all eight views non-null; the root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentLossReportEditBinding((RelativeLayout) rootView, theCancelButton,
          theContentLayout, theInputEditText, theItemNameTextView, theMemoEditText, theMemoTextView,
          theNumberKeyboard, theReWeightButton);
    }
    // Converts the failing id to its resource name for the message; an id that is not a resource
    // makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
