package com.solnedex.workbench.ui.littlec;

import android.view.View;

import com.littlec.sdk.entity.CMMessage;

/**
 * Follows the voice message that is playing: when the list binds that message's row again, the
 * playing animation moves to the row's new audio view.
 */
public abstract class RefreshCallBack {
    private final CMMessage message;
    private boolean stopped;

    public RefreshCallBack(CMMessage message) {
        this.message = message;
    }

    /** Called with the audio view of the playing message's newly bound row. */
    public abstract void updateCallBack(View newVoiceView);

    /** Tells that msg's row was bound with voiceView. */
    public void notice(CMMessage msg, View voiceView) {
        if (!stopped && voiceView != null && msg != null && msg.getId() == message.getId()) {
            updateCallBack(voiceView);
        }
    }

    /** The message stopped playing: later binds change nothing. */
    public void stop() {
        stopped = true;
    }
}
