package com.belrebex.qoffice.biz.enterpriseserve;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.ActivityViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.AgentViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.AppViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.ArticleViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder.BaseViewHolder;
import com.belrebex.qoffice.biz.enterpriseserve.data.EnterpriseServiceLoader;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.enterpriseserve.view.AppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.BannerView;
import com.belrebex.qoffice.biz.enterpriseserve.view.BusinessHallView;
import com.belrebex.qoffice.biz.enterpriseserve.view.CustomizedAppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.IndustryBannerView;
import com.belrebex.qoffice.biz.enterpriseserve.view.NotOpenAppLayoutView;
import com.belrebex.qoffice.biz.enterpriseserve.view.TitleBannerView;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * The enterprise service tab: banners, the business hall, the organisation's apps and the cards
 * (hot activity, articles, agent). Its sections are loaded for the current organisation each time
 * the tab shows; a section with no data hides itself, and a user with no organisation gets the
 * apps that he may open.
 */
public class EnterpriseServiceFragment extends Fragment {
    private static final Gson GSON = new Gson();
    private static final Type APPS = new TypeToken<List<AppInfoVo>>() {}.getType();
    private static final Type BANNERS = new TypeToken<List<Customize>>() {}.getType();

    private View root;
    private EnterpriseServiceLoader loader;
    private List<BaseViewHolder> cards;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_enterprise_service, container, false);
        loader = new EnterpriseServiceLoader(this);
        cards = Arrays.asList(new AppViewHolder(getContext(), root.findViewById(R.id.card_apps)),
                new ActivityViewHolder(this, root.findViewById(R.id.card_activity)),
                new ArticleViewHolder(this, root.findViewById(R.id.card_article)),
                new AgentViewHolder(getActivity(), root.findViewById(R.id.card_agent)));
        load();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    private void load() {
        loader.loadServicePage(LoginDataManager.getInstance().getCurrentOrgId(), this::show);
    }

    private void show(JsonObject page) {
        JsonObject data = page == null ? new JsonObject() : page;
        String more = data.has("moreUrl") ? data.get("moreUrl").getAsString() : null;
        ((TitleBannerView) root.findViewById(R.id.title_banner)).setData(GSON.fromJson(data.get("titleBanners"), BANNERS));
        ChinaMobileInfoVO hall = GSON.fromJson(data.get("hall"), ChinaMobileInfoVO.class);
        root.findViewById(R.id.business_hall).setVisibility(hall == null ? View.GONE : View.VISIBLE);
        if (hall != null) {
            ((BusinessHallView) root.findViewById(R.id.business_hall)).setData(hall);
        }
        ((CustomizedAppLayoutView) root.findViewById(R.id.customized_apps)).setData(GSON.fromJson(data.get("customizedApps"), APPS));
        ((AppLayoutView) root.findViewById(R.id.open_apps)).setData(GSON.fromJson(data.get("openApps"), APPS), null);
        ((NotOpenAppLayoutView) root.findViewById(R.id.not_open_apps)).setAppData(GSON.fromJson(data.get("notOpenApps"), APPS), more);
        BannerView banners = root.findViewById(R.id.big_banner);
        banners.setData(GSON.fromJson(data.get("bigBanners"), BANNERS), true);
        banners.setMoreAction(more);
        IndustryBannerView industry = root.findViewById(R.id.industry_banner);
        industry.setData(GSON.fromJson(data.get("industryBanners"), BANNERS));
        industry.setMoreAction(more);
        MyCardVO card = GSON.fromJson(data.get("myCard"), MyCardVO.class);
        for (BaseViewHolder holder : cards) {
            holder.bindData(card == null ? new MyCardVO() : card);
        }
    }
}
