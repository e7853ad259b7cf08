/*
 * Binds the dialog_fragment_search_item layout to a holder with six required children under a
 * LinearLayout root: two TextViews, an EditText, a LinearLayout, a ListView and a Button. The
 * inflate overloads inflate the layout and pass it to bind, which looks up each child in a fixed
 * order and throws with the first missing view's resource name. Only a fully resolved tree yields
 * an instance, and its references never change.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final ListView theItemListView;

  @NonNull
  public final Button theSearchButton;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private DialogFragmentSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull EditText theInputEditText,
      @NonNull LinearLayout theInputLayout, @NonNull ListView theItemListView,
      @NonNull Button theSearchButton, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theInputEditText = theInputEditText;
    this.theInputLayout = theInputLayout;
    this.theItemListView = theItemListView;
    this.theSearchButton = theSearchButton;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation; the root is added to it
   * afterwards, which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DialogFragmentSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSearchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break carries id, still set to the ID that failed, to the error path; lookups after the
    // failing one are not tried.
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      // A view with this ID that is not a ListView throws ClassCastException at this assignment
      // rather than taking the missing-view path.
      id = R.id.theItemListView;
      ListView theItemListView = rootView.findViewById(id);
      if (theItemListView == null) {
        break missingId;
      }

      id = R.id.theSearchButton;
      Button theSearchButton = rootView.findViewById(id);
      if (theSearchButton == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout, even though all
      // six children exist.
      return new DialogFragmentSearchItemBinding((LinearLayout) rootView, theCancelTextView,
          theInputEditText, theInputLayout, theItemListView, theSearchButton, theTitleTextView);
    }
    // Example: without theSearchButton, id stays R.id.theSearchButton and its package:type/entry
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
