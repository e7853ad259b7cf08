/*
 * Tests the 传秤 screen, which each test opens from the nav entry of the fresh main screen. Each
 * test gets a fresh support object and a scale object that records the packets it receives, and
 * tearDown closes all three. setUpScale drives the two setting dialogs to store a scale at a given
 * address. The quick select button then fills the list of weighed items, and the download button
 * sends them. Packet checks read fixed offsets in each received packet, and the hot key test reads
 * the keys the database stores.
 */
package com.sylalin.epos.settings;

import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.frame.FreshTestSupport.find;
import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static com.sylalin.epos.frame.FreshTestSupport.lastAlert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.BarcodeScale;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentBarcodeScaleEditBinding;
import com.sylalin.epos.databinding.DialogFragmentBarcodeScaleSettingBinding;
import com.sylalin.epos.frame.FreshMainActivity;
import com.sylalin.epos.frame.FreshTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import devices.BarcodeScaleStandIn;

/**
 * 传秤 from the fresh main screen: the weighed items of the sample tenant (10001 and 10002 by
 * weight, 10003 counted) go to the barcode scale stand-in on 127.0.0.1:5002, as PLU packets and
 * then the four hot key packets of DeviceSender's format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class BarcodeScaleActivityTest {
    private FreshTestSupport t;
    private BarcodeScaleStandIn scale;
    private ActivityController<BarcodeScaleActivity> controller;
    private BarcodeScaleActivity activity;

    @Before
    public void setUp() throws Exception {
        t = new FreshTestSupport();
        scale = new BarcodeScaleStandIn();
        FreshMainActivity main = t.launch();
        FreshTestSupport.clickNav(main, "传秤");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcodeScaleActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(BarcodeScaleActivity.class, intent).setup();
        idle();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        scale.close();
        t.close();
    }

    /** Sets up a scale through the setting dialogs: its address and the five-digit hot keys. */
    private void setUpScale(String ip) {
        click(activity.findViewById(R.id.theSettingTextView));
        BarcodeScaleSettingDialogFragment setting = find(activity.getSupportFragmentManager(), BarcodeScaleSettingDialogFragment.class);
        assertNotNull(setting);
        DialogFragmentBarcodeScaleSettingBinding s = DialogFragmentBarcodeScaleSettingBinding.bind(setting.getView());
        s.theAddTextView.performClick();
        idle();
        BarcodeScaleEditDialogFragment edit = find(activity.getSupportFragmentManager(), BarcodeScaleEditDialogFragment.class);
        DialogFragmentBarcodeScaleEditBinding e = DialogFragmentBarcodeScaleEditBinding.bind(edit.getView());
        e.theDescriptionEditText.setText("称1");
        // A three-part address is refused first; alerts read back as title and message joined by
        // "|", here with an empty message.
        e.theIPEditText.setText("127.0.0");
        e.theSaveTextView.performClick();
        idle();
        assertEquals("条码秤IP地址不正确|", lastAlert());
        FreshTestSupport.answerAlert(R.id.theConfirmButton);
        e.theIPEditText.setText(ip);
        // Position 1 of the category spinner is stored as type 1, which is checked below on the
        // scale in use.
        e.theCategorySpinner.setSelection(1);
        e.theSaveTextView.performClick();
        idle();
        // The saved scale shows as the only row of the setting dialog's list.
        assertEquals(1, s.theItemListView.getAdapter().getCount());
        s.theCancelTextView.performClick();
        idle();
        // Once the setting dialog is left, the new scale must be the one DbBase returns as in use.
        BarcodeScale inUse = DbBase.getValidBarcodeScale();
        assertEquals(ip, inUse.ip);
        assertEquals(1, inUse.type);
    }

    @Test
    public void sendsTheWeighedItemsAndHotKeysToTheScale() throws Exception {
        // No scale set up yet: the send asks for one.
        click(activity.findViewById(R.id.theDownloadButton));
        // Same alert format: title, "|", then the message.
        assertEquals("没有使用中的条码秤|请先设置条码秤", lastAlert());
        FreshTestSupport.answerAlert(R.id.theCancelButton);

        // A five-digit scale: with "hot key = item code" each item's code is its PLU.
        setUpScale("127.0.0.1");
        click(activity.findViewById(R.id.theQuickSelectButton));
        ListView chosen = activity.findViewById(R.id.theSaleFlowListView);
        assertEquals(3, chosen.getAdapter().getCount());
        click(activity.findViewById(R.id.theDownloadButton));
        // The send finishes off the main thread; this polls until its result alert appears.
        BackendFixture.waitUntil(() -> lastAlert().startsWith("传秤"));
        assertEquals("传秤完成|已传送3个商品", lastAlert());

        // Seven packets are expected, waiting up to 5000 ms: three goods packets, then four hot
        // key packets, in that order.
        List<byte[]> packets = scale.awaitPackets(7, 5000);
        assertEquals(7, packets.size());
        // Three goods packets: index, PLU (the item code as hot key), item number, name, price, sale type.
        String[][] goods = {{"10001", "红富士苹果", "1280", "1"}, {"10002", "香蕉", "698", "1"}, {"10003", "散装鸡蛋", "80", "0"}};
        for (int i = 0; i < 3; i++) {
            byte[] p = packets.get(i);
            assertEquals(531, p.length);
            assertEquals(3, p[0]);
            assertEquals(i, p[4]);
            // The 512-byte data block of a goods packet starts at offset 17.
            byte[] data = Arrays.copyOfRange(p, 17, 17 + 512);
            // The third byte is the code's last digit, e.g. 10003 gives 3.
            assertArrayEquals(new byte[]{0x01, 0x00, (byte) (goods[i][0].charAt(4) - '0')}, Arrays.copyOfRange(data, 0, 3));
            assertEquals(goods[i][0], new String(data, 3, 5, "GBK"));
            byte[] name = goods[i][1].getBytes(Charset.forName("GBK"));
            assertArrayEquals(name, Arrays.copyOfRange(data, 41, 41 + name.length));
            long price = 0;
            for (int k = 161; k < 167; k++) {
                // Bytes 161 to 166 are read as one big-endian unsigned number: 00 00 00 00 05 00
                // gives 0x500 = 1280.
                price = (price << 8) | (data[k] & 0xFF);
            }
            assertEquals(Long.parseLong(goods[i][2]), price);
            // Byte 184 is 1 for the two weighed items and 0 for the counted eggs.
            assertEquals(Integer.parseInt(goods[i][3]), data[184]);
        }
        // Four hot key packets (64, 64, 64 and 48 keys); the first three keys call up the PLUs.
        int[] lengths = {275, 275, 275, 211};
        for (int i = 0; i < 4; i++) {
            // 275 − 211 = 64 bytes for the 16 keys the last packet lacks, four bytes a key.
            assertEquals(lengths[i], packets.get(3 + i).length);
            assertEquals((byte) 0xA1, packets.get(3 + i)[8]);
        }
        byte[] keys = packets.get(3);
        // Keys one to three carry 1, 2 and 3, the PLUs of the goods packets; the fourth key is all
        // zeros.
        assertArrayEquals(new byte[]{0x01, 0x00, 0x01, 0x00, 0x01, 0x00, 0x02, 0x00, 0x01, 0x00, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00},
                Arrays.copyOfRange(keys, 17, 33));
    }

    @Test
    public void itemsWhoseCodesEndAlikeGetTheirOwnHotKeysOnAFourDigitScale() {
        // Saved straight to the database with its type left at the default, unlike setUpScale,
        // which picks type 1.
        BarcodeScale fourDigit = new BarcodeScale();
        fourDigit.name = "称1";
        fourDigit.ip = "127.0.0.1";
        fourDigit.isChecked = true;
        DbBase.updateBarcodeScale(fourDigit);
        // 20001 ends in the same four digits as 10001, so the last four digits alone cannot tell
        // them apart.
        ItemInfo spinach = new ItemInfo();
        spinach.ID = 99;
        spinach.itemCode = "20001";
        spinach.itemName = "菠菜";
        spinach.measureFlag = "Z";
        spinach.status = "1";
        DbBase.insertItemInfos(new ArrayList<>(Arrays.asList(spinach)));

        click(activity.findViewById(R.id.theQuickSelectButton));
        Set<Integer> keys = new HashSet<>();
        for (ItemInfo item : DbBase.getBarcodScaleItemInfos()) {
            keys.add(Integer.parseInt(item.barcodeKey));
        }
        // Four distinct keys for the four items show that no two items share a key.
        assertEquals(4, keys.size());
    }

    @Test
    public void aScaleThatDoesNotAnswerFailsTheSend() {
        // This is not the address the scale object is reached at, so the send fails and the scale
        // object records no packets.
        setUpScale("127.0.0.2");
        click(activity.findViewById(R.id.theQuickSelectButton));
        click(activity.findViewById(R.id.theDownloadButton));
        BackendFixture.waitUntil(() -> lastAlert().startsWith("传秤"));
        assertEquals("传秤失败|商品传送失败，请检查条码秤的网络连接", lastAlert());
        assertTrue(scale.packets().isEmpty());
    }
}
