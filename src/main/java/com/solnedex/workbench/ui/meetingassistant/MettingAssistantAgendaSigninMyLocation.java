/*
 * Shows the meeting venue and the device's live position on a Baidu map, and lets the user sign in
 * only when the device is inside the venue's radius. onCreate reads the venue latitude, longitude
 * and radius from the cached meeting, then draws a circle and a marker for the venue. It then
 * starts a LocationClient whose listener stores each fix in pointSelf and moves the my-location
 * layer. The sign button measures pointSelf against the venue with checkDistance; on a match it
 * posts the sign-in and reacts to the response code. Touching the map stops location updates, and
 * onLocation restarts them and re-centres on the next fix.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

/**
 * 签到位置地图显示
 */
@SuppressWarnings({"deprecation"})
public class MettingAssistantAgendaSigninMyLocation extends Activity {

	// Map handle taken from mMapView in onCreate, shared by the overlay methods and the location
	// listener.
	private BaiduMap mBaiduMap;
	Context context;
	// 定位相关
	LocationClient mLocClient;
	MyLocationData locData = null;
	// Registered with mLocClient in onCreate; every fix it receives updates the map and pointSelf.
	public MyLocationListenner myListener = new MyLocationListenner();

	private TextView popupText = null; // 泡泡view
	private View viewCache = null;

	// UI相关
	MapView mMapView = null;
	RadioGroup.OnCheckedChangeListener radioButtonListener = null;
	Button requestLocButton = null;
	boolean isRequest = false;// 是否手动触发请求定位
	boolean isFirstLoc = true;// 是否首次定位
	// Venue points; entry i pairs with radii[i] in both addCustomElements and checkDistance, so
	// the two arrays must stay the same length.
	private LatLng[] pointTarget = new LatLng[1];
	// Sign-in radius in metres per venue point, drawn as the circle radius and used as the
	// distance limit.
	private int[] radii;
	// Starts at (0, 0) until the first fix arrives, so a tap before any fix measures distance from
	// that point and normally fails the radius check.
	private LatLng pointSelf = new LatLng(0, 0);
	// Set from pointTarget.length in addPunchPointOverlay; checkDistance sizes its result array
	// from it, so the overlay must be added before any sign-in tap.
	int length;// 签到数组长度
	// When true, the next fix re-centres the map; it is cleared after one animation and set again
	// by onLocation.
	boolean isAnimateTo = true;// 是否移动至定位点

	/**
	 * 签到请求码
	 */
	public static final int REQUEST_CODE_POST_SIGN = 0;

	private LoadStateView loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		//radius
		try {
			// Any exception while reading or parsing QDFW, such as non-numeric text, leaves a
			// single radius of 100.
			radii = new int[]{Integer.parseInt(CacheData.meeting.QDFW)};
		} catch (Exception e) {
			radii = new int[]{100};
		}
		//坐标
		setContentView(R.layout.locatemap_activity);
		// WD is used as latitude and JD as longitude; if either is missing the screen closes
		// before the map or client is created, which is why onDestroy null-checks them.
		if (CacheData.meeting.WD == null || "".equals(CacheData.meeting.WD)
				|| CacheData.meeting.JD == null || "".equals(CacheData.meeting.JD)) {
			Toast.makeText(this, "抱歉，暂无会场位置信息", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Both strings must parse as decimal degrees, or Double.valueOf throws
		// NumberFormatException.
		double mLat1 = Double.valueOf(CacheData.meeting.WD);
		double mLon1 = Double.valueOf(CacheData.meeting.JD);
		LatLng p1 = new LatLng(mLat1, mLon1);
		//打点
		pointTarget[0] = p1;

		loading = (LoadStateView) findViewById(R.id.loading);
		// The loading view's error-text label is reused as the progress message shown while the
		// sign-in is submitted.
		TextView tx = (TextView) loading.findViewById(R.id.downLoadErrText);
		tx.setText("签到提交中,请稍后！");
		sign = (Button) findViewById(R.id.sign);
		// 设置按钮点击响应
		sign.setOnClickListener(new View.OnClickListener() {
			// Shows the loading view, then checks the latest pointSelf; an index other than -1
			// posts the sign-in with the user name and meeting ID, while -1 hides the loading view
			// and shows a failure toast.
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// 显示加载进度条
				loading.setVisibility(View.VISIBLE);
				// 距离判断
				int result = checkDistance(pointTarget, radii, pointSelf);
				// 能签到
				if (result != -1) {
					// 提交
					MeetingBusinessManager.postSign(REQUEST_CODE_POST_SIGN, TokenResponseEntity.getUserName(), CacheData.meeting.ID, new NetRequest.NetRequestCallBack() {
						// Hides the loading view first. Code 2451 shows the out-of-range failure,
						// and 2452 confirms, opens sign-in management and closes this screen. Any
						// other code only hides the loading view.
						@Override
						public void onResponse(int requestCode, int responseCode, String response) {
							loading.setVisibility(View.GONE);
							switch (responseCode) {
								case 2451:
									ToastUtils.showCenter(MettingAssistantAgendaSigninMyLocation.this, "签到失败，请到达指定会场后再重新定位签到，谢谢");
									break;
								case 2452:
									ToastUtils.showCenter(MettingAssistantAgendaSigninMyLocation.this, "签到成功");
									// 跳转到签到管理
									Intent intent = new Intent(MettingAssistantAgendaSigninMyLocation.this, MettingAssistantAgendaSigninMng.class);
									startActivity(intent);
									finish();
									break;
							}
						}
					});
				} else {
					loading.setVisibility(View.GONE);
					Toast.makeText(MettingAssistantAgendaSigninMyLocation.this, "签到失败，请到达指定会场后再重新定位签到，谢谢！", Toast.LENGTH_LONG).show();
				}
			}
		});

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Any touch stops the client, so pointSelf stays at the last fix until onLocation restarts
		// it; returning false leaves the event to the map, so panning and zooming still work.
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mLocClient.stop();
				return false;
			}
		});
		// 设置签到范围图形
		addCustomElements(pointTarget, radii);
		// 添加打卡点
		addPunchPointOverlay();

		// 开启定位图层
		mBaiduMap = mMapView.getMap();
		// Needed for setMyLocationData in the listener to draw the device position.
		mBaiduMap.setMyLocationEnabled(true);
		// 设置缩放级别
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18f).build()));
		// 定位初始化
		mLocClient = new LocationClient(this);
		// The listener is registered before start so that the first fix is delivered to it.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Fixes come in bd09ll, Baidu's latitude/longitude system used by the map.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms while the client runs.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}


	// 定位按钮响应
	public void onLocation(View view) {
		// Re-arms the one-shot re-centre and restarts the client, which a map touch may have
		// stopped.
		isAnimateTo = true;
		mLocClient.start();
	}

	/**
	 * 签到按钮
	 */
	private Button sign;

	// Adds one draggable marker per venue point, all with the same icon, and records the point
	// count in length.
	public void addPunchPointOverlay() {
		BitmapDescriptor bdA = BitmapDescriptorFactory
				.fromResource(R.drawable.map_mark_target);
		length = pointTarget.length;
		// 在地图添加各个考勤点
		for (int i = 0; i < length; i++) {
			OverlayOptions ooA = new MarkerOptions().position(pointTarget[i])
					.icon(bdA).zIndex(9).draggable(true);
			mBaiduMap.addOverlay(ooA);
		}
	}

	/**
	 * 在地图显示多个打卡的范围
	 */
	public void addCustomElements(LatLng[] oo, int[] rr) {
		// Draws one filled, stroked circle per point with radius rr[i] in metres, so rr must be at
		// least as long as oo.
		for (int i = 0; i < oo.length; i++) {
			OverlayOptions ooCircle = new CircleOptions().fillColor(0x9C7BB5D6).center(oo[i]).stroke(new Stroke(5, 0xF67F9883)).radius(rr[i]);
			mBaiduMap.addOverlay(ooCircle);
		}
	}

	public void requestLocClick() {
		isRequest = true;
		mLocClient.requestLocation();
		Toast.makeText(context, "正在定位……", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检测距离
	 *
	 * @param targets 签到点数组
	 * @param rs      范围
	 * @param self    当前定位点
	 * @return 满足距离时返回相应签到点的下标，否则返回-1
	 */
	private int checkDistance(LatLng[] targets, int[] rs, LatLng self) {
		// Each pass fills the array through Location.distanceBetween, which writes the distance in
		// metres to index 0.
		float[] resluts;// 存放计算器结果
		float r; // 指定会场考勤范围

		// Returns the first point whose distance is strictly below its radius; with radius 100, a
		// distance of 99.6 returns 0 and 100.0 gives -1.
		for (int i = 0; i < targets.length; i++) {
			// 获得指定会场考勤范围
			r = Float.valueOf(rs[i]);
			// 结果数组，长度为已添加的签到点个数
			resluts = new float[length];
			// 计算两点位置
			Location.distanceBetween(targets[i].latitude, targets[i].longitude, self.latitude, self.longitude, resluts);
			// 在指定签到范围内
			if (resluts[0] < r) {
				// 返回满足签到范围点数组下标
				return i;
			}
		}
		return -1;
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Skips fixes once the map view is gone. Otherwise it pushes the fix, with its accuracy
		 * radius and a fixed direction of 100, to the map's location layer, stores it as pointSelf
		 * for the sign button, and re-centres the map only if isAnimateTo is still set.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			pointSelf = new LatLng(location.getLatitude(), location.getLongitude());// 重新定义当前地理位置

			if (isAnimateTo) {
				isAnimateTo = false;
				// 获取地图最新中心点
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pointSelf);
				// 以动画方式更新地图最新中心点
				mBaiduMap.animateMapStatus(u);
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	@Override
	public void onPause() {
		// The MapView must get the activity's pause, resume and destroy calls, as the map SDK
		// requires.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null) {
			// Both checks cover the early finish in onCreate, where neither object is created.
			mLocClient.stop();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the menu has no items.
		return true;
	}

}
