package com.hpplay.sdk.source.browse.api;

/**
 * Stand-in for the screen-mirroring SDK's device (the SDK is not served): a receiver found on
 * the network, with its name and id.
 */
public class LelinkServiceInfo {
    private final String name;
    private final String uid;

    public LelinkServiceInfo(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }
}
