/*
 * Shows the MsgConfirm entries returned for one msgId in a pull-to-refresh list. onViewCreated
 * attaches the adapter to mData and styles the Material header. Each onResume installs the refresh
 * handler and starts a refresh 100 ms later. A refresh closes the header without a request when
 * there is no network or no msgId; otherwise it calls setDate. setDate's callback parses the JSON
 * reply, refills mData and toggles the iv_nothing marker, and onAfter then closes the header.
 * InnerAdapter draws each entry's name, time and avatar.
 */
package com.solnedex.workbench.ui.xxbd.show.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.MyBaseAdapter;
import com.solnedex.workbench.ui.xxbd.show.base.StringUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.bean.MsgConfirm;
import com.solnedex.workbench.ui.xxbd.show.bean.MsgConfirmRp;
import com.solnedex.workbench.ui.xxbd.show.bean.MsgConfirmRpRet;
import com.solnedex.workbench.ui.xxbd.show.tools.TimeShowUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageCofirmFragment extends Fragment {


    @Bind(R.id.lv_content)
    ListView lv_content;
    @Bind(R.id.material_style_ptr_frame_fragment_main1)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.container)
    CoordinatorLayout container;
    @Bind(R.id.iv_nothing)
    ImageView iv_nothing;

    private InnerAdapter mAdapter;
    /**
     * This is the list handed to InnerAdapter. setDate refills it in place and then notifies the
     * adapter.
     */
    private List<MsgConfirm> mData = new ArrayList<>();
    private View mView;
    private String msgId;
    private String uuid;
    private String ccid;

    /**
     * msgId is the only input to the request in setDate. It is kept in the arguments, so that a
     * fragment the system recreates (through the empty constructor) takes it back in onAttach. If
     * it is null, each refresh just closes the header without a request.
     */
    public MessageCofirmFragment(String msgId) {

        this.msgId = msgId;
        TLogUtils.d("dev", msgId);
        Bundle args = new Bundle();
        args.putString("msgId", msgId);
        setArguments(args);
    }

    public MessageCofirmFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        msgId = getArguments().getString("msgId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_msg_ding, container, false);
        // Fills the four @Bind fields from mView. They stay null until this runs, so initMaterial
        // and doMaterial rely on onCreateView having run first.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The adapter is built once per view over mData. Later refreshes only notify it; they
        // never replace it.
        mAdapter = new InnerAdapter(getActivity(), mData);
        lv_content.setAdapter(mAdapter);
        initMaterial();

    }

    @Override
    public void onResume() {
        super.onResume();
        TLogUtils.d("dev", "onResume");
        doMaterial();
    }

    /**
     * Styles the header once per view, using the colours from R.array.google_colors.
     */
    public void initMaterial() {
        //设置下拉样式
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);// 设置下拉样式
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and
        // wraps its height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // Sets 15 dp of top padding and 10 dp of bottom padding, each converted to pixels for this
        // screen.
        header.setPadding(0, CommonUtils.dip2px(getActivity(), 15.0F), 0, CommonUtils.dip2px(getActivity(), 10.0F));
        header.setPtrFrameLayout(mPtrFrameLayout);

        //设置参数
        mPtrFrameLayout.setDurationToClose(100);  //动画完全隐藏时间
        mPtrFrameLayout.setPinContent(true);    //true不动False动
        // Keeps the loading state shown for at least 1000 ms, even when the request returns
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setDurationToCloseHeader(1500);


        // The header acts as both the header view and a UI handler, so it receives the pull and
        // refresh state changes it animates.
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        //最后更新字样相关
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

    }

    public void doMaterial() {

        // The refresh is posted 100 ms later instead of started directly. By then the handler set
        // just below is in place when autoRefresh calls onRefreshBegin.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks lv_content rather than the content argument, so a pull can start a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // With no network, no request is made, but refreshComplete must still run or the
                // header would stay open; it is closed after 100 ms.
                if (!CommonUtils.isNetWork(getActivity())) {
                    mPtrFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }, 100);
                } else {

                    setDate();

                }
            }
        });

    }

    //设置数据
    public void setDate() {

        // A null msgId has nothing to request, so the header is just closed after 100 ms and the
        // list keeps its current rows.
        if (msgId == null) {
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrameLayout.refreshComplete();
                }
            }, 100);

        } else {
            // These callbacks may arrive after onDestroy has unbound the views, so each one checks
            // a view field before using it.
            NetRequest.getUnConfirmBdMessageList(msgId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // On failure only the empty marker is shown. mData keeps its earlier rows, and
                    // onAfter still closes the header.
                    FToastUtils.showMsg("网络不给力");
                    if (iv_nothing != null) {
                        iv_nothing.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResponse(String response) {

                    if (response != null) {
                        // A null response skips all handling. A reply that does not parse, a null
                        // result, or a success value other than the text "true" shows a failure
                        // toast.
                        MsgConfirmRpRet result = JsonUtil.Json2T(response, MsgConfirmRpRet.class);
                        if (result == null) {

                            FToastUtils.showMsg("数据获取失败");
                        } else {

                            MsgConfirmRp bean = result.getResult();
                            if (bean == null) {
                                FToastUtils.showMsg("数据获取失败");
                            } else if (iv_nothing != null) {
                                if (!bean.getSuccess().equals("true")) {
                                    FToastUtils.showMsg("数据获取失败");
                                    iv_nothing.setVisibility(View.VISIBLE);
                                } else {
                                    if (bean.getModel() != null) {
                                        if (bean.getModel().getConfirm() != null) {
                                            // A non-empty list replaces the rows; an empty one
                                            // clears them and shows the empty marker.
                                            if (bean.getModel().getConfirm().size() > 0) {
                                                mData.clear();
                                                TLogUtils.d("devUnconfirm", bean.getModel().getConfirm().size() + "");
                                                mData.addAll(bean.getModel().getConfirm());
                                                // Makes the list rebuild its rows from mData after
                                                // the clear and addAll.
                                                mAdapter.notifyDataSetInvalidated();
                                                iv_nothing.setVisibility(View.GONE);
                                            } else {
                                                mData.clear();
                                                mAdapter.notifyDataSetInvalidated();
                                                iv_nothing.setVisibility(View.VISIBLE);

                                            }
                                        } else {

                                            // A missing confirm list or model shows the empty
                                            // marker but leaves any earlier rows in mData.
                                            iv_nothing.setVisibility(View.VISIBLE);

                                        }
                                    } else {
                                        iv_nothing.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }


                    }
                }


                @Override
                public void onAfter() {
                    // Runs after the request ends, so this is where a request's header gets
                    // closed. The second null check covers an unbind during the 100 ms delay.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLogUtils.d("dev", "onDestroy");
        ButterKnife.unbind(this);

    }

    /**
     * Builds rows from listData, the list given to the constructor. Each inflated row is reused
     * through the Item stored in its tag.
     */
    private class InnerAdapter extends MyBaseAdapter {

        public InnerAdapter(Activity mActivity, List<MsgConfirm> listData) {
            super(mActivity, listData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Item item;
            final MsgConfirm bean = (MsgConfirm) listData.get(position);
            // A new row is inflated, and its three views are looked up once and stored in the tag.
            // A recycled row takes them back from the tag.
            if (convertView == null) {
                item = new Item();
                convertView = layoutInflater.inflate(R.layout.item_confirm_peroson, null);
                item.iv_ann_pic = (ImageView) convertView.findViewById(R.id.iv_team_avater);
                item.tv_ann_titile = (TextView) convertView.findViewById(R.id.tv_team_name);
                item.tv_ann_time = (TextView) convertView.findViewById(R.id.tv_team_dx);
                convertView.setTag(item);

            } else {


                item = (Item) convertView.getTag();
            }


            // The time and name are set only when present. The time text is parsed as a long
            // before formatting; for example, "1500" reaches TimeShowUtil as 1500L.
            if (StringUtil.isNotBlank(bean.getConfirmTime())) {
                item.tv_ann_time.setText(TimeShowUtil.getTimeShow(Long.parseLong(bean.getConfirmTime())));
            }

            if (bean.getName() != null) {


                item.tv_ann_titile.setText(bean.getName());

            }

            // The avatar comes from the contact found by uid. Any exception from the lookup or
            // from reading the contact's fields is printed, and the row keeps its current image.
            if (bean.getUid() != null) {
                try {
                    Contact maker = BusinessManager.getFirmContactByPhoneNumber1(bean.getUid());
                    PicHeadUtil.setSingleAvatar(maker.IMG_URL, maker.XB, item.iv_ann_pic);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return convertView;
        }

        /**
         * Holds a row's three views so getView does not repeat findViewById for recycled rows.
         */
        class Item {


            private ImageView iv_ann_pic;
            private TextView tv_ann_titile;
            private TextView tv_ann_time;
        }
    }
}
