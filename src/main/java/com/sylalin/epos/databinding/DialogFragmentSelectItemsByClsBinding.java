/*
 * Turns the layout dialog_fragment_select_items_by_cls into a binding object whose fields give
 * typed, non-null access to its root LinearLayout and seven child views. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up every child by ID and only then
 * calls the private constructor, so no instance exists with a missing view. When a lookup fails,
 * bind throws instead of returning, naming the ID that was not found.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentSelectItemsByClsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theAntiSelectButton;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final ListView theCategoryListView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final ListView theItemInfoListView;

  @NonNull
  public final Button theSelectAllButton;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentSelectItemsByClsBinding(@NonNull LinearLayout rootView,
      @NonNull Button theAntiSelectButton, @NonNull TextView theCancelTextView,
      @NonNull ListView theCategoryListView, @NonNull TextView theConfirmTextView,
      @NonNull ListView theItemInfoListView, @NonNull Button theSelectAllButton,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theAntiSelectButton = theAntiSelectButton;
    this.theCancelTextView = theCancelTextView;
    this.theCategoryListView = theCategoryListView;
    this.theConfirmTextView = theConfirmTextView;
    this.theItemInfoListView = theItemInfoListView;
    this.theSelectAllButton = theSelectAllButton;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectItemsByClsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectItemsByClsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. The parent therefore only supplies
    // layout params for the root, and the returned view is the inflated layout's root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_select_items_by_cls, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectItemsByClsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break below leaves this labeled block early and skips the return, landing on the error
    // path with id set to the ID that failed. For example, if theAntiSelectButton is found but
    // theCancelTextView is not, the block exits with id equal to R.id.theCancelTextView, and the
    // later views are never looked up.
    missingId: {
      id = R.id.theAntiSelectButton;
      Button theAntiSelectButton = rootView.findViewById(id);
      if (theAntiSelectButton == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theCategoryListView;
      ListView theCategoryListView = rootView.findViewById(id);
      if (theCategoryListView == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = rootView.findViewById(id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theItemInfoListView;
      ListView theItemInfoListView = rootView.findViewById(id);
      if (theItemInfoListView == null) {
        break missingId;
      }

      id = R.id.theSelectAllButton;
      Button theSelectAllButton = rootView.findViewById(id);
      if (theSelectAllButton == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      return new DialogFragmentSelectItemsByClsBinding((LinearLayout) rootView, theAntiSelectButton,
          theCancelTextView, theCategoryListView, theConfirmTextView, theItemInfoListView,
          theSelectAllButton, theTitleTextView);
    }
    // getResourceName maps the int ID back to its name in package:type/entry form, so in the case
    // above the message ends with id/theCancelTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
