/*
 * Shows one cloud-disk folder in a swipe-to-refresh list and handles the file actions started from
 * it: loading, uploading, deleting, moving, renaming, sharing, downloading and opening. The folder
 * comes from the fragment arguments as currentInfo. When it is null, ids fall back to
 * LoginDataManager's root dir id and paths fall back to "". loadFiles pushes DiskService results
 * into DiskFileAdapter, and the adapter reports selection changes, item taps and item-menu taps
 * back here. Picker activities are started for a result, and onActivityResult routes their answers
 * by request code into upload, share, local removal or reload. Edit mode is spread across the
 * adapter, the bottom edit bar, the UC tip and the host DiskHomeActivity, so entering or leaving
 * it has to touch all four.
 */
package com.belrebex.qoffice.biz.clouddisk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.volley.NetworkError;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.utils.ErrorUtils;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.utils.ActivityUtils;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.eventbus.EventDiskRefresh;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddisk.CreateFolderActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskDirListener;
import com.belrebex.qoffice.biz.clouddisk.DiskHomeActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskSelectDirActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.qoffice.biz.clouddisk.manager.DiskFileHolder;
import com.belrebex.qoffice.biz.clouddisk.manager.DiskService;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddisk.download.adapter.DiskFileAdapter;
import com.belrebex.qoffice.biz.clouddisk.download.adapter.DiskFileItemViewHolder;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.office.OfficeReaderActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.selector.MultiVideoSelectorActivity;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.uban.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The fragment is its own refresh, click, list-item, host mode-change and adapter-action listener,
 * so every callback below arrives on this one instance and shares its fields.
 */
@SuppressLint("ValidFragment")
public class DiskHomeFragment extends MBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, DiskHomeActivity.OnModeChangeListener,DiskFileAdapter.OnItemActionListener {

    /**
     * The folder being shown. It is null at the root, and each id and path lookup below
     * substitutes the root dir id and an empty path in that case.
     */
    private DiskFileInfoVo currentInfo;

    private DiskFileAdapter adapter;
    private ListView fileList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * actionDialog is reused by both the share dialog and the upload dialog. Each click listener
     * dismisses whatever dialog the field holds at that moment.
     */
    private ListDialog actionDialog, sortDialog, moreDialog;
    private Context context;
    private LinearLayout editBar, deleteLayout, moveLayout, downloadLayout, ucTipLayout;
    private TextView deleteText, moveText, downloadText;
    private CheckBox selectAllBox;
    private DiskService diskService;
    /**
     * Read back from the arguments. Value 2 makes loadFiles call loadShared, value 3 is forced by
     * newDirInstance and stops onItemClicked from opening files, and only value 1 at the root can
     * show the UC tip.
     */
    private int tabType;

    public int getTabType() {
        return tabType;
    }

    /**
     * The flag only asks for the tip. The tip becomes visible only at the root, on tab 1, with
     * flag true and ActivityUtils.isUcOpen() true; every other combination hides it. Before
     * onCreateView has found ucTipLayout, the call does nothing.
     */
    public void updateUcTip(boolean flag) {
        if (ucTipLayout != null) {
            if (currentInfo == null && tabType == 1) {
                if (flag && ActivityUtils.isUcOpen())
                    ucTipLayout.setVisibility(View.VISIBLE);
                else
                    ucTipLayout.setVisibility(View.GONE);
            } else {
                ucTipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the folder and tab through the arguments Bundle so onCreate can read them back after
     * the fragment is recreated. Because "isDir" is never put here, it reads back as false.
     */
    public static DiskHomeFragment newInstance(DiskFileInfoVo fileVo, int tabType) {
        DiskHomeFragment fragment = new DiskHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CURRENTINFOVO", fileVo);
        bundle.putInt("TAB_TYPE", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Directory-browsing variant. It fixes the tab type at 3 and carries the isDirectory flag,
     * which onCreateView later hands to the adapter.
     */
    public static DiskHomeFragment newDirInstance(DiskFileInfoVo fileVo, boolean isDirectory) {
        DiskHomeFragment fragment = new DiskHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CURRENTINFOVO", fileVo);
        bundle.putInt("TAB_TYPE", 3);
        bundle.putBoolean("isDir", isDirectory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onOptionsItemSelected would never receive the upload, new-folder and
        // edit menu taps.
        setHasOptionsMenu(true);
        if (null != getArguments()) {
            tabType = getArguments().getInt("TAB_TYPE");
            isDirectory = getArguments().getBoolean("isDir");
            // A missing "CURRENTINFOVO" leaves currentInfo null, which the rest of the class
            // treats as the root folder.
            if (null != getArguments().getSerializable("CURRENTINFOVO")) {
                currentInfo = (DiskFileInfoVo) getArguments()
                        .getSerializable("CURRENTINFOVO");
            } else {
                currentInfo = null;
            }
        }
        // The single service behind all loading, uploading, deleting, sharing and downloading in
        // this fragment.
        diskService = ServiceLocator.getInstance().getDiskService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied at this
        // point.
        View view = inflater.inflate(R.layout.fragment_disk_home, null);
        // Captured here and used later as the Context for dialogs and the DataCallback2 instances.
        context = getActivity();
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_swipe_container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.c_brand,
                com.belrebex.base.R.color.c_brand1);

        editBar = (LinearLayout) view.findViewById(R.id.compile);
        selectAllBox = (CheckBox) view.findViewById(R.id.cb);
        LinearLayout selectAllLayout = (LinearLayout) view.findViewById(R.id.layout_select_all);
        selectAllLayout.setOnClickListener(this);
        deleteLayout = (LinearLayout) view.findViewById(R.id.layout_delete);
        deleteLayout.setOnClickListener(this);
        moveLayout = (LinearLayout) view.findViewById(R.id.layout_move);
        moveLayout.setOnClickListener(this);
        downloadLayout = (LinearLayout) view.findViewById(R.id.layout_download);
        downloadLayout.setOnClickListener(this);
        ucTipLayout = (LinearLayout) view.findViewById(R.id.uc_tip);
        // Called again once ucTipLayout exists, because any earlier updateUcTip calls did nothing
        // without the view.
        updateUcTip(true);

        view.findViewById(R.id.layout_select_all).setOnClickListener(this);
        view.findViewById(R.id.layout_delete).setOnClickListener(this);
        view.findViewById(R.id.layout_move).setOnClickListener(this);
        view.findViewById(R.id.layout_download).setOnClickListener(this);

        deleteText = (TextView) view.findViewById(R.id.tv_delete);
        moveText = (TextView) view.findViewById(R.id.tv_move);
        downloadText = (TextView) view.findViewById(R.id.tv_download);

        // The three bar actions start disabled. updateBottomBar enables them once the adapter
        // reports a selection, and exitEditMode disables them again.
        downloadLayout.setClickable(false);
        deleteLayout.setClickable(false);
        moveLayout.setClickable(false);
        LinearLayout mNoFile = (LinearLayout) view.findViewById(R.id.no_file);
        // The adapter receives the empty-state view along with tabType and isDirectory, so it can
        // decide for itself when to show the "no file" layout.
        adapter = new DiskFileAdapter(context, tabType, isDirectory, mNoFile);
        adapter.setItemActionListener(this);
        adapter.notifyDataSetInvalidated();
        fileList = (ListView) view.findViewById(R.id.file_list);
        fileList.setAdapter(adapter);
        fileList.setOnItemClickListener(this);

        // Runs after the adapter is attached, so the load callback's null check on adapter passes
        // and the results reach the list.
        loadFiles();
        return view;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // A null item list is replaced by an empty ArrayList, so onRestoreState always gets a list
        // back under "adapter".
        List<DiskFileInfoVo> items = adapter.getItems();
        outState.putSerializable("adapter", (Serializable) (items == null ? new ArrayList<DiskFileInfoVo>() : items));
        // shareInfo is saved because the person-picker result (request 9999) can arrive after
        // recreation, and shareToUsers needs the file that was chosen before the picker opened.
        outState.putSerializable("SHAREINFO", shareInfo);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Unchecked cast of whatever list was saved under "adapter". It is handed straight to the
        // adapter without reloading from the service.
        List<DiskFileInfoVo> items = (List<DiskFileInfoVo>) savedInstanceState.getSerializable("adapter");
        shareInfo = (DiskFileInfoVo) savedInstanceState.getSerializable("SHAREINFO");
        adapter.setItems(items);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Leaves edit mode on every pause so a returning user never sees a stale selection or edit
        // bar. The null check skips this if the view was never created.
        if (null != adapter) {
            exitEditMode();
        }
        super.onPause();
    }

    /**
     * Chooses the data source by tab. Tab 2 asks loadShared with currentInfo, which may be null.
     * Every other tab calls loadFolder with currentInfo's id, or with the root dir id at the root.
     * Each success replaces the adapter's items wholesale. Each failure only toasts the service
     * message and leaves the list unchanged. This method is called on view creation, after a
     * pull-to-refresh, after a delete batch finishes, for request codes 10 and 11, and for a
     * type-2 EventDiskRefresh.
     */
    public void loadFiles() {
        if (null == currentInfo && null == diskService) {
            diskService = ServiceLocator.getInstance().getDiskService();
        }
        if (tabType == 2) {
            diskService.loadShared(currentInfo, new DataCallback2<List<DiskFileInfoVo>>(context) {
                @Override
                public void onDataSuccess(List<DiskFileInfoVo> fileVos) {
                    updateFiles(fileVos);
                }

                // Guards against a result arriving while the adapter does not exist.
                public void updateFiles(List<DiskFileInfoVo> fileVos) {
                    if (null != adapter) {
                        adapter.setItems(fileVos);
                    }
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    toast(errorMsg);
                }
            });
        } else {
            diskService.loadFolder(null == currentInfo ? LoginDataManager.getInstance().getRootDirId() : currentInfo.getId(), new DataCallback2<List<DiskFileInfoVo>>(context) {
                @Override
                public void onDataSuccess(List<DiskFileInfoVo> fileVos) {
                    updateFiles(fileVos);
                }

                public void updateFiles(List<DiskFileInfoVo> fileVos) {
                    if (null != adapter) {
                        adapter.setItems(fileVos);
                    }
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    toast(errorMsg);
                }
            });
        }
    }

    /**
     * The edit item here shows the bar and switches the adapter, but unlike dispatchMode it does
     * not tell the host activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.belrebex.base.R.id.action_upload:
                showUploadDialog();
                break;
            case com.belrebex.base.R.id.action_newdir:
                // At the root, the new folder is created with an empty parent path and the root
                // dir id as parent id.
                CreateFolderActivity.startCreateForResult(getActivity(), this, null == currentInfo ? "" : currentInfo.getPath(), null == currentInfo ? LoginDataManager.getInstance().getRootDirId() : currentInfo.getId());
                break;
            case com.belrebex.base.R.id.action_edit:
                if (editBar != null) {
                    editBar.setVisibility(View.VISIBLE);
                    adapter.setEditMode(true);
                    updateUcTip(false);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Position 0 opens the person picker with request code 9999. Its result comes back through
     * onActivityResult, which shares shareInfo with the chosen users. Position 1 wraps the file's
     * id, size, path and the current org and user ids in a DiskVo inside a type-5 ForwardMessageVo
     * and hands it to the chat picker. This route never calls back into this fragment.
     */
    private void showShareDialog(final DiskFileInfoVo fileInfoVo) {
        actionDialog = new ListDialog(context, getResources().getStringArray(com.belrebex.base.R.array.share), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                switch (position) {
                    case 0:
                        Analytics.onEvent(AnalyticsEvents.SHARE_TO_PERSON);
                        // The final 9999 must match the case in onActivityResult that calls
                        // shareToUsers.
                        SelectPersonActivity.startCommonActivityForResult(DiskHomeFragment.this,
                                1, 100, 1, 35, 9999);
                        break;
                    case 1:
                        Analytics.onEvent(AnalyticsEvents.SHARE_TO_CHAT);
                        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
                        forwardMessageVo.setType(5);
                        forwardMessageVo.setContent(fileInfoVo.getName());
                        DiskVo diskVo = new DiskVo();
                        // Concatenating with "" turns the org id into the String that DiskVo
                        // expects.
                        diskVo.setOrgId("" + LoginDataManager.getInstance().getOrgId());
                        diskVo.setFileId(fileInfoVo.getId());
                        diskVo.setFileSize(fileInfoVo.getFileSize());
                        diskVo.setFilePath(fileInfoVo.getFilePath());
                        diskVo.setUserId(LoginDataManager.getInstance().getUserId());
                        forwardMessageVo.setDisk(diskVo);
                        SelectChatActivity.startForward(getActivity(), forwardMessageVo);
                        break;
                }

                actionDialog.dismiss();
            }
        });
        actionDialog.show();
    }

    /**
     * Both outcomes show fixed string resources. On failure, the service's errorMsg is ignored.
     */
    private void shareToUsers(DiskFileInfoVo fileInfoVo, List<UserVo> userVoList) {
        diskService.share(fileInfoVo, userVoList, new DataCallback2<Void>(getActivity()) {
            @Override
            protected void onDataSuccess(Void value) {
                onShared(value);
            }

            protected void onShared(Void value) {
                toast(com.belrebex.base.R.string.share_success);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                toast(com.belrebex.base.R.string.share_error);
            }
        });
    }

    /**
     * Batch-delete counters shared by every callback of one deleteFiles call. They are reset at
     * the start of each batch.
     */
    int finishedCount = 0;
    int failedCount = 0;
    /**
     * Target folder returned by the picture or video picker when the user chose it by hand.
     * uploadFiles reads it only when isSelectDirManual is true.
     */
    private String chosenDirId = "";
    private String chosenDirPath = "";
    /**
     * The file whose share was started from the item menu. It is held here until the person picker
     * returns.
     */
    private DiskFileInfoVo shareInfo;
    private boolean isDirectory = false;

    /**
     * Only RESULT_OK results are routed by request code. A cancelled result just runs
     * refreshHostActivity, and any other result code does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000://上传文件选择界面
                    String[] paths = data.getStringArrayExtra("paths");
                    uploadFiles(paths, false);
                    break;
                case 9999:
                    // Sharing goes ahead only when the picker returned at least one user. A null
                    // or empty list is ignored.
                    List<UserVo> userVoList = (List<UserVo>) IntentExtras.getExtra(data, "userList");
                    if (userVoList != null && userVoList.size() > 0) {
                        shareToUsers(shareInfo, userVoList);
                    }
                    break;
                case 10001:
                    String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
                    boolean isSelectDirManual = data.getBooleanExtra("isSelectDirManual", false);
                    // The chosen folder fields change only on a manual choice. Otherwise they keep
                    // old values, which uploadFiles does not read in that case.
                    if (isSelectDirManual) {
                        chosenDirId = data.getStringExtra("chosenDirId");
                        chosenDirPath = data.getStringExtra("chosenDirPath");
                    }
                    uploadFiles(bitmapUrls, isSelectDirManual);
                    break;
                case 10004:
                    String[] videoUrls = data.getStringArrayExtra("VideoUrls");
                    boolean isManualVideo = data.getBooleanExtra("isSelectDirManual", false);
                    if (isManualVideo) {
                        chosenDirId = data.getStringExtra("chosenDirId");
                        chosenDirPath = data.getStringExtra("chosenDirPath");
                    }
                    uploadFiles(videoUrls, isManualVideo);
                    break;
                case 1999:
                    // Removes the returned files from the list locally instead of reloading it.
                    if (data != null && data.hasExtra("DISKFFILEINFO")) {
                        List<DiskFileInfoVo> targets = (List<DiskFileInfoVo>) data.getSerializableExtra("DISKFFILEINFO");
                        adapter.removeItems(targets);
                    }
                    refreshHostActivity();
                    break;
                // Both codes trigger a full reload from the service, then refresh the host.
                case 10:
                case 11:
                    loadFiles();
                    refreshHostActivity();
                    break;
            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            refreshHostActivity();
        }
    }

    /**
     * Calls the host's setEditMode(true) only when hosted by DiskHomeActivity. It is the
     * counterpart of dispatchMode's setEditMode(false) when edit mode starts.
     */
    private void refreshHostActivity() {
        if (getActivity() instanceof DiskHomeActivity) {
            ((DiskHomeActivity) getActivity()).setEditMode(true);
        }
    }

    /**
     * Does nothing for a null or empty array. Files go to the hand-picked folder when
     * isSelectDirManual is set, otherwise to the current folder. FileSizeFormatter.buildFileInfos
     * turns the local paths into info objects, and those are passed to diskService.upload.
     */
    private void uploadFiles(String[] bitmapUrls, boolean isSelectDirManual) {
        if (null != bitmapUrls && bitmapUrls.length > 0) {
            List<DiskFileInfoVo> diskFileInfoVoList = new ArrayList<>();
            String currentDirId;
            String expectedDirId;
            String expectedDirPath;
            String expectedDirName;
            currentDirId = null == this.currentInfo ? LoginDataManager.getInstance().getRootDirId() : currentInfo.getId();
            if (isSelectDirManual) {//手动选择文件夹上传
                expectedDirId = chosenDirId;
                expectedDirPath = chosenDirPath;
                expectedDirName = "";
            } else {
                expectedDirPath = null == this.currentInfo ? "" : currentInfo.getPath();
                expectedDirId = currentDirId;
                expectedDirName = "";
            }
            List<DiskFileInfoVo> newFiles = FileSizeFormatter.buildFileInfos(bitmapUrls, expectedDirPath, expectedDirId, expectedDirName);
            diskFileInfoVoList.addAll(newFiles);
            // Final copies are needed so the anonymous callback can capture the two ids.
            final String checkCurrentDirId = currentDirId;
            final String checkExpectedDirId = expectedDirId;
            diskService.upload(expectedDirId, newFiles, new DataCallback2<DiskFileInfoVo>(getActivity()) {
                @Override
                protected void onDataSuccess(DiskFileInfoVo value) {
                    onUploaded(value);
                }

                protected void onUploaded(DiskFileInfoVo uploadedFile) {
                    //仅当上传到当前目录时才加入列表
                    if (checkCurrentDirId.equals(checkExpectedDirId)) {
                        adapter.addItem(uploadedFile);
                    }
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    toast(errorMsg);
                    // Redraws the list after a failure so each item's state is shown again from
                    // the adapter.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Waits 500 ms on the calling thread's Handler, then stops the spinner and starts loadFiles.
     * The spinner therefore stops before the new data arrives, not after.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fileList.setEnabled(true);
                refreshLayout.setRefreshing(false);
                loadFiles();
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }


    /**
     * Returns false before onCreateView has created the adapter.
     */
    public boolean isEditMode() {
        return null != adapter && adapter.isEditMode();
    }

    /**
     * For callers outside this class. Leaving edit mode hides the bar and re-offers the tip.
     * Entering it only hides the tip; the bar is shown by dispatchMode or onOptionsItemSelected.
     */
    public void setEditMode(boolean editMode) {
        if (null != adapter) {
            adapter.setEditMode(editMode);
        }
        if (!editMode) {
            if (editBar != null) {
                editBar.setVisibility(View.GONE);
            }
            updateUcTip(true);
        } else {
            updateUcTip(false);
        }
    }

    public void clearSelection() {
        if (null != adapter) {
            // Clears the selection by passing null to the adapter, then redraws.
            adapter.setSelected(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created when the field is initialised, so it runs on the thread that built the fragment. Any
     * message it receives redraws the list.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Event type 1 is an upload failure: code 601 shows the upload-error string, and any other
     * code shows the generic network-error message. Type 2 reloads the folder. Every other type
     * posts message 1 to refreshHandler, which only redraws.
     */
    public void onEventMainThread(EventDiskRefresh event) {
        switch (event.type) {
            case 1:
                if (event.code == 601)
                    toast(com.belrebex.base.R.string.file_upload_error);
                else
                    toast(ErrorUtils.getMessage(new NetworkError()));
                adapter.notifyDataSetChanged();
                break;
            case 2:
                loadFiles();
                break;
            default:
                refreshHandler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_all:
                // The tap lands on the surrounding layout, so the check box is flipped by hand,
                // and the adapter is told the new state.
                boolean selected = !selectAllBox.isChecked();
                selectAllBox.setChecked(selected);
                adapter.selectAll(selected);
                break;
            case R.id.layout_delete:
                // getSelectedFiles returns a new list, so deleting from it is not affected by
                // exitEditMode changing the adapter right after.
                deleteFiles(getSelectedFiles());
                exitEditMode();
                refreshHostActivity();
                break;
            case R.id.layout_move:
                // Mode 2 is passed to the folder picker. The result returns through
                // onActivityResult.
                DiskSelectDirActivity.startForResultWithFiles(getActivity(), this, getSelectedFiles(), 2);
                exitEditMode();
                break;
            case R.id.layout_download:
                downloadMissingFiles(getSelectedFiles());
                exitEditMode();
                refreshHostActivity();
                break;
        }
    }

    /**
     * Starts one download per selected file that has no local copy and skips files already
     * present. Each success redraws the list to show the new state.
     */
    private void downloadMissingFiles(ArrayList<DiskFileInfoVo> selectedFiles) {
        for (final DiskFileInfoVo fileInfoVo : selectedFiles) {
            if (!fileInfoVo.fileExists()) {
                diskService.download(fileInfoVo, new DataCallback2<DiskFileHolder>(getActivity()) {
                    @Override
                    protected void onDataSuccess(DiskFileHolder downloadTask) {
                        onDownloaded(downloadTask);
                    }

                    protected void onDownloaded(DiskFileHolder downloadTask) {
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts the bottom bar into the same disabled, greyed state that updateBottomBar uses for an
     * empty selection. It touches views directly, so it must only run after onCreateView.
     */
    public void exitEditMode() {
        selectAllBox.setChecked(false);
        adapter.setEditMode(false);
        updateUcTip(true);
        editBar.setVisibility(View.GONE);
        deleteText.setTextColor(getResources().getColor(R.color.c_gray4));
        moveText.setTextColor(getResources().getColor(R.color.c_gray4));
        downloadText.setTextColor(getResources().getColor(R.color.c_gray4));
        downloadLayout.setClickable(false);
        deleteLayout.setClickable(false);
        moveLayout.setClickable(false);
        refreshHostActivity();
    }

    private ArrayList<DiskFileInfoVo> getSelectedFiles() {
        // Copies the keys of the adapter's selection map, so later selection changes do not alter
        // the returned list.
        return new ArrayList<DiskFileInfoVo>(adapter.getSelectedMap().keySet());
    }

    /**
     * Sends one delete per file. Each success or failure increments finishedCount, and failures
     * also increment failedCount. For example, with 3 files where one fails, the counts end at 3
     * and 1. When finishedCount reaches total, onDeleteProgress hides the progress dialog and
     * reloads the list.
     */
    private void deleteFiles(ArrayList<DiskFileInfoVo> selectedFiles) {
        finishedCount = 0;
        failedCount = 0;
        showProgressDialog(getString(com.belrebex.base.R.string.being_processed));
        final int total = selectedFiles.size();
        for (final DiskFileInfoVo fileInfoVo : selectedFiles) {
            diskService.delete(fileInfoVo, new DataCallback2<Void>(context) {
                @Override
                public void onDataSuccess(Void value) {
                    onDeleted(value);
                }
                public void onDeleted(Void value) {
                    finishedCount++;
                    onDeleteProgress(total, finishedCount);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    finishedCount++;
                    failedCount++;
                    onDeleteProgress(total, finishedCount);
                }
            });
            if (fileInfoVo.getState() != DiskFileState.FINISHED) {

            } else if (fileInfoVo.getState() == DiskFileState.FINISHED) {

            }
        }
    }

    /**
     * Acts only on the callback that completes the batch. Earlier callbacks leave the dialog up.
     */
    private void onDeleteProgress(int total, int finishedCount) {
        if (total == finishedCount) {
            hideProgressDialog();
            loadFiles();
        }
    }

    public DiskFileInfoVo getCurrentInfo() {
        return currentInfo;
    }

    /**
     * Routes action ids sent by the host activity. Both sort ids open the same sort dialog.
     */
    @Override
    public void dispatchMode(int actionId) {
        switch (actionId) {
            case com.belrebex.base.R.id.action_sort:
                showSortDialog();
                break;
            case com.belrebex.base.R.id.action_upload:
                showUploadDialog();
                break;
            case com.belrebex.base.R.id.action_newdir:
                CreateFolderActivity.startCreateForResult(getActivity(), this, null == currentInfo ? "" : currentInfo.getPath(), null == currentInfo ? LoginDataManager.getInstance().getRootDirId() : currentInfo.getId());
                break;
            case com.belrebex.base.R.id.action_edit:
                editBar.setVisibility(View.VISIBLE);
                // The host is switched before the adapter enters edit mode. refreshHostActivity
                // later reverses this with setEditMode(true).
                if (getActivity() instanceof DiskHomeActivity) {
                    ((DiskHomeActivity) getActivity()).setEditMode(false);
                }
                adapter.setEditMode(true);
                updateUcTip(false);
                break;
            case com.belrebex.base.R.id.share_action_sort:
                showSortDialog();
                break;

        }
    }

    /**
     * The three options start pickers with request codes 10001 (pictures), 10004 (videos) and 1000
     * (files), each matched by a case in onActivityResult. The current folder's name is passed
     * along, or "" at the root.
     */
    private void showUploadDialog() {
        actionDialog = new ListDialog(context, getResources().getString(com.belrebex.base.R.string.upload_file), getResources().getStringArray(com.belrebex.base.R.array.upload), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                switch (position) {
                    case 0:
                        MultiPictureSelectorActivity.startForResult(getActivity(), 0, 10001, 9, DiskHomeFragment.this, null == currentInfo ? "" : currentInfo.getName());
                        break;
                    case 1:
                        MultiVideoSelectorActivity.startForResult(getActivity(), 10004, 9, DiskHomeFragment.this, null == currentInfo ? "" : currentInfo.getName());
                        break;
                    case 2:
                        DiskUploadSelectActivity.startFromFragment(getActivity(), DiskHomeFragment.this, 1000);
                        break;
                }
                actionDialog.dismiss();
            }
        });
        actionDialog.show();
    }

    public void showSortDialog() {
        String[] sortTypes = getResources().getStringArray(com.belrebex.base.R.array.sort_disk_file_list);
        // The saved choice indexes sortTypes to mark the current option in the dialog.
        int sortChoice = PreferenceUtil.getInstance().getInt("DiskFileListSort");
        sortDialog = new ListDialog(context, getResources().getString(com.belrebex.base.R.string.sort), getResources().getStringArray(com.belrebex.base.R.array.sort_disk_file_list), sortTypes[sortChoice], new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {

                // Only positions 0 and 1 sort the adapter and save the choice, so the next dialog
                // preselects it. Any other position just closes the dialog.
                switch (position) {
                    case 0:
                        adapter.sortBy(position);
                        PreferenceUtil.getInstance().putInt("DiskFileListSort", 0);
                        break;
                    case 1:
                        adapter.sortBy(position);
                        PreferenceUtil.getInstance().putInt("DiskFileListSort", 1);
                        break;
                }
                sortDialog.dismiss();
            }
        });
        sortDialog.show();
    }

    public void showMoreDialog(final DiskFileInfoVo fileInfoVo) {
        // The array is built here, so position 0 is always move and position 1 is always rename in
        // the listener below.
        String[] moreAction = new String[]{getString(com.belrebex.base.R.string.operation_move), getString(com.belrebex.base.R.string.operation_rename)};
        moreDialog = new ListDialog(context, getResources().getString(com.belrebex.base.R.string.operation_more), moreAction, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {

                switch (position) {
                    case 0:
                        moveFile(fileInfoVo);
                        break;
                    case 1:
                        renameFile(fileInfoVo);
                        break;
                }
                moreDialog.dismiss();
            }
        });
        moreDialog.show();
    }

    /**
     * Single-file version of the bulk move. It uses the same picker mode 2, and the result is
     * handled the same way.
     */
    private void moveFile(DiskFileInfoVo fileInfoVo) {
        ArrayList<DiskFileInfoVo> selectedFiles = new ArrayList<>();
        selectedFiles.add(fileInfoVo);
        DiskSelectDirActivity.startForResultWithFiles(getActivity(), this, selectedFiles, 2);
    }

    private void renameFile(DiskFileInfoVo fileInfoVo) {
        CreateFolderActivity.startRename(context, DiskHomeFragment.this, fileInfoVo, fileInfoVo.getName());
    }

    /**
     * Same picker as moveFile, but with mode 1.
     */
    private void saveFile(DiskFileInfoVo fileInfoVo) {
        ArrayList<DiskFileInfoVo> selectedFiles = new ArrayList<>();
        selectedFiles.add(fileInfoVo);
        DiskSelectDirActivity.startForResultWithFiles(getActivity(), this, selectedFiles, 1);
    }

    /**
     * Mail can attach only a file that exists locally. Otherwise the user is asked to download it
     * first.
     */
    private void sendFileByMail(DiskFileInfoVo fileInfoVo) {
        if (fileInfoVo.fileExists()) {
            Analytics.onEvent(AnalyticsEvents.SEND_MAIL);
            MailWriteActivity.startWithAttachment(context, fileInfoVo.getFilePath(), fileInfoVo.getName());
        } else {
            toast(com.belrebex.base.R.string.download_disk_file);
        }
    }

    /**
     * Type-1 items get a cancel-share message and cancelShare; every other type gets the delete
     * message and delete. On success, the one item is removed from the adapter without a reload.
     * Failures use DataCallback2's own handling.
     */
    private void confirmDelete(final DiskFileInfoVo fileInfoVo) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (fileInfoVo.getFileType() == 1) {
                            diskService.cancelShare(fileInfoVo, new DataCallback2<Void>(context) {
                                @Override
                                public void onDataSuccess(Void value) {
                                    onDeleted(value);
                                }

                                public void onDeleted(Void value) {
                                    adapter.removeItem(fileInfoVo);
                                }
                            });
                        } else {
                            diskService.delete(fileInfoVo, new DataCallback2<Void>(context) {
                                @Override
                                public void onDataSuccess(Void value) {
                                    onDeleted(value);
                                }
                                public void onDeleted(Void value) {
                                    adapter.removeItem(fileInfoVo);
                                }
                            });
                        }
                    }
                });
        if (fileInfoVo.getFileType() == 1) {
            dialog.setMessage(getString(com.belrebex.base.R.string.disk_cancle_share_dialog));
        } else {
            dialog.setMessage(getString(com.belrebex.base.R.string.disk_delete_dialog));
        }
        dialog.show();
    }

    /**
     * A local file opens through the app chooser. A missing file is downloaded only when its state
     * is neither STARTED nor WAITING, so tapping an item already in progress does not start it
     * again.
     */
    private void openFile(DiskFileItemViewHolder viewHolder, final DiskFileInfoVo fileInfoVo) {
        if (fileInfoVo.fileExists()) {
            ChoiceopenFileAppActivity.startWithDiskFile(getActivity(), fileInfoVo, 1);
        } else if (fileInfoVo.getState() != DiskFileState.STARTED && fileInfoVo.getState() != DiskFileState.WAITING) {
            diskService.download(fileInfoVo, new DataCallback2<DiskFileHolder>(getActivity()) {
                @Override
                protected void onDataSuccess(DiskFileHolder downloadTask) {
                    onDownloaded(downloadTask);
                }

                protected void onDownloaded(DiskFileHolder downloadTask) {
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Any selection enables delete and move. Download is enabled only when no folder is selected.
     * For example, two files plus one folder leaves download greyed and unclickable.
     */
    public void updateBottomBar() {
        Set<DiskFileInfoVo> diskFileInfoVos = adapter.getSelectedMap().keySet();
        if (diskFileInfoVos.size() != 0) {
            boolean hasDir = false;
            for (DiskFileInfoVo fileInfoVo : diskFileInfoVos) {
                if (fileInfoVo.isDir()) {
                    hasDir = true;
                    break;
                }
            }
            if (hasDir) {
                downloadText.setTextColor(getResources().getColor(R.color.c_gray4));
                downloadLayout.setClickable(false);
            } else {
                downloadText.setTextColor(getResources().getColor(R.color.c_dark));
                downloadLayout.setClickable(true);
            }
            deleteText.setTextColor(getResources().getColor(R.color.c_dark));
            deleteLayout.setClickable(true);
            moveText.setTextColor(getResources().getColor(R.color.c_dark));
            moveLayout.setClickable(true);
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.c_gray4));
            moveText.setTextColor(getResources().getColor(R.color.c_gray4));
            downloadText.setTextColor(getResources().getColor(R.color.c_gray4));
            deleteLayout.setClickable(false);
            moveLayout.setClickable(false);
            downloadLayout.setClickable(false);
        }
    }

    @Override
    public void onSelectionChanged() {
        updateBottomBar();
    }

    /**
     * The host is cast to DiskDirListener and told first, so it must implement that interface.
     * Folders only hide the tip. Files outside tab 3 open in OfficeReaderActivity only when the
     * local copy's lastModified equals getUpdatedTime. Otherwise the local copy is deleted and
     * downloaded again. For example, an updated time of 1000 against a lastModified of 2000
     * triggers a fresh download.
     */
    @Override
    public void onItemClicked(DiskFileItemViewHolder viewHolder, DiskFileInfoVo fileInfoVo) {
        ((DiskDirListener) getActivity()).onFileOpen(this, fileInfoVo);
        if (fileInfoVo.isDir()) {
            updateUcTip(false);
        } else {
            if (tabType != 3) {
                try {
                    File fp = new File(fileInfoVo.getFilePath());
                    if (fp != null && fp.exists()) {
                        if(fileInfoVo.getUpdatedTime() == fp.lastModified()) {
                            OfficeReaderActivity.startForUser(getContext(), fileInfoVo.getFilePath(), fileInfoVo.getName(), fileInfoVo.getDownloadUrl(), fileInfoVo.getFileSize(), fileInfoVo.getFromUserId(), fileInfoVo.getId());
                        } else {
                            fp.delete();
                            DownloadActivity.startForFile(getActivity(), fileInfoVo);
                        }
                    } else {
                        DownloadActivity.startForFile(getActivity(), fileInfoVo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DownloadActivity.startForFile(getActivity(), fileInfoVo);
                }
            }
        }
    }

    /**
     * Dispatches the per-item menu. For re_upload, an item that is not an upload is opened or
     * downloaded instead. An upload without a token is uploaded again into the current folder with
     * no callback. An upload with a token goes to retryUpload.
     */
    @Override
    public void onItemMenuClicked(DiskFileInfoVo fileInfoVo, int viewId) {
        switch (viewId) {
            case com.belrebex.base.R.id.disk_item_menu_download:
                openFile(null, fileInfoVo);
                break;
            case com.belrebex.base.R.id.disk_item_menu_delete:
                confirmDelete(fileInfoVo);
                break;
            case com.belrebex.base.R.id.disk_item_menu_save:
                saveFile(fileInfoVo);
                break;
            case com.belrebex.base.R.id.disk_item_menu_send_mail:
                sendFileByMail(fileInfoVo);
                break;
            case com.belrebex.base.R.id.disk_item_menu_move:
                moveFile(fileInfoVo);
                break;
            case com.belrebex.base.R.id.disk_item_menu_rename:
                renameFile(fileInfoVo);
                break;
            case com.belrebex.base.R.id.disk_item_menu_share:
                Analytics.onEvent(AnalyticsEvents.SHARE);
                // Stored before the dialog opens so the 9999 result and onSaveState both have the
                // file.
                shareInfo = fileInfoVo;
                showShareDialog(fileInfoVo);
                break;
            case R.id.re_upload:
                if (!fileInfoVo.isUpload()) {
                    openFile(null, fileInfoVo);
                } else {
                    if (TextUtils.isEmpty(fileInfoVo.getUploadToken())) {
                        List<DiskFileInfoVo> diskFileInfoVoList = new ArrayList<>();
                        diskFileInfoVoList.add(fileInfoVo);
                        String expectedDirId = null == currentInfo ? LoginDataManager.getInstance().getRootDirId() : currentInfo.getId();
                        diskService.upload(expectedDirId, diskFileInfoVoList, null);
                    } else {
                        diskService.retryUpload(fileInfoVo);
                    }
                }
                break;
            case com.belrebex.base.R.id.disk_item_menu_more:
                showMoreDialog(fileInfoVo);
                break;
        }
        if (fileInfoVo.getFileType() == 3 || fileInfoVo.getFileType() == 1 || fileInfoVo.getFileType() != 2) {

        }
    }
}
