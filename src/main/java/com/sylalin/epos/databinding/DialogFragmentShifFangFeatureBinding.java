/*
 * Gives typed, final references to four views of the dialog_fragment_shif_fang_feature layout
 * under a RelativeLayout root, by inflating the layout or by wrapping an existing tree. Both
 * inflate overloads end in bind, which throws a NullPointerException naming the first id it cannot
 * find and otherwise builds the binding.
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

public final class DialogFragmentShifFangFeatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton theCancelImageButton;

  @NonNull
  public final LinearLayout theContentLabelLayout;

  @NonNull
  public final RecyclerView theItemRecyclerView;

  @NonNull
  public final TextView theToolbarTextView;

  /**
   * Reached only from bind, once all four views are known to be non-null.
   */
  private DialogFragmentShifFangFeatureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton theCancelImageButton, @NonNull LinearLayout theContentLabelLayout,
      @NonNull RecyclerView theItemRecyclerView, @NonNull TextView theToolbarTextView) {
    this.rootView = rootView;
    this.theCancelImageButton = theCancelImageButton;
    this.theContentLabelLayout = theContentLabelLayout;
    this.theItemRecyclerView = theItemRecyclerView;
    this.theToolbarTextView = theToolbarTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShifFangFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; inflating with false and attaching
   * afterwards keeps root, rather than parent, as the view handed to bind.
   */
  @NonNull
  public static DialogFragmentShifFangFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_shif_fang_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing all four ids; another root type passes the
   * lookups and then fails the cast at the return with a ClassCastException.
   */
  @NonNull
  public static DialogFragmentShifFangFeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow alphabetical order of the id names, so with theCancelImageButton and
      // theToolbarTextView both absent only theCancelImageButton is named.
      id = R.id.theCancelImageButton;
      ImageButton theCancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (theCancelImageButton == null) {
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

      id = R.id.theToolbarTextView;
      TextView theToolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (theToolbarTextView == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup has succeeded, so a missing
      // view is always reported first.
      return new DialogFragmentShifFangFeatureBinding((RelativeLayout) rootView,
          theCancelImageButton, theContentLabelLayout, theItemRecyclerView, theToolbarTextView);
    }
    // If theItemRecyclerView were absent, the message would end in
    // "com.sylalin.epos:id/theItemRecyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
