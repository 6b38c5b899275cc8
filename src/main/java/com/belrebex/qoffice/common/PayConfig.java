package com.belrebex.qoffice.common;

/**
 * The pay channels open to the user (RedPacketUtil's flags). Payment is a stand-in here (a
 * billing service is not rebuilt): no channel is open, so nothing can be paid.
 */
public class PayConfig {

    public int getPayChannel() {
        return 0;
    }
}
