/*
 * Fills the header card of the work list with the signed-in user's name, current organisation,
 * avatar and admin badge, and wires the taps on it. bindUserInfo does all the work. It sets text
 * and colours from the WorkUserVo and may show a timed tip over the organisation name. It also
 * installs click handlers that report an organisation change to the CardTaskListener, or open the
 * personal centre, the image viewer or the picture picker. The constructor takes the activity, the
 * listener and a shared header view once. bindUserInfo can run again on the same holder, so its
 * branches set visibility and listeners afresh each time.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.TaskUtils;
import com.belrebex.component.util.ViewTintUtils;
import com.belrebex.core.utils.TipHelper;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.tipsview.TipsView;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.persondetail.util.PersonAvatarHelper;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.qoffice.biz.work.model.list.WorkUserVo;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import java.util.ArrayList;

/**
 * 更换身份，头像，名称holder
 */
public class PersonInfoHolder extends RecyclerView.ViewHolder {


    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_flag_desc)
    TextView mTvFlagDesc;
    @BindView(R.id.fi_flag)
    FontIcon mFiFlag;
    @BindView(R.id.rl_personal)
    LinearLayout mRlPersonal;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R.id.aiv_header)
    AvatarImageView mAivHeader;
    @BindView(R.id.ll_change_org)
    View mChangeOrg;
    @BindView(R.id.fi_arrow)
    FontIcon mFiArrow;
    @BindView(R.id.tiv_mask)
    TipsView mIvMask;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    /**
     * True until the avatar's first image-load callback, so only that first load reaches the
     * avatar tip as the first showing.
     */
    private boolean firstShow = true;
    private Activity activity;

    private CardTaskListener listener;
    /**
     * A view created outside this holder; bindUserInfo moves it to the top of mLlRoot on each
     * bind.
     */
    private View headerView;
    public PersonInfoHolder(View itemView, Activity activity, CardTaskListener listener, View headerView) {
        super(itemView);
        this.activity = activity;
        // Must run before bindUserInfo, since it fills the @BindView fields through the matching
        // _ViewBinding class.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.headerView = headerView;
    }


    public void bindUserInfo(WorkUserVo workUserVo) {

        Log.d("tag", "#### workUserVo mCurrentOrgName :" + workUserVo.getCurrentOrg());
        mTvName.setText(workUserVo.getName());

        // Caps the organisation name at the screen width minus 129dp; e.g. a 1080px screen at
        // density 3 gives 1080 - 387 = 693px.
        final int maxWidth = DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(129);
        mTvOrgName.setMaxWidth(maxWidth);

        if (workUserVo.isCanSelectOrg()) {
            if (!TextUtils.isEmpty(workUserVo.getCurrentOrg())) {
                TipHelper tipHelper = new TipHelper(activity);
                // The tip is set up only when the organisation can be changed and has a name.
                // TipHelper.runOnce keys it with a fixed string, and the block places the mask tip
                // under the name and hides it after six seconds.
                tipHelper.runOnce("firstshowworkchanggeorg", () -> {
                    mIvMask.setVisibility(View.VISIBLE);
                    int width = DensityUtils.getTextWidth(mTvOrgName, workUserVo.getCurrentOrg());
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mIvMask.getLayoutParams();
                    // Puts the tip's centre at the name's text width plus 20dp. E.g. text 300px,
                    // tip 200px and 20dp = 60px give 300 - 100 + 60 = 260. A short 40px name gives
                    // -20, which the next line clamps to 0.
                    int leftMargin = (width - mIvMask.getMyWidth() / 2 + DensityUtils.dp2px(20));
                    relativeParams.leftMargin = leftMargin >= 0 ? leftMargin : 0;
                    mIvMask.setLayoutParams(relativeParams);
                    TaskUtils.postDelayed(() -> {
                        // The null check covers the case where unbind has cleared the bound fields
                        // before the six seconds are up.
                        if (mIvMask != null) {
                            mIvMask.setVisibility(View.GONE);
                        }
                    }, 6000L);
                });
            }
        }
        mTvOrgName.setText(workUserVo.getCurrentOrg());

        // The avatar view calls this after each image load. On a default image it asks
        // PersonAvatarHelper to show the avatar tip. Any exception there, including a user id that
        // Long.valueOf cannot parse, is swallowed so the bind goes on.
        mAivHeader.setOnImgLoadListener((boolean isDefault) -> {
            if (isDefault) {
                try {
                    PersonAvatarHelper.showAvatarTip(activity, mAivHeader,
                            firstShow, LoginDataManager.getInstance().getCurrentOrgId(), workUserVo.getName(),
                            Long.valueOf(LoginDataManager.getInstance().getUserId()));
                } catch (Exception ignored) {

                }
            }
            // Cleared after any load, default or not, so every later load passes false.
            firstShow = false;
        });
        mAivHeader.setAvatar(workUserVo.getName(), workUserVo.getUid(), false);
        mAivHeader.setRadiusDraw(DensityUtils.dp2px(5));

        // userType 1 and 2 get the badge with the enterprise or department label and matching
        // colours. Any other value restores the plain name colour and hides both badge views,
        // which matters when the holder is reused.
        if (workUserVo.getUserType() == 1) {
            mTvName.setTextColor(activity.getResources().getColor(com.belrebex.base.R.color.c_vip));
            mTvFlagDesc.setVisibility(View.VISIBLE);
            mFiFlag.setVisibility(View.VISIBLE);
            mTvFlagDesc.setText(R.string.administrator_enterprise);
            mFiFlag.setText(com.belrebex.base.R.string.icon_font_guanliyuan);
            ViewTintUtils.setBackgroundTint(mFiFlag, activity.getResources().getColor(com.belrebex.base.R.color.c_vip));
            ViewTintUtils.setBackgroundTint(mTvFlagDesc, activity.getResources().getColor(com.belrebex.base.R.color.c_vip1));
        } else if (workUserVo.getUserType() == 2) {
            mTvName.setTextColor(activity.getResources().getColor(com.belrebex.base.R.color.c_a_blue));
            mTvFlagDesc.setVisibility(View.VISIBLE);
            mFiFlag.setVisibility(View.VISIBLE);
            mTvFlagDesc.setText(R.string.administrator_dept);
            mFiFlag.setText(com.belrebex.base.R.string.icon_font_guanliyuan);
            ViewTintUtils.setBackgroundTint(mFiFlag, activity.getResources().getColor(com.belrebex.base.R.color.c_a_blue));
            ViewTintUtils.setBackgroundTint(mTvFlagDesc, activity.getResources().getColor(com.belrebex.base.R.color.c_a_blue1));
        } else {
            mTvName.setTextColor(activity.getResources().getColor(R.color.c_dark));
            mTvFlagDesc.setVisibility(View.GONE);
            mFiFlag.setVisibility(View.GONE);
        }

        if (workUserVo.isCanSelectOrg()) {
            mFiArrow.setVisibility(View.VISIBLE);
            // When the organisation can be switched, the row reports the holder's adapter position
            // to the listener and dismisses the tip if it is still showing; otherwise the row just
            // opens the personal centre.
            mChangeOrg.setOnClickListener(v -> {
                listener.onChangeOrg(getAdapterPosition());
                if (mIvMask.getVisibility() == View.VISIBLE) {
                    mIvMask.setVisibility(View.GONE);
                }
            });
        } else {
            mFiArrow.setVisibility(View.GONE);
            mChangeOrg.setOnClickListener(v -> MycenterActivity.start(activity));
        }

        //点击名字进入个人中心
        mRlPersonal.setOnClickListener(v -> {
            MycenterActivity.start(activity);
            AnalyticsEvents.WORK_TAB.setLabel("worktab_click_name");
            Analytics.onEvent(AnalyticsEvents.WORK_TAB);
        });

        mAivHeader.setOnClickListener(v -> {
            // 查看头像，没有头像时选择图片上传
            String url = LoginDataManager.getInstance().getAvatarUrl(LoginDataManager.getInstance().getCurrentOrgId());
            // No stored avatar URL for the current organisation: if the view still shows a real
            // avatar, the URL is built from the base URL, the avatar path and the user id;
            // otherwise url becomes empty.
            if (StringUtils.isEmpty(url)) {
                if (mAivHeader.hasAvatar()) {
                    String uid = LoginDataManager.getInstance().getUserId();
                    url = AppConfig.BASE_URL + "sfs/avatar?uid=" + uid;
                } else {
                    url = "";
                }
            }

            // A non-empty URL opens the image viewer with a single picture given a fixed 600x800
            // size. An empty one opens the picture selector for a result with request code 123,
            // which the activity has to handle.
            if (!TextUtils.isEmpty(url)) {
                ArrayList<PictureVo> list = new ArrayList<>();
                PictureVo pictureVo = new PictureVo();
                pictureVo.setPath(url);
                pictureVo.setUrl(url);
                pictureVo.setWidth(600);
                pictureVo.setHeight(800);
                list.add(pictureVo);
                ShowImageActivity.start(activity, list, mAivHeader.hasAvatar());
            } else {
                MultiPictureSelectorActivity.startForResult(activity, 123);
            }

            AnalyticsEvents.WORK_TAB.setLabel("worktab_click_photo");
            Analytics.onEvent(AnalyticsEvents.WORK_TAB);
        });

        // A view can have only one parent, so the header is detached from wherever it sits, e.g. a
        // previous holder, before being added; addView would throw otherwise. Index 0 puts it
        // first in mLlRoot.
        ViewParent parent = headerView.getParent();
        if (parent != null) {
            ((ViewGroup)parent).removeView(headerView);
        }
        mLlRoot.addView(headerView, 0);
    }

}
