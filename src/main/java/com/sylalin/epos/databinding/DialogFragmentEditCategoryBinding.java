/*
 * Gives the category editing dialog typed access to two text fields, one for the category name and
 * one for its parent category, and to cancel and confirm buttons. Instances come only from bind,
 * reached directly or through either inflate overload, and bind requires all four views. The
 * actions here are Button views rather than TextView, and the layout has no title view.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentEditCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final EditText theCategoryNameEditText;

  @NonNull
  public final Button theConfirmButton;

  /**
   * The parent category is entered as free text in an editable field; the binding does not check
   * it against any existing category.
   */
  @NonNull
  public final EditText theParentCategoryName;

  private DialogFragmentEditCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button theCancelButton, @NonNull EditText theCategoryNameEditText,
      @NonNull Button theConfirmButton, @NonNull EditText theParentCategoryName) {
    this.rootView = rootView;
    this.theCancelButton = theCancelButton;
    this.theCategoryNameEditText = theCategoryNameEditText;
    this.theConfirmButton = theConfirmButton;
    this.theParentCategoryName = theParentCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEditCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller owns placing getRoot into a dialog or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards keeps inflate from returning the parent instead
    // of the layout root, which is the view bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_edit_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEditCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If a later view is missing, for example theConfirmButton, the cancel button and name field
      // lookups still succeed, and the break carries R.id.theConfirmButton to the exception below.
      id = R.id.theCancelButton;
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theCategoryNameEditText;
      EditText theCategoryNameEditText = rootView.findViewById(id);
      if (theCategoryNameEditText == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theParentCategoryName;
      EditText theParentCategoryName = rootView.findViewById(id);
      if (theParentCategoryName == null) {
        break missingId;
      }

      return new DialogFragmentEditCategoryBinding((LinearLayout) rootView, theCancelButton,
          theCategoryNameEditText, theConfirmButton, theParentCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
