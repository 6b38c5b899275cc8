/*
 * Shows one fixed point on an AMap 2D map, with an optional title and subtitle. showActivity packs
 * latitude, longitude and a JSON content string into the intent. onCreate binds the map view and
 * calls init, which adds two markers, reads the extras, fills the text from the JSON and centres
 * the camera on the point at zoom 15. Each activity lifecycle callback is forwarded to the map
 * view. getAddress starts an asynchronous reverse-geocode, showing a progress dialog until
 * onRegeocodeSearched receives the result.
 */
package com.solnedex.workbench.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solnedex.workbench.R;
import com.solnedex.workbench.common.base.activity.BaseEventActivity;
import com.solnedex.workbench.event.base.IEventType;

/**
 * 位置详情
 */

public class LocationDetailActivity extends BaseEventActivity implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Intent extra keys; only LATITUDE is public, so callers outside this class supply all three
     * extras through showActivity.
     */
    public static String LATITUDE = "latitude";
    private static String LONGITUDE = "longitude";
    private static String CONTENT = "content";
    private MapView mapView;
    private AMap aMap;
    private Marker geoMarker;
    private Marker regeoMarker;
    private GeocodeSearch geocoderSearch;
    private LatLonPoint latLonPoint;
    private double latitude;
    private double longitude;
    private TextView locationTitle;
    private TextView locationSubTitle;
    private ProgressDialog progDialog = null;

    /**
     * content is expected to be a JSON object with "title" and "subtitle" strings; otherwise init
     * hides the description block.
     */
    public static void showActivity(Context context, double latitude, double longtitude, String content) {
        Intent intent = new Intent(context, LocationDetailActivity.class);
        intent.putExtra(LocationDetailActivity.LATITUDE, latitude);
        intent.putExtra(LocationDetailActivity.LONGITUDE, longtitude);
        intent.putExtra(CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        mapView = (MapView) findViewById(R.id.map);
        // The map view gets onCreate with the saved state before init calls getMap; the later
        // overrides forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void init() {
        // The map and both markers are set up only when aMap is first fetched; the markers differ
        // only in the hue passed to defaultMarker.
        if (aMap == null) {
            aMap = mapView.getMap();
            geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(240.0f))
            );
            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(0.0f))
            );
        }
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // A missing extra defaults to 0, so the point becomes 0,0 instead of the activity failing.
        longitude = getIntent().getDoubleExtra(LONGITUDE, 0);
        latitude = getIntent().getDoubleExtra(LATITUDE, 0);
        latLonPoint = new LatLonPoint(latitude, longitude);
        String content = getIntent().getStringExtra(CONTENT);
        locationTitle = (TextView) findViewById(R.id.location_title_tv);
        locationSubTitle = (TextView) findViewById(R.id.location_subtitle_tv);
        try {
            // Null or unparsable content throws here and is caught, which hides the description
            // block; a JSON object without one of the keys just leaves that TextView empty.
            JSONObject locationObject = JSON.parseObject(content);
            locationTitle.setText(locationObject.getString("title"));
            locationSubTitle.setText(locationObject.getString("subtitle"));
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.location_description_ll).setVisibility(View.GONE);
        }
        setTitle("位置");
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationDetailActivity.this.finish();
            }
        });
        progDialog = new ProgressDialog(this);
        // Centres on the point and moves the second marker onto it; the first marker is moved only
        // by onGeocodeSearched.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(latLonPoint), 15));
        regeoMarker.setPosition(convertToLatLng(latLonPoint));

    }

    public void getAddress(final LatLonPoint latLonPoint) {
        showDialog();
        // 200 is the search radius around the point; the call returns at once, and the answer
        // arrives through onRegeocodeSearched on this listener.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Required by the event base class; this screen reacts to no events.
     */
    @Override
    public void onEventMainThread(IEventType iEventType) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // The dialog closes whatever the code; only code 1000 with at least one address moves the
        // camera and the first marker to the first address.
        dismissDialog();
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(address.getLatLonPoint()), 15));
                geoMarker.setPosition(convertToLatLng(address.getLatLonPoint()));
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        dismissDialog();
        // With code 1000 and a formatted address, the camera and the second marker go back to the
        // stored point, not to a point taken from the result.
        if (rCode == 1000) {

            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String s = result.getRegeocodeAddress().getFormatAddress()
                        + "附近";
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(latLonPoint), 15));
                regeoMarker.setPosition(convertToLatLng(latLonPoint));
            }
        }
    }

    /**
     * Copies latitude and longitude from the search SDK's point type into the map SDK's LatLng.
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Style and message are applied again before each show; the user can cancel the dialog.
     */
    public void showDialog() {
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在获取地址");
        progDialog.show();
    }

    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }
}
