/*
 * Wraps the date picker dialog layout and exposes its DatePicker, title, and cancel and confirm
 * texts as final public fields. Both inflate overloads lead into bind, which checks the four
 * required views before building the instance. Reading the chosen date is left to whoever holds
 * theDatePicker.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  /**
   * Holds the picker itself; the binding neither reads nor sets its date, so any initial date must
   * be set by the caller after binding.
   */
  @NonNull
  public final DatePicker theDatePicker;

  @NonNull
  public final TextView theTitleTextView;

  private DialogFragmentDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView theCancelTextView, @NonNull TextView theConfirmTextView,
      @NonNull DatePicker theDatePicker, @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.theCancelTextView = theCancelTextView;
    this.theConfirmTextView = theConfirmTextView;
    this.theDatePicker = theDatePicker;
    this.theTitleTextView = theTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout width and height attributes, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_date_picker, parent, false);
    // attachToParent works only when parent is non-null; passing true with a null parent throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDatePickerBinding bind(@NonNull View rootView) {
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

      id = R.id.theDatePicker;
      // findViewById is generic, so a view with this id but of another type would fail with
      // ClassCastException on this assignment rather than reaching the null check.
      DatePicker theDatePicker = rootView.findViewById(id);
      if (theDatePicker == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      return new DialogFragmentDatePickerBinding((LinearLayout) rootView, theCancelTextView,
          theConfirmTextView, theDatePicker, theTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
