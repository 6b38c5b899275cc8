package com.belrebex.qoffice.biz.redpacket.dialog;

/** How a red packet is paid. */
public enum PayType {
    PAY_ALI, PAY_WX, PAY_RED_WITHOUT_PASSWORD
}
