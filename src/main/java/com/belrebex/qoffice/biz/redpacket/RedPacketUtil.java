package com.belrebex.qoffice.biz.redpacket;

import java.util.Locale;

/**
 * Money of the red packets (in fen) and the pay channels. Payment is a stand-in here: the wallet
 * holds nothing until a payment service credits it, which none does.
 */
public class RedPacketUtil {
    /** Channel flags of the pay configuration. */
    public static final int CHANNEL_WX = 1;
    public static final int CHANNEL_ALI = 2;

    /** Fen as yuan with two decimals, e.g. 1234 → "12.34". */
    public static String formatMoney(long fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** The user's red packet balance in fen: nothing was ever paid in. */
    public static long getBalance() {
        return 0;
    }

    public static boolean isWxPayEnabled(int payChannel) {
        return (payChannel & CHANNEL_WX) != 0;
    }

    public static boolean isAliPayEnabled(int payChannel) {
        return (payChannel & CHANNEL_ALI) != 0;
    }
}
