/*
 * Lists the interaction posts of the cached meeting and opens a detail screen for a tapped post.
 * initData runs on every onResume and also after a RESULT_OK activity result. It shows the overlay
 * through the handler and calls MeetingBusinessManager.getMeetingInteractions. On response code
 * 2452 the rows come from CacheData.meetingsFDs, not from the response string. On 2451 the
 * response text is shown as a toast. The list field is shared by the adapter and the click
 * listener.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DateUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.common.pojo.HYHDEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.util.ArrayList;

public class MettingAssistantWeibo extends BaseActivity {

    /**
     * Passed as the request code, though the callback never checks it.
     */
    public static final int REQUEST_CODE_GET_MEETING_INTERACTIONS = 0;

    ListView listView;
    ArrayList<HYHDEntity> list;
    private LoadStateView loading;
    private TextView tv_empty;

    /**
     * Message codes for handler. initData only sends LOADING_BEGIN.
     */
    public static final int LOADING_BEGIN = 0;
    public static final int GET_WEIBO_SUCCESS = 1;
    public static final int SYSTEM_ERROR = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_weibo_activity);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, including after the detail and
        // new-post screens.
        initData();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = (LoadStateView) findViewById(R.id.loading);
        listView = (ListView) findViewById(R.id.weibo_list);
        listView.setOnItemClickListener(listListener);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // ListView shows tv_empty by itself while the adapter is absent or empty.
        listView.setEmptyView(tv_empty);
    }

    @SuppressLint("NewApi")
    public void initData() {
        handler.sendEmptyMessage(LOADING_BEGIN);
        MeetingBusinessManager.getMeetingInteractions(REQUEST_CODE_GET_MEETING_INTERACTIONS, CacheData.meeting.ID, -1, new NetRequest.NetRequestCallBack() {
            @Override
            public void onResponse(int requestCode, int responseCode, String response) {
                // The overlay is hidden for every response code, including codes that the switch
                // does not handle.
                loading.setVisibility(View.GONE);
                switch (responseCode) {
                    case 2452:
                        // An empty or null cache shows the empty view and then closes the screen.
                        if (CacheData.meetingsFDs == null || CacheData.meetingsFDs.size() <= 0) {
                            tv_empty.setVisibility(View.VISIBLE);
                            finish();
                        } else {
                            // The list field now refers to the cached list itself. Item clicks
                            // index into this same list.
                            list = CacheData.meetingsFDs;
                            if (list != null && list.size() > 0) {
                                MyAdapter myAdapter = new MyAdapter(MettingAssistantWeibo.this, list);
                                listView.setAdapter(myAdapter);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 2451:
                        tv_empty.setVisibility(View.VISIBLE);
                        // For 2451 the response string is shown to the user as it is.
                        ToastUtils.showCenter(MettingAssistantWeibo.this, response);
                        break;
                }
            }
        });
    }

    /**
     * Wraps the list passed in. Row positions double as item ids.
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        ArrayList<HYHDEntity> list;

        public MyAdapter(Context ctx, ArrayList<HYHDEntity> lists) {
            context = ctx;
            list = lists;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            HYHDEntity weibo = list.get(position);

            // A fresh row is inflated on every call, and convertView is not reused.
            ViewHolder holder = new ViewHolder();
            View view = View.inflate(context, R.layout.meeting_weibo_list_item, null);
            holder.weiboTitle = (TextView) view.findViewById(R.id.weibo_title);
            holder.publishTime = (TextView) view.findViewById(R.id.weibo_publish_time);
            holder.weiboContent = (TextView) view.findViewById(R.id.weibo_content);

            holder.weiboTitle.setText(weibo.XM.toString());
            // The publish time FBSJ is reformatted by DateUtil with the pattern "yyyy-MM-dd
            // HH:mm".
            String timeString = DateUtil.string2SimpleDate(weibo.FBSJ.toString(), "yyyy-MM-dd HH:mm");
            holder.publishTime.setText(timeString);
            holder.weiboContent.setText(weibo.NR.toString());
            return view;
        }

    }

    private class ViewHolder {
        TextView weiboTitle;
        TextView publishTime;
        TextView weiboContent;
    }

    /**
     * 查看详情
     */
    AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Intent intent = new Intent(getApplicationContext(), MeetingWeiboDetailActivity.class);
            Bundle bundle = new Bundle();
            // The tapped HYHDEntity is passed as a Serializable under the key "bundle".
            bundle.putSerializable("bundle", list.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK result reloads, whatever the request code.
            initData();
        }
    }

    /**
     * 发表新微博
     */
    public void publishNewWeibo(View v) {
        // Request code 1000 is used here; onActivityResult only looks at the result code.
        startActivityForResult(new Intent(this, MeetingNewWeiboActivity.class), 1000);
    }

    /**
     * GET_WEIBO_SUCCESS repeats the 2452 handling from initData. LOADING_BEGIN shows the overlay
     * with its message. Every other code shows the empty view.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_WEIBO_SUCCESS:
                    if (CacheData.meetingsFDs == null || CacheData.meetingsFDs.size() <= 0) {
                        tv_empty.setVisibility(View.VISIBLE);
                        finish();
                    } else {
                        list = CacheData.meetingsFDs;
                        if (list != null && list.size() > 0) {
                            MyAdapter myAdapter = new MyAdapter(MettingAssistantWeibo.this, list);
                            listView.setAdapter(myAdapter);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case LOADING_BEGIN:
                    loading.setMsg("正在载入数据，请稍候");
                    loading.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_empty.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


}
