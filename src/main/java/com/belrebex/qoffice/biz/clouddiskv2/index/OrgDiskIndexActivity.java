/*
 * Shows one organisation's disk entry screen. It has a title from the organisation's name, fixed
 * public and shared entries, and a row for each of the organisation's groups, loaded
 * asynchronously from the group cache. start passes the organisation id through the intent, and
 * onCreate reads it before the title and the group load use it. The group subscription is stored
 * so onDestroy can dispose it, after which no cache result reaches showGroups. The public, shared
 * and group entries all open FileListActivity with the same organisation id.
 */
package com.belrebex.qoffice.biz.clouddiskv2.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddiskv2.widget.BaseItemMenu;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OrgDiskIndexActivity extends SwipeBackActivity {
    @BindView(com.happly.link.R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.uban.R.id.org_file_title)
    TextView groupFileTitle;
    @BindView(com.belrebex.uban.R.id.group_Layout)
    LinearLayout groupLayout;
    @BindView(com.belrebex.uban.R.id.public_item)
    BaseItemMenu publicItem;
    @BindView(com.belrebex.uban.R.id.share_item)
    BaseItemMenu shareItem;
    /**
     * R in this file is com.belrebex.base.R. Ids from the uban and happly.link packages are written
     * out in full.
     */
    @BindView(R.id.action_search)
    FontIcon actionSearch;

    /**
     * Read from the "orgId" extra; it is -1 when the activity was started without it.
     */
    private long orgId;
    private Disposable groupsDisposable;

    /**
     * The extra key must match the one onCreate reads.
     */
    public static void start(Context context, long orgId){
        Intent intent = new Intent(context, OrgDiskIndexActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.uban.R.layout.activity_disk_org_index);
        ButterKnife.bind(this);
        initBack();
        orgId = getIntent().getLongExtra("orgId", -1L);
        titleTv.setText(LoginDataManager.getInstance().getOrgName(orgId));

        publicItem.setIconColor(R.color.c_a_blue);
        shareItem.setIconColor(R.color.c_a_blue);

        publicItem.setTitleTip(com.belrebex.uban.R.string.disk_public_tip);
        loadOrgGroups();
    }

    /**
     * showGroups adds views, so the schedulers applied before subscribe must deliver the cache
     * result on the UI thread.
     */
    private void loadOrgGroups(){
        groupsDisposable = ServiceLocator.getInstance().getGroupManager().getOrgGroupFromCache(orgId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<List<GroupVo>>(){
                    @Override
                    public void accept(List<GroupVo> groupVos) throws Exception {
                        showGroups(groupVos);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // groupsDisposable is null only if onCreate did not reach loadOrgGroups. Disposing stops a
        // late cache result from adding rows to a destroyed screen.
        if (groupsDisposable != null) {
            groupsDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * A null or empty list hides the group title. Every row shows a divider except the last, and
     * every row opens the organisation's FileListActivity.
     */
    private void showGroups(final List<GroupVo> groupVos) throws Exception{
        if (CollectionUtils.isNotEmpty(groupVos)) {
            groupFileTitle.setVisibility(View.VISIBLE);
            // Rows are appended to groupLayout in list order; nothing here removes earlier rows.
            for (int i = 0; i < groupVos.size(); i++) {
                BaseItemMenu item = new BaseItemMenu(this);
                item.setTitle(groupVos.get(i).name);
                item.setIcon(R.string.icon_font_qiyequ);
                item.setIconColor(R.color.c_a_blue);
                item.setHaveBg(false);
                if (i == groupVos.size() - 1) {
                    item.getLine().setVisibility(View.GONE);
                } else {
                    item.getLine().setVisibility(View.VISIBLE);
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileListActivity.start(OrgDiskIndexActivity.this, orgId);
                    }
                });

                groupLayout.addView(item);
            }
        } else {
            groupFileTitle.setVisibility(View.GONE);
        }
    }

    /**
     * public_item and share_item take the same route, each opening the file list for orgId.
     */
    @OnClick({com.belrebex.uban.R.id.public_item, com.belrebex.uban.R.id.share_item, R.id.action_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.belrebex.uban.R.id.public_item:
                FileListActivity.start(this, orgId);
                break;
            case com.belrebex.uban.R.id.share_item:
                FileListActivity.start(this, orgId);
                break;
            default:
                break;
        }
    }
}
