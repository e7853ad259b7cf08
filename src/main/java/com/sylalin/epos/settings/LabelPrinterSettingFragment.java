package com.sylalin.epos.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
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
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.databinding.FragmentLablePrinterSettingBinding;
import com.sylalin.http.GCD;
import com.sylalin.printer.BluetoothCommunication;
import com.sylalin.util.Log;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * 标签打印机设置界面;
 */
public class LabelPrinterSettingFragment extends Fragment {
    private FragmentLablePrinterSettingBinding binding;
    private ArrayList<UsbDevice> mUsbDevices;
    private ArrayList<String> mUsbPrinterNames=new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentLablePrinterSettingBinding.inflate(getLayoutInflater());

        // Runs once (returning false removes the handler) after the main queue goes idle, so the
        // radio buttons and saved values are bound after the view has been returned and inflated.
        Looper.myQueue().addIdleHandler(()->{
            initPrinter();
            initBluetoothPrinter();
            initNetworkPrinter();
            initBasicData();
            return false;
        });

        // USB devices are listed on a worker thread. The spinner is built only afterwards, on the
        // main thread, so the adapter always gets the finished name list.
        GCD.dispatch_async_in_thread(()->{
            try{
                UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
                if(usbManager!=null){
                    mUsbDevices=new ArrayList<>(usbManager.getDeviceList().values());
                    // mUsbPrinterNames and mUsbDevices are filled in the same loop, so index i in
                    // the spinner is device i. The item listener and the test button rely on this.
                    mUsbPrinterNames=new ArrayList<>();
                    if(mUsbDevices.size()>0){
                        // Only unnamed devices use the counter. For example, three devices where
                        // the first and third have no manufacturer name show as "未知设备1", the
                        // second device's name, and "未知设备2".
                        int count=1;
                        for(UsbDevice device:mUsbDevices){
                            Log.debug("usb:"+device.toString());
                            String show=device.getManufacturerName();
                            if(TextUtils.isEmpty(show)){
                                show=("未知设备"+(count++));
                            }
                            mUsbPrinterNames.add(show);
                        }
                    }else{
                        mUsbDevices=new ArrayList<>();
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
                mUsbDevices=new ArrayList<>();
            }

            GCD.dispatch_async_in_main_thread(()->{
                initUsbPrinter();
            });
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Only the network IP and port are written here. The printer type, Bluetooth name and USB
        // device are saved as soon as they change.
        super.onPause();
        save();
    }

    /**
     * 初始化标签打印机;
     * 类型: 0 无, 2 蓝牙, 3 网络, 4 USB
     */
    private void initPrinter() {
        final int labelPrinter = GCFunc.getLabelPrinter();
        if (labelPrinter == 0) {
            binding.radioButtonPrinterNone.setChecked(true);
        } else if (labelPrinter == 2) {
            binding.radioButtonPrinterBluetouch.setChecked(true);
        } else if (labelPrinter == 3) {
            binding.radioButtonPrinterNetwork.setChecked(true);
        } else if (labelPrinter == 4) {
            binding.radioButtonPrinterUSB.setChecked(true);
        }

        // Each listener saves the type code and shows only the settings panel for that type. Type
        // 0 hides all three panels.
        binding.radioButtonPrinterNone.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                GCFunc.setLabelPrinter(0);
                binding.layoutBluetouchSetting.setVisibility(View.GONE);
                binding.layoutNetworkPrinterSetting.setVisibility(View.GONE);
                binding.layoutUSBPrinterSetting.setVisibility(View.GONE);
            }
        });
        binding.radioButtonPrinterBluetouch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                GCFunc.setLabelPrinter(2);
                binding.layoutBluetouchSetting.setVisibility(View.VISIBLE);
                binding.layoutNetworkPrinterSetting.setVisibility(View.GONE);
                binding.layoutUSBPrinterSetting.setVisibility(View.GONE);
            }
        });
        binding.radioButtonPrinterNetwork.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                GCFunc.setLabelPrinter(3);
                binding.layoutBluetouchSetting.setVisibility(View.GONE);
                binding.layoutNetworkPrinterSetting.setVisibility(View.VISIBLE);
                binding.layoutUSBPrinterSetting.setVisibility(View.GONE);
            }
        });
        binding.radioButtonPrinterUSB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                GCFunc.setLabelPrinter(4);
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
        if(GCFunc.getLabelPrinter()!=2) {
            binding.layoutBluetouchSetting.setVisibility(View.GONE);
        }
        binding.buttonSelectBluetouchPrinter.setOnClickListener(view -> selectBluetoothDevice());
    }

    /**
     * 初始化网络打印机
     */
    private void initNetworkPrinter() {
        binding.editTextNetworkPrinterAddress.setText(GCFunc.getLabelWifiPrinterIP());
        if(GCFunc.getLabelPrinter()!=3) {
            binding.layoutNetworkPrinterSetting.setVisibility(View.GONE);
        }
        binding.editTextNetworkPrinterPort.setText(GCFunc.getLabelWifiPrinterPort());
    }

    /**
     * 初始化USB打印机
     */
    private void initUsbPrinter() {
        if(GCFunc.getLabelPrinter()!=4) {
            binding.layoutUSBPrinterSetting.setVisibility(View.GONE);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item_user, mUsbPrinterNames);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_user);
        binding.theUSBPrinterSpinner.setAdapter(arrayAdapter);
        // The saved choice is matched by display name. With duplicate names the first match wins.
        // A saved printer that is no longer attached leaves the spinner at its default.
        int selectedPos = mUsbPrinterNames.indexOf(GCFunc.getLabelUsbPrinterType());
        if (selectedPos >= 0) {
            binding.theUSBPrinterSpinner.setSelection(selectedPos);
        }
        binding.theUSBPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the name together with the product ID, vendor ID and product name of the
                // device at the same index, so the test and later prints can find the device
                // again.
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
            if(position>=0&&mUsbDevices.size()>0){

                // The self-test page is printed off the main thread because it opens the device
                // and does blocking I/O.
                GCD.dispatch_async_in_thread(()->{
                    LabelPrinter labelPrinter=null;
                    try{
                        // The SNBC branch picks the printer class from the stored settings. The
                        // other branch uses the device currently shown at the spinner position.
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
                        labelPrinter.close();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * 初始化基本数据
     */
    private void initBasicData() {
        // performClick fires the radio listeners from initPrinter, which set the layout visibility
        // and write the same type back to the settings.
        if (GCFunc.getLabelPrinter() == 0) {
            binding.radioGroupPrinter.getChildAt(0).performClick();
        }
        else if (GCFunc.getLabelPrinter() == 3) {
            binding.radioGroupPrinter.getChildAt(1).performClick();
        } else if (GCFunc.getLabelPrinter() == 4) {
            binding.radioGroupPrinter.getChildAt(2).performClick();
        }
    }

    /**
     * 选择蓝牙设备
     */
    private void selectBluetoothDevice() {
        BluetoothCommunication bluetoothCommunication=new BluetoothCommunication(getActivity(),null);
        // Stays -1 when getState throws, so that case counts as not connected.
        int state=-1;
        try{
            state=bluetoothCommunication.getState();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // 3: 已连接
        if(state==3) {
            SylalinAlertDialog.show(getActivity(),"已有蓝牙设备连接，如要更换蓝牙设备，请先断开",null);
            return;
        }

        String[] bluetooths=bluetoothCommunication.getMatchBluetooths();
        if(bluetooths.length==0){
            SylalinAlertDialog.show(getActivity(),"没有找到已配对的蓝牙设备，请配对好再选择",null);
            return;
        }

        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("请选择配对的蓝牙设备");
        // One-element array so the click lambda can change it. It starts at 0 to match the item
        // pre-checked in setSingleChoiceItems, so pressing OK without tapping picks the first
        // device.
        final int[] selectIndex = {0};
        dialog.setSingleChoiceItems(bluetooths, 0, (dialog1, which) -> selectIndex[0] = which);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", (dialog12, which) -> {
            if (bluetooths.length > selectIndex[0]) {
                if (selectIndex[0] >= 0) {
                    binding.textViewBluetouchPrinterName.setText(bluetooths[selectIndex[0]]);
                    GCFunc.setLabelBluetoothPrinterName(bluetooths[selectIndex[0]]);
                }
            }
        });
        dialog.create().show();
    }

    /**
     * 执行保存操作
     */
    public void save() {
        try {
            GCFunc.setLabelWifiPrinterIP(binding.editTextNetworkPrinterAddress.getText().toString());
            GCFunc.setLabelWifiPrinterPort(binding.editTextNetworkPrinterPort.getText().toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
