/*
 * Inflates the dialog_fragment_vip_fuzzy_query layout and holds final, typed references to its
 * root LinearLayout and six child views: a search EditText, a query Button, a RecyclerView, and
 * title, cancel and confirm text views. Both inflate overloads go through bind, which looks up
 * every view by ID before it calls the private constructor, so any instance that exists has all
 * fields set. If the layout lacks one of these IDs, bind throws an exception that names the
 * missing ID.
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

public final class DialogFragmentVipFuzzyQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final Button theQueryButton;

  @NonNull
  public final RecyclerView theRecyclerView;

  @NonNull
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Private, so instances come only from bind and only after every lookup has succeeded.
   */
  private DialogFragmentVipFuzzyQueryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
      @NonNull Button theQueryButton, @NonNull RecyclerView theRecyclerView,
      @NonNull EditText theSearchTextEditText, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theQueryButton = theQueryButton;
    this.theRecyclerView = theRecyclerView;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVipFuzzyQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVipFuzzyQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only so it can build layout parameters, and attachment is left
    // to attachToParent; if attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_vip_fuzzy_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVipFuzzyQueryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the view that
    // was not found. For example, if the confirm view is absent, the block exits with id equal to
    // R.id.theConfirmTextView and skips the remaining lookups.
    missingId: {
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

      id = R.id.theQueryButton;
      Button theQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (theQueryButton == null) {
        break missingId;
      }

      id = R.id.theRecyclerView;
      RecyclerView theRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (theRecyclerView == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all six
      // children were found.
      return new DialogFragmentVipFuzzyQueryBinding((LinearLayout) rootView, theCancelTextView,
          theConfirmTextView, theQueryButton, theRecyclerView, theSearchTextEditText,
          theTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
