package com.belrebex.base.core.constant;

/**
 * Regions the app serves, by their administrative division code.
 */
public enum RegionCode {

    HUNAN(430000);

    private final int code;

    RegionCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
