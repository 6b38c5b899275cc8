/*
 * Fragment that lists the mail folders of the default account and returns the one the user taps.
 * On each onResume it asks MessagingController to list folders and passes the adapter's listener.
 * The listener's listFolders callback filters folders by the account's folder display mode, reuses
 * existing holders, rebuilds the name-to-id map and hands the ordered list to FolderListHandler,
 * which swaps it into the adapter on the UI thread. A tap looks up the folder's id in that map,
 * puts the name and id into the activity's result and finishes the activity. foldNameIdMap is
 * shared by the callback and the click handler, so both lock it.
 */
package com.solnedex.workbench.ui.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmri.ercs.k9mail_library.Folder;
import com.cmri.ercs.k9mail_library.Message;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.db.AccountStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MailFoldersFragment extends Fragment {
    private ListView mListView;
    private FolderListAdapter mAdapter;
    private MailAccount mAccount;

    /**
     * Posts folder updates from the controller callbacks onto the UI thread.
     */
    private FolderListHandler mHandler = new FolderListHandler();
    private Context mContext;

    private static final String ARG_UUID = "uuid";

    private static final String ARG_FOLDERNAME = "foldername";
    private static final String ARG_FOLDERID= "folderid";

    private  String folderName;
    private  int  folderId;
    /**
     * Maps folder name to local folder id for every folder reported, including folders hidden by
     * the display mode; every access synchronizes on the map itself.
     */
    private HashMap<String, Integer> foldNameIdMap = new HashMap<String, Integer>();

    public static MailFoldersFragment newInstance(String folderName, int folderId) {
        MailFoldersFragment fragment = new MailFoldersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDERNAME, folderName);
        args.putInt(ARG_FOLDERID, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the hosting activity to be MailFoldersActivity; the cast fails otherwise.
        mAccount = ((MailFoldersActivity) getActivity()).getMailAccount();
        mContext = getActivity();
        if(getArguments() != null){
            folderName =  getArguments().getString(ARG_FOLDERNAME);
            folderId = getArguments().getInt(ARG_FOLDERID);
        }else{
            // Without arguments there is no current folder: the name is null and the id is 0.
            folderName = null;
            folderId = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mail_folders_fragment, container, false);
        mListView = (ListView) v.findViewById(R.id.mail_folders_list);
        mAdapter = new FolderListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's name is the key into foldNameIdMap, which the listener fills for every
                // reported folder.
                String folderName = ((FolderInfoHolder) mAdapter.getItem(position)).name;
                int folderId;
                // Locked because listFolders may be replacing the map's contents at the same
                // moment.
                synchronized (foldNameIdMap) {
                    folderId = (int) foldNameIdMap.get(folderName);
                }
                Intent intent = new Intent();
                // The result uses the keys foldername and folderid, with the id as an int extra,
                // and is read by the caller's onActivityResult.
                intent.putExtra("foldername",folderName);
                intent.putExtra("folderid",folderId);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the folder list each time the fragment becomes visible, and always asks for a
        // remote refresh.
        onRefresh(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void onRefresh(final boolean forceRemote) {
        // Results come back through the callbacks of mAdapter.mListener; mAdapter is created in
        // onCreateView, which runs before onResume, so it is set by the time this is called.
        MessagingController.getInstance(getActivity().getApplication()).listFolders(mAccount, forceRemote, mAdapter.mListener);
    }

    /**
     * Backs the ListView with FolderInfoHolder entries; mFolders holds the data and
     * mFilteredFolders is what the list reads.
     */
    class FolderListAdapter extends BaseAdapter {

        private List<FolderInfoHolder> mFolders = new ArrayList<FolderInfoHolder>();
        /**
         * Starts as a read-only view over mFolders; FolderListHandler.newFolders later points it
         * at mFolders directly, so either way it shows the same contents as mFolders.
         */
        private List<FolderInfoHolder> mFilteredFolders = Collections.unmodifiableList(mFolders);

        @Override
        public int getCount() {
            return mFilteredFolders.size();
        }

        @Override
        public Object getItem(int position) {
            return mFilteredFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the hash of the folder name, so a folder keeps the same id across
            // reloads.
            return mFilteredFolders.get(position).folder.getName().hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = null;
            if (position <= getCount()) {
                itemView = getItemView(position, convertView, parent);
            } else {
                MyLogger.getLogger().e("getView with illegal positon=" + position + " called! count is only " + getCount());
                itemView = null;
            }
            return itemView;
        }

        public View getItemView(int itemPosition, View convertView, ViewGroup parent) {
            FolderInfoHolder folder = (FolderInfoHolder) getItem(itemPosition);
            View folderView = null;

            // Reuses a recycled row when the ListView supplies one, and otherwise inflates a new
            // row.
            if (convertView != null) {
                folderView = convertView;
            } else {
                LayoutInflater inflater = LayoutInflater.from(MailFoldersFragment.this.getActivity());
                folderView = inflater.inflate(R.layout.mail_folder_list_item, parent, false);
            }

            // The tag caches the row's child views, so findViewById runs only once for each
            // inflated row.
            FolderViewHolder holder = (FolderViewHolder) folderView.getTag();

            if (holder == null) {
                holder = new FolderViewHolder();


                holder.folderImage = (ImageView) folderView.findViewById(R.id.mail_folder_icon);

                holder.folderName = (TextView) folderView.findViewById(R.id.mail_folder_name);

                holder.newMessageCount = (TextView) folderView.findViewById(R.id.new_message_count);

                folderView.setTag(holder);

            }
            
            if (folder != null) {
                // A resource id of 0 leaves the icon background unchanged.
                if (folder.imageResourseId != 0) {
                    holder.folderImage.setBackgroundResource(folder.imageResourseId);
                }
                holder.folderName.setText(folder.displayName);
                // A count of -1 is treated as none and is stored back into the holder as 0.
                if (folder.unreadMessageCount == -1) {
                    folder.unreadMessageCount = 0;
                }

                // Only a positive count shows a number; zero clears the text so a recycled row
                // does not keep an earlier count.
                if (folder.unreadMessageCount > 0) {
                    holder.newMessageCount.setText(Integer.toString(folder.unreadMessageCount));
                } else {
                    holder.newMessageCount.setText("");
                }
            }

            return folderView;
        }

        /**
         * Callback object handed to MessagingController. listFolders and listFoldersFinished act
         * only for mAccount; most other callbacks are empty or defer to the base class.
         */
        private ActivityListener mListener = new ActivityListener() {

            @Override
            public void informUserOfStatus() {
            }

            @Override
            public void emptyTrashCompleted(MailAccount account) {
            }

            @Override
            public void listFoldersStarted(MailAccount account) {
                super.listFoldersStarted(account);
            }

            @Override
            public void listFoldersFailed(MailAccount account, String message) {
                super.listFoldersFailed(account, message);
            }

            @Override
            public void listFoldersFinished(MailAccount account) {
                if (account.equals(mAccount)) {
                    // mHandler posts the redraw to the UI thread, which also picks up holders that
                    // listFolders repopulated in place.
                    MessagingController.getInstance(getActivity().getApplication()).refreshListener(mAdapter.mListener);
                    mHandler.dataChanged();
                }
                super.listFoldersFinished(account);
            }

            @Override
            public void accountStatusChanged(BaseAccount account, AccountStats stats) {

            }

            @Override
            public void listFolders(MailAccount account, List<? extends Folder> folders) {
                if (account.equals(mAccount)) {
                    List<FolderInfoHolder> newFolders = new LinkedList<FolderInfoHolder>();
                    List<FolderInfoHolder> topFolders = new LinkedList<FolderInfoHolder>();
                    // The account's display mode decides which folder classes appear in the list.
                    MailAccount.FolderMode aMode = account.getFolderDisplayMode();
                    HashMap<String, Integer> newIdMap = new HashMap<String, Integer>();
                    for (Folder folder : folders) {
                        LocalFolder lfolder = (LocalFolder) folder;
                        // Every folder gets an id entry before filtering, so the map can resolve
                        // any listed name; the cast assumes the controller reports LocalFolder
                        // instances.
                        newIdMap.put(lfolder.getName(),(int )lfolder.getId());
                        Folder.FolderClass fMode = folder.getDisplayClass();
                        // cont starts true and is cleared by the mode rules: FIRST_CLASS keeps
                        // only first-class folders, FIRST_AND_SECOND_CLASS keeps first and second
                        // class, NOT_SECOND_CLASS drops second class, and any other mode keeps
                        // all. For example, a second-class folder under NOT_SECOND_CLASS is
                        // skipped.
                        boolean cont = true; // 是否列出
                        if (aMode == MailAccount.FolderMode.FIRST_CLASS && fMode != Folder.FolderClass.FIRST_CLASS) {
                            cont = false;
                        } else if (aMode == MailAccount.FolderMode.FIRST_AND_SECOND_CLASS && fMode != Folder.FolderClass.FIRST_CLASS
                                && fMode != Folder.FolderClass.SECOND_CLASS) {
                            cont = false;
                        } else if (aMode == MailAccount.FolderMode.NOT_SECOND_CLASS && fMode == Folder.FolderClass.SECOND_CLASS) {
                            cont = false;
                        }
                        if (cont) {
                            FolderInfoHolder holder = null;
                            // Existing holders are found by name and repopulated, so a folder that
                            // is already shown keeps its holder object.
                            int folderIndex = getFolderIndex(folder.getName());
                            if (folderIndex >= 0) {
                                holder = (FolderInfoHolder) getItem(folderIndex);
                            }
                            if (holder == null) {
                                holder = new FolderInfoHolder(mContext, folder, mAccount, -1);
                            } else {
                                holder.populate(mContext, folder, mAccount, -1);
                            }

                            // Top-group folders go first. Among the rest, only the first one added
                            // is flagged isFirstNewFolder: for folders A (top), B and C, the order
                            // becomes A, B, C with B flagged.
                            if (folder.isInTopGroup()) {
                                topFolders.add(holder);
                            } else {

                                if (newFolders.size() == 0) {
                                    holder.isFirstNewFolder = true;
                                }

                                newFolders.add(holder);
                            }
                        }
                    }

                    // The map's contents are replaced as a whole under the lock, so a click sees
                    // either the old set or the new set, never a partial one.
                    synchronized (foldNameIdMap) {
                        foldNameIdMap.clear();
                        foldNameIdMap.putAll(newIdMap);
                    }

                    // topFolders now holds the top-group folders followed by the rest, each group
                    // in the order the controller reported.
                    topFolders.addAll(newFolders);

                    // The adapter's lists are replaced on the UI thread, not on this callback's
                    // thread.
                    mHandler.newFolders(topFolders);
                }
                super.listFolders(account, folders);
            }

            @Override
            public void synchronizeMailboxStarted(MailAccount account, String folder) {
                super.synchronizeMailboxStarted(account, folder);
                if (account.equals(mAccount)) {
                }
            }

            @Override
            public void synchronizeMailboxFinished(MailAccount account, String folder, int totalMessagesInMailbox, int numNewMessages) {
                super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox, numNewMessages);
                if (account.equals(mAccount)) {
                }
            }

            @Override
            public void synchronizeMailboxFailed(MailAccount account, String folder, String message) {
            }

            @Override
            public void folderStatusChanged(MailAccount account, String folderName, int unreadMessageCount) {

            }

            @Override
            public void sendPendingMessagesCompleted(MailAccount account) {

            }

            @Override
            public void sendPendingMessagesStarted(MailAccount account) {

            }

            @Override
            public void sendPendingMessagesFailed(MailAccount account) {

            }

            @Override
            public void accountSizeChanged(MailAccount account, long oldSize, long newSize) {

            }

            @Override
            public void setPushActive(MailAccount account, String folderName, boolean enabled) {

            }

            @Override
            public void messageDeleted(MailAccount account, String folder, Message message) {
                synchronizeMailboxRemovedMessage(account, folder, message);
            }

            private void setFolderInfoImageResource(FolderInfoHolder infoHolder, final String folderName) {
            }

            // Reloads one folder from the account's local store into its existing holder and
            // redraws; it skips unavailable accounts, logs errors, and closes the opened folder in
            // finally whatever happens.
            private void refreshFolder(MailAccount account, String folderName) {

                Folder localFolder = null;
                try {
                    if (account != null && folderName != null) {

                        if (account.isAvailable(mContext)) {
                            localFolder = account.getLocalStore().getFolder(folderName);
                            FolderInfoHolder folderHolder = getFolder(folderName);
                            if (folderHolder != null) {
                                folderHolder.populate(mContext, localFolder, mAccount, -1);
                                folderHolder.flaggedMessageCount = -1;
                                mHandler.dataChanged();
                            }
                        } else {
                            MyLogger.getLogger().i("not loading folder of unavailable account");
                        }
                    }
                } catch (Exception e) {
                    MyLogger.getLogger().e("Exception while populating folder", e);

                } finally {
                    if (localFolder != null) {
                        localFolder.close();
                    }
                }

            }
        };

        /**
         * Finds a holder by name through indexOf with a probe holder that carries only the name,
         * so matching depends on how FolderInfoHolder.equals compares holders; returns -1 when
         * there is no match.
         */
        public int getFolderIndex(String folder) {
            FolderInfoHolder searchHolder = new FolderInfoHolder();
            searchHolder.name = folder;
            return mFilteredFolders.indexOf(searchHolder);
        }

        /**
         * Returns the holder for a folder name, or null when no listed folder has that name.
         */
        public FolderInfoHolder getFolder(String folder) {
            FolderInfoHolder holder = null;
            int index = getFolderIndex(folder);
            if (index >= 0) {
                holder = (FolderInfoHolder) getItem(index);
                if (holder != null) {
                    return holder;
                }
            }
            return null;
        }
    }

    /**
     * Child views of one row, cached in the row's tag.
     */
    static class FolderViewHolder {
        public ImageView folderImage;
        public TextView folderName;
        public TextView newMessageCount;
        public TextView folderStatus;
    }


    /**
     * Both methods need the fragment to be attached, since they call getActivity to post their
     * work with runOnUiThread.
     */
    class FolderListHandler extends Handler {
        public void newFolders(final List<FolderInfoHolder> newFolders) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Refills the backing list in place on the UI thread, so the ListView never
                    // reads it mid-change, then points mFilteredFolders at it and redraws.
                    mAdapter.mFolders.clear();
                    mAdapter.mFolders.addAll(newFolders);

                    mAdapter.mFilteredFolders = mAdapter.mFolders;

                    mHandler.dataChanged();
                }
            });
        }

        public void dataChanged() {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
