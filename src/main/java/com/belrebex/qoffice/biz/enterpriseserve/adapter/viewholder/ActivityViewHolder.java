/*
 * Shows a card with the current hot activity for the logged-in user's organisation, or hides the
 * card when none is returned. bindData asks an EnterpriseServiceLoader, built from the owning
 * fragment, to load the activity for the organisation id taken from LoginDataManager, and the
 * loader hands the response to showActivity. showActivity fills the title and time-range views and
 * makes the whole item open the response's URL through CommonRedirectActivity.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.protocol.cmmchotactive.HotActivityResponse;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.data.EnterpriseServiceLoader;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;

public class ActivityViewHolder extends BaseViewHolder {
    private EnterpriseServiceLoader loader;

    private Context context;

    @BindView(R.id.tv_activity_title)
    TextView tvTitle;
    @BindView(R.id.tv_activity_date)
    TextView tvDate;


    public ActivityViewHolder(EnterpriseServiceFragment fragment, View rootView) {
        super(rootView);
        context = fragment.getContext();
        ButterKnife.bind(this, rootView);
        loader = new EnterpriseServiceLoader(fragment);
    }


    @Override
    public void bindData(MyCardVO myCardVO) {
        loader.loadHotActivity(LoginDataManager.getInstance().getOrgId(), this::showActivity);
    }

    private void showActivity(HotActivityResponse response) {
        // A null response and a blank title both count as no activity, so the card is hidden and
        // no click listener is set.
        if (response == null || TextUtils.isEmpty(response.getTitle())) {
            hide();
            return;
        }
        show();
        tvTitle.setText(response.getTitle());
        tvDate.setText(response.getStartTime() + " - " + response.getEndTime());

        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CommonRedirectActivity.start(context, response.getUrl());
            }
        });

    }
}
