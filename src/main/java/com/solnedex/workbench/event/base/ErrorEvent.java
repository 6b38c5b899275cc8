/*
 * Carries one error text, given at construction and replaceable through setErrorStr; the field is
 * package-private.
 */
package com.solnedex.workbench.event.base;

/**
 * 错误提示
 */
public class ErrorEvent implements IEventType {
    String errorStr;

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public ErrorEvent(String errorStr) {
        this.errorStr = errorStr;
    }
}
