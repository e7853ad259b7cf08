// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.model.Payment), which no registry serves.
package com.newland.pospp.openapi.model;

/** A payment request (reference id, amount in fen, type) and, once run, its status and transaction. */
public class Payment {
    private String mReferenceId;
    private long mAmount;
    private PaymentType mPaymentType;
    private PaymentStatus mStatus = PaymentStatus.PENDING;
    private Transaction mTransaction;

    public void setReferenceId(String referenceId) {
        mReferenceId = referenceId;
    }

    public void setAmount(long amount) {
        mAmount = amount;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setPaymentType(PaymentType paymentType) {
        mPaymentType = paymentType;
    }

    public PaymentStatus getStatus() {
        return mStatus;
    }

    public Transaction getTransaction() {
        return mTransaction;
    }
}
