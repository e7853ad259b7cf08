/*
 * Wraps the dialog_fragment_pick_vendor layout, holding its LinearLayout root and six child views:
 * three TextViews, a nested LinearLayout, a RecyclerView and an EditText. An inflate overload
 * creates the tree and passes it to bind, or callers pass an existing tree to bind directly.
 * Either way, bind resolves every child before construction, so each public field is non-null for
 * the life of the object. Because the fields are final and the constructor is private, the bound
 * views cannot be replaced after binding.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;

public final class DialogFragmentPickVendorBinding implements ViewBinding {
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
  public final EditText theSearchTextEditText;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Only bind calls this constructor, and only after all six lookups succeed. Three parameters are
   * TextViews, so swapping them in bind's call would still compile but would bind the wrong views.
   */
  private DialogFragmentPickVendorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
      @NonNull LinearLayout theContentLabelLayout, @NonNull RecyclerView theItemRecyclerView,
      @NonNull EditText theSearchTextEditText, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theContentLabelLayout = theContentLabelLayout;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theSearchTextEditText = theSearchTextEditText;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPickVendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPickVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that bind receives the layout root rather than
    // the parent. When attachToParent is true, the root is added afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_pick_vendor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPickVendorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the error path. Lookups run in field order, so if both theConfirmTextView and
    // theTitleTextView are absent, the error names theConfirmTextView and the later lookups never
    // run.
    missingId: {
      id = R.id.theCancelTextView;
      // If a view with this id exists but is not a TextView, the implicit cast of the generic
      // result throws ClassCastException instead of the missing-view error.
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

      // The root cast fails with ClassCastException unless the layout's top view is a
      // LinearLayout.
      return new DialogFragmentPickVendorBinding((LinearLayout) rootView, theCancelTextView,
          theConfirmTextView, theContentLabelLayout, theItemRecyclerView, theSearchTextEditText,
          theTitleTextView);
    }
    // This line is reached only through a break, so id holds the first absent view's id.
    // getResourceName turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
