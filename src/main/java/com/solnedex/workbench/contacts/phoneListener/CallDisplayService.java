/*
 * Shows a draggable floating caller card above other apps while a call rings or is being dialed,
 * and removes it when the call ends. Intents from CallStatusReceiver arrive in onStart, which
 * reads the number and the state. It then either looks the caller up through BusinessManager and
 * fills the card, or dismisses the card and stops the service. The card view and its window
 * parameters are built once in onCreate and reused. mViewCounts tracks whether the view is
 * attached, so WindowManager add and remove calls stay paired.
 */
package com.solnedex.workbench.contacts.phoneListener;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.coolerfall.daemon.Daemon;
import com.littlec.sdk.utils.MyLogger;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.service.MyService;
import com.solnedex.workbench.ui.util.Dip2PxTools;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;

import java.util.List;

public class CallDisplayService extends Service implements View.OnTouchListener {
    public static final String TAG = "CallerDisplayService";
    private View mCallerDisplayView = null;
    private WindowManager mWindowManager = null;
    private LayoutParams mLayoutParams = null;
    /**
     * Only ever 0 or 1: addView raises it from 0 after a successful attach, and
     * dismissCallerDisplayView lowers it only from a nonzero value, so repeated shows or
     * dismissals do nothing extra.
     */
    private int mViewCounts = 0;

    /**
     * Where inside the card the finger landed at ACTION_DOWN, used as the offset between the
     * finger and the card's top-left corner while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private float x;
    private float y;
    private TextView tv_name;
    private TextView tv_company;
    private TextView tv_position;
    private TextView tv_department;
    private ImageView img_person_avatar;
    /**
     * 通话时候的悬浮框显示的位置X。
     */
    public static final String CALL_SHOW_POSITION_X = "call_show_position_x";
    /**
     * 通话时候的悬浮框显示的位置Y。
     */
    public static final String CALL_SHOW_POSITION_Y = "call_show_position_y";

    /**
     * Extra keys shared with CallStatusReceiver: the number as a String, and the state as an int
     * that is either a TelephonyManager call state or CallStatusReceiver.CALL_STATE_NEW_OUTGOING.
     */
    public static final String EXTAR_CALLER_PHONENUMBER = "phoneNum";
    public static final String EXTAR_CALLER_PHONESTATE = "phonestate";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Daemon.run(CallDisplayService.this, MyService.class, 120);

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            String number = intent.getStringExtra(EXTAR_CALLER_PHONENUMBER);
            MyLogger.getLogger(TAG).e("number: " + number);
            // A missing state extra reads as 0, which equals TelephonyManager.CALL_STATE_IDLE, so
            // it is handled as a finished call.
            int state = intent.getIntExtra(EXTAR_CALLER_PHONESTATE, 0);
            // This runs even when the number is empty; with a non-empty number the IDLE case below
            // repeats the dismiss and stop, and that second dismiss does nothing because the
            // counter is already 0.
            if (0 == state) {//通话结束
                dismissCallerDisplayView();
                stopSelf();
            }
            // Only ringing and outgoing calls show the card; every other state, including OFFHOOK
            // once the call is answered, removes it and stops the service.
            if (number != null && !number.equals("")) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:// 来电
                    case CallStatusReceiver.CALL_STATE_NEW_OUTGOING:// 打出去
                        MyLogger.getLogger(TAG).e("RINGING");
                        showOrUpdateCaller(number);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:// 空闲,如来电挂断，去电挂断
                        dismissCallerDisplayView();
                        stopSelf();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:// 接电话或播电话
                        dismissCallerDisplayView();
                        stopSelf();
                        break;
                    default:
                        dismissCallerDisplayView();
                        stopSelf();
                        break;

                }

            }
        }
    }

    private void init() {
        // 获取WindowManager
        initWindow();
        initCallerDisplayView();
    }

    private void initCallerDisplayView() {
        mCallerDisplayView = View.inflate(CallDisplayService.this, R.layout.layout_float_view, null);
        findCallerDisplayViews();
    }

    private void findCallerDisplayViews() {
        tv_name = (TextView) mCallerDisplayView.findViewById(R.id.tv_name);
        tv_company = (TextView) mCallerDisplayView.findViewById(R.id.tv_company);
        tv_position = (TextView) mCallerDisplayView.findViewById(R.id.tv_position);
        tv_department = (TextView) mCallerDisplayView.findViewById(R.id.tv_department);
        img_person_avatar = (ImageView) mCallerDisplayView.findViewById(R.id.img_person_avatar);

        mCallerDisplayView.findViewById(R.id.bt_close).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCallerDisplayView();
                    }
                });
        mCallerDisplayView.setOnTouchListener(this);
    }

    private void initWindow() {
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new LayoutParams();
        // TYPE_SYSTEM_ALERT puts the card above other apps, and the lock and screen flags let it
        // appear while the phone is locked or the screen is off; FLAG_NOT_TOUCH_MODAL passes
        // touches outside the card to the windows behind.
        mLayoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_TURN_SCREEN_ON
                        | LayoutParams.FLAG_DISMISS_KEYGUARD;

        // Top-left gravity makes x and y offsets from the screen's top-left corner, which the drag
        // math in updateViewPosition relies on.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Centres the card as if it were 300 by 120 dp: with getScreen returning 1080 and 1920 and
        // dip2px returning 360 and 900, y is (1920 - 360) / 2 = 780 and x is (1080 - 900) / 2 =
        // 90.
        mLayoutParams.y = (Dip2PxTools.getScreen(this)[1] - Dip2PxTools.dip2px(
                CallDisplayService.this, 120)) / 2;
        mLayoutParams.x = (Dip2PxTools.getScreen(this)[0] - Dip2PxTools
                .dip2px(CallDisplayService.this, 300)) / 2;

        mLayoutParams.width = LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY() - 25; // 25是系统状态栏的高度
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;

            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture's
        // MOVE events coming to this listener.
        return true;
    }

    private void updateViewPosition() {
        // Keeps the touched point under the finger: a raw x of 500 with a start offset of 40 puts
        // the card's left edge at 460.
        mLayoutParams.x = (int) (x - mTouchStartX);
        mLayoutParams.y = (int) (y - mTouchStartY);
        if (mViewCounts > 0) {
            mWindowManager.updateViewLayout(mCallerDisplayView, mLayoutParams);
        }
    }

    /**
     * 移除
     */
    private void dismissCallerDisplayView() {
        if (mViewCounts != 0) {
            mWindowManager.removeView(mCallerDisplayView);
            mViewCounts--;
        }
    }

    /**
     * 显示或者更新展示的联系人信息
     */
    private void showOrUpdateCaller(String number) {
        if (number == null || "".equals(number)) {
            return;
        } else {
            // Any exception from the lookups or the view updates is logged, and the overlay is
            // left as it was.
            try {
                Contact contact;
                // Numbers of at most six characters go to searchFromVPMN; longer ones pass through
                // replace86 and are then tried against searchFromZJT, searchFromOtherZJT and
                // searchFromCJT in that order, and the first non-null result wins.
                if (number.length() <= 6) {
                    contact = BusinessManager.searchFromVPMN(number);
                } else {
                    number = BusinessManager.replace86(number);
                    contact = BusinessManager.searchFromZJT(number);
                    if (contact == null) {
                        contact = BusinessManager.searchFromOtherZJT(number);
                        if (contact == null) {
                            contact = BusinessManager.searchFromCJT(number);
                        }
                    }

                }
                // A found contact with no JtmcEntity for its JTID shows nothing and leaves the
                // card as it was; finding no contact at all removes the card.
                if (contact != null) {
                    JtmcEntity jtmcEntity = BusinessManager.getToJtmcPlus(contact.JTID);
                    if (jtmcEntity != null) {
                        addView();
                        setName(contact.XM);
                        List<String> deps = BusinessManager.getDepNames(contact.ID + "");
                        // The last department is dropped and at most the first three remain, each
                        // followed by a space: [A, B, C, D, E] gives "A B C ". A list with one
                        // entry or none leaves the company text as it was. The remove call changes
                        // the list that getDepNames returned.
                        if (deps != null && deps.size() > 1) {
                            StringBuilder departments = new StringBuilder();
                            deps.remove(deps.size() - 1);
                            if (deps.size() > 3) {
                                for (int i = 0; i < 3; i++) {
                                    departments.append(deps.get(i) + " ");
                                }
                            } else {
                                for (int i = 0; i < deps.size(); i++) {
                                    departments.append(deps.get(i) + " ");
                                }
                            }
                            setCompany(departments.toString());
                        }
                        setUserPosition(contact.BMIDMC);
                        PicHeadUtil.setSingleAvatar(contact.IMG_URL, contact.XB, img_person_avatar);
                    }
                } else {
                    dismissCallerDisplayView();
                }
            } catch (Exception e) {
                MyLogger.getLogger(TAG).e("", e);
            }

        }
    }

    private void addView() {
        // The counter is raised only after addView returns, so a failed attach keeps it at 0 and
        // the next call tries again.
        if (mViewCounts == 0) {
            try {
                mWindowManager.addView(mCallerDisplayView, mLayoutParams);
                mViewCounts++;
            } catch (RuntimeException e) {
                MyLogger.getLogger(CallDisplayService.class.getName()).e("", e);
            }
        }
    }

    private void setName(String name) {
        tv_name.setText(name);
    }

    private void setCompany(String company) {
        tv_company.setText(company);
    }

    private void setUserPosition(String pos) {
        tv_position.setText(pos);
    }

    private void setDepartment(String dep) {
        tv_department.setText(dep);
    }

}
