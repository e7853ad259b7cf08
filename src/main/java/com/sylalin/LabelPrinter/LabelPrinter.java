package com.sylalin.LabelPrinter;

import android.content.Context;
import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.database.DbBase;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Label printer speaking TSPL. A label is drawn from the stored label formats: each format puts
 * one item field at (x, y) in printer dots (8 dots per mm), optionally prefixed with its name and
 * enlarged by xScale/yScale; the "barcode" format draws a Code 128 barcode. The bytes travel over
 * a {@link Port} (network socket, Bluetooth link, USB).
 */
public class LabelPrinter {
    /** Carries the printer's bytes. */
    public interface Port {
        void open() throws IOException;

        void write(byte[] data) throws IOException;

        void close();
    }

    static final Charset CHARSET = Charset.forName("GBK");
    static final String FONT = "TSS24.BF2";
    static final int BARCODE_HEIGHT = 48;

    protected final Context mContext;
    private final Port mPort;

    public LabelPrinter(Context context, Port port) {
        mContext = context;
        mPort = port;
    }

    public void open() throws IOException {
        mPort.open();
    }

    public void close() {
        mPort.close();
    }

    /**
     * Asks the printer to print its own configuration page.
     */
    public void printSelfTestPage() throws IOException {
        mPort.write("SELFTEST\r\n".getBytes(CHARSET));
    }

    /**
     * One label with sample values laid out by the stored formats.
     */
    public void printTestPage() {
        send(buildLabel(LabelPrinterUtils.getsLabelFormatList(), sampleValues(), 1f, 1f));
    }

    /**
     * One label for the item laid out by the given formats.
     */
    public void printItemInfo(ItemInfo itemInfo, ArrayList<LabelFormat> formats) {
        send(buildLabel(formats, itemValues(itemInfo, formats), 1f, 1f));
    }

    /**
     * Copies of one label of width x height mm laid out by the formats with the values given
     * (field -> text); the prepackaged goods labels, whose templates have their own paper size.
     *
     * @return false when the bytes could not be written
     */
    public boolean printLabel(ArrayList<LabelFormat> formats, Map<String, String> values, int width, int height, int copies) {
        return send(buildLabel(formats, values, 1f, 1f, width, height, copies));
    }

    /**
     * Sends the bytes; a failure is logged, so that a batch goes on with the next label.
     *
     * @return false when the bytes could not be written
     */
    protected boolean send(byte[] data) {
        try {
            mPort.write(data);
            return true;
        } catch (IOException ex) {
            Log.debug("标签打印失败:" + ex.getMessage());
            return false;
        }
    }

    /**
     * TSPL for one label. Positions are multiplied by scaleX/scaleY (the on-screen layout to
     * printer dots ratio; 1 when the layout is already in dots).
     */
    byte[] buildLabel(ArrayList<LabelFormat> formats, Map<String, String> values, float scaleX, float scaleY) {
        return buildLabel(formats, values, scaleX, scaleY, GCFunc.getLabelWidth(), GCFunc.getLabelHeight(), 1);
    }

    /** TSPL for copies of one label of width x height mm. */
    byte[] buildLabel(ArrayList<LabelFormat> formats, Map<String, String> values, float scaleX, float scaleY,
                      int width, int height, int copies) {
        StringBuilder sb = new StringBuilder();
        sb.append("SIZE ").append(width).append(" mm,").append(height).append(" mm\r\n");
        sb.append("GAP ").append(GCFunc.getLabelGap()).append(" mm,0 mm\r\n");
        sb.append("DIRECTION ").append(GCFunc.getPrintDirection() == 1 ? 1 : 0).append("\r\n");
        sb.append("CLS\r\n");
        if (formats != null) {
            for (LabelFormat format : formats) {
                if (!format.isPrint) {
                    continue;
                }
                String value = values.get(format.field);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                int x = Math.round(format.x * scaleX);
                int y = Math.round(format.y * scaleY);
                if ("barcode".equalsIgnoreCase(format.type)) {
                    sb.append("BARCODE ").append(x).append(',').append(y).append(",\"128\",")
                            .append(BARCODE_HEIGHT).append(",1,0,2,2,\"").append(quote(value)).append("\"\r\n");
                } else {
                    String text = format.hasPrefix ? format.name + ":" + value : value;
                    sb.append("TEXT ").append(x).append(',').append(y).append(",\"").append(FONT).append("\",0,")
                            .append(scale(format.xScale)).append(',').append(scale(format.yScale)).append(",\"")
                            .append(quote(text)).append("\"\r\n");
                }
            }
        }
        sb.append("PRINT 1,").append(Math.max(1, copies)).append("\r\n");
        return sb.toString().getBytes(CHARSET);
    }

    /**
     * The text of each format's field for this item: prices with two decimals, shelf life in
     * days, the special price from today's promotions, the production date (today when the item
     * has none).
     */
    static Map<String, String> itemValues(ItemInfo itemInfo, ArrayList<LabelFormat> formats) {
        Map<String, String> values = new LinkedHashMap<>();
        if (formats == null) {
            return values;
        }
        for (LabelFormat format : formats) {
            String field = format.field;
            if (TextUtils.isEmpty(field)) {
                continue;
            }
            String value = "";
            if ("specPrice".equals(field)) {
                double price = 0;
                try {
                    price = DbBase.getPromotionMinSpecPrice(itemInfo.ID, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                value = price > 0 ? ExtFunc.formatDoubleValueEx(price) : "";
            } else if ("productionDate".equals(field)) {
                value = TextUtils.isEmpty(itemInfo.productionDate) ? ExtFunc.getDateStr(new Date(), "yyyy-MM-dd") : itemInfo.productionDate;
            } else if ("validityDays".equals(field)) {
                value = itemInfo.validityDays > 0 ? itemInfo.validityDays + "天" : "";
            } else {
                value = fieldText(itemInfo, field);
            }
            values.put(field, value);
        }
        return values;
    }

    /**
     * The item's field of that name as text; numbers of type double get two decimals.
     */
    private static String fieldText(ItemInfo itemInfo, String field) {
        try {
            Field f = ItemInfo.class.getField(field);
            Object value = f.get(itemInfo);
            if (value == null) {
                return "";
            }
            if (value instanceof Double || value instanceof Float) {
                return ExtFunc.formatDoubleValueEx(((Number) value).doubleValue());
            }
            return String.valueOf(value);
        } catch (Exception ex) {
            Log.debug("标签字段不存在:" + field);
            return "";
        }
    }

    /**
     * The values the label settings screen previews.
     */
    static Map<String, String> sampleValues() {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("itemName", "测试商品");
        values.put("salePrice", "18.80");
        values.put("unitName", "棵");
        values.put("specification", "小棵");
        values.put("validityDays", "18天");
        values.put("vipPrice", "16.98");
        values.put("specPrice", "16.98");
        values.put("productionDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd"));
        values.put("itemCode", "6901234567892");
        return values;
    }

    /** TSPL multiplies a font by 1 to 10. */
    private static int scale(int value) {
        return Math.max(1, Math.min(10, value));
    }

    /** A double quote inside a TSPL string is written as \["]. */
    private static String quote(String text) {
        return text.replace("\"", "\\[\"]").replace("\r", " ").replace("\n", " ");
    }
}
