package com.sylalin.epos.prepackaged;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.dao.PrepackageItem;
import com.sylalin.epos.database.DbBase;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What a prepackaged goods label holds: the three templates' built-in layouts (used while a
 * template has no stored layout rows), the text of each field for a package, and its barcode.
 * Positions are printer dots (8 per mm); the fields are itemName, itemCode, unitName, salePrice,
 * weight, amount, packDate and barcode.
 */
final class PrepackageLabel {
    /** The templates the template screen offers; "" (nothing chosen yet) is the first. */
    static final String[] TEMPLATE_NAMES = {"模板1", "模板2", "模板3"};

    private PrepackageLabel() {
    }

    static int templateIndex(String templateName) {
        for (int i = 0; i < TEMPLATE_NAMES.length; i++) {
            if (TEMPLATE_NAMES[i].equals(templateName)) {
                return i;
            }
        }
        return 0;
    }

    /** The template's stored layout, else its built-in one. */
    static ArrayList<LabelFormat> formats(String templateName) {
        ArrayList<LabelFormat> formats = DbBase.getPrepackageLabelFormat(templateName);
        return formats == null || formats.isEmpty() ? defaultFormats(templateName) : formats;
    }

    /**
     * The built-in layouts on 40 x 30 mm: 1 every field with the pack date, 2 a large name and
     * amount, 3 no barcode.
     */
    static ArrayList<LabelFormat> defaultFormats(String templateName) {
        ArrayList<LabelFormat> formats = new ArrayList<>();
        switch (templateIndex(templateName)) {
            case 1:
                formats.add(format("品名", "itemName", false, 16, 10, 2, 2));
                formats.add(format("金额", "amount", true, 16, 66, 2, 2));
                formats.add(format("重量", "weight", true, 16, 122, 1, 1));
                formats.add(barcode(16, 156));
                break;
            case 2:
                formats.add(format("品名", "itemName", false, 16, 16, 2, 2));
                formats.add(format("单价", "salePrice", true, 16, 76, 1, 1));
                formats.add(format("重量", "weight", true, 16, 108, 1, 1));
                formats.add(format("金额", "amount", true, 16, 140, 2, 2));
                formats.add(format("包装日期", "packDate", true, 16, 200, 1, 1));
                break;
            default:
                formats.add(format("品名", "itemName", false, 16, 10, 1, 1));
                formats.add(format("单价", "salePrice", true, 16, 40, 1, 1));
                formats.add(format("重量", "weight", true, 16, 68, 1, 1));
                formats.add(format("金额", "amount", true, 16, 96, 1, 1));
                formats.add(format("包装日期", "packDate", true, 16, 124, 1, 1));
                formats.add(barcode(16, 156));
                break;
        }
        return formats;
    }

    private static LabelFormat format(String name, String field, boolean hasPrefix, int x, int y, int xScale, int yScale) {
        LabelFormat format = new LabelFormat();
        format.name = name;
        format.field = field;
        format.hasPrefix = hasPrefix;
        format.isPrint = true;
        format.text = "";
        format.type = "column";
        format.x = x;
        format.y = y;
        format.xScale = xScale;
        format.yScale = yScale;
        return format;
    }

    private static LabelFormat barcode(int x, int y) {
        LabelFormat format = format("条码", "barcode", false, x, y, 1, 1);
        format.type = "barcode";
        return format;
    }

    /** The text of each field for the package, packed on packDate. */
    static Map<String, String> values(PrepackageItem item, Date packDate) {
        Map<String, String> values = new LinkedHashMap<>();
        String unit = ExtFunc.setEmptyIfNull(item.unitName);
        values.put("itemName", ExtFunc.setEmptyIfNull(item.itemName));
        values.put("itemCode", ExtFunc.setEmptyIfNull(item.itemCode));
        values.put("unitName", unit);
        values.put("salePrice", ExtFunc.formatDoubleValueEx(item.price) + (unit.isEmpty() ? "" : "元/" + unit));
        values.put("weight", ExtFunc.formatDoubleValue4(item.qty) + unit);
        values.put("amount", ExtFunc.formatDoubleValueEx(item.amount) + "元");
        values.put("packDate", ExtFunc.getDateStr(packDate, "yyyy-MM-dd"));
        values.put("barcode", barcode(item));
        return values;
    }

    /** The values the template screen previews. */
    static Map<String, String> sampleValues() {
        PrepackageItem item = new PrepackageItem();
        item.itemCode = "10001";
        item.itemName = "红富士苹果";
        item.unitName = "kg";
        item.measureFlag = "Z";
        item.price = 12.8;
        item.qty = 0.52;
        item.amount = ExtFunc.round(item.price * item.qty, 2);
        item.labelPrintNum = 1;
        return values(item, new Date());
    }

    /**
     * The package's barcode: with barcode type 0 a fresh code the sale screen reads back (the
     * scale prefix, the 5-digit item code, then for 18 digits weight and amount, for 13 digits
     * amount or weight as the scale code setting says, and a check digit); the item code when the
     * type is 1, the item code is not 5 digits, or a value does not fit its 5 digits.
     */
    static String barcode(PrepackageItem item) {
        String itemCode = ExtFunc.setEmptyIfNull(item.itemCode);
        String prefix = GCFunc.getBalanceCode();
        if (GCFunc.getPrepackagedBarcodeType() != 0 || !itemCode.matches("\\d{5}")
                || prefix == null || !prefix.matches("\\d{2}")) {
            return itemCode;
        }
        long weight = Math.round(item.qty * Math.pow(10, GCFunc.getBalanceCodeW()));
        long amount = Math.round(item.amount * Math.pow(10, GCFunc.getBalanceCodeM()));
        StringBuilder code = new StringBuilder(prefix).append(itemCode);
        if (GCFunc.getPrepackagedBarcodeFormat() == 13) {
            long value = GCFunc.balanceCode13IsValueAmount() ? amount : weight;
            if (value < 0 || value > 99999) {
                return itemCode;
            }
            code.append(String.format(Locale.US, "%05d", value));
        } else {
            if (weight < 0 || weight > 99999 || amount < 0 || amount > 99999) {
                return itemCode;
            }
            code.append(String.format(Locale.US, "%05d", weight)).append(String.format(Locale.US, "%05d", amount));
        }
        return code.append(checkDigit(code.toString())).toString();
    }

    /** The GS1 check digit: weights 3 and 1 from the rightmost digit. */
    static int checkDigit(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (digits.charAt(i) - '0') * weight;
        }
        return (10 - sum % 10) % 10;
    }
}
