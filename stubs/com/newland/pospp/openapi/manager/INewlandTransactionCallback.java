// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.manager.INewlandTransactionCallback), which no registry serves.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;

/** Told the outcome of {@link INewlandTransactionManager#startPayment}. */
public interface INewlandTransactionCallback {
    void onSuccess(Payment payment);

    void onError(NewlandError error);
}
