/*
 * Drives the label format screen the way a cashier reaches it, through the main screen's settings
 * list. It then checks what the screen stores through DbBase and GCFunc, and what it sends to a
 * printer. Each test gets a new LabelTestSupport in setUp and closes it in tearDown, so the
 * activities it started are destroyed between tests. The first test takes the seeded defaults
 * through a size change, a field switch, a drag, a font choice and a test print captured by a
 * PrinterStandIn. The second stores one format and the big price font before opening, then prints
 * with no printer set.
 */
package com.sylalin.epos.settings;

import static com.sylalin.epos.frame.MainActivityFixture.awaitAlert;
import static com.sylalin.epos.frame.MainActivityFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.database.DbBase;
import com.sylalin.weight.LabelPrizeSelectFontLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.ArrayList;

import devices.PrinterStandIn;

/** The label format screen, opened from the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LabelSettingActivityTest {
    /**
     * Owns the main-screen fixture and every activity started through follow; a new one is built
     * for each test.
     */
    private LabelTestSupport s;

    @Before
    public void setUp() {
        s = new LabelTestSupport();
    }

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * The order is required: clickEntry reads the settings fragment that openSettings stores, and
     * follow builds the activity that the entry click asked the main activity to start.
     */
    private LabelSettingActivity open() {
        s.openSettings();
        s.clickEntry("标签格式设置");
        return s.follow(s.main, LabelSettingActivity.class);
    }

    /**
     * Positions are read from the FrameLayout margins rather than from getLeft/getTop, so no
     * layout pass is needed; a hidden field must be GONE, and the view's tag must be the
     * LabelFormat of that name.
     */
    private static void assertPlaced(LabelSettingActivity activity, int viewId, String name, int x, int y, boolean shown) {
        View view = activity.findViewById(viewId);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(name, x, params.leftMargin);
        assertEquals(name, y, params.topMargin);
        assertEquals(name, shown ? View.VISIBLE : View.GONE, view.getVisibility());
        assertEquals(name, ((LabelFormat) view.getTag()).name);
        // the preview is the frame the formats are dragged in
        assertSame(activity.findViewById(R.id.theDragFrameLayout), view.getParent());
    }

    /** A finger moving the view by dx, dy on the preview frame. */
    private static void drag(LabelSettingActivity activity, View view, int dx, int dy) {
        View frame = activity.findViewById(R.id.theDragFrameLayout);
        View root = activity.getWindow().getDecorView();
        // Without a measure and layout pass, getLeft/getTop stay 0 and the touch would miss the
        // view; the 1024x768 size matches the @Config qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(768, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1024, 768);
        // The touch starts 2 px inside the view's top-left corner, so the down event lands on the
        // view and not on the frame around it.
        float x = view.getLeft() + 2;
        float y = view.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, each a quarter further on: for dx 40 the finger passes x+10, x+20, x+30 and
        // x+40, at 10 ms steps.
        for (int i = 1; i <= 4; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y + dy * i / 4f, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void formatsAreSeededPlacedEditedAndATestLabelIsPrinted() throws Exception {
        LabelSettingActivity activity = open();

        // first use: the nine default fields
        ArrayList<LabelFormat> formats = DbBase.getLabelFormats();
        // The test database starts empty, so these nine are the defaults the screen seeded on
        // first open; index 1 is the sale price, seeded with xScale 2.
        assertEquals(9, formats.size());
        assertEquals("售价", formats.get(1).name);
        assertEquals(2, formats.get(1).xScale);
        ListView list = activity.findViewById(R.id.theCategoryListView);
        // The settings list shows one row per stored format.
        assertEquals(9, list.getAdapter().getCount());

        // The seeded places: member price, special price and production date start hidden, and the
        // barcode sits at 10,130.
        assertPlaced(activity, R.id.itemNameTv, "品名", 10, 10, true);
        assertPlaced(activity, R.id.salePriceTv, "售价", 10, 45, true);
        assertPlaced(activity, R.id.unitTv, "单位", 160, 45, true);
        assertPlaced(activity, R.id.specificationTv, "规格", 10, 85, true);
        assertPlaced(activity, R.id.validityDaysTv, "保质期", 160, 85, true);
        assertPlaced(activity, R.id.vipPriceTv, "会员价", 10, 115, false);
        assertPlaced(activity, R.id.specialPriceTv, "特价", 160, 115, false);
        assertPlaced(activity, R.id.productionDateTv, "生产日期", 10, 150, false);
        assertPlaced(activity, R.id.barcodeIv, "条码", 10, 130, true);
        // The preview shows each field as its prefix followed by a sample value.
        assertEquals("售价:18.80", ((TextView) activity.findViewById(R.id.salePriceTv)).getText().toString());

        // size and gap are saved as typed, and the preview follows (8 dots a mm, half the gap off)
        ((EditText) activity.findViewById(R.id.theWidthEditText)).setText("50");
        ((EditText) activity.findViewById(R.id.theHeightEditText)).setText("40");
        ((EditText) activity.findViewById(R.id.theGapEditText)).setText("4");
        // No save button is pressed: setText alone is enough for the values to be stored.
        assertEquals(50, GCFunc.getLabelWidth());
        assertEquals(40, GCFunc.getLabelHeight());
        assertEquals(4, GCFunc.getLabelGap());
        View frame = activity.findViewById(R.id.theDragFrameLayout);
        // 50 mm at 8 dots a mm gives 400; the height is 40*8 - 4*8/2 = 320 - 16 = 304.
        assertEquals(400, frame.getLayoutParams().width);
        assertEquals(40 * 8 - 4 * 8 / 2, frame.getLayoutParams().height);

        // the member price row switched on shows it on the preview and stores it
        View row = list.getAdapter().getView(5, null, list);
        ((CheckBox) row.findViewById(R.id.cbItemName)).performClick();
        // Row 5 is the member price; the checkbox with id cbItemName on that row switches its
        // printing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vipPriceTv).getVisibility());
        // The switch is written to the database straight away.
        assertTrue(DbBase.getLabelFormats().get(5).isPrint);
        // the barcode row has no scale or prefix to set
        row = list.getAdapter().getView(8, null, list);
        // Row 8 is the barcode, whose scale and prefix checkboxes are disabled.
        assertFalse(row.findViewById(R.id.cbWidth).isEnabled());
        assertFalse(row.findViewById(R.id.cbPrefix).isEnabled());

        // the name dragged on the preview keeps its new place
        drag(activity, activity.findViewById(R.id.itemNameTv), 40, 60);
        // Seeded at 10,10 and moved by 40,60, the name is stored at 50,70: each dragged pixel adds
        // one to the stored coordinate.
        assertEquals(50, DbBase.getLabelFormats().get(0).x);
        assertEquals(70, DbBase.getLabelFormats().get(0).y);

        // the big price font scales the sale price by 4
        LabelPrizeSelectFontLayout font = activity.findViewById(R.id.theLabelPrizeSelectFontLayout);
        font.findViewById(R.id.theBigPrizeFont).performClick();
        assertEquals(LabelPrizeSelectFontLayout.PRIZE_FONT_BIG, DbBase.getSysParam(LabelPrizeSelectFontLayout.KEY_PRIZE_FONT));
        // The seeded scale of 2 becomes 4 in the stored format, and LabelPrinterUtils reports the
        // same value.
        assertEquals(4, DbBase.getLabelFormats().get(1).xScale);
        assertEquals(4, LabelPrinterUtils.getLabelPrizeFontValue());

        // a test label on the network label printer, laid out as set above
        try (PrinterStandIn printer = new PrinterStandIn()) {
            GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NETWORK);
            GCFunc.setLabelWifiPrinterIP("127.0.0.1");
            GCFunc.setLabelWifiPrinterPort(String.valueOf(printer.getPort()));
            activity.findViewById(R.id.theTestButton).performClick();
            // Idles the main looper while it waits for the printer connection to close, which ends
            // the job.
            LabelTestSupport.awaitJob(printer);
            // Decoded as GBK so that the Chinese text can be matched.
            String tspl = printer.text(Charset.forName("GBK"));
            // The TSPL header comes from the size and gap typed above: 50 x 40 mm with a 4 mm gap.
            assertTrue(tspl, tspl.startsWith("SIZE 50 mm,40 mm\r\nGAP 4 mm,0 mm\r\n"));
            // The product name is printed at its dragged place, 50,70, with scale 1,1.
            assertTrue(tspl, tspl.contains("TEXT 50,70,\"TSS24.BF2\",0,1,1,\"测试商品\"\r\n"));
            // The sale price prints at scale 4,4 because of the big font.
            assertTrue(tspl, tspl.contains("TEXT 10,45,\"TSS24.BF2\",0,4,4,\"售价:18.80\"\r\n"));
            // The member price, switched on above, prints at its seeded place.
            assertTrue(tspl, tspl.contains("TEXT 10,115,\"TSS24.BF2\",0,1,1,\"会员价:16.98\"\r\n"));
            // The special price is still switched off, so none of its text is sent.
            assertFalse(tspl, tspl.contains("特价"));
            assertTrue(tspl, tspl.contains("BARCODE 10,130,"));
        }

        // unticking the sale price's prefix keeps the big font's scale
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.cbPrefix)).performClick();
        // Switching the prefix off is stored without resetting the scale back to the seeded 2.
        assertFalse(DbBase.getLabelFormats().get(1).hasPrefix);
        assertEquals(4, DbBase.getLabelFormats().get(1).xScale);
    }

    @Test
    public void storedFormatsAreKeptAndAMissingPrinterIsReported() throws Exception {
        // One format is stored before the screen opens, so the screen starts with an existing list
        // instead of an empty one.
        LabelFormat format = new LabelFormat();
        format.name = "品名";
        format.field = "itemName";
        format.type = "column";
        format.isPrint = true;
        format.x = 30;
        format.y = 60;
        format.xScale = 2;
        format.yScale = 2;
        format.text = "";
        DbBase.addLabelFormat(format);
        DbBase.setSysParam(LabelPrizeSelectFontLayout.KEY_PRIZE_FONT, LabelPrizeSelectFontLayout.PRIZE_FONT_BIG);

        LabelSettingActivity activity = open();
        // The stored list is not topped up with the nine defaults.
        assertEquals(1, DbBase.getLabelFormats().size());
        // the stored price font is shown and kept
        assertTrue(((RadioButton) activity.findViewById(R.id.theBigPrizeFont)).isChecked());
        assertEquals(LabelPrizeSelectFontLayout.PRIZE_FONT_BIG, DbBase.getSysParam(LabelPrizeSelectFontLayout.KEY_PRIZE_FONT));
        // The name is placed where it was stored, not at the default 10,10.
        assertPlaced(activity, R.id.itemNameTv, "品名", 30, 60, true);

        // With no label printer set, the test print fails and reports an alert with that title.
        GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NONE);
        activity.findViewById(R.id.theTestButton).performClick();
        Dialog alert = awaitAlert("打印失败");
        // After the looper runs, the alert is still showing: it stays until the user closes it.
        idle();
        assertTrue(alert.isShowing());
    }
}
