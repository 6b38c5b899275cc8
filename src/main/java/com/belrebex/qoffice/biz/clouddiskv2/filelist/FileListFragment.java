/*
 * Shows one tab's list of disk files in a RecyclerView. The list it shows is shared with the
 * adapter and is changed in place by presenter callbacks and by the host's addFile and updateFile
 * calls, each followed by a notify. Type comes from the arguments, while orgId and dirId come from
 * the activity's intent; all three go to a FileListPresenter built in onCreate. onCreateView binds
 * the views, sets up the adapter and starts loading. Adapter actions open folders, enter edit
 * mode, show the more dialog or report selection counts to FileListActivity, which every cast here
 * requires as the host.
 */
package com.belrebex.qoffice.biz.clouddiskv2.filelist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.biz.clouddiskv2.CreateOrRenameActivity;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.adapter.FileListAdapter;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.widget.SegmentedGroup;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 文件列表界面.
 */
public class FileListFragment extends MBaseFragment implements AppBaseActivity.ActivityResultListener, FileListContract.FileListView, FileListAdapter.ItemActionListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_all)
    RadioButton btnAll;
    @BindView(R.id.btn_doc)
    RadioButton btnDoc;
    @BindView(R.id.btn_pdf)
    RadioButton btnPdf;
    @BindView(R.id.btn_ppt)
    RadioButton btnPpt;
    @BindView(R.id.btn_xls)
    RadioButton btnXls;
    @BindView(R.id.segmented_view)
    SegmentedGroup segmentedView;
    @BindView(com.belrebex.base.R.id.emptyview)
    StandardEmptyView emptyView;
    @BindView(com.belrebex.base.R.id.edit_layout)
    View editLayout;
    @BindView(R.id.del_tv)
    View delTv;
    @BindView(R.id.edit_line)
    View editLine;


    /**
     * Created in onCreate, so it exists before onCreateView calls loadFiles.
     */
    private FileListPresenter presenter;
    ListDialog moreDialog;

    private long dirId;
    Unbinder unbinder;
    private FileListAdapter adapter;
    private long orgId;
    private int type;
    /**
     * This same instance is passed to the adapter. It must be changed in place, not replaced,
     * followed by notifyDataSetChanged.
     */
    private List<DiskFileInfoVo> files = new ArrayList<>();


    /**
     * Only "type" is put into the arguments; the disk ("orgId") and the folder ("dirId") come with
     * the host FileListActivity's intent, 0 when absent.
     */
    public static FileListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        FileListFragment fragment = new FileListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the host activity's intent, so every tab of one screen shows the same disk and
        // folder.
        orgId = getActivity().getIntent().getLongExtra("orgId", 0);
        type = getArguments().getInt("type");
        dirId = getActivity().getIntent().getLongExtra("dirId", 0);
        presenter = new FileListPresenter(this,orgId,type,dirId);
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_index_list, null);
        unbinder = ButterKnife.bind(this, view);
        // Only type 1, the second tab, shows the segmented filter.
        if(type==1){
            segmentedView.setVisibility(View.VISIBLE);
        }else{
            segmentedView.setVisibility(View.GONE);
        }
        
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        adapter = new FileListAdapter(this,getActivity(),this.files);
        recyclerView.setAdapter(adapter);
        // Loading starts on every view creation, including when the pager rebuilds a tab's view.
        presenter.loadFiles();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets the bound view fields to null.
        unbinder.unbind();
    }


    @OnClick({R.id.btn_all, R.id.btn_doc, R.id.btn_pdf, R.id.btn_ppt, R.id.btn_xls,R.id.del_tv,R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del_tv:
                // Files are deleted only when something is selected, but edit mode is left in
                // either case.
                if(CollectionUtils.isNotEmpty(adapter.getSelectedFiles())){
                    presenter.deleteFiles(adapter.getSelectedFiles());
                }
                ((FileListActivity)getActivity()).setEditMode(false);
                break;
            case R.id.cancel_tv:
                ((FileListActivity)getActivity()).setEditMode(false);
                break;
        }
    }


    @Override
    public void onFilesLoaded(List<DiskFileInfoVo> files) {
        // The empty view shows when the loaded result is empty and hides otherwise.
        if(CollectionUtils.isEmpty(files)){
            emptyView.setVisibility(View.VISIBLE);
        }else
            emptyView.setVisibility(View.GONE);

        this.files.clear();
        this.files.addAll(files);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFilesDeleted(List<DiskFileInfoVo> files) {
        // Removes the entries the presenter reports as deleted, matched through
        // DiskFileInfoVo.equals.
        this.files.removeAll(files);
        adapter.notifyDataSetChanged();
        toast(R.string.disk_del_success);
    }

    @Override
    public void onItemLongClick(DiskFileInfoVo fileInfo) {
        ((FileListActivity)getActivity()).setEditMode(true);
        // Edit mode is entered first, which puts the adapter into select mode; then the pressed
        // item is selected by id.
        adapter.selectItem(fileInfo.id);
    }

    @Override
    public void onItemClick2(DiskFileInfoVo fileInfo) {
        if(fileInfo.isDir){
            // Each folder opens a new FileListActivity for its id, so going deeper stacks
            // activities, and back returns one level.
            FileListActivity.startInDir(getActivity(),fileInfo.id);
        }else{
            toast("todo 下载预览");
        }
    }

    @Override
    public void onMoreClick(DiskFileInfoVo fileInfo) {
        showMoreDialog(fileInfo);
    }

    @Override
    public void onSelectionCountChanged(int selectNum) {
        ((FileListActivity)getActivity()).updateSelectedCount(selectNum);
    }

    public void setEditMode(boolean editMode){
        editLayout.setVisibility(editMode?View.VISIBLE:View.GONE);
        editLine.setVisibility(editMode?View.VISIBLE:View.GONE);
        adapter.setSelectMode(editMode);
    }

    public void selectAll(){
        adapter.selectAll();
    }

    private void showMoreDialog(DiskFileInfoVo fileInfo){
        moreDialog = new ListDialog(getActivity(), fileInfo.name,
                getResources().getStringArray(com.belrebex.base.R.array.item_more), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 deletes and position 2 renames; any other choice only closes the
                // dialog. These meanings follow the order of the item_more array.
                switch (position) {
                    case 0:
                        List<DiskFileInfoVo> list = new ArrayList<>();
                        list.add(fileInfo);
                        presenter.deleteFiles(list);
                        break;
                    case 2:
                        // Because the screen is started through the activity, the result reaches
                        // FileListActivity.onActivityResult, which calls updateFile on the
                        // fragment of the current tab.
                        CreateOrRenameActivity.start(getActivity(),fileInfo);
                        break;
                }
                moreDialog.dismiss();
            }
        });
        moreDialog.show();

    }

    public void addFile(DiskFileInfoVo fileInfo){
        // Appends at the end of the list; the position is not sorted.
        files.add(fileInfo);
        adapter.notifyDataSetChanged();
    }

    public void updateFile(DiskFileInfoVo fileInfo){
        // Matches by id, copies only the name and stops at the first match. With no match the list
        // is unchanged but is still refreshed.
        for (DiskFileInfoVo info:files){
            if(info.id == fileInfo.id){
                info.name = fileInfo.name;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
