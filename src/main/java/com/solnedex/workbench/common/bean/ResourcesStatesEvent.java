package com.solnedex.workbench.common.bean;

/**
 * Posted when the corporation's resource states have been asked for: result 1 with the states,
 * or 0 when the request or its parsing failed.
 */
public class ResourcesStatesEvent {
    private int result;
    private AuthResourcesStates states;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public AuthResourcesStates getStates() {
        return states;
    }

    public void setStates(AuthResourcesStates states) {
        this.states = states;
    }
}
