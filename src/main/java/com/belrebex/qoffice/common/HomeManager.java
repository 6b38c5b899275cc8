package com.belrebex.qoffice.common;

import com.belrebex.core.utils.DataCallback;

/** The home (work) page's data of an organisation (-1: the current one). */
public interface HomeManager {
    void refresh(long orgId, boolean force, DataCallback<?> callback);
}
