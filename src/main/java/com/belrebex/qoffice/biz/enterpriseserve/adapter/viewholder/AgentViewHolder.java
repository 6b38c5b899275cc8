/*
 * Shows a fixed agent card whose three tappable areas lead to a phone call, a feedback screen and
 * an appointment page. The constructor binds the views and sets the agent icon on the avatar.
 * bindData does nothing, because nothing on the card depends on the MyCardVO. Taps arrive through
 * onViewClicked, which switches on the view id.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.uban.R;

public class AgentViewHolder extends BaseViewHolder {
    private Activity activity;
    private final String feedbackUrl = "native://feedback";
    private final String orderUrl = "https://appadmin.api.service.example/m/index.html#/appointment?type=4&appName=";

    @BindView(R.id.image_avatar)
    AvatarImageView imageAvatar;

    public AgentViewHolder(Activity activity, View rootView) {
        super(rootView);
        this.activity = activity;
        ButterKnife.bind(this, rootView);
        imageAvatar.setImageResource(R.drawable.icon_agent);
        imageAvatar.setRadius(0);
    }


    @Override
    public void bindData(MyCardVO myCardVO) {

    }

    @OnClick({R.id.linear_feedback, R.id.linear_order, R.id.assistant_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.assistant_layout:
                Analytics.onEvent(AnalyticsEvents.AGENT_ASSISTANT_CLICK);
                // The assistant area first logs an analytics event, then calls the number stored
                // in the phone_to_caiyun string resource; both flags passed to callPhone are
                // false.
                DialogUtils.callPhone(activity, activity.getString(com.belrebex.base.R.string.phone_to_caiyun), false, false);
                break;
            case R.id.linear_feedback:
                CommonRedirectActivity.start(activity, feedbackUrl);
                break;
            case R.id.linear_order:
                CommonRedirectActivity.start(activity, orderUrl);
                break;
            // Ids other than the three listed in the @OnClick annotation are ignored.
            default:
                break;
        }
    }
}
