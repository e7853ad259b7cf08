/*
 * Binds the date-and-time picker dialog: a DatePicker for the date plus three NumberPicker views
 * for hour, minute and seconds, with a title and cancel and confirm texts. Callers inflate through
 * either overload, both of which call bind, or bind an existing tree. bind collects all seven
 * views in order and throws on the first one that is absent. The ranges and values of the number
 * pickers are not set here, so the owner must configure their minimum and maximum before use.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class DialogFragmentDatetimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final NumberPicker secondsPicker;

  @NonNull
  public final TextView theCancelTextView;

  @NonNull
  public final TextView theConfirmTextView;

  @NonNull
  public final DatePicker theDatePicker;

  @NonNull
  public final TextView theTitleTextView;

  /**
   * The argument order follows the lookup order in bind, so a view added to the layout needs a
   * matching parameter, field assignment and lookup in the same position.
   */
  private DialogFragmentDatetimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker,
      @NonNull NumberPicker secondsPicker, @NonNull TextView theCancelTextView,
      @NonNull TextView theConfirmTextView, @NonNull DatePicker theDatePicker,
      @NonNull TextView theTitleTextView) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.secondsPicker = secondsPicker;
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
  public static DialogFragmentDatetimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDatetimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching happens in the addView step
    // below, so the same path works whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_fragment_datetime_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDatetimePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, a layout without secondsPicker reaches that
      // check with id set to R.id.secondsPicker and skips the remaining four lookups, so the
      // exception names secondsPicker even if the title is also missing.
      id = R.id.hourPicker;
      NumberPicker hourPicker = rootView.findViewById(id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = rootView.findViewById(id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.secondsPicker;
      NumberPicker secondsPicker = rootView.findViewById(id);
      if (secondsPicker == null) {
        break missingId;
      }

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
      DatePicker theDatePicker = rootView.findViewById(id);
      if (theDatePicker == null) {
        break missingId;
      }

      id = R.id.theTitleTextView;
      TextView theTitleTextView = rootView.findViewById(id);
      if (theTitleTextView == null) {
        break missingId;
      }

      return new DialogFragmentDatetimePickerBinding((LinearLayout) rootView, hourPicker,
          minutePicker, secondsPicker, theCancelTextView, theConfirmTextView, theDatePicker,
          theTitleTextView);
    }
    // Reached only through a break, so id holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
