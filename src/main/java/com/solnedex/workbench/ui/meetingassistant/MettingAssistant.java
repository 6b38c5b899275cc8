/*
 * Shows the meeting currently held in the shared CacheData: its title, date range, a "切换（n）" count
 * of available meetings, contact numbers for the dial dialog, and a grid of feature tiles.
 * onCreate requests the user's meeting list, and on response code 2452 initMeeting fills the
 * header and grid from CacheData.meetings and CacheData.meeting, then requests guidelines for that
 * meeting's ID. Choosing another meeting goes through MettingAssistantList with
 * startActivityForResult; a RESULT_OK reply clears the cache and runs initMeeting again. The
 * header fields are refreshed from CacheData in onResume, so changes made by other screens show up
 * on return.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.MeetingAssistantBusinessManager;
import com.solnedex.workbench.business.MeetingGuideBusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbench.ui.view.CustomDialog;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.common.pojo.HYXXEntity;
import com.solnedex.workbenck.data.common.pojo.MeetingAssistantMainEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;

/**
 * Implements NetRequestCallBack, but the requests made here pass their own anonymous callbacks.
 */
public class MettingAssistant extends BaseActivity implements NetRequest.NetRequestCallBack {
    AlwaysMarqueeTextView title;
    TextView switchText;
    TextView datetime;
    private GridView gridView;
    public static final String KEY_METTING_NAME = "KEY_METTING_NAME";
    /**
     * Used both for the meeting-switch list and for every grid tile, so a RESULT_OK from either is
     * handled as a meeting switch in onActivityResult.
     */
    public static final int REQUEST_CODE = 500;
    public static final int REQUEST_CODE_GET_MEETING_LIST = 0;
    public static final int REQUEST_CODE_GET_GUIDE_LINES = 0;
    /**
     * Compared against the result code, not the request code, so it shows the error toast
     * whichever activity returned it.
     */
    public static final int REQUEST_ERROR_CODE = 501;
    private LoadStateView loading;
    //已选会议的总数
    int size;
    //已选会议的联系号码
    String num1;
    /**
     * 已选会议的第二联系号码
     */
    String num2;
    /**
     * 已选会议的联系人名称
     */
    String contactName1;
    /**
     * 已选会议的第二联系人名称
     */
    String contactName2;
    /**
     * 用于文本框显示
     */
    String text;
    /**
     * Message codes read by the handler; any other value falls through to its default branch.
     */
    public static final int REQUEST_BEGIN = 0;
    public static final int MEETING_SUCCESS = 1;
    public static final int GUIDE_SUCCESS = 2;
    public static final int SYSTEM_ERROR = 3;
    /**
     * Each branch reads CacheData directly rather than msg.obj; only SYSTEM_ERROR uses msg.obj, as
     * an optional toast text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_BEGIN:
                    loading.setMsg("正在载入数据，请稍候");
                    loading.setVisibility(View.VISIBLE);
                    break;
                case MEETING_SUCCESS:
                    if (CacheData.meetings != null) {
                        initMeeting();
                    } else {
                        new AlertDialog.Builder(MettingAssistant.this).setMessage("请重新获取数据...").setPositiveButton("取消", null).create().show();
                        // finish() runs right after show(), so the dialog closes with the
                        // activity.
                        finish();
                    }
                    break;
                case GUIDE_SUCCESS:
                    if (CacheData.meetingsHYZN != null) {
                        MeetingGuideBusinessManager.initMeetingGuide();
                        if (CacheData.meetings.get(0) != null) {
                            title.setText(CacheData.meeting.HYZT);
                        }
                    } else {
                        new AlertDialog.Builder(MettingAssistant.this).setMessage("请重新获取数据...").setPositiveButton("取消", null).create().show();
                        finish();
                    }
                    break;
                case SYSTEM_ERROR:
                    if (msg.obj == null) {
                        Toast.makeText(getApplicationContext(), "会议获取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), msg.obj + "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    // Any unlisted message code assumes a single meeting, so the switch label
                    // reads "切换（1）".
                    if (CacheData.meeting != null && !"".equals(CacheData.meeting)) {
                        size = 1;
                        setMeetingInfo();
                    } else {
                        onError("数据获取失败");
                    }
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_assistant_main_grid);
        UMengUtlis.umengEvent(this, "meetingassistant");
        initViews();
        //网络请求，获取当前用户的所有会议列表
        loading.setMsg("正在载入数据，请稍候");
        loading.setVisibility(View.VISIBLE);
        // The server answers with its own codes: 2451 carries a message that is shown in a dialog,
        // 2452 means CacheData was filled and the screen can be built. Any other code only hides
        // the loading view.
        MeetingBusinessManager.getMeetingList(REQUEST_CODE_GET_MEETING_LIST, TokenResponseEntity.getUserName(), new NetRequest.NetRequestCallBack() {
            @Override
            public void onResponse(int requestCode, int responseCode, String response) {
                loading.setVisibility(View.GONE);
                switch (responseCode) {
                    case 2451:
                        showDialog(response);
                        break;
                    case 2452:
                        initMeeting();
                        break;
                }
            }
        });
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String response) {

    }

    /**
     * The tile list comes from the business manager and depends only on the meeting's end date; a
     * null JSRQ is passed as "".
     */
    private void initAdapter() {
        ArrayList<MeetingAssistantMainEntity> list = MeetingAssistantBusinessManager.getMainItemData(CacheData.meeting.JSRQ == null ? "" : CacheData.meeting.JSRQ);
        MeetingGridAdapter adapter = new MeetingGridAdapter(this, list);
        gridView.setAdapter(adapter);
    }

    /**
     * Recounts meetings on every return to this screen, because a tile or the switch list may have
     * changed the cache. The header is only rewritten when a meeting is selected, since
     * setMeetingInfo dereferences CacheData.meeting.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更新会议数量
        if (CacheData.meetings == null || "".equals(CacheData.meetings)) {
            size = 0;
        } else {
            size = CacheData.meetings.size();
        }
        if (CacheData.meeting != null && !"".equals(CacheData.meeting)) {
            setMeetingInfo();
        }
    }

    private void initViews() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.top_page_title);
        toolBar.setNavigationIcon(R.drawable.icon_white_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = (LoadStateView) findViewById(R.id.loading);
        gridView = (GridView) findViewById(R.id.main_grid);
        title = (AlwaysMarqueeTextView) findViewById(R.id.meeting_assistant_title);
        switchText = (TextView) findViewById(R.id.switch_text);
        datetime = (TextView) findViewById(R.id.meeting_assistant_datetime);
    }


    /**
     * 拨号
     *
     * @param v
     */
    public void dial(View v) {
        // The dialog is shown when at least one number is non-empty; the other name and number are
        // passed through even if null or empty.
        if ((num1 == null || "".equals(num1)) && (num2 == null || "".equals(num2))) {
            ToastUtils.showCenter(this, "获取会议信息失败");
        } else {
            CustomDialog d = new CustomDialog(
                    this, contactName1, contactName2, num1, num2);
            d.show();
        }
    }

    /**
     * 切换
     *
     * @param v
     */
    public void switchFirm(View v) {
        // The choice made in the list is read back in onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(MettingAssistant.this, MettingAssistantList.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                //更新会议列表
                CacheData.clear();
                if (CacheData.meeting != null) {
                    title.setText(CacheData.meeting.HYZT);
                    datetime.setText((CacheData.meeting.KSRQ == null ? "" : CacheData.meeting.KSRQ) + "~" + (CacheData.meeting.JSRQ == null ? "" : CacheData.meeting.JSRQ));
                    loading.setMsg("正在载入数据，请稍候");
                    loading.setVisibility(View.VISIBLE);
                    // The loading view shown above stays visible until the guidelines response
                    // arrives inside initMeeting.
                    initMeeting();
                } else {
                    new AlertDialog.Builder(this).setMessage("请先登陆...").setPositiveButton("取消", null).create().show();
                }
            }
        }
        // Checked separately from RESULT_OK, so it applies to any request code.
        if (resultCode == REQUEST_ERROR_CODE) {
            onError("数据获取失败");
        }
    }

    /**
     * 设置会议名称
     */
    public void setMeetingInfo() {
        // The count comes from the field size, which callers set first; with 3 meetings the label
        // reads "切换（3）".
        text = "切换（" + size + "）";
        title.setText(CacheData.meeting.HYZT == null ? "" : CacheData.meeting.HYZT);
        switchText.setText(text);
        datetime.setText((CacheData.meeting.KSRQ == null ? "" : CacheData.meeting.KSRQ) + "~" + (CacheData.meeting.JSRQ == null ? "" : CacheData.meeting.JSRQ));
        // The lines above already dereference CacheData.meeting, so callers must make sure it is
        // non-null; this check only guards the contact fields.
        HYXXEntity condition = CacheData.meeting;
        if (condition != null) {

            // These four fields feed dial(); they keep their previous values until the next call.
            contactName1 = CacheData.meeting.HWXM1;
            contactName2 = CacheData.meeting.HWXM2;
            num1 = CacheData.meeting.HWDH;
            num2 = CacheData.meeting.HWDH2;
        }
    }

    @SuppressLint("NewApi")
    public void initMeeting() {
        // Requires CacheData.meetings and CacheData.meeting to be non-null. The header and grid
        // are built before the guideline request, so they show even if that request fails.
        size = CacheData.meetings.size();
        setMeetingInfo();
        initAdapter();
        // The loading view is hidden on any response code. Only 2452 goes on to build the meeting
        // guide from CacheData.meetingsHYZN.
        MeetingBusinessManager.getMeetingGuidelines(REQUEST_CODE_GET_GUIDE_LINES, CacheData.meeting.ID, new NetRequest.NetRequestCallBack() {
            @Override
            public void onResponse(int requestCode, int responseCode, String response) {
                loading.setVisibility(View.GONE);
                switch (responseCode) {
                    case 2451:
                        showDialog(response);
                        break;
                    case 2452:
                        if (CacheData.meetingsHYZN != null) {
                            MeetingGuideBusinessManager.initMeetingGuide();
                            if (CacheData.meetings.get(0) != null) {
                                title.setText(CacheData.meeting.HYZT);
                            }
                        } else {
                            // Unlike the handler's version, the activity only finishes when the
                            // user presses the button.
                            new AlertDialog.Builder(MettingAssistant.this).setMessage("请重新获取数据...").setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                        }
                        break;
                }
            }
        });
    }

    public void onError(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the exact server message "您未加入到任何会议" closes the screen on confirm; any other message
     * just dismisses the dialog.
     */
    private void showDialog(final String message) {
        DialogUtils.confirmDialog(this, "温馨提示", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("您未加入到任何会议".equals(message)) {
                    MettingAssistant.this.finish();
                }
            }

        }, null);
    }

    /**
     * Feeds the grid one tile per MeetingAssistantMainEntity. Enabled tiles open the entity's
     * activity, and disabled ones are covered by a gray view.
     */
    class MeetingGridAdapter extends BaseAdapter {

        ArrayList<MeetingAssistantMainEntity> list;
        Context context;

        public MeetingGridAdapter(Context context, ArrayList<MeetingAssistantMainEntity> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so recycled views
            // are never reused.
            ViewHolder viewHolder = new ViewHolder();
            View view = View.inflate(context, R.layout.meeting_assistant_gridview_item, null);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.grid_item_icon);
            viewHolder.textView = (TextView) view.findViewById(R.id.grid_item_text);
            viewHolder.grayView = view.findViewById(R.id.grid_item_gray_icon);
            BitmapFactory.decodeResource(context.getResources(), (Integer) list.get(position).iconPath);
            // iconPath is cast to Integer and used as a drawable resource id; any other type
            // throws ClassCastException here.
            viewHolder.imageView.setImageResource((Integer) list.get(position).iconPath);
            // Disabled tiles get the gray overlay and lose any listener a previous binding may
            // have set.
            if (!list.get(position).isUsing) {
                viewHolder.grayView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setOnClickListener(null);
                viewHolder.imageView.setEnabled(false);
            } else {
                viewHolder.grayView.setVisibility(View.GONE);
                viewHolder.imageView.setEnabled(true);
                // The position is stored in the tag and read back on click to pick the entity
                // whose activity is started.
                viewHolder.imageView.setTag(position);
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the network dialog instead of opening the tile when NetUtil
                        // reports the status "close".
                        if (NetUtil.checkNetStatus(MettingAssistant.this) == "close") {
                            DialogUtil.showLoginNetWorkDialog(MettingAssistant.this, "网络访问异常，请检查网络。");
                        } else {
                            // Started with REQUEST_CODE, so if the opened screen returns
                            // RESULT_OK, the meeting cache is cleared and reloaded here.
                            startActivityForResult(new Intent(MettingAssistant.this, list.get((Integer) v.getTag()).activity), REQUEST_CODE);
                        }
                    }
                });
            }
            viewHolder.imageView.invalidate();
            viewHolder.textView.setText(list.get(position).name);
            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView textView;
            View grayView;
        }
    }
}
