/*
 * Exposes the views of a dialog that asks for a user name and password, with a title and cancel
 * and confirm texts. Both inflate methods end in bind, which fetches the five views in order and
 * stops at the first one absent by throwing NullPointerException with its resource name. The
 * binding only holds references; reading the credentials and acting on confirm is left to the code
 * that owns the dialog.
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

import com.sylalin.epos.R;

public final class DialogFragmentEmpowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  /**
   * Any input masking for the password comes from the layout; nothing in this class changes the
   * field's input type.
   */
  @NonNull
  public final EditText thePasswordEditText;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final EditText theUserEditText;

  private DialogFragmentEmpowerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
      @NonNull EditText thePasswordEditText, @NonNull TextView theTitleTextView,
      @NonNull EditText theUserEditText) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.thePasswordEditText = thePasswordEditText;
    this.theTitleTextView = theTitleTextView;
    this.theUserEditText = theUserEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEmpowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built detached and without layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEmpowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null only when attachToParent is false; otherwise addView below is called
    // on null.
    View root = inflater.inflate(R.layout.dialog_fragment_empower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEmpowerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      // Looked up after both action texts, so if the confirm text and the password field are both
      // missing, the error names theConfirmTextView.
      id = R.id.thePasswordEditText;
      EditText thePasswordEditText = rootView.findViewById(id);
      if (thePasswordEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theUserEditText;
      EditText theUserEditText = rootView.findViewById(id);
      if (theUserEditText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new DialogFragmentEmpowerBinding((LinearLayout) rootView, theCancelTextView,
          theConfirmTextView, thePasswordEditText, theTitleTextView, theUserEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
