/*
 * Tests the label printer page of the settings screen for each printer kind: Bluetooth chosen from
 * paired devices, network with address and port, USB chosen from attached devices, and none.
 * attachDevices adds two USB printers to Robolectric's USB manager and two bonded Bluetooth
 * devices before the page opens. openPage reaches the page through the settings entry and returns
 * it once the USB spinner is filled. A shadow registered in @Config records every byte sent by
 * bulk transfer, so the USB self-test output can be checked; its static buffer is reset before
 * each test. A second test checks that an empty network address is not stored and that a test
 * print then fails.
 */
package com.sylalin.epos.settings;

import static com.sylalin.epos.frame.MainActivityFixture.awaitAlert;
import static com.sylalin.epos.frame.MainActivityFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

/** The label printer settings page of the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi", shadows = LabelPrinterSettingFragmentTest.RecordingUsbConnection.class)
public class LabelPrinterSettingFragmentTest {
    /** Robolectric's USB connection, also keeping every byte sent out on a bulk endpoint. */
    @Implements(UsbDeviceConnection.class)
    public static class RecordingUsbConnection extends ShadowUsbDeviceConnection {
        /**
         * Static because Robolectric creates the shadow instances, so the test reaches the bytes
         * through the class; it is shared across tests, hence the reset in setUp.
         */
        static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Locked because the transfer may run on a worker thread while the test reads through
            // sent().
            synchronized (SENT) {
                // Only the first length bytes of the buffer are recorded.
                SENT.write(buffer, 0, length);
            }
            // The transfer result still comes from Robolectric's own shadow.
            return super.bulkTransfer(endpoint, buffer, length, timeout);
        }

        static String sent() {
            synchronized (SENT) {
                return new String(SENT.toByteArray(), StandardCharsets.US_ASCII);
            }
        }
    }

    private LabelTestSupport s;
    private Application app;

    @Before
    public void setUp() {
        s = new LabelTestSupport();
        app = RuntimeEnvironment.getApplication();
        synchronized (RecordingUsbConnection.SENT) {
            RecordingUsbConnection.SENT.reset();
        }
    }

    @After
    public void tearDown() {
        s.close();
    }

    /** A USB device with one interface and a bulk OUT endpoint, as a USB printer has. */
    private static UsbDevice usbPrinter(String name, int vendorId, int productId, String manufacturer) {
        // Endpoint address 0x01 has the direction bit 0x80 clear, so it is OUT; attribute 2 marks
        // it bulk, with 64-byte packets.
        UsbEndpoint out = new UsbEndpoint(0x01, 2, 64, 0);
        // Interface class 7 is the USB printer class.
        UsbInterface intf = new UsbInterface(0, 0, "printer", 7, 1, 2);
        intf.setEndpoints(new UsbEndpoint[]{out});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{intf});
        return new UsbDevice.Builder(name, vendorId, productId, 7, 1, 2, manufacturer, "label printer", "1.0",
                new UsbConfiguration[]{configuration}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SN1";
                    }
                });
    }

    private void attachDevices() {
        ShadowUsbManager usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
        usb.addOrUpdateUsbDevice(usbPrinter("/dev/bus/usb/001/002", 0x1fc9, 0x2016, "Gprinter"), true);
        // The second device has no manufacturer, so the page names it 未知设备1.
        usb.addOrUpdateUsbDevice(usbPrinter("/dev/bus/usb/001/003", 0x0483, 0x5740, null), true);

        // Granted up front, since Bluetooth calls on newer Android versions need
        // BLUETOOTH_CONNECT.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // LinkedHashSet keeps insertion order, which puts LabelBT-2 at index 1 of the chooser.
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        BluetoothDevice first = adapter.getRemoteDevice("00:11:22:33:44:55");
        ((ShadowBluetoothDevice) Shadow.extract(first)).setName("LabelBT-1");
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:66");
        ((ShadowBluetoothDevice) Shadow.extract(second)).setName("LabelBT-2");
        bonded.add(first);
        bonded.add(second);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    private LabelPrinterSettingFragment openPage() throws InterruptedException {
        s.clickEntry("标签打印机设置");
        // The page is added to the settings fragment's child manager, tagged with its simple class
        // name.
        Fragment page = s.settings.getChildFragmentManager().findFragmentByTag(LabelPrinterSettingFragment.class.getSimpleName());
        assertNotNull(page);
        // the USB devices are listed on a worker thread
        Spinner spinner = page.getView().findViewById(R.id.theUSBPrinterSpinner);
        // The spinner has no adapter until the device list is ready.
        LabelTestSupport.waitUntil(() -> spinner.getAdapter() != null);
        return (LabelPrinterSettingFragment) page;
    }

    private static int indexOf(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        // Returns -1 when no spinner entry has that name.
        return -1;
    }

    @Test
    public void eachPrinterKindIsChosenAndSet() throws Exception {
        attachDevices();
        s.openSettings();
        LabelPrinterSettingFragment page = openPage();
        View v = page.getView();
        // A fresh setup has no label printer.
        assertEquals(LabelPrinterUtils.LABEL_PRINTER_NONE, GCFunc.getLabelPrinter());
        assertEquals(View.GONE, v.findViewById(R.id.layoutNetworkPrinterSetting).getVisibility());

        // Bluetooth: one of the paired devices
        v.findViewById(R.id.radioButtonPrinterBluetouch).performClick();
        // A radio click stores the kind at once, without any save step.
        assertEquals(LabelPrinterUtils.LABEL_PRINTER_BLUETOOTH, GCFunc.getLabelPrinter());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layoutBluetouchSetting).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.layoutUSBPrinterSetting).getVisibility());
        v.findViewById(R.id.buttonSelectBluetouchPrinter).performClick();
        idle();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, choose.getListView().getAdapter().getCount());
        assertEquals("LabelBT-2", choose.getListView().getAdapter().getItem(1));
        // performItemClick marks item 1 as chosen; the positive button then stores it.
        choose.getListView().performItemClick(null, 1, 1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("LabelBT-2", GCFunc.getLabelBluetoothPrinterName());
        assertEquals("LabelBT-2", ((TextView) v.findViewById(R.id.textViewBluetouchPrinterName)).getText().toString());

        // network: address and port are kept when the page is left
        v.findViewById(R.id.radioButtonPrinterNetwork).performClick();
        assertEquals(LabelPrinterUtils.LABEL_PRINTER_NETWORK, GCFunc.getLabelPrinter());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layoutNetworkPrinterSetting).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.layoutBluetouchSetting).getVisibility());
        ((EditText) v.findViewById(R.id.editTextNetworkPrinterAddress)).setText("192.168.1.87");
        ((EditText) v.findViewById(R.id.editTextNetworkPrinterPort)).setText("9100");
        // Opening the page again leaves the current one, which stores the typed address and port.
        page = openPage();
        v = page.getView();
        assertEquals("192.168.1.87", GCFunc.getLabelWifiPrinterIP());
        assertEquals("9100", GCFunc.getLabelWifiPrinterPort());
        assertTrue(((RadioButton) v.findViewById(R.id.radioButtonPrinterNetwork)).isChecked());
        assertEquals("192.168.1.87", ((EditText) v.findViewById(R.id.editTextNetworkPrinterAddress)).getText().toString());

        // USB: the attached devices, a name for one without a maker, and a self-test page on the one chosen
        v.findViewById(R.id.radioButtonPrinterUSB).performClick();
        assertEquals(LabelPrinterUtils.LABEL_PRINTER_USB, GCFunc.getLabelPrinter());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layoutUSBPrinterSetting).getVisibility());
        Spinner spinner = v.findViewById(R.id.theUSBPrinterSpinner);
        // Both attached devices are listed, including the one without a maker.
        assertEquals(2, spinner.getAdapter().getCount());
        assertTrue(indexOf(spinner, "未知设备1") >= 0);
        int gprinter = indexOf(spinner, "Gprinter");
        // Selecting an entry stores its name, product id and vendor id, which are read back below.
        spinner.setSelection(gprinter);
        idle();
        assertEquals("Gprinter", GCFunc.getLabelUsbPrinterType());
        assertEquals(0x2016, GCFunc.getLabelUsbPrinterProductID());
        assertEquals(0x1fc9, GCFunc.getLabelUsbPrinterVendorID());

        v.findViewById(R.id.buttonTestUsbPrinter).performClick();
        // The self-test is sent off the main thread; this polls until bytes arrive.
        LabelTestSupport.waitUntil(() -> RecordingUsbConnection.sent().length() > 0);
        // The whole output is one command, "SELFTEST", ended by CR LF.
        assertEquals("SELFTEST\r\n", RecordingUsbConnection.sent());

        // none
        v.findViewById(R.id.radioButtonPrinterNone).performClick();
        assertEquals(LabelPrinterUtils.LABEL_PRINTER_NONE, GCFunc.getLabelPrinter());
        // Choosing none hides the USB settings again.
        assertEquals(View.GONE, v.findViewById(R.id.layoutUSBPrinterSetting).getVisibility());
    }

    @Test
    public void aNetworkPrinterWithoutAddressIsRefused() throws Exception {
        s.openSettings();
        LabelPrinterSettingFragment page = openPage();
        View v = page.getView();
        v.findViewById(R.id.radioButtonPrinterNetwork).performClick();
        ((EditText) v.findViewById(R.id.editTextNetworkPrinterAddress)).setText("");
        ((EditText) v.findViewById(R.id.editTextNetworkPrinterPort)).setText("9100");
        // The page is left with an empty address typed in.
        openPage();
        // The address reads back empty even though a port was typed.
        assertEquals("", GCFunc.getLabelWifiPrinterIP());

        s.clickEntry("标签格式设置");
        LabelSettingActivity format = s.follow(s.main, LabelSettingActivity.class);
        // The test print on the format screen goes to the network printer chosen above, which has
        // no address.
        format.findViewById(R.id.theTestButton).performClick();
        // awaitAlert waits for the dialog titled 打印失败; its message names the missing address.
        Dialog alert = awaitAlert("打印失败");
        assertEquals("未设置网络标签打印机地址",
                ((TextView) alert.findViewById(R.id.theMessageTextView)).getText().toString());
    }
}
