/*
 * Holds typed references to the seven child views of the dialogfragment_storage_item_charge_query
 * layout, among them a RecyclerView, a search EditText and a query Button. Both inflate overloads
 * build the layout and pass its root to bind. bind finds each view by id and either constructs the
 * binding or throws, naming the first missing id. The field set, lookup order and failure handling
 * match DialogfragmentStorageItemPickerBinding; only the layout resource differs.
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
 * Created only through bind; getRoot returns the LinearLayout root.
 */
public final class DialogfragmentStorageItemChargeQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  /**
   * A LinearLayout inside the root, separate from rootView; bind looks it up like any other child.
   */
  @NonNull
  public final LinearLayout theContentLabelLayout;

  /**
   * Only the RecyclerView reference is held. No adapter or layout manager is set here, so it shows
   * no rows until the caller supplies them.
   */
  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theTitleTextView;

  private DialogfragmentStorageItemChargeQueryBinding(@NonNull LinearLayout rootView,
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
  public static DialogfragmentStorageItemChargeQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentStorageItemChargeQueryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. attachToParent true with a null parent makes
    // the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.dialogfragment_storage_item_charge_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentStorageItemChargeQueryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Seven lookups run in field order, and id always holds the one being tried. A break
      // therefore reports, for example, R.id.theConfirmTextView when the cancel view exists but
      // the confirm view does not.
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

      // Casting rootView assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogfragmentStorageItemChargeQueryBinding((LinearLayout) rootView,
          theCancelTextView, theConfirmTextView, theContentLabelLayout, theItemRecyclerView,
          theQueryButton, theSearchTextEditText, theTitleTextView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
