// Stand-in for the Newland POS payment platform open API (com.newland.pospp.openapi.manager.INewlandManagerCallback), which no registry serves.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;

/** Callbacks of the manager requests of {@link ServiceManagersHelper}. */
public interface INewlandManagerCallback {
    /** Told the transaction manager, or why there is none. */
    interface INewlandTransactionCallback {
        void onSuccess(INewlandTransactionManager manager, CapabilityProvider capability);

        void onError(NewlandError error);
    }
}
