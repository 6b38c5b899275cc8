package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.exception.AceException;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import java.util.List;

import io.reactivex.Completable;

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

    default List<FrequentUserVo> getFrequentUsers() {
        return getFrequentList();
    }

    /** Adds the users to the frequent contacts; completes when the server took them. */
    default Completable addFrequentUsers(List<String> uids) {
        return Completable.create(emitter -> addFrequentContacts(uids, new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                emitter.onComplete();
            }

            @Override
            public void onException(int errorCode, String errorMessage) {
                emitter.onError(new AceException(errorCode));
            }
        }));
    }
}
