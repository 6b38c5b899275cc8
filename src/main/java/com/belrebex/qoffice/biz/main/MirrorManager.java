package com.belrebex.qoffice.biz.main;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Keeps the screen-mirroring receiver the user chose. The mirroring SDK is a stand-in here, so
 * connecting only records the device.
 */
public class MirrorManager {
    private static final MirrorManager INSTANCE = new MirrorManager();

    private LelinkServiceInfo connectedDevice;

    public static MirrorManager getInstance() {
        return INSTANCE;
    }

    public LelinkServiceInfo getConnectedDevice() {
        return connectedDevice;
    }

    public void connect(Context context, LelinkServiceInfo device) {
        connectedDevice = device;
    }
}
