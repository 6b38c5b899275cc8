/*
 * Shows the user's sent messages from a local database in a pull-to-refresh list, and keeps that
 * list in step with a server. onResume calls setDate, which reads the user and company ids from
 * CacheData, queries DingMsgDao and swaps the resulting cursor into the adapter. It shows
 * iv_nothing when the query returns no rows. A pull gesture calls refresh, which fetches the
 * message list over the network, converts each bean into a database record and inserts the batch.
 * On success it broadcasts "db_change", which InnerReceiver turns into a call to onResume and so
 * into a fresh query.
 */
package com.solnedex.workbench.ui.xxbd.show.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.adapter.DingMessageAdapter;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.MToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.StringUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainMessageRp;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainMsgRpRet;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainReachMessageBean;
import com.solnedex.workbench.ui.xxbd.sqlite.bean.CertainReachMessage;
import com.solnedex.workbench.ui.xxbd.sqlite.dao.DingMsgDao;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SendMsgFragment extends Fragment {
    @Bind(R.id.container)
    CoordinatorLayout container;
    @Bind(R.id.iv_nothing)
    ImageView iv_nothing;
    @Bind(R.id.lv_content)
    ListView lv_content;
    /**
     * Created in showView with no cursor. Each setDate call then replaces its cursor with the
     * latest query result.
     */
    private DingMessageAdapter mCursorAdapter;
    /**
     * User id and company id as strings. setDate and refresh rebuild both from CacheData.user
     * before each use, and refresh parses them back to ints for every stored record.
     */
    private String uuid;
    private String ccid;
    private BroadcastReceiver receiver;
    @Bind(R.id.material_style_ptr_frame_fragment_main1)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TLogUtils.d("lyn", "onAttach");
    }

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_send_msg_ding, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Runs after onCreateView, so the bound fields are already set when showView configures the
     * refresh frame and the list.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        showView();
        initReciver();
    }

    /**
     * Requeries the database each time the fragment becomes visible. InnerReceiver also calls this
     * method to reload the list after a refresh has written new rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        TLogUtils.d("wxy", "onResume  查数据库  changeCusor");
        setDate();
    }

    public void showView() {
        initMaterial();
        doMaterial();
        // Starts with no cursor, so the list stays empty until setDate supplies one.
        mCursorAdapter = new DingMessageAdapter(getActivity(), null, false);
        lv_content.setAdapter(mCursorAdapter);
    }

    public void initReciver() {
        // A receiver left from an earlier view creation is unregistered first, so only one
        // InnerReceiver is ever registered per fragment.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for the action that refresh broadcasts after a successful database insert.
        filter.addAction("db_change");
        getActivity().registerReceiver(receiver, filter);
    }

    public void initMaterial() {
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the frame's width and
        // takes its own height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // Top padding of 15dp and bottom padding of 10dp, converted to pixels for the current
        // screen density.
        header.setPadding(0, CommonUtils.dip2px(getActivity(), 15), 0, CommonUtils.dip2px(getActivity(), 10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // Timings are in milliseconds. The loading minimum keeps the spinner up for at least one
        // second, even if the request returns sooner.
        mPtrFrameLayout.setDurationToClose(100);
        // Pinning keeps the list in place while the header is pulled over it.
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
    }


    public void doMaterial() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests lv_content, not the content argument, so a pull starts a refresh only when
                // the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                TLogUtils.d("wxy", "获取网络，若有更新，删除表数据，重写写入db ,并调用onResume()");
                refresh();
            }
        });
    }

    public void setDate() {
        uuid = CacheData.user.ID + "";
        ccid = CacheData.user.JTID + "";
        TLogUtils.d("wxy", "用户id ：" + uuid);
        TLogUtils.d("wxy", "公司id ：" + ccid);
        // With either id blank, the user gets a toast and the list keeps its previous cursor.
        if (StringUtil.isBlank(uuid) || StringUtil.isBlank(ccid)) {
            MToastUtils.showMsg("用户未登录！", getActivity());
            return;
        }
        Cursor cursor = null;
        // A failed query is only logged. cursor then stays null and the empty-state image is shown
        // below.
        try {
            cursor = DingMsgDao.querySendMsg(uuid, ccid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            mCursorAdapter.changeCursor(cursor);
            TLogUtils.d("wxy", cursor.getCount() + "");
            // For example, a cursor with 0 rows shows iv_nothing, and one with 3 rows hides it and
            // leaves the list visible.
            if (cursor.getCount() == 0) {
                iv_nothing.setVisibility(View.VISIBLE);
            } else {
                iv_nothing.setVisibility(View.GONE);
            }
        } else {
            iv_nothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the pull handler. It returns before any network call when the user or company id
     * is blank, which means the header is not explicitly completed on that path.
     */
    public void refresh() {
        uuid = CacheData.user.ID + "";
        ccid = CacheData.user.JTID + "";
        TLogUtils.d("wxy", "用户id ：" + uuid);
        TLogUtils.d("wxy", "公司id ：" + ccid);
        if (StringUtil.isBlank(uuid) || StringUtil.isBlank(ccid)) {
            MToastUtils.showMsg("用户未登录！", getActivity());
            return;
        }

        TLogUtils.d("wxy", "getBdMessageList");
        // The callback reports every failure with a toast. onAfter closes the refresh header once
        // the request finishes.
        NetRequest.getBdMessageList(ccid, TokenResponseEntity.getUserName(), "0", new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                FToastUtils.showMsg("网络不给力");
            }

            @Override
            public void onResponse(String response) {
                // A null body, an unparsable body, a missing result, or a missing success flag
                // each end the callback with a failure toast and change nothing in the database.
                if (response == null) {
                    FToastUtils.showMsg("网络不给力");
                    return;
                }
                TLogUtils.d("wxy", response + "");
                CertainMsgRpRet result = JsonUtil.Json2T(response, CertainMsgRpRet.class);
                if (result == null) {
                    FToastUtils.showMsg("拉取消息必达失败");
                    return;
                }
                CertainMessageRp bean = result.getResult();
                if (bean == null) {
                    FToastUtils.showMsg("拉取消息必达失败");
                    return;
                }
                if (bean.getSuccess() == null) {
                    FToastUtils.showMsg("拉取消息必达失败");
                    return;
                }
                // The success flag is compared as the string "true". A successful response with an
                // empty model list writes nothing and broadcasts nothing.
                if (bean.getSuccess().equals("true")) {
                    if (bean.getModel() != null) {
                        if (bean.getModel().size() > 0) {
                            TLogUtils.d("wxy", bean.getModel().size() + "");
                            List<CertainReachMessage> msgs = new ArrayList<>();
                            for (int i = 0; i < bean.getModel().size(); i++) {
                                CertainReachMessageBean bee = bean.getModel().get(i);
                                CertainReachMessage boo = new CertainReachMessage();
                                // Numeric fields arrive as strings and are parsed only when
                                // present. A null field leaves the record's default value in
                                // place.
                                if (bee.getId() != null) {
                                    boo.setId(Integer.parseInt(bee.getId()));
                                }
                                boo.setUid(bee.getUid());
                                if (bee.getConfirmStatus() != null) {
                                    boo.setConfirmStatus(Integer.parseInt(bee.getConfirmStatus()));
                                }
                                boo.setMediaUrl(bee.getMediaUrl());
                                boo.setImageUrl(bee.getImageUrl());
                                boo.setMessage(bee.getMessage());
                                if (bee.getReachId() != null) {
                                    boo.setReachId(Integer.parseInt(bee.getReachId()));
                                }
                                if (bee.getCreateTime() != null) {
                                    boo.setCreateTime(Long.parseLong(bee.getCreateTime()));
                                }
                                if (bee.getUnConfirmCount() != null) {
                                    boo.setUnConfirmCount(Integer.parseInt(bee.getUnConfirmCount()));
                                }
                                if (bee.getType() != null) {
                                    boo.setType(Integer.parseInt(bee.getType()));
                                }
                                if (bee.getConfirmTime() != null) {
                                    boo.setConfirmTime(Long.parseLong(bee.getConfirmTime()));
                                }
                                // Ttype is 1 when the message has a non-blank media URL and 0
                                // otherwise.
                                if (StringUtil.isNotBlank(bee.getMediaUrl())) {
                                    boo.setTtype(1);
                                } else {
                                    boo.setTtype(0);
                                }

                                // A message counts as not sent (0) only when its uid equals the
                                // current user name and its type is "1". For example, a matching
                                // uid with type "2" gives 1, and any other uid gives 1.
                                if (bee.getUid() != null && bee.getUid().equals(TokenResponseEntity.getUserName())) {
                                    if ("1".equals(bee.getType())) {
                                        boo.setIsSender(0);
                                    } else {
                                        boo.setIsSender(1);
                                    }
                                } else {
                                    boo.setIsSender(1);
                                }
                                // Every record is stamped with the current user and company ids,
                                // which are the same keys the query in setDate uses.
                                boo.setUuid(Integer.parseInt(uuid));
                                boo.setCcid(Integer.parseInt(ccid));
                                msgs.add(boo);
                            }
                            TLogUtils.d("wxy", msgs.size() + "");
                            try {
                                // Writes the whole batch for this user and company. A false result
                                // or an exception both lead to a failure toast and no broadcast.
                                if (DingMsgDao.insertAllMsg(msgs, uuid, ccid)) {
                                    //可以在onResume() 执行改变adapter
                                    TApplication.getInstance().sendBroadcast(new Intent("db_change"));
                                } else {
                                    FToastUtils.showMsg("拉取消息必达失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FToastUtils.showMsg("拉取消息必达失败");
                            }

                        }
                    } else {
                        FToastUtils.showMsg("拉取消息必达失败");
                    }
                } else {
                    FToastUtils.showMsg("拉取消息必达失败");
                }
            }

            @Override
            public void onAfter() {
                // ButterKnife.unbind in onDestroy nulls this field. The checks, here and again
                // after the 100 ms delay, skip completing the header once the fragment is gone.
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPtrFrameLayout != null) {
                                mPtrFrameLayout.refreshComplete();
                            }
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Reacts only to "db_change" and reloads the list by going through onResume, which calls
     * setDate.
     */
    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("db_change")) {
                // 收到广播
                TLogUtils.d("wxy", "接受到广播，changCursor");
                onResume();
            }
        }
    }

    /**
     * Clears the bound views and unregisters the receiver added in initReciver. Passing a null
     * cursor detaches the last query result from the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TLogUtils.d("wxy", "onDestroy");
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(receiver);
        if (mCursorAdapter != null) {
            mCursorAdapter.changeCursor(null);
        }
    }
}
