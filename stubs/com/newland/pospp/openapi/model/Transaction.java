// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.model.Transaction), which no registry serves.
package com.newland.pospp.openapi.model;

/** The transaction that collected a payment: its voucher number and amount in fen. */
public class Transaction {
    private String mVoucherNo;
    private long mAmount;

    public String getVoucherNo() {
        return mVoucherNo;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setAmount(long amount) {
        mAmount = amount;
    }
}
