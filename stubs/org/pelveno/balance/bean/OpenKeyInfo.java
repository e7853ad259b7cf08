// Stand-in for the barcode scale SDK's hot key bean (org.pelveno.balance.bean.OpenKeyInfo).
package org.pelveno.balance.bean;

/**
 * One hot key of the scale's keyboard: its place (area, row, column) and the PLU it calls up; PLU
 * 0 is an empty key.
 */
public class OpenKeyInfo {
    private final int row;
    private final int column;
    private final int area;
    private final int plu;

    public OpenKeyInfo(int row, int column, int area, int plu) {
        this.row = row;
        this.column = column;
        this.area = area;
        this.plu = plu;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getPlu() {
        return plu;
    }
}
