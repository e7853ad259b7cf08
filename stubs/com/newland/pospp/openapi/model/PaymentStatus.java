// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.model.PaymentStatus), which no registry serves.
package com.newland.pospp.openapi.model;

/** State of a payment on the terminal. */
public enum PaymentStatus {
    PENDING, COLLECTED, FAILED, CANCELED
}
