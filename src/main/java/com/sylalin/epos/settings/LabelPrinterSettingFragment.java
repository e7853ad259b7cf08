/*
 * Shows and stores the label printer settings: the connection type (none, Bluetooth, network or
 * USB), the Bluetooth printer name, the network address and port, and the chosen USB device. Most
 * values are written to GCFunc as soon as the user changes them, but the network address and port
 * are written only by save, which onPause calls. Radio button and panel setup runs once from an
 * idle handler after the view is created. The USB part waits for PrinterDevices.listUsb to deliver
 * the device list, then fills the spinner and wires the test button. Only the panel for the chosen
 * connection type is shown; the others are hidden.
 */
package com.sylalin.epos.settings;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.sylalin.LabelPrinter.LabelPrinter;
import com.sylalin.LabelPrinter.LabelPrinterSnbcNL58;
import com.sylalin.LabelPrinter.LabelPrinterSnbcU100t;
import com.sylalin.LabelPrinter.LabelPrinterUSB;
import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.databinding.FragmentLablePrinterSettingBinding;
import com.sylalin.http.GCD;

import java.util.ArrayList;

/**
 * 标签打印机设置界面;
 */
public class LabelPrinterSettingFragment extends Fragment {
    /**
     * Created in onCreateView; every init method and save reach the views through it.
     */
    private FragmentLablePrinterSettingBinding binding;
    /**
     * Stays null until the listUsb callback assigns it; the spinner listener and test button that
     * read it are set up only after that, in initUsbPrinter.
     */
    private ArrayList<UsbDevice> mUsbDevices;
    /**
     * Starts empty and is replaced by the callback's list, which then backs the spinner adapter.
     */
    private ArrayList<String> mUsbPrinterNames=new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentLablePrinterSettingBinding.inflate(getLayoutInflater());

        // The idle handler runs once the main queue has no pending messages, after this method has
        // returned the view; returning false removes it, so the setup runs only once.
        // initBasicData runs last, after the radio buttons, listeners and panel visibility are
        // set.
        Looper.myQueue().addIdleHandler(()->{
            initPrinter();
            initBluetoothPrinter();
            initNetworkPrinter();
            initBasicData();
            return false;
        });

        // mUsbPrinterNames and mUsbDevices come from the same list, so index i in the spinner is
        // device i. The item listener and the test button rely on this.
        PrinterDevices.listUsb(getActivity(), usb -> {
            mUsbDevices = usb.devices;
            mUsbPrinterNames = usb.names;
            initUsbPrinter();
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen writes the network address and port, which have no change listener of
        // their own.
        save();
    }

    /**
     * 初始化标签打印机;
     * 类型: 0 无, 2 蓝牙, 3 网络, 4 USB
     */
    private void initPrinter() {
        // The stored button is checked before any listener is attached, so this first check does
        // not write the setting again or change panel visibility.
        final int labelPrinter = GCFunc.getLabelPrinter();
        if (labelPrinter == LabelPrinterUtils.LABEL_PRINTER_NONE) {
            binding.radioButtonPrinterNone.setChecked(true);
        } else if (labelPrinter == LabelPrinterUtils.LABEL_PRINTER_BLUETOOTH) {
            binding.radioButtonPrinterBluetouch.setChecked(true);
        } else if (labelPrinter == LabelPrinterUtils.LABEL_PRINTER_NETWORK) {
            binding.radioButtonPrinterNetwork.setChecked(true);
        } else if (labelPrinter == LabelPrinterUtils.LABEL_PRINTER_USB) {
            binding.radioButtonPrinterUSB.setChecked(true);
        }

        // Each listener acts only when its button becomes checked: it stores that type, shows its
        // own panel and hides the other two. The call with false for the unchecked button does
        // nothing.
        binding.radioButtonPrinterNone.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NONE);
                binding.layoutBluetouchSetting.setVisibility(View.GONE);
                binding.layoutNetworkPrinterSetting.setVisibility(View.GONE);
                binding.layoutUSBPrinterSetting.setVisibility(View.GONE);
            }
        });
        binding.radioButtonPrinterBluetouch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_BLUETOOTH);
                binding.layoutBluetouchSetting.setVisibility(View.VISIBLE);
                binding.layoutNetworkPrinterSetting.setVisibility(View.GONE);
                binding.layoutUSBPrinterSetting.setVisibility(View.GONE);
            }
        });
        binding.radioButtonPrinterNetwork.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NETWORK);
                binding.layoutBluetouchSetting.setVisibility(View.GONE);
                binding.layoutNetworkPrinterSetting.setVisibility(View.VISIBLE);
                binding.layoutUSBPrinterSetting.setVisibility(View.GONE);
            }
        });
        binding.radioButtonPrinterUSB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_USB);
                binding.layoutBluetouchSetting.setVisibility(View.GONE);
                binding.layoutNetworkPrinterSetting.setVisibility(View.GONE);
                binding.layoutUSBPrinterSetting.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化蓝牙打印机
     */
    private void initBluetoothPrinter() {
        binding.textViewBluetouchPrinterName.setText(GCFunc.getLabelBluetoothPrinterName());
        // The panel starts hidden unless Bluetooth is the stored type; the radio listener shows it
        // when Bluetooth is picked later.
        if(GCFunc.getLabelPrinter()!=LabelPrinterUtils.LABEL_PRINTER_BLUETOOTH) {
            binding.layoutBluetouchSetting.setVisibility(View.GONE);
        }
        binding.buttonSelectBluetouchPrinter.setOnClickListener(view -> selectBluetoothDevice());
    }

    /**
     * 初始化网络打印机
     */
    private void initNetworkPrinter() {
        binding.editTextNetworkPrinterAddress.setText(GCFunc.getLabelWifiPrinterIP());
        if(GCFunc.getLabelPrinter()!=LabelPrinterUtils.LABEL_PRINTER_NETWORK) {
            binding.layoutNetworkPrinterSetting.setVisibility(View.GONE);
        }
        // The port is read and shown as text, and save writes it back as text.
        binding.editTextNetworkPrinterPort.setText(GCFunc.getLabelWifiPrinterPort());
    }

    /**
     * 初始化USB打印机
     */
    private void initUsbPrinter() {
        if(GCFunc.getLabelPrinter()!=LabelPrinterUtils.LABEL_PRINTER_USB) {
            binding.layoutUSBPrinterSetting.setVisibility(View.GONE);
        }
        // The adapter wraps the names list, so spinner position i shows entry i of
        // mUsbPrinterNames.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item_user, mUsbPrinterNames);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_user);
        binding.theUSBPrinterSpinner.setAdapter(arrayAdapter);
        // Finds the saved USB type by name; the result is -1 when it is absent, and the spinner
        // then keeps its first entry.
        int selectedPos = mUsbPrinterNames.indexOf(GCFunc.getLabelUsbPrinterType());
        if (selectedPos >= 0) {
            binding.theUSBPrinterSpinner.setSelection(selectedPos);
        }
        // Holds the last stored position in a one-element array so the anonymous listener can
        // update it. With nothing saved it is -1, so the first report of position 0 stores entry
        // 0. With a saved name at index 2 it is 2, so the first report is skipped. With a saved
        // name no longer listed it is 0, so the first report of 0 is skipped and the old values
        // stay.
        final int[] current = {GCFunc.getLabelUsbPrinterType().isEmpty() ? -1 : Math.max(selectedPos, 0)};
        binding.theUSBPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a change is stored, as the first layout also reports the shown entry; with
                // no printer saved yet, that entry is stored.
                if (position == current[0]) {
                    return;
                }
                current[0] = position;
                // The name, product ID, vendor ID, product name and manufacturer all come from the
                // same index, so the stored fields describe one device.
                GCFunc.setLabelUsbPrinterType(mUsbPrinterNames.get(position));
                GCFunc.setLabelUsbPrinterProductID(mUsbDevices.get(position).getProductId());
                GCFunc.setLabelUsbPrinterVendorID(mUsbDevices.get(position).getVendorId());
                GCFunc.setLabelUsbPrinterDetailType(mUsbDevices.get(position).getProductName());
                GCFunc.setUsbLabelPrinterManufacturerName(mUsbDevices.get(position).getManufacturerName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.buttonTestUsbPrinter.setOnClickListener(v->{
            int position=binding.theUSBPrinterSpinner.getSelectedItemPosition();
            // Nothing happens when no device is listed or the spinner has no selection.
            if(position>=0&&mUsbDevices.size()>0){

                // Printing runs off the UI thread, and errors are only printed to the log.
                GCD.dispatch_async_in_thread(()->{
                    LabelPrinter labelPrinter=null;
                    try{
                        // For a saved SNBC type, the printer class is chosen from the saved detail
                        // type, not from the spinner position. Any other type opens the device at
                        // the selected position by its product and vendor ID.
                        if("SNBC".equals(GCFunc.getLabelUsbPrinterType())){
                            if(GCFunc.getLabelUsbPrinterDetailType().equalsIgnoreCase("BTP-NL58")) {
                                labelPrinter= new LabelPrinterSnbcNL58(getActivity());
                            }else if(GCFunc.getLabelUsbPrinterDetailType().equalsIgnoreCase("BTP-U100t(U)1")) {
                                labelPrinter = new LabelPrinterSnbcU100t(getActivity());
                            }
                        }else{
                            labelPrinter=new LabelPrinterUSB(getActivity(),mUsbDevices.get(position).getProductId(),mUsbDevices.get(position).getVendorId());
                        }
                        labelPrinter.open();
                        labelPrinter.printSelfTestPage();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }finally {
                        // Closes whenever a printer object was made, even if open or the test page
                        // failed; a close error is logged and not rethrown.
                        if(labelPrinter!=null){
                            try{
                                labelPrinter.close();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化基本数据
     */
    private void initBasicData() {
        if (GCFunc.getLabelPrinter() == LabelPrinterUtils.LABEL_PRINTER_NONE) {
            // Clicks a child of the group, chosen by its position, for the stored type; no click
            // is made when Bluetooth is stored.
            binding.radioGroupPrinter.getChildAt(0).performClick();
        }
        else if (GCFunc.getLabelPrinter() == LabelPrinterUtils.LABEL_PRINTER_NETWORK) {
            binding.radioGroupPrinter.getChildAt(1).performClick();
        } else if (GCFunc.getLabelPrinter() == LabelPrinterUtils.LABEL_PRINTER_USB) {
            binding.radioGroupPrinter.getChildAt(2).performClick();
        }
    }

    /**
     * 选择蓝牙设备
     */
    private void selectBluetoothDevice() {
        PrinterDevices.chooseBluetooth(getActivity(), name -> {
            // Shows and stores the chosen name at once, without waiting for save.
            binding.textViewBluetouchPrinterName.setText(name);
            GCFunc.setLabelBluetoothPrinterName(name);
        });
    }

    /**
     * 执行保存操作
     */
    public void save() {
        try {
            // Both fields are stored as entered, with no checks; any exception is logged, so
            // onPause still completes.
            GCFunc.setLabelWifiPrinterIP(binding.editTextNetworkPrinterAddress.getText().toString());
            GCFunc.setLabelWifiPrinterPort(binding.editTextNetworkPrinterPort.getText().toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
