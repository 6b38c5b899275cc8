package com.solnedex.workbench.ui.meetingassistant;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.base.BaseActivity;

/**
 * The venue of the current meeting on a map, marked at its latitude (WD) and longitude (JD).
 */
public class MettingAssistantAgendaDetailMap extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_agenda_detail_map);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.bmapView);
        if (CacheData.meeting == null || CacheData.meeting.WD == null || "".equals(CacheData.meeting.WD)
                || CacheData.meeting.JD == null || "".equals(CacheData.meeting.JD)) {
            Toast.makeText(this, "抱歉，暂无会场位置信息", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(CacheData.meeting.HYDD);
        LatLng venue = new LatLng(Double.valueOf(CacheData.meeting.WD), Double.valueOf(CacheData.meeting.JD));
        BaiduMap map = mapView.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        map.addOverlay(new MarkerOptions().position(venue).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_mark_target)));
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(venue).zoom(17f).build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
