package com.belrebex.core.eventbus;

/**
 * A stage of the contacts load finished; type names the stage (2: the organisations were
 * stored).
 */
public class EventWorkLoad {

    public int type;

    public EventWorkLoad(int type) {
        this.type = type;
    }
}
