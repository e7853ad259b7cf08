// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.model.PaymentType), which no registry serves.
package com.newland.pospp.openapi.model;

/** How the terminal collects a payment. */
public enum PaymentType {
    QRCODE, CARD
}
