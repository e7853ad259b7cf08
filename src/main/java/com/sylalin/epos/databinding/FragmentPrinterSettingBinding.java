/*
 * Inflates or wraps the printer settings layout and exposes its views as typed final fields, so
 * callers skip repeated lookups. Both inflate overloads build the tree from
 * R.layout.fragment_printer_setting and end in bind. bind resolves each required child by id, in
 * field order, and builds the object only when every lookup succeeds. The object holds nothing but
 * these references, fixed at construction. A missing view ends binding with an exception naming
 * its resource id, so no field is ever left null.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;
import com.suke.widget.SwitchButton;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class FragmentPrinterSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed LinearLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and non-null once bind returns, so callers need no null checks.
   * Each reference belongs to the one view tree passed to bind.
   */
  @NonNull
  public final LinearLayout layoutBluetouchSetting;

  @NonNull
  public final LinearLayout layoutNetworkPrinterSetting;

  @NonNull
  public final LinearLayout layoutUSBPrinterSetting;

  @NonNull
  public final TextView theBlueTouchPrinterTextView;

  @NonNull
  public final EditText theNetPrinterIpEditText;

  @NonNull
  public final EditText theNetPrinterPortEditText;

  /**
   * SwitchButton comes from the com.suke.widget library. If the layout declares another view class
   * under this id, the assignment in bind throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final SwitchButton thePrintCountCenterDisplaySwitch;

  @NonNull
  public final Spinner thePrintEmptyLineSpinner;

  @NonNull
  public final SwitchButton thePrintItemNoSwitch;

  @NonNull
  public final SwitchButton thePrintOriginPriceSwitch;

  @NonNull
  public final SwitchButton thePrintSaleManSwitch;

  @NonNull
  public final SwitchButton thePrintSalePriceSwitch;

  @NonNull
  public final Spinner thePrintTimesSpinner;

  @NonNull
  public final SwitchButton thePrintVipNameSwitch;

  @NonNull
  public final Spinner thePrinterPaperWidthSpinner;

  @NonNull
  public final Spinner thePrinterTypeSpinner;

  @NonNull
  public final TextView theReportTextView;

  @NonNull
  public final Spinner theUSBPrinterSpinner;

  @NonNull
  public final Button theUsbPrinterTestButton;

  /**
   * Only bind calls this, after checking every argument, so no argument arrives null.
   */
  private FragmentPrinterSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBluetouchSetting,
      @NonNull LinearLayout layoutNetworkPrinterSetting,
      @NonNull LinearLayout layoutUSBPrinterSetting, @NonNull TextView theBlueTouchPrinterTextView,
      @NonNull EditText theNetPrinterIpEditText, @NonNull EditText theNetPrinterPortEditText,
      @NonNull SwitchButton thePrintCountCenterDisplaySwitch,
      @NonNull Spinner thePrintEmptyLineSpinner, @NonNull SwitchButton thePrintItemNoSwitch,
      @NonNull SwitchButton thePrintOriginPriceSwitch, @NonNull SwitchButton thePrintSaleManSwitch,
      @NonNull SwitchButton thePrintSalePriceSwitch, @NonNull Spinner thePrintTimesSpinner,
      @NonNull SwitchButton thePrintVipNameSwitch, @NonNull Spinner thePrinterPaperWidthSpinner,
      @NonNull Spinner thePrinterTypeSpinner, @NonNull TextView theReportTextView,
      @NonNull Spinner theUSBPrinterSpinner, @NonNull Button theUsbPrinterTestButton) {
    this.rootView = rootView;
    this.layoutBluetouchSetting = layoutBluetouchSetting;
    this.layoutNetworkPrinterSetting = layoutNetworkPrinterSetting;
    this.layoutUSBPrinterSetting = layoutUSBPrinterSetting;
    this.theBlueTouchPrinterTextView = theBlueTouchPrinterTextView;
    this.theNetPrinterIpEditText = theNetPrinterIpEditText;
    this.theNetPrinterPortEditText = theNetPrinterPortEditText;
    this.thePrintCountCenterDisplaySwitch = thePrintCountCenterDisplaySwitch;
    this.thePrintEmptyLineSpinner = thePrintEmptyLineSpinner;
    this.thePrintItemNoSwitch = thePrintItemNoSwitch;
    this.thePrintOriginPriceSwitch = thePrintOriginPriceSwitch;
    this.thePrintSaleManSwitch = thePrintSaleManSwitch;
    this.thePrintSalePriceSwitch = thePrintSalePriceSwitch;
    this.thePrintTimesSpinner = thePrintTimesSpinner;
    this.thePrintVipNameSwitch = thePrintVipNameSwitch;
    this.thePrinterPaperWidthSpinner = thePrinterPaperWidthSpinner;
    this.thePrinterTypeSpinner = thePrinterTypeSpinner;
    this.theReportTextView = theReportTextView;
    this.theUSBPrinterSpinner = theUSBPrinterSpinner;
    this.theUsbPrinterTestButton = theUsbPrinterTestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, which is the layout's own root and not any parent it was
    // added to.
    return rootView;
  }

  @NonNull
  public static FragmentPrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root. With true,
    // LayoutInflater would return the parent, and bind would search and cast the wrong view.
    // Passing parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_printer_setting, parent, false);
    // When attachToParent is true, parent must be non-null, or addView cannot be reached on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound only after any attach, so a failed lookup still leaves the view added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere. findViewById
   * searches rootView and all its descendants.
   */
  @NonNull
  public static FragmentPrinterSettingBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. Reaching the return
    // means every lookup succeeded. Checks run in field order: if both thePrintTimesSpinner and
    // theUSBPrinterSpinner were absent, the message would name only thePrintTimesSpinner, the
    // earlier one.
    missingId: {
      id = R.id.layoutBluetouchSetting;
      LinearLayout layoutBluetouchSetting = rootView.findViewById(id);
      if (layoutBluetouchSetting == null) {
        break missingId;
      }

      id = R.id.layoutNetworkPrinterSetting;
      LinearLayout layoutNetworkPrinterSetting = rootView.findViewById(id);
      if (layoutNetworkPrinterSetting == null) {
        break missingId;
      }

      id = R.id.layoutUSBPrinterSetting;
      LinearLayout layoutUSBPrinterSetting = rootView.findViewById(id);
      if (layoutUSBPrinterSetting == null) {
        break missingId;
      }

      id = R.id.theBlueTouchPrinterTextView;
      TextView theBlueTouchPrinterTextView = rootView.findViewById(id);
      if (theBlueTouchPrinterTextView == null) {
        break missingId;
      }

      id = R.id.theNetPrinterIpEditText;
      EditText theNetPrinterIpEditText = rootView.findViewById(id);
      if (theNetPrinterIpEditText == null) {
        break missingId;
      }

      id = R.id.theNetPrinterPortEditText;
      EditText theNetPrinterPortEditText = rootView.findViewById(id);
      if (theNetPrinterPortEditText == null) {
        break missingId;
      }

      id = R.id.thePrintCountCenterDisplaySwitch;
      SwitchButton thePrintCountCenterDisplaySwitch = rootView.findViewById(id);
      if (thePrintCountCenterDisplaySwitch == null) {
        break missingId;
      }

      id = R.id.thePrintEmptyLineSpinner;
      Spinner thePrintEmptyLineSpinner = rootView.findViewById(id);
      if (thePrintEmptyLineSpinner == null) {
        break missingId;
      }

      id = R.id.thePrintItemNoSwitch;
      SwitchButton thePrintItemNoSwitch = rootView.findViewById(id);
      if (thePrintItemNoSwitch == null) {
        break missingId;
      }

      id = R.id.thePrintOriginPriceSwitch;
      SwitchButton thePrintOriginPriceSwitch = rootView.findViewById(id);
      if (thePrintOriginPriceSwitch == null) {
        break missingId;
      }

      id = R.id.thePrintSaleManSwitch;
      SwitchButton thePrintSaleManSwitch = rootView.findViewById(id);
      if (thePrintSaleManSwitch == null) {
        break missingId;
      }

      id = R.id.thePrintSalePriceSwitch;
      SwitchButton thePrintSalePriceSwitch = rootView.findViewById(id);
      if (thePrintSalePriceSwitch == null) {
        break missingId;
      }

      id = R.id.thePrintTimesSpinner;
      Spinner thePrintTimesSpinner = rootView.findViewById(id);
      if (thePrintTimesSpinner == null) {
        break missingId;
      }

      id = R.id.thePrintVipNameSwitch;
      SwitchButton thePrintVipNameSwitch = rootView.findViewById(id);
      if (thePrintVipNameSwitch == null) {
        break missingId;
      }

      id = R.id.thePrinterPaperWidthSpinner;
      Spinner thePrinterPaperWidthSpinner = rootView.findViewById(id);
      if (thePrinterPaperWidthSpinner == null) {
        break missingId;
      }

      id = R.id.thePrinterTypeSpinner;
      Spinner thePrinterTypeSpinner = rootView.findViewById(id);
      if (thePrinterTypeSpinner == null) {
        break missingId;
      }

      id = R.id.theReportTextView;
      TextView theReportTextView = rootView.findViewById(id);
      if (theReportTextView == null) {
        break missingId;
      }

      id = R.id.theUSBPrinterSpinner;
      Spinner theUSBPrinterSpinner = rootView.findViewById(id);
      if (theUSBPrinterSpinner == null) {
        break missingId;
      }

      id = R.id.theUsbPrinterTestButton;
      Button theUsbPrinterTestButton = rootView.findViewById(id);
      if (theUsbPrinterTestButton == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new FragmentPrinterSettingBinding((LinearLayout) rootView, layoutBluetouchSetting,
          layoutNetworkPrinterSetting, layoutUSBPrinterSetting, theBlueTouchPrinterTextView,
          theNetPrinterIpEditText, theNetPrinterPortEditText, thePrintCountCenterDisplaySwitch,
          thePrintEmptyLineSpinner, thePrintItemNoSwitch, thePrintOriginPriceSwitch,
          thePrintSaleManSwitch, thePrintSalePriceSwitch, thePrintTimesSpinner,
          thePrintVipNameSwitch, thePrinterPaperWidthSpinner, thePrinterTypeSpinner,
          theReportTextView, theUSBPrinterSpinner, theUsbPrinterTestButton);
    }
    // Turns the numeric id into its full resource name, e.g.
    // "com.sylalin.epos:id/theReportTextView", so the message names the layout entry to look at.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled only by this NullPointerException, never by a null return, so a caller
    // that wants to recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
