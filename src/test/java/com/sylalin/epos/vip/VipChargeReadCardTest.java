package com.sylalin.epos.vip;

import static com.sylalin.epos.frame.FreshTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.longfly_sdk_rf.Longfly_RF;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.frame.FreshTestSupport;
import com.sylalin.epos.frame.VipFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;

import android_serialport_api.LongflyRfStandIn;

/**
 * The standard edition's member top-up reads a member card from the built-in RF reader (the
 * stand-in reader on the test's node ttyACM0, with the reader's USB device attached): the card's
 * number fills the member code and the member of that card is found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VipChargeReadCardTest.ReaderNode.class, instrumentedPackages = "com.example.longfly_sdk_rf")
public class VipChargeReadCardTest {
    /**
     * The driver as it is, except that its first node (/dev/ttyACM0) is the test's file: the
     * service makes a new driver for each read, so the node is set where the driver looks for it.
     */
    @Implements(Longfly_RF.class)
    public static class ReaderNode {
        static volatile String sNode;

        @RealObject
        private Longfly_RF real;

        @Implementation
        protected int fileIsExists() {
            String[] nodes = ReflectionHelpers.getField(real, "TTY_DEV");
            nodes[0] = sNode;
            return reflector(Driver.class, real).fileIsExists();
        }

        @ForType(Longfly_RF.class)
        interface Driver {
            @Direct
            int fileIsExists();
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MemberTestSupport t = new MemberTestSupport();
    private VipChargeDialogFragmentEx charge;

    @Before
    public void setUp() throws Exception {
        LongflyRfStandIn.reset();
        File node = new File(folder.newFolder("dev"), "ttyACM0");
        node.createNewFile();
        ReaderNode.sNode = node.getPath();
        // The reader's USB device (0416:7011), without which the driver takes no ACM node.
        UsbDevice reader = new UsbDevice.Builder("/dev/bus/usb/001/004", 0x0416, 0x7011, 2, 0, 0, "Longfly", "RF reader",
                "1.0", new UsbConfiguration[0], "RF1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "RF1";
                    }
                });
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE))
                .addOrUpdateUsbDevice(reader, true);

        t.start();
        // The member screen finds M0001 and opens its top-up.
        VipFragment vip = new VipFragment();
        t.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vip).commitNow();
        ((EditText) vip.getView().findViewById(R.id.theInputEditText)).setText("M0001");
        click(vip.getView().findViewById(R.id.theSearchButton));
        BackendFixture.waitUntil(() -> ((android.widget.ListView) vip.getView().findViewById(R.id.theItemListView)).getCount() > 0);
        click(vip.getView().findViewById(R.id.theChargeButton));
        charge = FreshTestSupport.find(vip.getChildFragmentManager(), VipChargeDialogFragmentEx.class);
        assertNotNull(charge);
    }

    @After
    public void tearDown() throws Exception {
        try {
            t.stop();
        } finally {
            LongflyRfStandIn.reset();
        }
    }

    @Test
    public void readingAMemberCardFillsTheMemberCodeAndFindsTheMember() {
        TextView vipNo = charge.getView().findViewById(R.id.theVipNoTextView);
        assertEquals("M0001", vipNo.getText().toString());

        // M0002's card, serial 1A 2B 3C 4D, is card number 0439041101.
        LongflyRfStandIn.present("1A2B3C4D");
        click(charge.getView().findViewById(R.id.theReadCardButton));
        // The driver, instrumented for the node, times its replies by the looper's clock.
        FreshTestSupport.awaitClock(() -> "M0002".contentEquals(vipNo.getText()));

        assertEquals("0439041101", ((EditText) charge.getView().findViewById(R.id.theSearchTextEditText)).getText().toString());
        assertEquals("李四", ((TextView) charge.getView().findViewById(R.id.theNameTextView)).getText().toString());
        assertEquals("13900000002", ((TextView) charge.getView().findViewById(R.id.theCellphoneTextView)).getText().toString());
    }
}
