/*
 * Shows one agenda item's header details above two tabs. onCreate reads the item id from the
 * intent and fills the title, time, place and host from the matching entry in
 * CacheData.meetingsYC. It then adds two tabs, each an activity started with the same id under
 * that activity's own KEY_YCID. The tab-change listener recolors every indicator so that only the
 * current tab's label is black.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.base.BaseTabActivity;
import com.solnedex.workbenck.data.common.pojo.HYYCEntity;

public class MettingAssistantAgendaDetail extends BaseTabActivity {

    private TabHost mTabHost = null;
    private int ycID;

    public static final String KEY_YCID = "KEY_YCID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_agenda_detail);

        // A missing extra gives 0, so only a cached entry with ID 0 would be shown.
        ycID = getIntent().getIntExtra(KEY_YCID, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_detail);
        TextView time = (TextView) findViewById(R.id.time_detail);
        TextView address = (TextView) findViewById(R.id.address_detail);
        TextView host = (TextView) findViewById(R.id.host_detail);

        // Stops at the first entry with a matching ID; if none matches, the text views keep their
        // layout text.
        for (HYYCEntity data : CacheData.meetingsYC) {
            if (data.ID != ycID) {
                continue;
            }

            title.setText(data.YCMC);
            time.setText(data.KSSJ + "-" + data.JSSJ);
            address.setText(data.HYDD);
            host.setText(data.ZCR);

            break;
        }

        mTabHost = getTabHost();
        final TabWidget tabWidget = mTabHost.getTabWidget();

        // Each tab's content is a separate activity, and the same id is passed under that
        // activity's key constant.
        Intent intent = new Intent(this, MettingAssistantAgendaDetailContent.class);
        intent.putExtra(MettingAssistantAgendaDetailContent.KEY_YCID, ycID);
        createTab("议题内容", intent);

        intent = new Intent(this, MettingAssistantAgendaDetailInfo.class);
        intent.putExtra(MettingAssistantAgendaDetailInfo.KEY_YCID, ycID);
        createTab("会议资料", intent);

        mTabHost.setCurrentTab(0);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Runs over every indicator on each change: black for the current index, blue for
                // the others.
                for (int i = 0; i < tabWidget.getChildCount(); i++) {
                    View child = tabWidget.getChildAt(i);
                    TextView tv = (TextView) child.findViewById(R.id.tv_tab);
                    if (mTabHost.getCurrentTab() == i) {
                        tv.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.blue));
                    }
                }
            }
        });
    }

    private void createTab(String text, Intent intent) {
        // The label doubles as the tab's tag.
        mTabHost.addTab(mTabHost.newTabSpec(text).setIndicator(createTabView(text)).setContent(intent));
    }

    /**
     * @param text 绘制标题
     */
    private View createTabView(String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(text);
        // The listener is attached after setCurrentTab(0), so it does not fire for the first tab;
        // this check gives the first tab its black label from the start.
        if ("议题内容".equalsIgnoreCase(text)) {
            tv.setTextColor(getResources().getColor(R.color.black));
        }
        return view;
    }

    /**
     * Public with a View argument, the signature android:onClick handlers use; opens the map
     * screen without extras.
     */
    public void onShowMap(View v) {
        Intent intent = new Intent(this, MettingAssistantAgendaDetailMap.class);
        startActivity(intent);
    }

}
