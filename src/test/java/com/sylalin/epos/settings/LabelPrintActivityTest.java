/*
 * Tests label printing for items picked on LabelPrintActivity, which is reached from the label
 * format screen of the settings. The data is a seed of two categories with two items each. Items
 * enter the print list by tapping the category grid, by search and by category. Helpers read the
 * list back as name-x-count pairs and change counts through the value input dialog. The main test
 * prints to a local printer object set as the network label printer, then counts names and prices
 * in the GBK text it received.
 */
package com.sylalin.epos.settings;

import static com.sylalin.epos.frame.MainActivityFixture.awaitAlert;
import static com.sylalin.epos.frame.MainActivityFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.LabelPrinter.LabelPrinterUtils;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.sale.SearchItemDialogFragment;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ValueInputDialogFragmentEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.ArrayList;

import devices.PrinterStandIn;

/** Label printing for picked items, opened from the label format screen of the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LabelPrintActivityTest {
    private LabelTestSupport s;
    private LabelPrintActivity activity;

    @Before
    public void setUp() {
        s = new LabelTestSupport();
    }

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * sortNo is set equal to the id.
     */
    private static ItemCategory category(int id, String code, String name) {
        ItemCategory c = new ItemCategory();
        c.ID = id;
        c.code = code;
        c.name = name;
        c.sortNo = id;
        return c;
    }

    /**
     * Every item has measureFlag "J", status "0" and unit 个; only the code, name, price and
     * category differ.
     */
    private static ItemInfo item(int id, String code, String name, double price, ItemCategory c) {
        ItemInfo i = new ItemInfo();
        i.ID = id;
        i.itemCode = code;
        i.itemName = name;
        i.salePrice = price;
        i.categoryId = c.ID;
        i.categoryCode = c.code;
        i.measureFlag = "J";
        i.status = "0";
        i.unitName = "个";
        return i;
    }

    /**
     * 白菜 and 菠菜 go in 蔬菜, 苹果 and 香蕉 in 水果, priced 3.5, 4.2, 12.8 and 6.98.
     */
    private void seed() {
        ItemCategory veg = category(1, "01", "蔬菜");
        ItemCategory fruit = category(2, "02", "水果");
        ArrayList<ItemCategory> cs = new ArrayList<>();
        cs.add(veg);
        cs.add(fruit);
        DbBase.insertItemCategories(cs);
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(item(1, "10001", "白菜", 3.5, veg));
        items.add(item(2, "10002", "菠菜", 4.2, veg));
        items.add(item(3, "20001", "苹果", 12.8, fruit));
        items.add(item(4, "20002", "香蕉", 6.98, fruit));
        DbBase.insertItemInfos(items);
    }

    private void openPrintScreen() {
        seed();
        s.openSettings();
        s.clickEntry("标签格式设置");
        // follow returns the activity that the given one started.
        LabelSettingActivity format = s.follow(s.main, LabelSettingActivity.class);
        format.findViewById(R.id.thePrintButton).performClick();
        activity = s.follow(format, LabelPrintActivity.class);
    }

    private ListView printList() {
        return activity.findViewById(R.id.theSaleFlowListView);
    }

    /** Name and count of each row of the print list. */
    private String rows() {
        ListView list = printList();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row from the adapter's data, so no
            // layout pass of the list is needed.
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.theItemNameTextView)).getText()).append('x')
                    .append(((TextView) row.findViewById(R.id.thePrintNumTextView)).getText()).append(' ');
        }
        // Gives e.g. "白菜x2 苹果x1"; trim drops the last space, and an empty list gives "".
        return sb.toString().trim();
    }

    private void tapGridItem(int position) {
        RecyclerView grid = activity.findViewById(R.id.swipe_target);
        // A RecyclerView creates view holders only once laid out; without this measure and layout
        // at 800 by 600, findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 600);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void setCount(int row, String count) {
        ListView list = printList();
        // Opens the value input dialog for that row through its edit icon.
        list.getAdapter().getView(row, null, list).findViewById(R.id.theEditImageView).performClick();
        idle();
        ValueInputDialogFragmentEx input = LabelTestSupport.findFragment(activity, ValueInputDialogFragmentEx.class);
        assertNotNull(input);
        ((EditText) input.getView().findViewById(R.id.theInputEditText)).setText(count);
        input.getView().findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    @Test
    public void pickedItemsArePrintedWithTheirCounts() throws Exception {
        openPrintScreen();

        // nothing picked yet
        activity.findViewById(R.id.thePrintButton).performClick();
        // Printing with an empty list is refused.
        awaitAlert("请选择需要打印的商品").dismiss();

        // a tab a category; the first one is open
        LinearLayout tabs = activity.findViewById(R.id.theClsLayout);
        assertEquals(2, tabs.getChildCount());
        RecyclerView grid = activity.findViewById(R.id.swipe_target);
        // Only the two items of the first category, 蔬菜, are shown.
        assertEquals(2, grid.getAdapter().getItemCount());
        tapGridItem(0);
        // A second tap on the same item raises its count instead of adding a row.
        tapGridItem(0);
        assertEquals("白菜x2", rows());

        tabs.getChildAt(1).performClick();
        idle();
        assertTrue(tabs.getChildAt(1).isSelected());
        tapGridItem(0);
        assertEquals("白菜x2 苹果x1", rows());

        // by search
        activity.findViewById(R.id.theSearchItemTextView).performClick();
        idle();
        SearchItemDialogFragment search = LabelTestSupport.findFragment(activity, SearchItemDialogFragment.class);
        ((EditText) search.getView().findViewById(R.id.theInputEditText)).setText("香蕉");
        search.getView().findViewById(R.id.theSearchButton).performClick();
        ListView found = search.getView().findViewById(R.id.theItemListView);
        assertEquals(1, found.getAdapter().getCount());
        found.getAdapter().getView(0, null, found).performClick();
        idle();
        // A search hit is added as a new row with count 1.
        assertEquals("白菜x2 苹果x1 香蕉x1", rows());

        // by class: every item of the vegetables
        activity.findViewById(R.id.theClsSelectButton).performClick();
        idle();
        SelectItemByClsDialogFragment byCls = LabelTestSupport.findFragment(activity, SelectItemByClsDialogFragment.class);
        ListView clsItems = byCls.getView().findViewById(R.id.theItemInfoListView);
        assertEquals(2, clsItems.getAdapter().getCount());
        byCls.getView().findViewById(R.id.theSelectAllButton).performClick();
        byCls.getView().findViewById(R.id.theConfirmTextView).performClick();
        // Select all on 蔬菜 adds 1 to 白菜 and adds 菠菜 as a fourth row; polled because the list may
        // update later.
        LabelTestSupport.waitUntil(() -> printList().getAdapter().getCount() == 4);
        assertEquals("白菜x3 苹果x1 香蕉x1 菠菜x1", rows());

        // counts: a count of 0 takes the row out
        setCount(0, "1");
        setCount(1, "2");
        // Rows are 白菜, 苹果, 香蕉, 菠菜, so setting row 3 to 0 takes 菠菜 out.
        setCount(3, "0");
        assertEquals("白菜x1 苹果x2 香蕉x1", rows());

        try (PrinterStandIn printer = new PrinterStandIn()) {
            GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NETWORK);
            GCFunc.setLabelWifiPrinterIP("127.0.0.1");
            GCFunc.setLabelWifiPrinterPort(String.valueOf(printer.getPort()));
            // the button's double-tap guard would drop a second tap within 600 ms of the first
            LabelTestSupport.pastClickGuard();
            activity.findViewById(R.id.thePrintButton).performClick();
            LabelTestSupport.awaitJob(printer);
            String tspl = printer.text(Charset.forName("GBK"));
            // 1 + 2 + 1 = 4 labels. Split with limit -1 keeps trailing empty pieces, so pieces
            // minus one is the match count even when the text ends with a match.
            assertEquals(tspl, 4, tspl.split("PRINT 1,1\r\n", -1).length - 1);
            assertEquals(1, count(tspl, "\"白菜\""));
            assertEquals(2, count(tspl, "\"苹果\""));
            // The price appears once per 苹果 label, hence 2.
            assertEquals(2, count(tspl, "售价:" + ExtFunc.formatDoubleValueEx(12.8)));
            assertEquals(1, count(tspl, "\"香蕉\""));
            assertEquals(1, count(tspl, "售价:" + ExtFunc.formatDoubleValueEx(6.98)));
            // 20001 is 苹果's item code.
            assertTrue(tspl, tspl.contains("\"20001\""));
            assertFalse(tspl, tspl.contains("菠菜"));
        }
    }

    @Test
    public void aCountBelowOneTakesTheRowOut() {
        openPrintScreen();
        tapGridItem(0);
        tapGridItem(1);
        // 0.5 is below one, so 白菜's row goes just as with 0, leaving 菠菜.
        setCount(0, "0.5");
        assertEquals("菠菜x1", rows());
    }

    @Test
    public void noLabelPrinterSetIsReported() {
        openPrintScreen();
        tapGridItem(1);
        // Set after the screen opens, just before the print tap.
        GCFunc.setLabelPrinter(LabelPrinterUtils.LABEL_PRINTER_NONE);
        activity.findViewById(R.id.thePrintButton).performClick();
        assertTrue(awaitAlert("未设置标签打印机").isShowing());
    }

    private static int count(String text, String part) {
        // split takes a regex, so the part is quoted; unquoted, the "." in a price would match any
        // character. Example: "\"苹果\"x\"苹果\"" splits into three pieces, giving 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
