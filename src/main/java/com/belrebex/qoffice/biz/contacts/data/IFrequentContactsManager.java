package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import java.util.List;

/** The user's frequent contacts, kept in step with the server. */
public interface IFrequentContactsManager {
    void init();

    void addFrequentContacts(List<String> list, DataCallback<Void> callback);

    boolean isFrequent(String uid);

    void delFrequentContacts(String uid, DataCallback<Void> callback);

    void syncFrequentContacts(boolean clear);

    List<FrequentUserVo> getFrequentList();

    void recycle();

    int getSize();
}
