package com.solnedex.workbench.common.bean;

/**
 * 图片的类型，长图，广图
 */
public enum PicType {
    /**
     * Tells ordinary pictures apart from tall and wide long pictures.
     */
    NORMAL,//普通图片
    LENGTHWAYS_LONG_PIC,//纵向长图
    WIDTHWAYS_LONG_PIC,//横向长图
}
