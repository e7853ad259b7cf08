// Stand-in for the barcode scale SDK's goods bean (org.pelveno.balance.bean.OpenPluInfo).
package org.pelveno.balance.bean;

/**
 * One goods record (PLU) for the scale. itemNo and barcode are decimal digit strings; price is in
 * the smallest currency unit, tare in grams, validTime in days; saleType 1 is sold by weight.
 */
public class OpenPluInfo {
    private final int plu;
    private final String itemNo;
    private final String barcode;
    private final int barcodeId;
    private final String name;
    private final long price;
    private final int tare;
    private final int validTime;
    private final int saleType;

    public OpenPluInfo(int plu, String itemNo, String barcode, int barcodeId, String name,
                       long price, int tare, int validTime, int saleType) {
        this.plu = plu;
        this.itemNo = itemNo;
        this.barcode = barcode;
        this.barcodeId = barcodeId;
        this.name = name;
        this.price = price;
        this.tare = tare;
        this.validTime = validTime;
        this.saleType = saleType;
    }

    public int getPlu() {
        return plu;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getBarcodeId() {
        return barcodeId;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public int getTare() {
        return tare;
    }

    public int getValidTime() {
        return validTime;
    }

    public int getSaleType() {
        return saleType;
    }
}
