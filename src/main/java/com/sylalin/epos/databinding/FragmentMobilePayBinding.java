/*
 * Wraps the views of the fragment_mobile_pay layout: a delete image button, a text field, a
 * GeneralInputKeyboard and an input row. Both inflate overloads build the tree and pass it to
 * bind, which looks up all four children by id before calling the private constructor. The first
 * missing id ends binding with a NullPointerException naming that resource, so an instance never
 * holds a null field.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.sylalin.util.GeneralInputKeyboard;

public final class FragmentMobilePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton theDeleteImageButton;

  @NonNull
  public final EditText theInputEditText;

  /**
   * Its type comes from this codebase; bind finds it by id like the platform widgets.
   */
  @NonNull
  public final GeneralInputKeyboard theInputKeyboard;

  @NonNull
  public final LinearLayout theInputLayout;

  private FragmentMobilePayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton theDeleteImageButton, @NonNull EditText theInputEditText,
      @NonNull GeneralInputKeyboard theInputKeyboard, @NonNull LinearLayout theInputLayout) {
    this.rootView = rootView;
    this.theDeleteImageButton = theDeleteImageButton;
    this.theInputEditText = theInputEditText;
    this.theInputKeyboard = theInputKeyboard;
    this.theInputLayout = theInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobilePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobilePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own top view comes back for bind's LinearLayout cast;
    // when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_mobile_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobilePayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      // The inferred generic return casts the found view to GeneralInputKeyboard, so a view of
      // another class under this id raises a ClassCastException rather than the null path.
      GeneralInputKeyboard theInputKeyboard = rootView.findViewById(id);
      if (theInputKeyboard == null) {
        break missingId;
      }

      id = R.id.theInputLayout;
      LinearLayout theInputLayout = rootView.findViewById(id);
      if (theInputLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root must be a LinearLayout or the
      // cast throws.
      return new FragmentMobilePayBinding((LinearLayout) rootView, theDeleteImageButton,
          theInputEditText, theInputKeyboard, theInputLayout);
    }
    // id still holds the id whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
