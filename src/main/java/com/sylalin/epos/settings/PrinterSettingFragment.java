package com.sylalin.epos.settings;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.suke.widget.SwitchButton;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.databinding.FragmentPrinterSettingBinding;
import com.sylalin.http.GCD;
import com.sylalin.printer.PrinterUtils;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * 小票打印机设置界面;
 */
public class PrinterSettingFragment extends Fragment {
    /** The printer type of each entry of the type spinner: 0 无, 2 蓝牙, 3 网络, 4 USB. */
    private static final int[] PRINTER_TYPES = {PrinterUtils.PRINTER_NONE, PrinterUtils.PRINTER_BLUETOOTH, PrinterUtils.PRINTER_NETWORK, 4};
    /** Characters per line of each paper entry: 58mm, 80mm. */
    private static final int[] PAPER_WIDTHS = {32, 48};
    private static final int[] PRINT_TIMES = {1, 2, 3, 4, 5};
    private static final int[] EMPTY_LINES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    private FragmentPrinterSettingBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentPrinterSettingBinding.inflate(getLayoutInflater());

        initPrinter();
        initBluetoothPrinter();
        initNetworkPrinter();
        initPrintOptions();
        binding.theUsbPrinterTestButton.setOnClickListener(v -> printTest());

        PrinterDevices.listUsb(getActivity(), this::initUsbPrinter);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        // The network IP and port are written here; every other setting is saved as it changes.
        super.onPause();
        save();
    }

    /**
     * 初始化打印机类型;
     * 类型: 0 无, 2 蓝牙, 3 网络, 4 USB
     */
    private void initPrinter() {
        showSettingOf(GCFunc.getPrinter());
        bindSpinner(binding.thePrinterTypeSpinner, PRINTER_TYPES, GCFunc.getPrinter(), printer -> {
            GCFunc.setPrinter(printer);
            showSettingOf(printer);
        });
    }

    /**
     * Shows only the setting block of the printer type; type 0 hides all three.
     */
    private void showSettingOf(int printer) {
        binding.layoutBluetouchSetting.setVisibility(printer == PrinterUtils.PRINTER_BLUETOOTH ? View.VISIBLE : View.GONE);
        binding.layoutNetworkPrinterSetting.setVisibility(printer == PrinterUtils.PRINTER_NETWORK ? View.VISIBLE : View.GONE);
        binding.layoutUSBPrinterSetting.setVisibility(printer == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化蓝牙打印机
     */
    private void initBluetoothPrinter() {
        binding.theBlueTouchPrinterTextView.setText(GCFunc.getBluetoothPrinterName());
        binding.theBlueTouchPrinterTextView.setOnClickListener(view -> PrinterDevices.chooseBluetooth(getActivity(), name -> {
            binding.theBlueTouchPrinterTextView.setText(name);
            GCFunc.setBluetoothPrinterName(name);
        }));
    }

    /**
     * 初始化网络打印机
     */
    private void initNetworkPrinter() {
        binding.theNetPrinterIpEditText.setText(GCFunc.getWifiPrinterIP());
        binding.theNetPrinterPortEditText.setText(GCFunc.getWifiPrinterPort());
    }

    /**
     * 初始化纸宽、份数、空行及打印内容
     */
    private void initPrintOptions() {
        bindSpinner(binding.thePrinterPaperWidthSpinner, PAPER_WIDTHS, GCFunc.getPrinterPaperWidth(), GCFunc::setPrinterPaperWidth);
        bindSpinner(binding.thePrintTimesSpinner, PRINT_TIMES, GCFunc.getBillPrintCount(), GCFunc::setBillPrintCount);
        bindSpinner(binding.thePrintEmptyLineSpinner, EMPTY_LINES, GCFunc.getPrintEmptyLineCount(), GCFunc::setPrintEmptyLineCount);
        bindSwitch(binding.thePrintItemNoSwitch, GCFunc.isPrintItemNo(), GCFunc::setPrintItemNo);
        bindSwitch(binding.thePrintOriginPriceSwitch, GCFunc.isPrintSrcPrice(), GCFunc::setPrintSrcPrice);
        bindSwitch(binding.thePrintSalePriceSwitch, GCFunc.isPrintSalePrice(), GCFunc::setPrintSalePrice);
        bindSwitch(binding.thePrintVipNameSwitch, GCFunc.isPrintVipName(), GCFunc::setPrintVipName);
        bindSwitch(binding.thePrintSaleManSwitch, GCFunc.isPrintSaleMan(), GCFunc::setPrintSaleMan);
        bindSwitch(binding.thePrintCountCenterDisplaySwitch, GCFunc.isPrintQtyAlignLeft(), GCFunc::setPrintQtyAlignLeft);
    }

    /**
     * Shows the entry of the stored value (the first entry when it is none of them) and stores
     * the value of each entry picked.
     */
    private static void bindSpinner(Spinner spinner, int[] values, int stored, IntConsumer setter) {
        int shown = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == stored) {
                shown = i;
            }
        }
        spinner.setSelection(shown);
        final int[] current = {shown};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports the entry it shows at its first layout: only a change
                // is stored, so a value the list lacks stays as it is until one is picked.
                if (position != current[0]) {
                    current[0] = position;
                    setter.accept(values[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private static void bindSwitch(SwitchButton switchButton, boolean stored, Consumer<Boolean> setter) {
        switchButton.setChecked(stored);
        switchButton.setOnCheckedChangeListener((view, isChecked) -> setter.accept(isChecked));
    }

    /**
     * 初始化USB打印机
     */
    private void initUsbPrinter(PrinterDevices usb) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item_user, usb.names);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_user);
        binding.theUSBPrinterSpinner.setAdapter(arrayAdapter);
        // The saved choice is matched by display name; with duplicate names the first one wins.
        int selectedPos = usb.names.indexOf(GCFunc.getUsbPrinterType());
        if (selectedPos >= 0) {
            binding.theUSBPrinterSpinner.setSelection(selectedPos);
        }
        final int[] current = {GCFunc.getUsbPrinterType().isEmpty() ? -1 : Math.max(selectedPos, 0)};
        binding.theUSBPrinterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a change is stored, as the first layout also reports the shown entry; with
                // no printer saved yet, that entry is stored.
                if (position == current[0]) {
                    return;
                }
                current[0] = position;
                UsbDevice device = usb.devices.get(position);
                GCFunc.setUsbPrinterType(usb.names.get(position));
                GCFunc.setUsbPrinterProductID(device.getProductId());
                GCFunc.setUsbPrinterVendorID(device.getVendorId());
                GCFunc.setUsbLabelPrinterManufacturerName(device.getManufacturerName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 打印测试小票: the printer of the saved settings, with the print code's message when it
     * cannot be reached.
     */
    private void printTest() {
        save();
        binding.theReportTextView.setText("正在打印测试小票");
        PrinterUtils.initPrinter(getActivity(), (success, printer, message) -> {
            if (!success || printer == null) {
                binding.theReportTextView.setText("打印机连接失败：" + message);
                return;
            }
            GCD.dispatch_async_in_thread(() -> {
                try {
                    printer.PrintCenterString("打印测试");
                    printer.PrintOneLine();
                    printer.PrintCut();
                } finally {
                    printer.Close();
                }
                GCD.dispatch_async_in_main_thread(() -> binding.theReportTextView.setText("测试小票已发送到打印机"));
            });
        });
    }

    /**
     * 执行保存操作
     */
    public void save() {
        try {
            GCFunc.setWifiPrinterIP(binding.theNetPrinterIpEditText.getText().toString());
            GCFunc.setWifiPrinterPort(binding.theNetPrinterPortEditText.getText().toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
