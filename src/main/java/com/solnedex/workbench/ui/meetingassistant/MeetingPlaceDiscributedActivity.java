/*
 * Downloads and shows the current meeting's venue map in a zoomable view. onCreate builds the
 * image URL from NetUtil.JMeetingUrl and the cached meeting's HCFBT path, then starts
 * SyncImageLoader with this activity as listener. The loader callbacks post SUCCESS or FAILURE
 * messages to a main-thread Handler, which hides the overlay, shows the bitmap, resets the zoom
 * and fills in the meeting time and place. One ZoomState is shared by the view and the touch
 * listener: touches pan, and the two buttons step the zoom by powers of two, with each change
 * pushed to the view through notifyObservers.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.zoom.ImageZoomView;
import com.solnedex.workbench.ability.zoom.SimpleZoomListener;
import com.solnedex.workbench.ability.zoom.ZoomState;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.util.SyncImageLoader;
import com.solnedex.workbench.ui.view.LoadStateView;

/**
 * 会场分布图
 *
 */
public class MeetingPlaceDiscributedActivity extends BaseActivity implements SyncImageLoader.OnImageLoadListener, View.OnClickListener {
    private Bitmap mBitmap;  // 显示的图片

    private ImageZoomView mZoomView;
    /**
     * Shared by mZoomView and mZoomListener; every change here must be followed by notifyObservers
     * for the view to redraw.
     */
    private ZoomState mZoomState;// 图片缩放器状态
    private SimpleZoomListener mZoomListener;//图片缩放监听器

    private static final int SUCCESS = 0;
    private static final int FAILURE = -1;
    /**
     * Created as a field during activity construction, so it is bound to the main looper and
     * loader callbacks from any thread update views on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            loading.setVisibility(View.GONE);
            switch (msg.what) {
                case FAILURE:
                    Toast.makeText(getApplicationContext(), "图片下载出错！", Toast.LENGTH_LONG).show();
                    break;
                case SUCCESS:
                    if (msg.obj != null) {

                        // Assumes the loader delivers a BitmapDrawable; any other Drawable type
                        // would fail this cast.
                        BitmapDrawable b = (BitmapDrawable) msg.obj;
                        mZoomView.setImage(b.getBitmap());
                        // Each new image starts centered at zoom 1, with the button step counter
                        // reset.
                        resetZoomState();
                        time.setText("时间：" + CacheData.meeting.KSRQ);
                        area.setText("地点：" + CacheData.meeting.HYDD);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    TextView toast;
    TextView time;
    TextView area;
    private String imageUrl = "";
    private LoadStateView loading;
    Button btn1;
    Button btn2;


    /**
     * Only the Integer overload below posts to the handler; this one does nothing.
     */
    public void onImageLoad(ImageView arg0, Drawable arg1) {
    }

    /**
     * t is not read; any successful load goes to the handler as SUCCESS.
     */
    public void onImageLoad(Integer t, Drawable drawable) {
        Message msg = handler.obtainMessage();
        msg.what = SUCCESS;
        msg.obj = drawable;
        handler.sendMessage(msg);
    }

    public void onError(Integer t) {

        Message msg = handler.obtainMessage();
        msg.what = FAILURE;
        handler.sendMessage(msg);
    }

    /**
     * Button zoom exponent, where zoom = 2^mi. minZoom is allowed while mi >= -1, so the floor is
     * -2 (0.25x); maxZoom is allowed while mi <= 3, so the ceiling is 4 (16x).
     */
    int mi = 0;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_place_discributed_activity);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingPlaceDiscributedActivity.this.finish();
            }
        });


        toast = (TextView) findViewById(R.id.toast);
        time = (TextView) findViewById(R.id.time);
        area = (TextView) findViewById(R.id.area);
        btn1 = (Button) findViewById(R.id.minZoom);
        btn2 = (Button) findViewById(R.id.maxZoom);
        loading = (LoadStateView) findViewById(R.id.loading);
        // Hidden at first; downLoadImage shows it only when a download starts.
        loading.setVisibility(View.GONE);
        loading.setMsg("会场分布图下载中...");
        // Without a cached meeting, neither the download nor the zoom objects are set up, which is
        // why onDestroy checks mZoomState for null.
        if (CacheData.meeting != null) {
            //获取图片的链接
            if (CacheData.meeting.HCFBT != null && !"".equals(CacheData.meeting.HCFBT)) {

                imageUrl = NetUtil.JMeetingUrl + CacheData.meeting.HCFBT.toString();
                // Buttons get listeners only when a map path exists, so without one they do
                // nothing.
                btn1.setOnClickListener(this);
                btn2.setOnClickListener(this);
                downLoadImage(0, imageUrl);

            } else {
                toast.setVisibility(View.VISIBLE);
                toast.setText("很抱歉，没能找到您的会场分布图。");
            }

            // Zoom objects are created after the download starts, but that is fine because handler
            // messages run only after onCreate returns, when mZoomView is already set.
            mZoomState = new ZoomState();
            mZoomListener = new SimpleZoomListener();
            // Touch pans by default; ZOOM mode is used only briefly inside onClick.
            mZoomListener.setControlType(SimpleZoomListener.ControlType.PAN);
            mZoomListener.setZoomState(mZoomState);

            mZoomView = (ImageZoomView) findViewById(R.id.zoomview);
            mZoomView.setZoomState(mZoomState);
            mZoomView.setOnTouchListener(mZoomListener);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        if (mZoomState != null) {
            mZoomState.deleteObservers();
        }
    }

    private void resetZoomState() {
        // A pan of 0.5 on both axes centers the image.
        mZoomState.setPanX(0.5f);
        mZoomState.setPanY(0.5f);
        mZoomState.setZoom(1f);
        mi = 0;
        mZoomState.notifyObservers();
    }

    /**
     * 下载图片
     *
     * @param URL
     */
    private void downLoadImage(int i, String URL) {
        if (loading.getVisibility() != View.VISIBLE) {
            loading.setVisibility(View.VISIBLE);
        }
        if (URL != null && URL.length() > 0) {
            // 异步加载图片
            SyncImageLoader syncImageLoader = new SyncImageLoader();
            syncImageLoader.loadImage(i, URL, this);
        } else {
            Toast.makeText(this, "图像下载出错！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Switches to ZOOM only for the button action and back to PAN at the end, so later touches
        // keep panning.
        mZoomListener.setControlType(SimpleZoomListener.ControlType.ZOOM);
        switch (v.getId()) {
            case R.id.minZoom:
                if (mi >= -1) {
                    // For example, starting at mi = 0, one press gives mi = -1 and zoom 0.5, and a
                    // second gives -2 and 0.25; after that the check blocks further presses.
                    mZoomState.setZoom((float) Math.pow(2, --mi));
                }
                break;
            case R.id.maxZoom:
                if (mi <= 3) {
                    mZoomState.setZoom((float) Math.pow(2, ++mi));
                }
                break;
            default:
                break;
        }
        // Runs after either button, even when the limit blocked the change, so the view redraws
        // from the current state.
        mZoomState.notifyObservers();
        mZoomListener.setControlType(SimpleZoomListener.ControlType.PAN);
    }
}
