/*
 * Binds the twelve child views of the dialog_fragment_weight layout, buttons, text views and one
 * plain View, to typed public fields. Either inflate overload builds the tree and passes its root
 * to bind. bind looks each id up in a fixed order and constructs the object only when all are
 * found, otherwise throwing with the first absent id. Each instance holds final references into a
 * single view tree.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentWeightBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theAmtTextView;

  @NonNull
  public final Button theAutoTareButton;

  @NonNull
  public final Button theCancelButton;

  @NonNull
  public final Button theClearTareButton;

  @NonNull
  public final Button theConfirmButton;

  @NonNull
  public final Button theManualTareButton;

  @NonNull
  public final TextView theNetTextView;

  @NonNull
  public final TextView theSalePriceTextView;

  /**
   * Declared as plain View, so its lookup accepts an element of any view class under this id.
   */
  @NonNull
  public final View theSeparatorView;

  @NonNull
  public final TextView theTareTextView;

  @NonNull
  public final TextView theTitleTextView;

  @NonNull
  public final Button theZeroButton;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private DialogFragmentWeightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theAmtTextView, @NonNull Button theAutoTareButton,
      @NonNull Button theCancelButton, @NonNull Button theClearTareButton,
      @NonNull Button theConfirmButton, @NonNull Button theManualTareButton,
      @NonNull TextView theNetTextView, @NonNull TextView theSalePriceTextView,
      @NonNull View theSeparatorView, @NonNull TextView theTareTextView,
      @NonNull TextView theTitleTextView, @NonNull Button theZeroButton) {
    this.rootView = rootView;
    this.theAmtTextView = theAmtTextView;
    this.theAutoTareButton = theAutoTareButton;
    this.theCancelButton = theCancelButton;
    this.theClearTareButton = theClearTareButton;
    this.theConfirmButton = theConfirmButton;
    this.theManualTareButton = theManualTareButton;
    this.theNetTextView = theNetTextView;
    this.theSalePriceTextView = theSalePriceTextView;
    this.theSeparatorView = theSeparatorView;
    this.theTareTextView = theTareTextView;
    this.theTitleTextView = theTitleTextView;
    this.theZeroButton = theZeroButton;
  }

  /**
   * Returns the object bind received, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: root layout_ attributes are not resolved against parent LayoutParams, and nothing
   * is attached.
   */
  @NonNull
  public static DialogFragmentWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static DialogFragmentWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root rather than the parent, which bind
    // requires; the parent still supplies LayoutParams, and addView below does any attaching.
    View root = inflater.inflate(R.layout.dialog_fragment_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if theAmtTextView and theAutoTareButton resolve but theCancelButton does not, id
   * holds R.id.theCancelButton when the block exits, and that is the only id reported.
   */
  @NonNull
  public static DialogFragmentWeightBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.theAmtTextView;
      TextView theAmtTextView = rootView.findViewById(id);
      if (theAmtTextView == null) {
        break missingId;
      }

      id = R.id.theAutoTareButton;
      // The generic result is cast to Button at this assignment, so a non-Button under this id
      // throws ClassCastException rather than reaching the null check.
      Button theAutoTareButton = rootView.findViewById(id);
      if (theAutoTareButton == null) {
        break missingId;
      }

      id = R.id.theCancelButton;
      Button theCancelButton = rootView.findViewById(id);
      if (theCancelButton == null) {
        break missingId;
      }

      id = R.id.theClearTareButton;
      Button theClearTareButton = rootView.findViewById(id);
      if (theClearTareButton == null) {
        break missingId;
      }

      id = R.id.theConfirmButton;
      Button theConfirmButton = rootView.findViewById(id);
      if (theConfirmButton == null) {
        break missingId;
      }

      id = R.id.theManualTareButton;
      Button theManualTareButton = rootView.findViewById(id);
      if (theManualTareButton == null) {
        break missingId;
      }

      id = R.id.theNetTextView;
      TextView theNetTextView = rootView.findViewById(id);
      if (theNetTextView == null) {
        break missingId;
      }

      id = R.id.theSalePriceTextView;
      TextView theSalePriceTextView = rootView.findViewById(id);
      if (theSalePriceTextView == null) {
        break missingId;
      }

      id = R.id.theSeparatorView;
      View theSeparatorView = rootView.findViewById(id);
      if (theSeparatorView == null) {
        break missingId;
      }

      id = R.id.theTareTextView;
      TextView theTareTextView = rootView.findViewById(id);
      if (theTareTextView == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      id = R.id.theZeroButton;
      Button theZeroButton = rootView.findViewById(id);
      if (theZeroButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's alphabetical parameter order; six Buttons and five
      // TextViews share types, so a swap would compile but wire the wrong view.
      return new DialogFragmentWeightBinding((LinearLayout) rootView, theAmtTextView,
          theAutoTareButton, theCancelButton, theClearTareButton, theConfirmButton,
          theManualTareButton, theNetTextView, theSalePriceTextView, theSeparatorView,
          theTareTextView, theTitleTextView, theZeroButton);
    }
    // Reached only through a break; the int id is expanded to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
