/*
 * Holds typed references to the seven child views of the dialogfragment_storage_item_picker
 * layout: title, cancel and confirm text views, a search EditText with a query Button, a label
 * LinearLayout and a RecyclerView. Callers inflate through either inflate overload or pass an
 * existing root to bind. bind resolves every view by id and only then constructs the binding. The
 * field list, types and lookup order are the same as in
 * DialogfragmentStorageItemChargeQueryBinding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

/**
 * Instances exist only after a fully successful bind, so none of the fields below is ever null.
 */
public final class DialogfragmentStorageItemPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final LinearLayout theContentLabelLayout;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Parameter order must match the argument order at the end of bind. Types alone would not catch
   * a swap among the three TextView arguments for cancel, confirm and title.
   */
  private DialogfragmentStorageItemPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
      @NonNull LinearLayout theContentLabelLayout, @NonNull RecyclerView theItemRecyclerView,
      @NonNull Button theQueryButton, @NonNull EditText theSearchTextEditText,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theContentLabelLayout = theContentLabelLayout;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theQueryButton = theQueryButton;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentStorageItemPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent; the caller attaches it or hands it on for display.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentStorageItemPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is the only difference from the charge query binding's inflate.
    View root = inflater.inflate(R.layout.dialogfragment_storage_item_picker, parent, false);
    // Requires a non-null parent when true. The root is added only after inflation finishes, then
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentStorageItemPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run from cancel to title and stop at the first null, leaving that view's id in id.
      // Views after it are not searched.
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

      id = R.id.theContentLabelLayout;
      LinearLayout theContentLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (theContentLabelLayout == null) {
        break missingId;
      }

      id = R.id.theItemRecyclerView;
      RecyclerView theItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.theQueryButton;
      Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theSearchTextEditText;
      EditText theSearchTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (theSearchTextEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new DialogfragmentStorageItemPickerBinding((LinearLayout) rootView, theCancelTextView,
          theConfirmTextView, theContentLabelLayout, theItemRecyclerView, theQueryButton,
          theSearchTextEditText, theTitleTextView);
    }
    // The name lookup and the exception run only on the failure path; a successful bind returns
    // before this.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
