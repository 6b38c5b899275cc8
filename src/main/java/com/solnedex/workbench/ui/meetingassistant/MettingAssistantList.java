/*
 * Lists the cached meetings so the user can pick one. Tapping a row stores that meeting in
 * CacheData.meeting, returns RESULT_OK and closes the screen. onCreate first finds which row
 * matches the current meeting, then initViews binds the adapter to CacheData.meetings (or to an
 * empty list) and starts MeetingTask. That task calls ServerAgent.getMeetings on a background
 * thread. On success it points the adapter at whatever CacheData.meetings holds at that moment.
 * The highlighted row index is computed only once and is not recomputed after the reload.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.common.pojo.HYXXEntity;

import java.util.ArrayList;

/**
 * 会议提醒中的会议选择功能
 */
public class MettingAssistantList extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Position of CacheData.meeting inside CacheData.meetings. It is set once in onCreate and
     * decides which row shows the selected icon. It is -1 when nothing matches.
     */
    private int currentMeetingIndex = 0;

    private ListView listView;
    private MeetingListAdapter adapter;

    private int MEETING_SUCCESS = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_assistant_meeting_list);
        // The index is set before initViews so the first getView calls already see it; -1 leaves
        // every row without the selected icon.
        currentMeetingIndex = checkCurrentMeeting();
        initViews();
    }

    /**
     * 初始化数据
     */
    public ArrayList<HYXXEntity> initData() {
        ArrayList<HYXXEntity> datas;
        // When the cache exists, the adapter holds the same list object as CacheData.meetings
        // rather than a copy.
        if (CacheData.meetings != null) {
            datas = CacheData.meetings;
        } else {
            // A null cache shows a toast and falls back to an empty list, so getCount returns 0
            // instead of throwing on a null list.
            Toast.makeText(this, "会议列表为空", Toast.LENGTH_SHORT).show();
            datas = new ArrayList<HYXXEntity>();
        }
        return datas;

    }

    /**
     * 异步加载会议信息
     */
    private void asynLoadMeetings() {
        // executeOnExecutor only exists from API 11. The serial executor runs queued tasks one
        // after another, as plain execute did on older versions.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            new MeetingTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
        } else {
            new MeetingTask().execute("");
        }
    }

    /**
     * Returns the first position whose ID equals CacheData.meeting.ID. It returns -1 when either
     * cache is null, the list is empty or no ID matches.
     */
    private int checkCurrentMeeting() {
        if (CacheData.meeting != null && CacheData.meetings != null) {
            int curID = CacheData.meeting.ID;
            int size = CacheData.meetings.size();
            HYXXEntity meeting;
            for (int i = 0; i < size; i++) {
                meeting = CacheData.meetings.get(i);
                if (curID == meeting.ID) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // toolbar点击事件
                finish();
            }
        });

        // The rows are inflated with the application context passed here.
        adapter = new MeetingListAdapter(getApplicationContext(), initData());

        listView = (ListView) findViewById(R.id.meeting_assistant_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The load starts after the adapter is attached, because onPostExecute calls stList on it.
        asynLoadMeetings();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current list, which may be the reloaded one rather
        // than the list the selected index was computed from.
        CacheData.meeting = adapter.getList().get(position);

        setResult(RESULT_OK);
        finish();
    }

    class MeetingTask extends AsyncTask<String, Integer, Response> {
        @Override
        protected Response doInBackground(String... params) {
            Response meetingResult = null;
            try {
                // Uses CacheData.user.IMSI to identify the user. Any exception is printed and
                // yields a null result, which onPostExecute ignores.
                meetingResult = ServerAgent.getMeetings(MettingAssistantList.this, CacheData.user.IMSI);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return meetingResult;
        }

        @Override
        protected void onPostExecute(Response result) {
            if (result != null) {
                // Only errCode 1 with a non-empty jArray refreshes the list. For -100, for any
                // other code, or for an empty array, the current rows stay as they are.
                switch (result.errCode) {
                case 1:
                    if (result.jArray != null && result.jArray.length() > 0) {
                        adapter.stList(CacheData.meetings);
                    }
                    break;
                case -100:
                    break;
                default:
                    break;
                }
            }
        }

    }

    /**
     * Holds a row's views and is stored as the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private static class Holder {
        public TextView date;
        public TextView theme;
        public ImageView selectedIcon;
    }

    class MeetingListAdapter extends BaseAdapter {
        Context context;
        ArrayList<HYXXEntity> list;

        public ArrayList<HYXXEntity> getList() {
            return list;
        }

        public MeetingListAdapter(Context context, ArrayList<HYXXEntity> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Replaces the list reference and calls notifyDataSetChanged, so the ListView asks for the
         * count and the rows again.
         */
        public void stList(ArrayList<HYXXEntity> list) {
            this.list = list;
            this.notifyDataSetChanged();
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            // The row id is just the position, so it changes if the list is replaced or reordered.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Any exception while binding is printed and the possibly half-filled convertView is
            // still returned.
            try {
                Holder holder;
                if (convertView == null) {
                    holder = new Holder();
                    convertView = View.inflate(context, R.layout.meeting_assistant_meeting_list_item, null);

                    holder.theme = (TextView) convertView.findViewById(R.id.meeting_title);
                    holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selectedIcon);
                    holder.date = (TextView) convertView.findViewById(R.id.meeting_date);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                // A null HYZT shows as empty text; any other value is shown through toString.
                holder.theme.setText(list.get(position).HYZT == null ? "" : list.get(position).HYZT.toString());

                // Both branches set visibility because recycled rows keep their old state. With
                // currentMeetingIndex 2, only the third row shows the icon and every other row
                // sets it to GONE.
                if (currentMeetingIndex == position) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                }
                // Shown as start~end, for example KSRQ "a" and JSRQ "b" give "a~b". String
                // concatenation turns a null field into the text "null".
                holder.date.setText(list.get(position).KSRQ + "~" + list.get(position).JSRQ);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

}
