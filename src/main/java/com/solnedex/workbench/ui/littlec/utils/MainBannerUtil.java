/*
 * Fills a ConvenientBanner with advert pages. When connected, it first shows the cached advert
 * response, then requests fresh adverts; a good response is cached under SP_BANNERS and rebinds
 * the banner, and any failure falls back to the cache. When offline, it shows only one built-in
 * resource image. bindData tells the callback whether the banner should auto-turn and sets the
 * pages, the indicator dots and the click handling. Each click opens LoadWebActivity_ with the
 * page's link, and bindData also installs an accordion page transformer.
 */
package com.solnedex.workbench.ui.littlec.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.net.responseEntity.AdvertisementResponse;
import com.solnedex.workbench.net.responseModel.AdvertisementModel;
import com.solnedex.workbench.ui.LoadWebActivity_;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.bean.BannerBean;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.config.NetRequestConfig;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainBannerUtil {


    public static final String SP_BANNERS = "SP_BANNERS";


    /**
     * 轮询状态-停止轮询
     */
    public static final int BANNER_RESPONSE_STOP_TURNING = 1911;

    /**
     * 轮询状态-开始轮询
     */
    public static final int BANNER_RESPONSE_TURNING = 1638;

    /**
     * 初始化banner
     */
    public static void init(final Context context, final ConvenientBanner convenientBanner, boolean isConnected, final NetRequest.NetRequestCallBack netRequestCallBack) {
        // Note that the offline branch below never reads the cache; only the connected path uses
        // SP_BANNERS.
        if (isConnected) {

            // Binds cached pages at once so the banner is not empty while the request is pending;
            // a successful response later rebinds over them.
            offline(context, convenientBanner, netRequestCallBack);

            NetRequest.getBannerAdvertisements(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    offline(context,convenientBanner, netRequestCallBack);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        AdvertisementResponse advertisementResponse = JSON.parseObject(response, AdvertisementResponse.class);

                        if (advertisementResponse != null && advertisementResponse.getResult() != null && advertisementResponse.getResult().getRetData() != null) {
                            convenientBanner.setVisibility(View.VISIBLE);

                            // The raw response text is cached only after the result and retData
                            // checks pass, so offline() later re-parses the same structure.
                            PreferenceUtils.getInstance(context).putString(SP_BANNERS, response);

                            List<BannerBean> data = new ArrayList<>();

                            // retData is turned back into JSON text with toString and parsed as an
                            // array of AdvertisementModel.
                            List<AdvertisementModel> models = JSON.parseArray(advertisementResponse.getResult().getRetData().toString(), AdvertisementModel.class);

                            if (models != null && models.size() > 0) {
                                for (AdvertisementModel model : models) {
                                    // substring(1) drops the first character of the image path
                                    // before it is joined to WORKBENCH_URL, e.g. "/img/a.png"
                                    // becomes WORKBENCH_URL + "img/a.png". A null or empty path
                                    // throws and lands in the catch, which falls back to the
                                    // cache.
                                    data.add(new BannerBean(Uri .parse(NetRequestConfig.WORKBENCH_URL + model.getImgUrl().substring(1)), model.getLinkUrl()));
                                }

                                bindData(context, data, convenientBanner, netRequestCallBack);
                            }else{
                                offline(context,convenientBanner, netRequestCallBack);
                            }
                        } else {
                            offline(context,convenientBanner, netRequestCallBack);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        offline(context,convenientBanner, netRequestCallBack);
                    }

                }
            });
        } else {
            // Without a connection, a single built-in image is shown, linked to the portal page.
            List<BannerBean> data = new ArrayList<>();
            data.add(new BannerBean(Uri.parse("res://com.solnedex.workbench/2130838175"), "http://portal.example/"));
            bindData(context, data, convenientBanner, netRequestCallBack);
        }


    }

    /**
     * Rebuilds the banner from the cached response text; a missing result or retData, or any
     * exception, falls back to the single built-in image. Unlike init, an empty model list is not
     * checked here, but bindData replaces an empty list with the default page.
     */
    private static void offline(Context context, ConvenientBanner convenientBanner, final NetRequest.NetRequestCallBack netRequestCallBack) {
        try {
            AdvertisementResponse advertisementResponse = JSON.parseObject(PreferenceUtils.getInstance(context).getString(SP_BANNERS, ""), AdvertisementResponse.class);

            if (advertisementResponse != null && advertisementResponse.getResult() != null && advertisementResponse.getResult().getRetData() != null) {

                convenientBanner.setVisibility(View.VISIBLE);

                List<BannerBean> data = new ArrayList<>();

                List<AdvertisementModel> models =JSON.parseArray(advertisementResponse.getResult().getRetData().toString(), AdvertisementModel.class);

                for (AdvertisementModel model : models) {
                    data.add(new BannerBean(Uri.parse(NetRequestConfig.WORKBENCH_URL + model.getImgUrl().substring(1)), model.getLinkUrl()));
                }
                bindData(context, data, convenientBanner, netRequestCallBack);

            } else {
                List<BannerBean> data = new ArrayList<>();
                data.add(new BannerBean(Uri.parse("res://com.solnedex.workbench/2130838175"),  "http://portal.example/"));
                bindData(context, data, convenientBanner, netRequestCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            List<BannerBean> data = new ArrayList<>();
            data.add(new BannerBean(Uri.parse("res://com.solnedex.workbench/2130838175"),  "http://portal.example/"));
            bindData(context, data, convenientBanner, netRequestCallBack);
        }
    }


    /**
     * 绑定数据
     */
    private static void bindData(final Context context, @NonNull List<BannerBean> data, @NonNull ConvenientBanner convenientBanner, final NetRequest.NetRequestCallBack netRequestCallBack) {

        // An empty list is swapped for the single default page; the recursion stops because that
        // list has size 1.
        if (data.size() == 0) {
            List<BannerBean> datas = new ArrayList<>();
            datas.add(new BannerBean(Uri.parse("res://com.solnedex.workbench/2130838175"),"http://portal.example/"));
            bindData(context, datas, convenientBanner, netRequestCallBack);

        } else {
            /**
             * 如果数据只有一条，本地没有连接或者解析出错时会出现，这个时候停止轮询
             */
            if (data.size() == 1) {
                if (netRequestCallBack != null) {
                    netRequestCallBack.onResponse("MainBannerUtil".hashCode(), BANNER_RESPONSE_STOP_TURNING, "通知不滚动");
                }
            } else {
                if (netRequestCallBack != null) {
                    netRequestCallBack.onResponse("MainBannerUtil".hashCode(), BANNER_RESPONSE_TURNING, "默认滚动");
                }
            }

            // Parallel lists indexed by page position; the click handler reads urls at the clicked
            // position.
            final ArrayList<Uri> localImages = new ArrayList<Uri>();

            final ArrayList<String> urls = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                localImages.add(data.get(i).getImgUrl());
                urls.add(data.get(i).getH5Url());
            }

            convenientBanner.setPages(
                    new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, localImages)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            // Clicks do nothing without a network or with an empty link.
                            if (CommonUtils.isNetWork(context)) {
                                if (urls.get(position) != null && !urls.get(position).equals("")) {
                                    Intent intent = new Intent(context, LoadWebActivity_.class);
                                    intent.putExtra("title", "短码通");

                                    if (urls.get(position).contains("http://") || urls.get(position).contains("https://")) {
                                        intent.putExtra("url", urls.get(position));
                                    } else {
                                        intent.putExtra("url", "http://" + urls.get(position));
                                    }

                                    context.startActivity(intent);
                                }
                            }

                        }
                    });
            //flip
            String className = "com.ToxicBakery.viewpager.transforms.AccordionTransformer";

            // The transformer is loaded by class name. If the class is not found, cls stays null
            // and newInstance throws, which the outer catch handles.
            try {

                Class cls = null;

                try {
                    cls = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                ABaseTransformer transforemer = (ABaseTransformer) cls.newInstance();

                convenientBanner.getViewPager().setPageTransformer(true, transforemer);
            } catch (Exception e) {
                // Any failure while setting the transformer rebinds the banner with the single
                // default page.
                List<BannerBean> datas = new ArrayList<>();
                datas.add(new BannerBean(Uri.parse("res://com.solnedex.workbench/2130838175"),"http://portal.example/"));
                bindData(context, datas, convenientBanner, netRequestCallBack);
                e.printStackTrace();
            }
        }
    }

}
