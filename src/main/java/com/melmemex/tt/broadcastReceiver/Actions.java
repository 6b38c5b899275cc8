/*
 * Holds one intent-action string constant so every use refers to the same value.
 */
package com.melmemex.tt.broadcastReceiver;

public class Actions {
    public static final String INTENT_ACTION_NOTIFY = "com.cmri.chinamobile.notify.action_chinamobile";
}
