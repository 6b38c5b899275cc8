/*
 * Shows the current user's messages that are not yet confirmed, read from the local database into
 * a ListView through a cursor adapter. Views are bound in onCreateView. onViewCreated then sets up
 * the pull-to-refresh header, the adapter and a "db_change" receiver, and onResume runs the
 * database query. A pull starts refresh, which fetches messages from the network, converts each
 * into a CertainReachMessage row and writes them with DingMsgDao. It then broadcasts "db_change",
 * and InnerReceiver answers by calling onResume, which queries again. uuid and ccid are the shared
 * state: they are re-read from CacheData.user before each query or fetch.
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

/**
 * 未回执的
 */
public class UnConfirmMsgFragment extends Fragment {



    /**
     * These four fields are set by the ViewBinder and set back to null by ButterKnife.unbind in
     * onDestroy.
     */
    @Bind(R.id.lv_content)
    ListView lv_content;

    @Bind(R.id.material_style_ptr_frame_fragment_main1)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.container)
    CoordinatorLayout container;

    @Bind(R.id.iv_nothing)
    ImageView iv_nothing;

    /**
     * Created in showView with no cursor. setDate swaps in each query result, and onDestroy swaps
     * in null.
     */
    private DingMessageAdapter mCursorAdapter;

    /**
     * These hold the user ID and JTID from CacheData.user as strings. They are reassigned at the
     * start of setDate and refresh, and refresh parses them to int for every row it builds.
     */
    private String uuid;
    private String ccid;

    /**
     * Holds the one registered InnerReceiver. initReciver replaces it and onDestroy unregisters
     * it.
     */
    private BroadcastReceiver receiver;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself.
        mView = inflater.inflate(R.layout.fragment_no_confirm_msg_ding, container, false);
        // Binding must happen here, before onViewCreated touches mPtrFrameLayout and lv_content.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        TLogUtils.d("wxy", "onViewCreated");
        // The adapter has to exist before the receiver is registered. A "db_change" broadcast
        // leads to setDate, which calls changeCursor on mCursorAdapter.
        showView();
        initReciver();
    }

    @Override
    public void onResume() {
        super.onResume();

        TLogUtils.d("wxy", "onResume  查数据库  changeCusor");
        // Re-queries the database on every resume, and again each time InnerReceiver calls this
        // method.
        setDate();
    }

    public void showView(){
        initMaterial();
        doMaterial();
        mCursorAdapter =new DingMessageAdapter(getActivity(),null,false);
        lv_content.setAdapter(mCursorAdapter);
    }

    public void initReciver(){
        // Unregisters any earlier receiver first, so repeated calls leave exactly one registered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        // This is the same action refresh broadcasts after a successful database write.
        filter.addAction("db_change");
        getActivity().registerReceiver(receiver, filter);
    }

    public void initMaterial(){
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2). The padding is 15dp on top
        // and 10dp at the bottom, converted to pixels.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, CommonUtils.dip2px(getActivity(), 15), 0, CommonUtils.dip2px(getActivity(), 10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // Durations are in milliseconds. The loading state lasts at least 1000 ms even when the
        // fetch returns sooner.
        mPtrFrameLayout.setDurationToClose(100);
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setHeaderView(header);
        // Adding the header as a UI handler lets it receive the frame's pull and refresh callbacks
        // and animate with them.
        mPtrFrameLayout.addPtrUIHandler(header);

        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
    }

    public void doMaterial(){
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when lv_content can't scroll further up. The list is
                // checked directly, not the content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                TLogUtils.d("wxy", "获取网络，若有更新，删除表数据，重写写入db ,并调用onResume()");
                // refresh returns at once. The frame stays in its loading state until onAfter
                // calls refreshComplete.
                refresh();
            }
        });
    }

    public void setDate() {
        uuid = CacheData.user.ID+"";
        ccid= CacheData.user.JTID+"";

        TLogUtils.d("wxy","用户id ："+uuid);
        TLogUtils.d("wxy","公司id ："+ccid);
        // With a blank id the method stops after the toast, and the list keeps whatever cursor it
        // had.
        if (StringUtil.isBlank(uuid) || StringUtil.isBlank(ccid)) {
            MToastUtils.showMsg("用户未登录！", getActivity());
            return;
        }
        // 查询未回执的消息
        Cursor cursor = null;
        // A failed query is only printed. cursor stays null and falls into the empty-state branch
        // below.
        try {
            cursor = DingMsgDao.queryUnconfirmMsg(uuid,ccid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            mCursorAdapter.changeCursor(cursor);
            TLogUtils.d("wxy",""+cursor.getCount());
            // The empty image shows for a null cursor or zero rows and hides otherwise. For
            // example, 3 rows sets it to GONE.
            if(cursor.getCount()==0){
                iv_nothing.setVisibility(View.VISIBLE);
            }else {
                iv_nothing.setVisibility(View.GONE);
            }
        }else{
            iv_nothing.setVisibility(View.VISIBLE);
        }
    }
    public void refresh(){

        uuid = CacheData.user.ID+"";
        ccid= CacheData.user.JTID+"";

        TLogUtils.d("wxy","用户id ："+uuid);
        TLogUtils.d("wxy","公司id ："+ccid);
        // Same guard as setDate. Without both ids no request is sent, and the header is left in
        // its loading state because onAfter never runs.
        if (StringUtil.isBlank(uuid) || StringUtil.isBlank(ccid)) {
            MToastUtils.showMsg("用户未登录！", getActivity());
            return;
        }
        TLogUtils.d("wxy","getBdMessageList");

        // onAfter closes the header whether the request ended in onResponse or in onError.
        NetRequest.getBdMessageList(ccid, TokenResponseEntity.getUserName(), "0", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                FToastUtils.showMsg("网络不给力");
            }

            @Override
            public void onResponse(String response) {
                // Each failed level shows a toast: a null response, JSON that doesn't parse, a
                // null result, a null or non-"true" success flag, or a null model. Only a null
                // response shows "网络故障". An empty model list falls through silently, with no write
                // and no broadcast.
                if (response == null) {
                    FToastUtils.showMsg("网络故障");
                } else {
                    TLogUtils.d("wxy",""+response);
                    CertainMsgRpRet result = JsonUtil.Json2T(response, CertainMsgRpRet.class);
                    if (result == null) {
                        FToastUtils.showMsg("拉取消息必达失败");
                    } else {
                        CertainMessageRp bean = result.getResult();
                        if (bean == null) {
                            FToastUtils.showMsg("拉取消息必达失败");
                        } else {
                            if (bean.getSuccess() == null) {
                                FToastUtils.showMsg("拉取消息必达失败");
                            } else {
                                if (bean.getSuccess().equals("true")) {
                                    if (bean.getModel() != null) {
                                        if (bean.getModel().size() > 0) {

                                            TLogUtils.d("wxy",""+bean.getModel().size());
                                            List<CertainReachMessage> msgs = new ArrayList<>();
                                            // Each server bean becomes one CertainReachMessage.
                                            // Numeric fields arrive as strings and are parsed only
                                            // when they are non-null. A null leaves the row's
                                            // field unset.
                                            for (int i = 0; i < bean.getModel().size(); i++) {
                                                CertainReachMessageBean bee = bean.getModel().get(i);
                                                CertainReachMessage boo = new CertainReachMessage();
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

                                                // Ttype marks whether media is present. A non-blank
                                                // mediaUrl gives 1, and a null or blank one gives 0.
                                                if (StringUtil.isNotBlank(bee.getMediaUrl())) {
                                                    boo.setTtype(1);
                                                } else {
                                                    boo.setTtype(0);
                                                }


                                                // isSender is 0 only when uid equals the logged-in
                                                // user name and type is exactly "1". A matching uid
                                                // with type "2", or any other uid, gives 1.
                                                if (bee.getUid() != null && bee.getUid().equals(TokenResponseEntity.getUserName())) {
                                                    if ("1".equals(bee.getType())) {
                                                        boo.setIsSender(0);
                                                    } else {
                                                        boo.setIsSender(1);
                                                    }
                                                } else {
                                                    boo.setIsSender(1);
                                                }
                                                // Every row is tagged with the current user and
                                                // company ids, the same values passed to
                                                // insertAllMsg.
                                                boo.setUuid(Integer.parseInt(uuid));
                                                boo.setCcid(Integer.parseInt(ccid));

                                                msgs.add(boo);

                                            }
                                            TLogUtils.d("wxy",""+msgs.size());
                                            // Only the database write is guarded. If it throws,
                                            // the error is printed and toasted, and no broadcast is
                                            // sent.
                                            try {


                                                if (DingMsgDao.insertAllMsg(msgs, uuid, ccid)) {


                                                    // The list reloads only through this broadcast.
                                                    // InnerReceiver catches "db_change" and re-queries.
                                                    // If insertAllMsg returns false, nothing is sent,
                                                    // the list keeps its old cursor and a toast tells it.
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
                        }
                    }
                }
            }

            @Override
            public void onAfter() {
                // unbind in onDestroy nulls mPtrFrameLayout, so a response that arrives after that
                // skips the close. The field is checked again after the 100 ms delay because it
                // can become null in between.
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        TLogUtils.d("wxy", "onDestroy");
        // Detaches the cursor before the views are unbound, so the adapter no longer holds the
        // last query result.
        if (mCursorAdapter != null) {
            mCursorAdapter.changeCursor(null);
        }
        ButterKnife.unbind(this);
        // Unregisters the receiver that initReciver registered on the same activity.
        getActivity().unregisterReceiver(receiver);
    }



    /**
     * Reacts to "db_change" by calling onResume, whose own work is setDate. That re-queries the
     * database and updates the list and empty image.
     */
    private class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter only admits "db_change", but the action is checked again before the list
            // is reloaded.
            if (intent.getAction().equals("db_change") ) {

                TLogUtils.d("wxy", "接受到广播，changCursor");
                onResume();
            }
        }
    }

}
