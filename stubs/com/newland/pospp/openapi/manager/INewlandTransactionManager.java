// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.manager.INewlandTransactionManager), which no registry serves.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.Payment;

/** Runs a payment on the terminal's payment application. */
public interface INewlandTransactionManager {
    void startPayment(Payment payment, INewlandTransactionCallback callback);
}
