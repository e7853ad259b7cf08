/*
 * Wraps the views of the fragment_lable_printer_setting layout, with a ScrollView at the top, so
 * settings code reaches its sixteen child views through typed fields. Both inflate overloads build
 * the tree from the layout resource and hand it to bind. bind checks every child id in a fixed
 * sequence and builds the instance only when all are present, so each public field is non-null for
 * the object's whole life. The first id not found ends binding with a NullPointerException
 * carrying that id's resource name; nothing is partly built.
 */
package com.sylalin.epos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

public final class FragmentLablePrinterSettingBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the view it receives to ScrollView, so a layout with
   * another top element fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSelectBluetouchPrinter;

  @NonNull
  public final Button buttonTestUsbPrinter;

  @NonNull
  public final EditText editTextNetworkPrinterAddress;

  @NonNull
  public final EditText editTextNetworkPrinterPort;

  @NonNull
  public final LinearLayout layoutBluetouchSetting;

  @NonNull
  public final LinearLayout layoutNetworkPrinterSetting;

  @NonNull
  public final LinearLayout layoutUSBPrinterSetting;

  /**
   * The five radio buttons and two radio groups are separate fields; bind checks only that each id
   * exists somewhere under the root, not which group a button sits in.
   */
  @NonNull
  public final RadioButton radioButtonDevicePad;

  @NonNull
  public final RadioButton radioButtonPrinterBluetouch;

  @NonNull
  public final RadioButton radioButtonPrinterNetwork;

  @NonNull
  public final RadioButton radioButtonPrinterNone;

  @NonNull
  public final RadioButton radioButtonPrinterUSB;

  @NonNull
  public final RadioGroup radioGroupDevice;

  @NonNull
  public final RadioGroup radioGroupPrinter;

  @NonNull
  public final TextView textViewBluetouchPrinterName;

  /**
   * Spinner is the last view bind looks up, so it is checked only after the other fifteen were
   * found.
   */
  @NonNull
  public final Spinner theUSBPrinterSpinner;

  /**
   * Only bind calls this, after all sixteen lookups have succeeded, so the non-null annotations on
   * the arguments hold.
   */
  private FragmentLablePrinterSettingBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonSelectBluetouchPrinter, @NonNull Button buttonTestUsbPrinter,
      @NonNull EditText editTextNetworkPrinterAddress, @NonNull EditText editTextNetworkPrinterPort,
      @NonNull LinearLayout layoutBluetouchSetting,
      @NonNull LinearLayout layoutNetworkPrinterSetting,
      @NonNull LinearLayout layoutUSBPrinterSetting, @NonNull RadioButton radioButtonDevicePad,
      @NonNull RadioButton radioButtonPrinterBluetouch,
      @NonNull RadioButton radioButtonPrinterNetwork, @NonNull RadioButton radioButtonPrinterNone,
      @NonNull RadioButton radioButtonPrinterUSB, @NonNull RadioGroup radioGroupDevice,
      @NonNull RadioGroup radioGroupPrinter, @NonNull TextView textViewBluetouchPrinterName,
      @NonNull Spinner theUSBPrinterSpinner) {
    this.rootView = rootView;
    this.buttonSelectBluetouchPrinter = buttonSelectBluetouchPrinter;
    this.buttonTestUsbPrinter = buttonTestUsbPrinter;
    this.editTextNetworkPrinterAddress = editTextNetworkPrinterAddress;
    this.editTextNetworkPrinterPort = editTextNetworkPrinterPort;
    this.layoutBluetouchSetting = layoutBluetouchSetting;
    this.layoutNetworkPrinterSetting = layoutNetworkPrinterSetting;
    this.layoutUSBPrinterSetting = layoutUSBPrinterSetting;
    this.radioButtonDevicePad = radioButtonDevicePad;
    this.radioButtonPrinterBluetouch = radioButtonPrinterBluetouch;
    this.radioButtonPrinterNetwork = radioButtonPrinterNetwork;
    this.radioButtonPrinterNone = radioButtonPrinterNone;
    this.radioButtonPrinterUSB = radioButtonPrinterUSB;
    this.radioGroupDevice = radioGroupDevice;
    this.radioGroupPrinter = radioGroupPrinter;
    this.textViewBluetouchPrinterName = textViewBluetouchPrinterName;
    this.theUSBPrinterSpinner = theUSBPrinterSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView given to the constructor, typed as ScrollView so callers can use
    // its scrolling methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentLablePrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLablePrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's own top element,
    // which bind's ScrollView cast relies on; a non-null parent is used for layout params.
    View root = inflater.inflate(R.layout.fragment_lable_printer_setting, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLablePrinterSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id before searching; a break skips the return below and falls
    // through to the throw with id naming the view not found.
    missingId: {
      // Lookups run in name order, which decides what gets reported when several views are absent:
      // if both radioGroupPrinter and theUSBPrinterSpinner were missing, the check on
      // radioGroupPrinter breaks first and only that id is named.
      id = R.id.buttonSelectBluetouchPrinter;
      Button buttonSelectBluetouchPrinter = rootView.findViewById(id);
      if (buttonSelectBluetouchPrinter == null) {
        break missingId;
      }

      id = R.id.buttonTestUsbPrinter;
      Button buttonTestUsbPrinter = rootView.findViewById(id);
      if (buttonTestUsbPrinter == null) {
        break missingId;
      }

      id = R.id.editTextNetworkPrinterAddress;
      EditText editTextNetworkPrinterAddress = rootView.findViewById(id);
      if (editTextNetworkPrinterAddress == null) {
        break missingId;
      }

      id = R.id.editTextNetworkPrinterPort;
      EditText editTextNetworkPrinterPort = rootView.findViewById(id);
      if (editTextNetworkPrinterPort == null) {
        break missingId;
      }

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

      id = R.id.radioButtonDevicePad;
      // findViewById returns a generic type, so a view with this id but of another class raises a
      // ClassCastException here instead of taking the null path.
      RadioButton radioButtonDevicePad = rootView.findViewById(id);
      if (radioButtonDevicePad == null) {
        break missingId;
      }

      id = R.id.radioButtonPrinterBluetouch;
      RadioButton radioButtonPrinterBluetouch = rootView.findViewById(id);
      if (radioButtonPrinterBluetouch == null) {
        break missingId;
      }

      id = R.id.radioButtonPrinterNetwork;
      RadioButton radioButtonPrinterNetwork = rootView.findViewById(id);
      if (radioButtonPrinterNetwork == null) {
        break missingId;
      }

      id = R.id.radioButtonPrinterNone;
      RadioButton radioButtonPrinterNone = rootView.findViewById(id);
      if (radioButtonPrinterNone == null) {
        break missingId;
      }

      id = R.id.radioButtonPrinterUSB;
      RadioButton radioButtonPrinterUSB = rootView.findViewById(id);
      if (radioButtonPrinterUSB == null) {
        break missingId;
      }

      id = R.id.radioGroupDevice;
      RadioGroup radioGroupDevice = rootView.findViewById(id);
      if (radioGroupDevice == null) {
        break missingId;
      }

      id = R.id.radioGroupPrinter;
      RadioGroup radioGroupPrinter = rootView.findViewById(id);
      if (radioGroupPrinter == null) {
        break missingId;
      }

      id = R.id.textViewBluetouchPrinterName;
      TextView textViewBluetouchPrinterName = rootView.findViewById(id);
      if (textViewBluetouchPrinterName == null) {
        break missingId;
      }

      id = R.id.theUSBPrinterSpinner;
      Spinner theUSBPrinterSpinner = rootView.findViewById(id);
      if (theUSBPrinterSpinner == null) {
        break missingId;
      }

      // Reached only when none of the sixteen checks broke out of the block.
      return new FragmentLablePrinterSettingBinding((ScrollView) rootView,
          buttonSelectBluetouchPrinter, buttonTestUsbPrinter, editTextNetworkPrinterAddress,
          editTextNetworkPrinterPort, layoutBluetouchSetting, layoutNetworkPrinterSetting,
          layoutUSBPrinterSetting, radioButtonDevicePad, radioButtonPrinterBluetouch,
          radioButtonPrinterNetwork, radioButtonPrinterNone, radioButtonPrinterUSB,
          radioGroupDevice, radioGroupPrinter, textViewBluetouchPrinterName, theUSBPrinterSpinner);
    }
    // Turns the remembered numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
