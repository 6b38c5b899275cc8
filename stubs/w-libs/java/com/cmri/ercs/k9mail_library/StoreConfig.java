// Replacement of the mail library's StoreConfig: what an account hands to a store or transport.
package com.cmri.ercs.k9mail_library;

public interface StoreConfig {
    String getStoreUri();

    String getTransportUri();
}
