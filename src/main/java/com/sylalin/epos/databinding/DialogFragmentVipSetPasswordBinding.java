/*
 * Inflates the dialog_fragment_vip_set_password layout and binds its root LinearLayout and seven
 * child views to final fields. These are three password EditTexts for the old, new and
 * confirmed-new values, plus text views for the title, VIP number, cancel and confirm. Either
 * inflate overload hands the new view to bind, which checks every ID in turn and calls the private
 * constructor only when all are present. The first missing ID stops construction with an exception
 * that names it.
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

public final class DialogFragmentVipSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final EditText theConfirmNewPasswordEditText;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final EditText theNewPasswordEditText;

  @NonNull
  public final EditText theOldPasswordEditText;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final TextView theVipNoTextView;

  /**
   * Only bind calls this constructor, and only with non-null views, which keeps the NonNull
   * annotations on the public fields accurate.
   */
  private DialogFragmentVipSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull EditText theConfirmNewPasswordEditText,
      @NonNull TextView theConfirmTextView, @NonNull EditText theNewPasswordEditText,
      @NonNull EditText theOldPasswordEditText, @NonNull TextView theTitleTextView,
      @NonNull TextView theVipNoTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmNewPasswordEditText = theConfirmNewPasswordEditText;
    this.theConfirmTextView = theConfirmTextView;
    this.theNewPasswordEditText = theNewPasswordEditText;
    this.theOldPasswordEditText = theOldPasswordEditText;
    this.theTitleTextView = theTitleTextView;
    this.theVipNoTextView = theVipNoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVipSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout parameters, because no parent is
    // supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVipSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens separately through addView,
    // which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_fragment_vip_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVipSetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup means that after a break, id points at the missing view. If
    // the old-password field is absent, for instance, the block exits with id equal to
    // R.id.theOldPasswordEditText, and the title and VIP number lookups never run.
    missingId: {
      id = R.id.theCancelTextView;
      TextView theCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (theCancelTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmNewPasswordEditText;
      EditText theConfirmNewPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmNewPasswordEditText == null) {
        break missingId;
      }

      id = R.id.theConfirmTextView;
      TextView theConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (theConfirmTextView == null) {
        break missingId;
      }

      id = R.id.theNewPasswordEditText;
      EditText theNewPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (theNewPasswordEditText == null) {
        break missingId;
      }

      id = R.id.theOldPasswordEditText;
      EditText theOldPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (theOldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theVipNoTextView;
      TextView theVipNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (theVipNoTextView == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though all
      // seven child lookups succeeded.
      return new DialogFragmentVipSetPasswordBinding((LinearLayout) rootView, theCancelTextView,
          theConfirmNewPasswordEditText, theConfirmTextView, theNewPasswordEditText,
          theOldPasswordEditText, theTitleTextView, theVipNoTextView);
    }
    // getResourceName converts the ID left in id into a name, so the message identifies the
    // missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
