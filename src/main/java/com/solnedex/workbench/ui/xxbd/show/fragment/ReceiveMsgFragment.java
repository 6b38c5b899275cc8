/*
 * Shows the current user's received messages from a local database in a pull-to-refresh list, and
 * refreshes that database from the server. On every resume and every "db_change" broadcast,
 * setDate reads the rows for the user and company ids and swaps the cursor into the adapter,
 * showing a placeholder image when there are no rows. Pulling the list down calls refresh, which
 * fetches the message list, converts each entry into a database row and inserts the rows. On
 * success it broadcasts "db_change", and the inner receiver turns that back into a reload. uuid
 * and ccid are shared by refresh and its callback, so they hold the ids read at the start of the
 * latest load.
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

public class ReceiveMsgFragment extends Fragment {
    private View mView;
    @Bind(R.id.lv_content)
    ListView lv_content;
    private DingMessageAdapter mCursorAdapter;
    @Bind(R.id.material_style_ptr_frame_fragment_main1)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.container)
    CoordinatorLayout container;
    @Bind(R.id.iv_nothing)
    ImageView iv_nothing;
    /**
     * User and company ids as strings, reread from CacheData by each setDate or refresh call.
     * refresh's callback parses them with Integer.parseInt for every row, so they must be numeric
     * there.
     */
    private String uuid;
    private String ccid;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TLogUtils.d("lyn", "onAttach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself. Binding happens here because showView in
        // onViewCreated uses lv_content and mPtrFrameLayout.
        mView = inflater.inflate(R.layout.fragment_receive_msg_ding, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TLogUtils.d("lyn", "onViewCreated");
        // The adapter created in showView must exist before onResume calls setDate, which calls
        // changeCursor on mCursorAdapter.
        showView();
        initReciver();
    }

    @Override
    public void onResume() {
        super.onResume();
        TLogUtils.d("wxy", "onResume " + " 查数据库 " + " changeCusor");
        // Queries the database again each time the fragment returns to the foreground, so rows
        // inserted while it was hidden appear.
        setDate();
    }

    public void showView() {
        initMaterial();
        doMaterial();
        // The adapter starts with no cursor. setDate supplies the first one.
        mCursorAdapter = new DingMessageAdapter(getActivity(), null, false);
        lv_content.setAdapter(mCursorAdapter);
    }

    private BroadcastReceiver receiver;// 广播接收者，接收通告类型

    /**
     * The null check means registration happens once per fragment instance, even if the view is
     * recreated and onViewCreated runs again. The receiver is registered on the activity and
     * removed in onDestroy.
     */
    public void initReciver() {
        if (receiver != null)
            return;
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("db_change");// 设置接收广播的类型
        getActivity().registerReceiver(receiver, filter);// 注册广播接收者，接收消息
    }

    public void initMaterial() {
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and is as
        // tall as its content. Padding is 15dp above and 10dp below, converted to pixels.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, CommonUtils.dip2px(getActivity(), 15), 0, CommonUtils.dip2px(getActivity(), 10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // These times are in milliseconds. The refreshing state lasts at least 1000 ms even if
        // refresh finishes sooner, and the header takes 1500 ms to close after completion. Pinning
        // keeps the list in place while the header is pulled.
        mPtrFrameLayout.setDurationToClose(100);
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler, so it receives the frame's pull and
        // refresh state changes.
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
    }

    public void doMaterial() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // This checks lv_content rather than the content argument, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                TLogUtils.d("wxy", "获取网络，若有更新，删除表数据，重写写入db ,并调用onResume()");
                // refresh only starts the request. The spinner is closed later from the request's
                // onAfter callback.
                refresh();
            }
        });
    }

    /**
     * If either id is blank, this shows a not-logged-in toast and leaves the adapter and
     * placeholder as they were. A failed query is printed and leaves cursor null, which shows the
     * placeholder just as an empty result does.
     */
    public void setDate() {
        uuid = CacheData.user.ID + "";
        ccid = CacheData.user.JTID + "";
        TLogUtils.d("wxy", "用户id ：" + uuid);
        TLogUtils.d("wxy", "公司id ：" + ccid);
        if (StringUtil.isBlank(uuid) || StringUtil.isBlank(ccid)) {
            MToastUtils.showMsg("用户未登录！", getActivity());
            return;
        }
        Cursor cursor = null;
        try {
            cursor = DingMsgDao.queryReceiveMsg(uuid, ccid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            // Each call swaps the adapter's current cursor for this fresh query result.
            mCursorAdapter.changeCursor(cursor);
            TLogUtils.d("wxy", cursor.getCount() + "");

            // A count of 0 makes iv_nothing VISIBLE. A count of 3 hides it with GONE, so it takes
            // no space above the list.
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
     * Fetches messages for the company id and the current user name, with "0" as the third
     * argument, and stores them locally. It uses the same blank-id guard as setDate, and when the
     * guard returns no request is made.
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
        NetRequest.getBdMessageList(ccid, TokenResponseEntity.getUserName(), "0", new StringCallback() {
            @Override
            public void onAfter() {
                if (mPtrFrameLayout != null)
                    mPtrFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPtrFrameLayout != null)
                                mPtrFrameLayout.refreshComplete();
                        }
                    }, 100);
            }

            @Override
            public void onError(Call call, Exception e) {
                FToastUtils.showMsg("网络不给力");
            }

            @Override
            public void onResponse(String response) {
                // Each of these steps stops with a toast and stores nothing: a null body, JSON
                // that does not parse, a missing result, a missing success flag, or a flag other
                // than "true". With "true", a null model also toasts, while an empty model does
                // nothing.
                if (response == null) {
                    FToastUtils.showMsg("网络不给力");
                    return;
                }
                TLogUtils.d("wxy", "" + response);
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
                if (bean.getSuccess().equals("true")) {//根据返回的内容解析出来并记录到数据库里
                    if (bean.getModel() != null) {
                        if (bean.getModel().size() > 0) {
                            TLogUtils.d("wxy", "" + bean.getModel().size());
                            // Converts each server bean into a database row. Numeric fields arrive
                            // as strings. A null one is skipped and keeps the row's default value.
                            // A non-numeric one throws NumberFormatException from this loop,
                            // before any row is inserted.
                            List<CertainReachMessage> msgs = new ArrayList<CertainReachMessage>();
                            for (int i = 0; i < bean.getModel().size(); i++) {
                                CertainReachMessageBean bee = bean.getModel().get(i);
                                CertainReachMessage boo = new CertainReachMessage();
                                if (bee.getId() != null)
                                    boo.setId(Integer.parseInt(bee.getId()));
                                boo.setUid(bee.getUid());
                                if (bee.getConfirmStatus() != null)
                                    boo.setConfirmStatus(Integer.parseInt(bee.getConfirmStatus()));
                                boo.setMediaUrl(bee.getMediaUrl());
                                boo.setImageUrl(bee.getImageUrl());
                                boo.setMessage(bee.getMessage());
                                if (bee.getReachId() != null)
                                    boo.setReachId(Integer.parseInt(bee.getReachId()));
                                if (bee.getCreateTime() != null)
                                    boo.setCreateTime(Long.parseLong(bee.getCreateTime()));
                                if (bee.getUnConfirmCount() != null) {
                                    boo.setUnConfirmCount(Integer.parseInt(bee.getUnConfirmCount()));
                                }
                                if (bee.getType() != null)
                                    boo.setType(Integer.parseInt(bee.getType()));
                                if (bee.getConfirmTime() != null)
                                    boo.setConfirmTime(Long.parseLong(bee.getConfirmTime()));
                                // Ttype marks media messages: 1 when mediaUrl is non-blank,
                                // otherwise 0.
                                if (StringUtil.isNotBlank(bee.getMediaUrl()))
                                    boo.setTtype(1);
                                else
                                    boo.setTtype(0);
                                // isSender is 0 only when the uid equals the current user name and
                                // the type is "1". For example, the same uid with type "2", or any
                                // other uid, gives 1.
                                if (bee.getUid() != null && bee.getUid().equals(TokenResponseEntity.getUserName())) {
                                    if ("1".equals(bee.getType())) {
                                        boo.setIsSender(0);
                                    } else {
                                        boo.setIsSender(1);
                                    }
                                } else {
                                    boo.setIsSender(1);
                                }
                                // Every row is tagged with the user and company ids read when
                                // refresh began.
                                boo.setUuid(Integer.parseInt(uuid));
                                boo.setCcid(Integer.parseInt(ccid));
                                msgs.add(boo);
                            }
                            TLogUtils.d("wxy", "" + msgs.size());
                            try {
                                // If the insert returns true, the "db_change" broadcast sent
                                // through the application reaches InnerReceiver, which reloads the
                                // list. A false result or an exception only shows a toast.
                                if (DingMsgDao.insertAllMsg(msgs, uuid, ccid)) {
                                    TApplication.getInstance().sendBroadcast(new Intent("db_change"));
                                    ImageView iv_nothing = ReceiveMsgFragment.this.iv_nothing;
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
        });
    }

    /**
     * ButterKnife.unbind nulls the bound views, which the pending network callback checks for. The
     * receiver registered in initReciver is then removed, and the adapter is left without a
     * cursor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TLogUtils.d("wxy", "onDestroy");
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(receiver);// 注销广播接收者
        if (mCursorAdapter != null)
            mCursorAdapter.changeCursor(null);
    }

    /**
     * Reacts only to the "db_change" action. It calls onResume directly, which reloads through
     * setDate, so a finished refresh updates the list at once.
     */
    private class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("db_change")) {// 如果接收到的广播类型是我们定义的类型，则更新界面
                TLogUtils.d("wxy", "接受到广播，changCursor");
                onResume();
            }
        }
    }
}
