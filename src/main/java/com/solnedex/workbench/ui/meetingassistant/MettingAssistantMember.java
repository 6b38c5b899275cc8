package com.solnedex.workbench.ui.meetingassistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseTabActivity;

/**
 * The meeting's people as tabs: all members (A-Z), the groups, and the guests.
 */
public class MettingAssistantMember extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_assistant_member);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TabHost tabHost = getTabHost();
        addTab(tabHost, "参会人员", MettingAssistantMemberList.class);
        addTab(tabHost, "分组信息", MettingAssistantMemberGroup.class);
        addTab(tabHost, "嘉宾", MettingAssistantMemberGuest.class);
        tabHost.setCurrentTab(0);
    }

    private void addTab(TabHost tabHost, String text, Class<?> screen) {
        View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
        ((TextView) indicator.findViewById(R.id.tv_tab)).setText(text);
        tabHost.addTab(tabHost.newTabSpec(text).setIndicator(indicator).setContent(new Intent(this, screen)));
    }
}
