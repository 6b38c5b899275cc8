package com.solnedex.workbench.ui.meetingassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DateUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.common.pojo.HYHDEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.util.ArrayList;

/**
 * One post of the meeting interaction ("bundle": its HYHDEntity) with its comments; "comment"
 * opens MeetingNewWeiboActivity for a reply (flags 1002, extra id) and reloads when it returns OK.
 */
public class MeetingWeiboDetailActivity extends BaseActivity {

    private static final int REQUEST_CODE_GET_COMMENTS = 0;
    private static final int REQUEST_CODE_COMMENT = 1;

    private HYHDEntity weibo;
    private ListView comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_weibo_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        weibo = (HYHDEntity) getIntent().getSerializableExtra("bundle");
        bind(findViewById(R.id.weibo_post), weibo);
        comments = (ListView) findViewById(R.id.comment_list);
        comments.setEmptyView(findViewById(R.id.tv_empty));
        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeetingWeiboDetailActivity.this, MeetingNewWeiboActivity.class);
                intent.putExtra("id", weibo.ID);
                intent.setFlags(1002);
                startActivityForResult(intent, REQUEST_CODE_COMMENT);
            }
        });
        loadComments();
    }

    private static void bind(View row, HYHDEntity entity) {
        ((TextView) row.findViewById(R.id.weibo_title)).setText(entity.XM);
        ((TextView) row.findViewById(R.id.weibo_publish_time)).setText(DateUtil.string2SimpleDate(entity.FBSJ, "yyyy-MM-dd HH:mm"));
        ((TextView) row.findViewById(R.id.weibo_content)).setText(entity.NR);
    }

    private void loadComments() {
        MeetingBusinessManager.getMeetingInteractions(REQUEST_CODE_GET_COMMENTS, CacheData.meeting.ID, weibo.ID, new NetRequest.NetRequestCallBack() {
            @Override
            public void onResponse(int requestCode, int responseCode, String response) {
                if (responseCode == 2452) {
                    comments.setAdapter(new CommentAdapter(new ArrayList<>(CacheData.meetingsPLs)));
                } else if (responseCode == 2451) {
                    ToastUtils.showCenter(MeetingWeiboDetailActivity.this, response);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK) {
            loadComments();
        }
    }

    private class CommentAdapter extends BaseAdapter {
        private final ArrayList<HYHDEntity> list;

        CommentAdapter(ArrayList<HYHDEntity> list) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(MeetingWeiboDetailActivity.this, R.layout.meeting_weibo_list_item, null);
            }
            bind(convertView, list.get(position));
            return convertView;
        }
    }
}
