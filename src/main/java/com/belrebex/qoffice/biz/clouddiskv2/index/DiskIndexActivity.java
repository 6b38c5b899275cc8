/*
 * Builds the cloud disk home screen: a fixed entry for the user's own files, plus one row per
 * organisation from LoginDataManager, added to groupLayout in list order. Tapping the own-files
 * entry opens FileListActivity. Tapping an organisation row opens OrgDiskIndexActivity for that
 * organisation's id. Views must be bound in onCreate before either init method runs, since both
 * use the bound fields.
 */
package com.belrebex.qoffice.biz.clouddiskv2.index;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddiskv2.widget.BaseItemMenu;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;

import java.util.List;

public class DiskIndexActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.org_file_title)
    TextView orgFileTitle;
    @BindView(R.id.group_Layout)
    LinearLayout groupLayout;
    @BindView(R.id.my_file_item)
    BaseItemMenu myFileItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_index);
        ButterKnife.bind(this);

        initBack();

        initMyFileItem();
        initOrgGroups();
    }

    private void initMyFileItem() {
        myFileItem.setIcon(com.belrebex.base.R.string.icon_font_wo68);
        myFileItem.setHaveBg(true);
        myFileItem.setTitle(R.string.disk_my_file);
        myFileItem.setSizeTv("222MB/10G");
    }

    /**
     * With a null or empty list the organisation title is hidden and no rows are added. Otherwise
     * every row gets a divider except the last, so 3 organisations give dividers under the first
     * two rows only.
     */
    private void initOrgGroups() {
        List<OrganizationVo> orgVoList = LoginDataManager.getInstance().getOrganizations();
        if (CollectionUtils.isNotEmpty(orgVoList)){
            orgFileTitle.setVisibility(View.VISIBLE);
            for (int i = 0; i < orgVoList.size(); i++) {
                // Held final so the click listener captures this iteration's organisation and not
                // a later one.
                final OrganizationVo org = orgVoList.get(i);
                BaseItemMenu item = new BaseItemMenu(this);
                item.setTitle(org.name);
                item.setHaveBg(true);
                item.setIcon(com.belrebex.base.R.string.icon_font_qiye1);
                if (i == orgVoList.size() - 1) {
                    item.getLine().setVisibility(View.GONE);
                }else {
                    item.getLine().setVisibility(View.VISIBLE);
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrgDiskIndexActivity.start(DiskIndexActivity.this, org.id);
                    }
                });

                groupLayout.addView(item);
            }
        }else {
            orgFileTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Only my_file_item is routed to this handler, so any other id falls to the empty default.
     */
    @OnClick({R.id.my_file_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_file_item:
                FileListActivity.start(this);
                break;
            default:
                break;
        }
    }
}
