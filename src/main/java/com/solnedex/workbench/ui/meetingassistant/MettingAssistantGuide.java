package com.solnedex.workbench.ui.meetingassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseActivity;

/**
 * The meeting guide: the guide pages that MeetingGuideBusinessManager put in CacheData
 * (introduction, news), the venue map and the local weather.
 */
public class MettingAssistantGuide extends BaseActivity {

    private static final String[] NAMES = {"会议介绍", "会议动态", "会场分布", "当地天气"};
    private static final Class<?>[] SCREENS = {MettingAssistantIntroduction.class, MettingAssistantAction.class,
            MeetingPlaceDiscributedActivity.class, MettingAssistantWeather.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_assistant_guide);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("会议指南");
        ListView list = (ListView) findViewById(R.id.guide_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MettingAssistantGuide.this, SCREENS[position]));
            }
        });
    }
}
