/*
 * Exposes the views of dialog_fragment_time_card_detail through a binding object: a LinearLayout
 * root, four TextViews and one ListView. Both inflate overloads go through bind. bind looks up the
 * five children by ID and passes them to the private constructor only after all of them have been
 * found; a missing child makes bind throw instead.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentTimeCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theBuyTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentTimeCardDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theBuyTextView, @NonNull TextView theCancelTextView,
      @NonNull TextView theConfirmTextView, @NonNull ListView theItemListView,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theBuyTextView = theBuyTextView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theItemListView = theItemListView;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTimeCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTimeCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_time_card_detail, parent, false);
    // Calling addView on a null parent would fail, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTimeCardDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the error path, skipping the remaining lookups and the
    // return. If only theItemListView is missing, the three TextViews before it are found and id
    // ends as R.id.theItemListView.
    missingId: {
      id = R.id.theBuyTextView;
      TextView theBuyTextView = rootView.findViewById(id);
      if (theBuyTextView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = rootView.findViewById(id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theItemListView;
      ListView theItemListView = rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // Reached only when all five views were found, and the root must be a LinearLayout for the
      // cast to succeed.
      return new DialogFragmentTimeCardDetailBinding((LinearLayout) rootView, theBuyTextView,
          theCancelTextView, theConfirmTextView, theItemListView, theTitleTextView);
    }
    // Produces a name ending in id/theItemListView in the case above, so the exception shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
