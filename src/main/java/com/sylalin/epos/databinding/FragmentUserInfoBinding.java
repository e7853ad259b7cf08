/*
 * Gives typed access to the ten views of the fragment_user_info layout: the tenant, user-name and
 * valid-date text views, the three password EditTexts with their modify and confirm text views,
 * and the modify-password ScrollView. inflate builds the tree from the layout and passes its root
 * to bind, and bind can also wrap a view that is already inflated. bind resolves every id in a
 * fixed order and either returns an instance with all fields set or throws on the first missing
 * one. A returned binding therefore never holds a null view.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the LinearLayout that bind cast the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theConfirmModifyPasswordTextView;

  @NonNull
  public final EditText theConfirmPwdEditText;

  @NonNull
  public final TextView theModifyPasswordTextView;

  @NonNull
  public final ScrollView theModifyPwdScrollView;

  @NonNull
  public final EditText theNewPwdEditText;

  @NonNull
  public final EditText theOriginPwdEditText;

  @NonNull
  public final TextView theTenantCodeTextView;

  @NonNull
  public final TextView theTenantNameTextView;

  @NonNull
  public final TextView theUserNameTextView;

  @NonNull
  public final TextView theValidDateTextView;

  /**
   * Private and called only from bind. Several parameters share the TextView or EditText type, so
   * their order must match the call in bind, or views would be swapped without a compile error.
   */
  private FragmentUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theConfirmModifyPasswordTextView,
      @NonNull EditText theConfirmPwdEditText, @NonNull TextView theModifyPasswordTextView,
      @NonNull ScrollView theModifyPwdScrollView, @NonNull EditText theNewPwdEditText,
      @NonNull EditText theOriginPwdEditText, @NonNull TextView theTenantCodeTextView,
      @NonNull TextView theTenantNameTextView, @NonNull TextView theUserNameTextView,
      @NonNull TextView theValidDateTextView) {
    this.rootView = rootView;
    this.theConfirmModifyPasswordTextView = theConfirmModifyPasswordTextView;
    this.theConfirmPwdEditText = theConfirmPwdEditText;
    this.theModifyPasswordTextView = theModifyPasswordTextView;
    this.theModifyPwdScrollView = theModifyPwdScrollView;
    this.theNewPwdEditText = theNewPwdEditText;
    this.theOriginPwdEditText = theOriginPwdEditText;
    this.theTenantCodeTextView = theTenantCodeTextView;
    this.theTenantNameTextView = theTenantNameTextView;
    this.theUserNameTextView = theUserNameTextView;
    this.theValidDateTextView = theValidDateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, and that root is
    // the view bind needs.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // Because attaching is done here, a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // Tracks the id looked up most recently; the throw below reads it to name the missing view.
    int id;
    // Lookups run in the listed order and stop at the first miss. If only theNewPwdEditText is
    // missing, four views are found, the fifth lookup breaks out, and the error names
    // theNewPwdEditText.
    missingId: {
      id = R.id.theConfirmModifyPasswordTextView;
      // A view with this id but another class fails the cast with ClassCastException rather than
      // reaching the null check.
      TextView theConfirmModifyPasswordTextView = (TextView) rootView.findViewById(id);
      if (theConfirmModifyPasswordTextView == null) {
        break missingId;
      }

      id = R.id.theConfirmPwdEditText;
      EditText theConfirmPwdEditText = (EditText) rootView.findViewById(id);
      if (theConfirmPwdEditText == null) {
        break missingId;
      }

      id = R.id.theModifyPasswordTextView;
      TextView theModifyPasswordTextView = (TextView) rootView.findViewById(id);
      if (theModifyPasswordTextView == null) {
        break missingId;
      }

      id = R.id.theModifyPwdScrollView;
      ScrollView theModifyPwdScrollView = (ScrollView) rootView.findViewById(id);
      if (theModifyPwdScrollView == null) {
        break missingId;
      }

      id = R.id.theNewPwdEditText;
      EditText theNewPwdEditText = (EditText) rootView.findViewById(id);
      if (theNewPwdEditText == null) {
        break missingId;
      }

      id = R.id.theOriginPwdEditText;
      EditText theOriginPwdEditText = (EditText) rootView.findViewById(id);
      if (theOriginPwdEditText == null) {
        break missingId;
      }

      id = R.id.theTenantCodeTextView;
      TextView theTenantCodeTextView = (TextView) rootView.findViewById(id);
      if (theTenantCodeTextView == null) {
        break missingId;
      }

      id = R.id.theTenantNameTextView;
      TextView theTenantNameTextView = (TextView) rootView.findViewById(id);
      if (theTenantNameTextView == null) {
        break missingId;
      }

      id = R.id.theUserNameTextView;
      TextView theUserNameTextView = (TextView) rootView.findViewById(id);
      if (theUserNameTextView == null) {
        break missingId;
      }

      id = R.id.theValidDateTextView;
      TextView theValidDateTextView = (TextView) rootView.findViewById(id);
      if (theValidDateTextView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws.
      return new FragmentUserInfoBinding((LinearLayout) rootView,
          theConfirmModifyPasswordTextView, theConfirmPwdEditText, theModifyPasswordTextView,
          theModifyPwdScrollView, theNewPwdEditText, theOriginPwdEditText, theTenantCodeTextView,
          theTenantNameTextView, theUserNameTextView, theValidDateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
