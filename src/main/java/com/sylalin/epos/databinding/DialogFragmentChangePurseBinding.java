/*
 * Binds the views of layout dialog_fragment_change_purse to final fields: an EditText, four
 * TextViews and a NumberKeyboardEx under a LinearLayout root. The inflate overloads inflate the
 * layout unattached and pass its root to bind. bind looks up the six ids in declaration order; the
 * first one missing ends the call with a NullPointerException naming it. Only a full set of views
 * reaches the private constructor. The binding only holds the references and wires nothing between
 * the keyboard and the input field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylalin.epos.R;
import com.sylalin.util.NumberKeyboardEx;

public final class DialogFragmentChangePurseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theInputEditText;

  @NonNull
  public final TextView theMemoTextView;

  /**
   * A custom view type; the layout must declare a NumberKeyboardEx or a subclass under this id, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final NumberKeyboardEx theNumberKeyboard;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theUseAllTextView;

  private DialogFragmentChangePurseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull EditText theInputEditText,
      @NonNull TextView theMemoTextView, @NonNull NumberKeyboardEx theNumberKeyboard,
      @NonNull TextView theTitleTextView, @NonNull TextView theUseAllTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theInputEditText = theInputEditText;
    this.theMemoTextView = theMemoTextView;
    this.theNumberKeyboard = theNumberKeyboard;
    this.theTitleTextView = theTitleTextView;
    this.theUseAllTextView = theUseAllTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentChangePurseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentChangePurseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag stays false so the inflater returns the layout root; adding to parent, if asked, is
    // done next.
    View root = inflater.inflate(R.layout.dialog_fragment_change_purse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChangePurseBinding bind(@NonNull View rootView) {
    // Tracks the id currently searched for, read by the error path after the labeled block.
    int id;
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (theInputEditText == null) {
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

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theUseAllTextView;
      TextView theUseAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (theUseAllTextView == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a LinearLayout for this cast.
      return new DialogFragmentChangePurseBinding((LinearLayout) rootView, theCancelTextView,
          theInputEditText, theMemoTextView, theNumberKeyboard, theTitleTextView,
          theUseAllTextView);
    }
    // For example: "Missing required view with ID: com.sylalin.epos:id/theInputEditText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
