/*
 * Shows a Baidu map with every attendance point read from AttendanceActivity's static arrays,
 * drawn as a circle of its radius plus a marker. It follows the device through a LocationClient
 * that polls every second, and submits a location sign-in or sign-out when the sign button is
 * pressed. The listener stores each fix in pointSelf. The click handler passes that fix to
 * checkDistance, and SignTask sends the matched point's title, or its address when the title is
 * null, on a background thread. Success returns to AttendanceActivity. AttendanceActivity.signType
 * 2 switches the labels to sign-out wording. Touching the map stops location updates until
 * onLocation restarts them.
 */
package com.solnedex.workbench.ydkq.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.meetingassistant.overlayutil.PoiOverlay;
import com.solnedex.workbench.ui.view.LoadStateView;

public class LocateMapActivity extends BaseActivity {

	private Button sign;
	Context context;
	private BaiduMap mBaiduMap;

	private TextView tv_locate_title;

	// UI相关
	RadioGroup.OnCheckedChangeListener radioButtonListener = null;
	Button requestLocButton;
	boolean isRequest = false;// 是否手动触发请求定位
	boolean isFirstLoc = true;// 是否首次定位
	MapView mMapView = null; // 地图View
	private LoadStateView loading;

	// 定位相关
	LocationClient mLocClient;

	MyLocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Stays at (0,0) until the first fix arrives, so pressing sign before any fix measures
	 * distance from that origin.
	 */
	private LatLng pointSelf = new LatLng(0, 0);
	/***************************** 考勤定位相关,以及点击传递过来的信息 ******************************************************/

	private LatLng[] pointTarget;
	/**
	 * radius, title and address are parallel to pointTarget: index i of each array describes the
	 * same attendance point, and radius[i] is compared in meters against Location.distanceBetween.
	 */
	private int[] radius;
	private String[] title;
	private String[] address;
	private int length;

	/**
	 * Bounding box of the point coordinates. The minimums start at Integer.MAX_VALUE so the first
	 * positive value replaces them, and the maximums start at 0 so only positive values can raise
	 * them; value is scratch space shared with the listener.
	 */
	double maxla = 0;
	double minla = Integer.MAX_VALUE;
	double maxlon = 0;
	double minlon = Integer.MAX_VALUE;
	double value = 0;
	/**
	 * While true, the next location fix recenters the map on the device; onLocation sets it back
	 * to true.
	 */
	boolean isAnimateTo = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.locatemap_activity);

		// The points come from static fields rather than the Intent, so AttendanceActivity must
		// fill them before this screen opens. length bounds the bounding-box and marker loops,
		// while circles and checkDistance use the array lengths.
		pointTarget = AttendanceActivity.point;
		radius = AttendanceActivity.radius;
		title = AttendanceActivity.title;
		address = AttendanceActivity.address;
		length = AttendanceActivity.length;

		loading = (LoadStateView) findViewById(R.id.loading);
		TextView desc = (TextView) loading
				.findViewById(R.id.downLoadErrText);
		desc.setText("签到提交中,请稍候！");

		sign = (Button) findViewById(R.id.sign);
		tv_locate_title = (TextView) findViewById(R.id.tv_locate_title);
		if (AttendanceActivity.signType == 2) {
			tv_locate_title.setText("地理位置签退");
			sign.setText("确认签退");
			desc.setText("签退提交中,请稍候！");
		}

		sign.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				loading.setVisibility(View.VISIBLE);
				// Index of the first point whose radius contains pointSelf, or -1 when none does.
				int where = checkDistance(pointTarget, radius, pointSelf);
				String device = null;
				if (where != -1) {
					// On API 11 and above the point's title is sent, falling back to its address
					// when the title is null; below API 11 the task is started with a null name.
					if (Build.VERSION.SDK_INT >= 11) {
						device = title[where] == null ? address[where]
								: title[where];
						new SignTask().execute(device);
					} else {
						new SignTask().execute(device);
					}
				} else {
					// 不在任何定点范围内
					loading.setVisibility(View.GONE);
					if (AttendanceActivity.signType == 1) {
						Toast.makeText(
								context,
								"签到失败，请到达指定定点范围内再重新定位签到，谢谢！",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(
								context,
								"签退失败，请到达指定定点范围内再重新定位签退，谢谢！",
								Toast.LENGTH_LONG).show();
					}

				}
			}
		});

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Stopping the client on touch keeps later fixes from moving pointSelf or the map while
		// the user pans. Returning false lets the MapView still handle the gesture.
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				mLocClient.stop();
				if (pop != null && event.getAction() == MotionEvent.ACTION_UP) {
					pop.removeFromMap(); // 从地图移去
				}
				return false;
			}
		});

		// A point with a non-positive latitude is skipped entirely; one with a positive latitude
		// but a non-positive longitude adds only its latitude. For example, points (39.9,116.4)
		// and (31.2,121.5) give latitudes 31.2–39.9 and longitudes 116.4–121.5.
		for (int i = 0; i < length; i++) {
			value = pointTarget[i].latitude;
			if (value <= 0)
				continue;
			maxla = maxla > value ? maxla : value;
			minla = minla < value ? minla : value;

			value = pointTarget[i].longitude;
			if (value <= 0)
				continue;
			maxlon = maxlon > value ? maxlon : value;
			minlon = minlon < value ? minlon : value;
		}
		// Circles are added before markers, so the markers are drawn over them.
		addCustomElements(pointTarget, radius);
		addPunchPointOverlay();

		// 定位初始化
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		// The listener is registered before start so that no fix is missed. bd09ll matches the
		// Baidu map's coordinate system, and a scan span of 1000 ms delivers a fix about every
		// second while the client runs.
		mLocClient.registerLocationListener(myListener);// 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Restarts updates after a map touch stopped them, and re-arms isAnimateTo so the next fix
	 * recenters the map.
	 */
	public void onLocation(View view) {
		isAnimateTo = true;
		mLocClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The direction is fixed at 100 whatever the real heading; the accuracy circle uses
			// the fix's radius.
			MyLocationData locData = new MyLocationData.Builder()// 设置定位数据
					.accuracy(location.getRadius())// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);// 设置定位数据
			// Overwritten on every fix; the sign button always checks the most recent one.
			pointSelf = new LatLng(location.getLatitude(),
					location.getLongitude());
			// Only the first fix after start or onLocation animates the map.
			if (isAnimateTo) {
				isAnimateTo = false;

				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(pointSelf);
				mBaiduMap.animateMapStatus(u);
			}
			// 根据自身位置和所有定点的范围计算中心点
			if (isAnimateTo) {
				value = pointSelf.latitude;
				maxla = maxla > value ? maxla : value;
				minla = minla < value ? minla : value;

				value = pointSelf.longitude;
				maxlon = maxlon > value ? maxlon : value;
				minlon = minlon < value ? minlon : value;

				locData = new MyLocationData.Builder()// 设置定位数据
						.accuracy(location.getRadius())// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(maxla - (maxla - minla) / 2)
						.longitude(maxlon - (maxlon - minlon) / 2).build();
				mBaiduMap.setMyLocationData(locData);// 设置定位数据

				isAnimateTo = false;
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Opens AttendanceActivity and finishes this screen so it is not left on the back stack.
	 */
	private void signOk() {
		Intent intent = new Intent(context, AttendanceActivity.class);
		startActivity(intent);
		finish();
	}

	private PoiOverlay pop = null; // 弹出泡泡图层，浏览站点时使用
	private View viewCache = null;

	/**
	 * 在地图上标出各考勤定点
	 */
	public void addPunchPointOverlay() {
		// 加载BitMap对象
		BitmapDescriptor bdA = BitmapDescriptorFactory
				.fromResource(R.drawable.map_mark_target);
		// Uses length rather than pointTarget.length, so the array must hold at least length
		// entries.
		for (int i = 0; i < length; i++) {
			MarkerOptions ooA = new MarkerOptions().position(pointTarget[i])
					.icon(bdA).zIndex(9).draggable(true);
			mBaiduMap.addOverlay(ooA);
		}
	}

	// 地图覆盖物
	public void addCustomElements(LatLng[] point, int[] rad) {
		// A null point array draws nothing; rad must be at least as long as point.
		if (point != null) {
			for (int i = 0; i < point.length; i++) {
				// 定义circle类但没有getStock()得到属性，所以要在Stoke()出手
				OverlayOptions ooCircle = new CircleOptions()
						.fillColor(0xF67F9883).center(point[i])
						.stroke(new Stroke(5, 0xAA000000)).radius(rad[i]);
				mBaiduMap.addOverlay(ooCircle);
			}
		}
	}

	/**
	 * 手动触发一次定位请求
	 */
	public void requestLocClick() {
		isRequest = true;
		mLocClient.requestLocation();
		Toast.makeText(context, "正在定位……", Toast.LENGTH_SHORT).show();

	}

	public void createPaopao() {
		viewCache = getLayoutInflater().inflate(R.layout.baidu_popview, null);
	}

	/***
	 * 签到获取经纬度信息后并且对指定地点做出判断，返回所在位置
	 * 
	 * @param t
	 *            指定定点
	 * @param radiu
	 *            对应定点的半径
	 * @param self
	 *            定点员工本身的地理位置
	 * @return 返回-1表示没到指定定点范围内 ,正确返回数组下标
	 */
	private int checkDistance(LatLng[] t, int[] radiu, LatLng self) {
		// Returns the first match in array order, so overlapping circles resolve to the lower
		// index. For example, a device 80 m from point 0 with radius 100 returns 0.
		float radiusSelf;
		LatLng tagget;
		for (int i = 0, count = t.length; i < count; i++) {

			radiusSelf = Float.valueOf(radiu[i]);
			tagget = t[i];
			// distanceBetween writes the distance in meters into result[0].
			float[] result = new float[length];
			Location.distanceBetween(tagget.latitude, tagget.longitude,
					self.latitude, self.longitude, result);
			// Strict comparison: a device exactly on the circle's edge counts as outside.
			if (result[0] < radiusSelf) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The client is stopped before the map is destroyed; the listener also ignores fixes once
		// mMapView is null.
		if (mLocClient != null)
			mLocClient.stop();
		// 释放地图资源
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Calls ServerAgent.signIn off the UI thread, passing 2 where RegistrationActivity's scan path
	 * passes 1. Any exception becomes a null result, which is reported as failure.
	 */
	class SignTask extends AsyncTask<String, Integer, Response> {
		@Override
		protected Response doInBackground(String... params) {
			try {
				return ServerAgent.signIn(context, 2, params[0],
						AttendanceActivity.signType);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Response result) {
			// The loading view is hidden on every outcome. errCode 1 shows success and leaves;
			// -100 shows nothing and stays; null or any other code shows a failure toast.
			loading.setVisibility(View.GONE);
			if (result != null && result.errCode == 1) {
				if (AttendanceActivity.signType == 1) {
					Toast.makeText(context, "签到成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "签退成功！", Toast.LENGTH_LONG).show();
				}
				signOk();
			} else if (result != null && result.errCode == -100) {
			} else {
				if (AttendanceActivity.signType == 1) {
					Toast.makeText(context, "签到失败！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "签退失败！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens RegistrationActivity instead of returning to the previous back-stack
		// entry; other keys get default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		Intent intent = new Intent(this, RegistrationActivity.class);
		startActivity(intent);
		finish();
		return true;
	}

	public void doBack(View v) {
		finish();
	}
}
