package com.melmemex.tt.widget.recyclerView.listener;

/**
 * Told when a list load ends.
 */
public interface LoadFinishCallBack {
    void loadFinish(Object params);

    void loadError(Object params);
}
