package com.melmemex.tt.tools.pase;

/**
 * Bare answer of a work-circle call: only its result code.
 */
public class Response {
    int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
