/*
 * Keeps two in-memory indexes for the conversation list: recipient id to RecipientInfo, and
 * address to id. Both are filled on a background HandlerThread from the CMContract.Recipient
 * provider. init() must run first: it builds the maps and posts a load message. The worker then
 * clears the maps, reads every recipient row, and blocks on a one-shot latch until loadFinished
 * counts it down, which happens through notifyLoadContactsFinished or release. Only then does it
 * load each entry's details. Refresh requests and contactsChange post further work to the same
 * worker. After a refresh, the main-thread handler calls each registered ContactChangeListener.
 * Every map access holds mLock.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.littlec.sdk.utils.MyLogger;
import com.solnedex.workbench.ui.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * @detail 会话列表使用到的名片缓存
 */
public class RecipientCache implements ContactsListener {
    private static final MyLogger logger = MyLogger.getLogger("RecipientCache");
    private static RecipientCache sRecipientCache = null;
    /**
     * Projection for the recipient query; the CM_* constants below are positions in this array, so
     * the two must change together.
     */
    private static String[] sCMRecipientColumns = new String[]{
            "_id", "_address",
            "_address_type", "_notify"
    };

    /**
     * Cursor column indices matching the order of sCMRecipientColumns.
     */
    private static final int CM_ID = 0;
    private static final int CM_ADDRESS = 1;
    private static final int CM_ADDRESS_TYPE = 2;
    private static final int CM_NOTIFY = 3;

    /**
     * Milliseconds contactsChange waits before a full refresh; changes arriving while one is
     * pending add no extra refresh.
     */
    private static final int DELAY_REFRESH_CONTACT = 1000;

    private HashMap<Integer, RecipientInfo> mMap; // id <-> RecipientInfo MAP
    /**
     * Reverse index kept in step with mMap by the add and remove methods, so an address resolves
     * to its id without scanning.
     */
    private HashMap<String, Integer> mAddressMap;
    /**
     * Count-one latch that doLoad waits on before loading details; a single countDown releases it
     * and later ones do nothing.
     */
    private CountDownLatch mContactLatch;
    /**
     * Zero-length array used only as the monitor that guards both maps together.
     */
    private final byte[] mLock = new byte[0];
    /**
     * Listeners are called on the main thread in registration order; addContactChangeListener
     * refuses duplicates.
     */
    private ArrayList<ContactChangeListener> mListenerList = new ArrayList<ContactChangeListener>(4);

    /**
     * Set to this in init and cleared in release, so notifyLoadContactsFinished does nothing after
     * release.
     */
    private ContactsListener mContactsListener = null;

    private Context mContext = TApplication.getInstance();
    private Handler mWorkHandler;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread asked
     * for the notification.
     */
    private Handler mMainHandler = new Handler(mContext.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NOTIFY_LISTENER) {
                for (ContactChangeListener l : mListenerList) {
                    l.onContactChanged();
                }
            }
        }
    };

    /**
     * Codes 100, 101 and 103 are handled by the worker thread; 102 is handled by mMainHandler.
     */
    private static final int MSG_LOAD_CONTACT = 100;
    private static final int MSG_REFRESH_CONTACT = 101;
    private static final int MSG_NOTIFY_LISTENER = 102;
    private static final int MSG_REFRESH_GROUP_CONTACT = 103;

    public interface ContactChangeListener {
        void onContactChanged();
    }

    private RecipientCache() {

    }

    /**
     * Only posts the message, so the listeners run later on the main thread, not inside this call.
     */
    public void notifyListener() {
        mMainHandler.sendEmptyMessage(MSG_NOTIFY_LISTENER);
    }

    /**
     * Creates the instance lazily. After release sets it back to null, the next call builds a
     * fresh instance that needs init() again.
     */
    public static RecipientCache getInstance() {
        if (sRecipientCache == null) {
            sRecipientCache = new RecipientCache();
        }

        return sRecipientCache;
    }

    /**
     * Must run before any map lookup, add, remove or refresh. Each call creates a new maps, latch
     * and worker thread.
     */
    public void init() {
        mMap = new HashMap<>(128);
        mAddressMap = new HashMap<String, Integer>(128);
        // Count of one, so a single loadFinished call lets doLoad go on to loading details.
        mContactLatch = new CountDownLatch(1);
        mContactsListener = this;
        HandlerThread thread = new HandlerThread("RecipientLoader", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mWorkHandler = new RecipientWorkHandler(thread.getLooper());
        // The load runs asynchronously, so the maps may still be empty when init returns.
        mWorkHandler.sendEmptyMessage(MSG_LOAD_CONTACT);
    }

    public void release() {
        synchronized (mLock) {
            if (mMap != null) {
                mMap.clear();
            }
            if (mAddressMap != null) {
                mAddressMap.clear();
            }
        }
        // Wakes a worker still blocked in doLoad so that it does not wait forever.
        if (mContactLatch != null) {
            mContactLatch.countDown();
        }
        if (mWorkHandler != null) {
            // Quitting the looper drops any queued load or refresh messages and ends the worker
            // thread.
            mWorkHandler.getLooper().quit();
        }
        mContext = null;
        sRecipientCache = null;
        mContactsListener = null;
    }

    public void addContactChangeListener(ContactChangeListener listener) {
        // Duplicates are detected with equals, so a listener registered twice is still called once
        // per notification.
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public boolean removeContactChangeListener(ContactChangeListener listener) {
        return mListenerList.remove(listener);
    }

    /**
     * Signals that the awaited load is done. doLoad stops waiting on the latch and loads the
     * details of each entry.
     */
    public void notifyLoadContactsFinished() {
        if (mContactsListener != null) {
            mContactsListener.loadFinished(LoadResult.LOADSUCCESS);
        }
    }

    /**
     * Returns null before init, or when the id is unknown.
     */
    public RecipientInfo getContactInfo(int id) {
        synchronized (mLock) {
            return mMap == null ? null : mMap.get(id);
        }
    }

    /**
     * Returns -1 when the address is unknown or the maps are not yet built.
     */
    public int getRecipientId(String address) {
        int id = -1;
        synchronized (mLock) {
            if (mAddressMap != null) {
                Integer mId = mAddressMap.get(address);
                if (mId != null) {
                    id = mId;
                }
            }
            return id;
        }
    }

    /**
     * Both id -1 and an unknown id yield the string "isNull" rather than null.
     */
    public String getRecipientAddress(int id) {
        String address;
        if (id == -1) {
            address = "isNull";
        } else {
            synchronized (mLock) {
                if (mMap.containsKey(id)) {
                    RecipientInfo ci = mMap.get(id);
                    address = ci.getAddress();
                } else {
                    address = "isNull";
                }
            }
        }
        return address;
    }

    /**
     * An id already present is left unchanged, along with its address mapping. A new entry starts
     * with notify 1 and loads its details at once on the calling thread while holding the lock.
     */
    public void addRecipient(int id, String address, int type) {
        synchronized (mLock) {
            if (!mMap.containsKey(id)) {
                RecipientInfo ci = new RecipientInfo(type, address, 1);
                ci.loadContactInfo(mContext);
                mMap.put(id, ci);
                mAddressMap.put(address, id);
            }
        }
    }

    /**
     * Unknown ids are ignored.
     */
    public void updateRecipient(int id, int notify) {
        synchronized (mLock) {
            if (mMap.containsKey(id)) {
                RecipientInfo ci = mMap.get(id);
                ci.setNotify(notify);
            }
        }
    }

    /**
     * Looks up the entry first so its address can be removed from mAddressMap as well.
     */
    public void removeRecipient(int id) {
        synchronized (mLock) {
            if (mMap.containsKey(id)) {
                RecipientInfo info = mMap.get(id);
                mMap.remove(id);
                mAddressMap.remove(info.getAddress());
            }
        }
    }

    /**
     * The Integer taken from mAddressMap is used as the key for mMap, which removes the matching
     * id entry.
     */
    public void removeRecipient(String address) {
        synchronized (mLock) {
            if (mAddressMap.containsKey(address)) {
                mMap.remove(mAddressMap.get(address));
                mAddressMap.remove(address);
            }
        }
    }

    /**
     * Runs doRefresh on the worker; listeners are notified after it finishes.
     */
    public void refreshAllRecipient() {
        mWorkHandler.sendEmptyMessage(MSG_REFRESH_CONTACT);
    }

    /**
     * Reloads only type 1 entries, then notifies listeners.
     */
    public void refreshGroupRecipient() {
        mWorkHandler.sendEmptyMessage(MSG_REFRESH_GROUP_CONTACT);
    }

    /**
     * Runs on the RecipientLoader thread, so the provider queries stay off the UI thread. Messages
     * are handled one at a time in queue order.
     */
    private class RecipientWorkHandler extends Handler {

        public RecipientWorkHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The initial load notifies no listeners; only the two refresh cases do.
                case MSG_LOAD_CONTACT:
                    doLoad();
                    break;

                case MSG_REFRESH_CONTACT:
                    doRefresh();
                    mMainHandler.sendEmptyMessage(MSG_NOTIFY_LISTENER);
                    break;

                case MSG_REFRESH_GROUP_CONTACT:
                    doRefreshGroup();
                    mMainHandler.sendEmptyMessage(MSG_NOTIFY_LISTENER);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Order matters: the maps are cleared, then the base rows are read, then the worker waits for
     * the latch, and only after that are details loaded.
     */
    private void doLoad() {
        clear();
        loadRecipients();
        logger.d("~~~~~~~~~~~~~~~~~ wait contact load complete ~~~~~~~~~~~~~~~~~");
        try {
            // Blocks the worker thread, so refresh messages posted meanwhile queue up behind the
            // load. An interrupt is printed and the load continues.
            mContactLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logger.d("~~~~~~~~~~~~~~~~~ contact is load completed ~~~~~~~~~~~~~~~~~");
        loadContactInfo();
    }

    private void doRefresh() {
        loadContactInfo();
    }

    private void doRefreshGroup() {
        loadGroupContactInfo();
    }

    private void clear() {
        synchronized (mLock) {
            mMap.clear();
            mAddressMap.clear();
        }
    }

    /*
     * query all recipients existing in the database,
     * and build the corresponding recipient info.
     */
    private void loadRecipients() {
        long start = System.currentTimeMillis();
        synchronized (mLock) {
            // Reads all rows with no selection. The whole read holds mLock, so lookups from other
            // threads wait until it completes.
            Cursor CMCursor = mContext.getContentResolver().query(CMContract.Recipient.CONTENT_URI, sCMRecipientColumns, null, null, null);

            if (CMCursor != null) {
                while (CMCursor.moveToNext()) {
                    int id = CMCursor.getInt(CM_ID);
                    String number = CMCursor.getString(CM_ADDRESS);
                    int type = CMCursor.getInt(CM_ADDRESS_TYPE);
                    int mNotify = CMCursor.getInt(CM_NOTIFY);
                    // The address always maps to the latest id read. If two rows share an address,
                    // the last row wins here.
                    mAddressMap.put(number, id);
                    // When an id repeats, the first row's RecipientInfo is kept.
                    if (!mMap.containsKey(id)) {
                        RecipientInfo ci = new RecipientInfo(type, number, mNotify);
                        mMap.put(id, ci);
                    }
                }

                CMCursor.close();
            }

        }
        logger.d(">>>>>>> Load CM recipient costs: " + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * Holds mLock for the whole pass, so readers wait until every entry has been reloaded. Each
     * entry is logged afterwards through dump.
     */
    private void loadContactInfo() {
        synchronized (mLock) {
            Set<Integer> keys = mMap.keySet();
            for (Iterator<Integer> i = keys.iterator(); i.hasNext(); ) {
                Integer id = i.next();
                RecipientInfo ci = mMap.get(id);
                ci.loadContactInfo(mContext);
                ci.dump();
            }
        }
    }

    private void loadGroupContactInfo() {
        synchronized (mLock) {
            Set<Integer> keys = mMap.keySet();
            for (Iterator<Integer> i = keys.iterator(); i.hasNext(); ) {
                Integer id = i.next();
                RecipientInfo ci = mMap.get(id);
                // Type 1 is the group case in RecipientInfo.loadContactInfo, so only group entries
                // are queried again. All entries are still dumped.
                if (ci.getType() == 1) {
                    ci.loadContactInfo(mContext);
                }
                ci.dump();
            }
        }

    }

    @Override
    public void loadFinished(LoadResult result) {
        // Lets the blocked doLoad continue; once the count reaches zero, further calls have no
        // effect.
        mContactLatch.countDown();
    }

    @Override
    public void contactsChange() {
        // Debounces changes. For example, three changes within 1000 ms produce one refresh,
        // because only the first finds no MSG_REFRESH_CONTACT queued.
        if (!mWorkHandler.hasMessages(MSG_REFRESH_CONTACT)) {
            mWorkHandler.sendEmptyMessageDelayed(MSG_REFRESH_CONTACT, DELAY_REFRESH_CONTACT);
        }
    }

}
