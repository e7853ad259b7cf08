/*
 * Wraps the dialog_fragment_preorder_list layout, holding its LinearLayout root and twelve child
 * views: three EditTexts, five TextViews, a Spinner, a Button and two RecyclerViews. Instances
 * come only from bind, which either receives an existing tree or is called by an inflate overload
 * after inflating one. bind finds each child in field order and constructs the binding only if all
 * are present, so no public field is ever null. Each final field keeps the view found at bind
 * time.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentPreorderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText theBeginTimeEditText;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final Spinner theCategorySpinner;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final TextView theDeleteTextView;

  /**
   * One of two RecyclerView fields, each found by its own id. Because the two share a type,
   * exchanging them anywhere in bind's constructor call would still compile.
   */
  @NonNull
  public final RecyclerView theDetailRecyclerView;

  @NonNull
  public final EditText theEndTimeEditText;

  @NonNull
  public final RecyclerView theMasterRecyclerView;

  @NonNull
  public final TextView thePrintTextView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final EditText theQueryTextEditText;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Only bind calls this constructor, once all twelve lookups have succeeded. Argument order in
   * that call must mirror this parameter list.
   */
  private DialogFragmentPreorderListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText theBeginTimeEditText, @NonNull TextView theCancelTextView,
      @NonNull Spinner theCategorySpinner, @NonNull TextView theConfirmTextView,
      @NonNull TextView theDeleteTextView, @NonNull RecyclerView theDetailRecyclerView,
      @NonNull EditText theEndTimeEditText, @NonNull RecyclerView theMasterRecyclerView,
      @NonNull TextView thePrintTextView, @NonNull Button theQueryButton,
      @NonNull EditText theQueryTextEditText, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theBeginTimeEditText = theBeginTimeEditText;
    this.theCancelTextView = theCancelTextView;
    this.theCategorySpinner = theCategorySpinner;
    this.theConfirmTextView = theConfirmTextView;
    this.theDeleteTextView = theDeleteTextView;
    this.theDetailRecyclerView = theDetailRecyclerView;
    this.theEndTimeEditText = theEndTimeEditText;
    this.theMasterRecyclerView = theMasterRecyclerView;
    this.thePrintTextView = thePrintTextView;
    this.theQueryButton = theQueryButton;
    this.theQueryTextEditText = theQueryTextEditText;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPreorderListBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the inflated root receives no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPreorderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind
    // expects. Attaching is done afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_preorder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPreorderListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view, leaving its id in id. For example, if
    // theMasterRecyclerView is missing, the seven lookups before it succeed, the eighth breaks
    // out, and thePrintTextView through theTitleTextView are never looked up.
    missingId: {
      id = R.id.theBeginTimeEditText;
      EditText theBeginTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (theBeginTimeEditText == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCategorySpinner;
      // If the view with this id is not a Spinner, the implicit cast throws ClassCastException
      // before the null check runs.
      Spinner theCategorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (theCategorySpinner == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theDeleteTextView;
      TextView theDeleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (theDeleteTextView == null) {
        break missingId;
      }

      id = R.id.theDetailRecyclerView;
      RecyclerView theDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.theEndTimeEditText;
      EditText theEndTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (theEndTimeEditText == null) {
        break missingId;
      }

      id = R.id.theMasterRecyclerView;
      RecyclerView theMasterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theMasterRecyclerView == null) {
        break missingId;
      }

      id = R.id.thePrintTextView;
      TextView thePrintTextView = ViewBindings.findChildViewById(rootView, id);
      if (thePrintTextView == null) {
        break missingId;
      }

      id = R.id.theQueryButton;
      Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theQueryTextEditText;
      EditText theQueryTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (theQueryTextEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new DialogFragmentPreorderListBinding((LinearLayout) rootView, theBeginTimeEditText,
          theCancelTextView, theCategorySpinner, theConfirmTextView, theDeleteTextView,
          theDetailRecyclerView, theEndTimeEditText, theMasterRecyclerView, thePrintTextView,
          theQueryButton, theQueryTextEditText, theTitleTextView);
    }
    // Entered only through a break. getResourceName maps the failed id to a name of the form
    // package:id/entry, and the message concatenates that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
