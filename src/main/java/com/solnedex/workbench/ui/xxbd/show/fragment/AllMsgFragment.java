/*
 * Shows the logged-in user's stored messages in a pull-to-refresh list and keeps them in step with
 * a server. setDate reads the local table through DingMsgDao into a cursor adapter; refresh
 * fetches the list over the network, converts each item into a CertainReachMessage and writes the
 * batch back. A successful write sends a "db_change" broadcast that InnerReceiver turns into
 * another setDate call, so fetched data only reaches the screen through the database. Both paths
 * rebuild uuid and ccid from CacheData.user on each call and stop with a toast when either is
 * blank.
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

public class AllMsgFragment extends Fragment {

    /**
     * Starts with a null cursor; setDate swaps in each new query result and onDestroy detaches it.
     */
    private DingMessageAdapter mCursorAdapter;
    private BroadcastReceiver receiver;
    @Bind(R.id.lv_content)
    ListView lv_content;
    @Bind(R.id.material_style_ptr_frame_fragment_main1)
    PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Rebuilt from CacheData.user on every setDate and refresh call; refresh also runs
     * Integer.parseInt on them for each stored row, so there they must be numeric strings.
     */
    private String uuid;
    private String ccid;
    @Bind(R.id.container)
    CoordinatorLayout container;
    private View mView;
    @Bind(R.id.iv_nothing)
    ImageView iv_nothing;


    /**
     * Starts true so an empty table makes setDate fetch from the network; set false after the
     * first successful insert so later empty reloads do not fetch again.
     */
    private Boolean isRutoRefresh = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_msg_ding, container, false);
        // Binding here fills the @Bind fields before onViewCreated, whose showView needs
        // lv_content and mPtrFrameLayout.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: showView sets up the refresh header and the adapter before the receiver
        // can deliver a db_change that calls setDate on mCursorAdapter.
        showView();
        initReciver();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        TLogUtils.d("wxy", "onResume  查数据库  changeCusor");
        // Loads whatever is already stored first, then autoRefresh starts the pull animation and,
        // through the handler set in doMaterial, calls refresh to fetch new data.
        setDate();
        mPtrFrameLayout.setPullToRefresh(true);
        mPtrFrameLayout.autoRefresh();

    }


    public void showView() {
        initMaterial();
        doMaterial();
        mCursorAdapter = new DingMessageAdapter(getActivity(), null, false);
        lv_content.setAdapter(mCursorAdapter);
    }

    public void initReciver() {
        // Guards against registering a second receiver while one is still held.
        if (receiver != null) {
            return;
        }
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("db_change");
        getActivity().registerReceiver(receiver, filter);
    }

    private class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("db_change")) {
                TLogUtils.d("wxy", "接受到广播，changCursor");
                // Calls setDate directly, so each db_change queries the database again.
                setDate();
            }
        }
    }

    public void initMaterial() {
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, making the header full width and as tall as
        // its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // Pads 15 dp above and 10 dp below, converted to pixels for the device density.
        header.setPadding(0, CommonUtils.dip2px(getActivity(),
                15), 0, CommonUtils.dip2px(getActivity(), 10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // Times are in milliseconds: the content snaps back in 100, a refresh stays visible for at
        // least 1000 even if the request returns sooner, and the header closes over 1500.
        mPtrFrameLayout.setDurationToClose(100);
        // Keeps the list in place while the header slides over it.
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it follow pull progress and refresh state.
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
    }

    public void doMaterial() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Checks the list itself rather than the content view passed in, so a pull only
                // starts a refresh when lv_content is scrolled to its top.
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
        if (!StringUtil.isBlank(uuid) && !StringUtil.isBlank(ccid)) {
            Cursor cursor = null;
            // A failed query is only printed; cursor stays null and the empty-state image is shown
            // instead.
            try {
                cursor = DingMsgDao.queryAllMsg(uuid, ccid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                // The adapter gets the new cursor before the count is checked, so an empty result
                // also clears the visible list.
                mCursorAdapter.changeCursor(cursor);
                TLogUtils.d("wxy", "" + cursor.getCount());
                if (cursor.getCount() == 0) {
                    iv_nothing.setVisibility(View.VISIBLE);
                    // Only refetches while isRutoRefresh is still true; on first open with an
                    // empty table this calls refresh, but once an insert has succeeded an empty
                    // reload just shows the image.
                    if (isRutoRefresh) {
                        refresh();
                    }
                } else {
                    iv_nothing.setVisibility(View.GONE);
                }
            } else {
                iv_nothing.setVisibility(View.VISIBLE);
            }
        } else {
            MToastUtils.showMsg("用户未登录！", getActivity());

        }

    }

    public void refresh() {
        uuid = CacheData.user.ID + "";
        ccid = CacheData.user.JTID + "";
        TLogUtils.d("wxy", "用户id ：" + uuid);
        TLogUtils.d("wxy", "公司id ：" + ccid);
        if (!StringUtil.isBlank(uuid) && !StringUtil.isBlank(ccid)) {
            TLogUtils.d("wxy", "getBdMessageList");
            // The third argument is the fixed string "0"; results arrive on the StringCallback
            // below, and onAfter closes the refresh header once the request finishes.
            NetRequest.getBdMessageList(ccid, TokenResponseEntity.getUserName(), "0", new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                    FToastUtils.showMsg("网络不给力");
                }

                @Override
                public void onResponse(String response) {
                    // Each failure check below returns after a toast, so nothing is written and
                    // the stored list stays as it was.
                    if (response == null) {
                        FToastUtils.showMsg("拉取消息必达失败");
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
                    // Success must be exactly the string "true"; any other value, including
                    // "True", is handled as a failure.
                    if (bean.getSuccess().equals("true")) {
                        if (bean.getModel() != null) {
                            // An empty model list writes nothing and shows no toast, so the stored
                            // messages are kept.
                            if (bean.getModel().size() > 0) {
                                TLogUtils.d("wxy", "" + bean.getModel().size());
                                List<CertainReachMessage> msgs = new ArrayList<>();
                                for (int i = 0; i < bean.getModel().size(); i++) {
                                    CertainReachMessageBean bee = bean.getModel().get(i);
                                    CertainReachMessage boo = new CertainReachMessage();
                                    // Numeric fields arrive as strings and are parsed only when
                                    // present; a missing one leaves the CertainReachMessage
                                    // default, while a non-numeric one throws
                                    // NumberFormatException out of onResponse, since the try below
                                    // wraps only the insert.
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
                                    // Ttype marks media: an item with mediaUrl "a.mp3" gets 1, one
                                    // with a null or blank mediaUrl gets 0.
                                    if (StringUtil.isNotBlank(bee.getMediaUrl())) {
                                        boo.setTtype(1);
                                    } else {
                                        boo.setTtype(0);
                                    }
                                    // isSender is 0 only when uid equals the logged-in user name
                                    // and type is "1"; every other item gets 1.
                                    if (bee.getUid() != null && bee.getUid().equals(TokenResponseEntity.getUserName())) {
                                        if ("1".equals(bee.getType())) {
                                            boo.setIsSender(0);
                                        } else {
                                            boo.setIsSender(1);
                                        }
                                    } else {
                                        boo.setIsSender(1);
                                    }
                                    // Every row is tagged with the same uuid and ccid that are
                                    // passed to insertAllMsg below and to queryAllMsg in setDate.
                                    boo.setUuid(Integer.parseInt(uuid));
                                    boo.setCcid(Integer.parseInt(ccid));
                                    msgs.add(boo);
                                }
                                TLogUtils.d("wxy", "" + msgs.size());
                                boolean falg = false;
                                try {
                                    // A false return and a thrown exception both end in the same
                                    // failure toast.
                                    falg = DingMsgDao.insertAllMsg(msgs, uuid, ccid);
                                    if (falg) {
                                        // Turning this off before broadcasting keeps the setDate
                                        // call triggered by db_change from calling refresh again
                                        // if the reloaded table turns out empty.
                                        isRutoRefresh = false;
                                        // Sent through the application context; InnerReceiver
                                        // picks it up and reloads the list from the database.
                                        TApplication.getInstance().sendBroadcast(new Intent("db_change"));
                                        if (iv_nothing != null) {
                                        }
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
                    // The field is null once onDestroy has unbound the views, so a response
                    // arriving after that skips closing the header; the check is repeated inside
                    // the runnable because unbinding can happen during the 100 ms delay.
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
        } else {
            MToastUtils.showMsg("用户未登录！", getActivity());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLogUtils.d("wxy", "onDestroy");
        // Unbinding sets the bound views to null. Removing the receiver stops later db_change
        // broadcasts from calling setDate.
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(receiver);
        // Passing null detaches the last cursor from the adapter; the null check covers a fragment
        // destroyed before showView created the adapter.
        if (mCursorAdapter != null) {
            mCursorAdapter.changeCursor(null);
        }
    }


}
