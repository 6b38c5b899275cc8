/*
 * ConvenientBanner subclass that loads its pages through MainBannerUtil and starts or stops
 * auto-turning based on the network results. Each constructor makes the banner its own
 * NetRequestCallBack. While the banner is attached, a connectivity receiver reloads the pages with
 * a connected/not-connected flag. bind triggers a single first load. The results arrive in
 * onResponse, where the "what" code decides whether paging and turning are enabled.
 */
package com.solnedex.workbench.ui.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.utils.CheckHasNewMailUtils;
import com.solnedex.workbench.ui.littlec.utils.MainBannerUtil;
import com.solnedex.workbenck.data.net.request.NetRequest;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.i_banner)
public class ItemBanner extends ConvenientBanner
    implements NetRequest.NetRequestCallBack {
    /**
     * Returns the callback that connectivity-triggered reloads report to. By default this is the
     * banner itself.
     */
    public NetRequest.NetRequestCallBack getNetRequestCallBack() {
        return netRequestCallBack;
    }

    public void setNetRequestCallBack(NetRequest.NetRequestCallBack netRequestCallBack) {
        this.netRequestCallBack = netRequestCallBack;
    }

    /**
     * Passed to MainBannerUtil by the connectivity receiver. Replacing it through the setter
     * redirects those responses away from onResponse here.
     */
    NetRequest.NetRequestCallBack netRequestCallBack;
    /**
     * True exactly while mIntentReceiver is registered, so registering and unregistering stay
     * paired. onResponse also checks it so that turning is only changed on an attached banner.
     */
    private boolean mAttached = false;

    /**
     * Makes bind load at most once per instance, however often it is called.
     */
    private boolean isRefreshed = false;


    public ItemBanner(Context context) {

        super(context);
        // Set after super so that a callback always exists before any receiver or bind can use it.
        setNetRequestCallBack(this);
    }

    public ItemBanner(Context context, AttributeSet attrs) {

        super(context, attrs);
        setNetRequestCallBack(this);
    }

    public ItemBanner(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        setNetRequestCallBack(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach can happen many times, but the receiver is only registered once until the next
        // detach. Passing getHandler() delivers broadcasts on this view's handler thread.
        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(mIntentReceiver, filter, null,
                    getHandler());
        }
        // Restarts turning on every attach, since detaching stops it.
        startTurning(3001);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is why the flag is checked first.
        if (mAttached) {
            getContext().unregisterReceiver(mIntentReceiver);
            mAttached = false;
        }
        stopTurning();
    }

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the connectivity action is added to the filter, so that branch is the one that
            // acts here.
            if ("load_contact_success".equals(action)) {

            } else if ("login_fail".equals(action)) {

            } else if (CheckHasNewMailUtils.HASNEWMAIL.equals(action)) {


            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // either network may be absent on the device
                if ((wifiNetInfo != null && wifiNetInfo.isConnected())
                        || (mobNetInfo != null && mobNetInfo.isConnected())) {
                    MainBannerUtil.init(getContext(),
                            ItemBanner.this, true, netRequestCallBack);
                } else {
                    MainBannerUtil.init(getContext(),
                            ItemBanner.this, false, netRequestCallBack);
                }
            }
        }
    };

    /**
     * Uses the argument, not the field, so only this first load reports to the caller's callback.
     * Later connectivity reloads go to the field, which is this banner unless it has been
     * replaced.
     */
    public void bind(NetRequest.NetRequestCallBack netRequestCallBack) {
        if (!isRefreshed) {
            isRefreshed = true;
            MainBannerUtil.init(getContext(),
                    ItemBanner.this, true, netRequestCallBack);
        }
    }

    @Override
    public void onResponse(int requestCode, int what, String s) {
        // requestCode and the string are ignored, and only "what" selects the branch. Code 1911
        // disables manual paging and stops turning. Every other code enables paging and restarts
        // turning with the interval used on attach.
        switch (what) {
            case 1911:
                setManualPageable(false);
                if(mAttached){
                    stopTurning();
                }
                break;
            default:
                setManualPageable(true);
                if(mAttached){
                    startTurning(3001);
                }
                break;

        }

    }
}
