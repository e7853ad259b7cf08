/*
 * Binds the dialog_fragment_jyp_verify layout to seven typed view fields rooted at a LinearLayout.
 * inflate builds the tree and passes its root to bind. bind finds each view by id in the order
 * shown and throws naming the first one absent. Otherwise it casts the root and calls the private
 * constructor, so every field of a built instance is non-null.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.GeneralInputKeyboard;

public final class DialogFragmentJypVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theAmountTextView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final ImageButton theDeleteImageButton;

  @NonNull
  public final EditText theInputEditText;

  /**
   * Stored as the concrete GeneralInputKeyboard type, so callers get it without a cast.
   */
  @NonNull
  public final GeneralInputKeyboard theInputKeyboard;

  @NonNull
  public final LinearLayout theInputLayout;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentJypVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmountTextView, @NonNull TextView theCancelTextView,
      @NonNull ImageButton theDeleteImageButton, @NonNull EditText theInputEditText,
      @NonNull GeneralInputKeyboard theInputKeyboard, @NonNull LinearLayout theInputLayout,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theAmountTextView = theAmountTextView;
    this.theCancelTextView = theCancelTextView;
    this.theDeleteImageButton = theDeleteImageButton;
    this.theInputEditText = theInputEditText;
    this.theInputKeyboard = theInputKeyboard;
    this.theInputLayout = theInputLayout;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentJypVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentJypVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's root rather than parent. A
    // true attachToParent then adds that root by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_jyp_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentJypVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here to the throw, leaving id on the view that was missing.
    // Finishing all seven lookups returns from inside the block instead.
    missingId: {
      id = R.id.theAmountTextView;
      TextView theAmountTextView = rootView.findViewById(id);
      if (theAmountTextView == null) {
        break missingId;
      }

      id = R.id.theCancelTextView;
      TextView theCancelTextView = rootView.findViewById(id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theDeleteImageButton;
      ImageButton theDeleteImageButton = rootView.findViewById(id);
      if (theDeleteImageButton == null) {
        break missingId;
      }

      id = R.id.theInputEditText;
      EditText theInputEditText = rootView.findViewById(id);
      if (theInputEditText == null) {
        break missingId;
      }

      id = R.id.theInputKeyboard;
      // Assigning to a GeneralInputKeyboard local means a view of a different class under this id
      // throws ClassCastException, not the missing-view error.
      GeneralInputKeyboard theInputKeyboard = rootView.findViewById(id);
      if (theInputKeyboard == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, the type getRoot declares. A layout whose root has another
      // type throws ClassCastException here.
      return new DialogFragmentJypVerifyBinding((LinearLayout) rootView, theAmountTextView,
          theCancelTextView, theDeleteImageButton, theInputEditText, theInputKeyboard,
          theInputLayout, theTitleTextView);
    }
    // Converts the failed id into its package:type/entry name. For example, when theInputKeyboard
    // is absent, the message ends in id/theInputKeyboard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
