/*
 * Renders the attendance work card: a present/total headline, a department and date, and eight
 * remark rows counted per remark type. bindCard stores the card and its position, draws the
 * loading, data or failed state by show type, and asks the CardTaskListener for data when the card
 * needs a request. Tapping the date row opens a date picker. A valid pick is written into the
 * card's params and triggers a new attendance request. Remark rows either show a toast or open the
 * attendance web page built from the card's org, department and date params.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.widget.timepicker.TimePicker;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.work.util.CardDataProvider;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import java.util.TreeMap;

public class AttendanceHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_early)
    LinearLayout mLlEarly;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.tv_business_count)
    TextView mTvBusinessCount;
    @BindView(R.id.tv_dept_name)
    TextView mTvDeptName;
    @BindView(R.id.tv_early)
    TextView mTvEarly;
    @BindView(R.id.tv_early_count)
    TextView mTvEarlyCount;
    @BindView(R.id.tv_late)
    TextView mTvLate;
    @BindView(R.id.tv_late_count)
    TextView mTvLateCount;
    @BindView(R.id.tv_leave)
    TextView mTvLeave;
    @BindView(R.id.tv_leave_count)
    TextView mTvLeaveCount;
    @BindView(R.id.tv_no_sign)
    TextView mTvNoSign;
    @BindView(R.id.tv_normal)
    TextView mTvNormal;
    @BindView(R.id.tv_out)
    TextView mTvOut;
    @BindView(R.id.tv_out_count)
    TextView mTvOutCount;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_normal_count)
    TextView mTvNormalCount;
    @BindView(R.id.tv_outside)
    TextView mTvOutside;
    @BindView(R.id.tv_outside_count)
    TextView mTvOutsideCount;
    @BindView(R.id.rl_loading_root)
    RelativeLayout mRlLoadingRoot;
    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout mRlLoadingFailedRoot;


    @BindView(R.id.iv_sample)
    ImageView mIvSample;
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_members)
    LinearLayout mLlMembers;
    @BindView(R.id.tv_no_sign_count)
    TextView mTvNoSignCount;
    @BindView(R.id.tv_time_desc)
    TextView mTvTimeDesc;

    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.ll_outside)
    LinearLayout mLlOutside;
    @BindView(R.id.ll_business)
    LinearLayout mLlBusiness;


    @BindView(R.id.ll_leave)
    LinearLayout mLlLeave;
    @BindView(R.id.ll_out)
    LinearLayout mLlOut;
    @BindView(R.id.ll_no_sign)
    LinearLayout mLlNoSign;
    @BindView(R.id.ll_late)
    LinearLayout mLlLate;
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;

    @BindView(R.id.ll_time)
    LinearLayout mLlTime;



    /**
     * Created on the first tap and then reused. Its callback reads cardData when a date is picked,
     * so it acts on the card bound at that moment.
     */
    private TimePicker timePicker = null;

    private BaseCardData<CardAttendance> cardData;

    private Activity activity;

    /**
     * Stored by bindCard and passed back unchanged in every requestAttendance call.
     */
    private int cardPosition;
    private CardTaskListener workListener;




    public AttendanceHolder(View itemView, Activity activity, CardTaskListener workListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.workListener = workListener;

        mLlTime.setOnClickListener(v -> {
            if (timePicker == null) {
                timePicker = new TimePicker(activity, time -> {
                    // A date later than now is rejected with a toast, and nothing is requested.
                    if (time > System.currentTimeMillis()) {
                        ToastUtils.show((activity), "选择的时间不能大于当前时间");
                    } else {
                        // The chosen date is stored in paramsTime before the request. The picker
                        // preselects it next time, and remark links use it as their date.
                        String timeStr = CalendarUtils.formatDate(time);
                        CardAttendance attendance = cardData.getCardData();
                        if (attendance == null) {
                            return;
                        }
                        attendance.setParamsTime(timeStr);
                        if (workListener != null) {
                            workListener.requestAttendance(getAdapterPosition(), cardData, cardPosition, attendance.getParamsDeptId(), timeStr, attendance.getDeptName());
                        }
                    }
                }, "yyyy-MM-dd");
            }
            // show runs before setSelectedTime, and the preselection is applied only if a date was
            // picked before.
            timePicker.show();
            if (cardData != null && cardData.getCardData() != null && !TextUtils.isEmpty(cardData.getCardData().getParamsTime())) {
                timePicker.setSelectedTime(CalendarUtils.parseDate(cardData.getCardData().getParamsTime()));
            }
        });

        mLlMembers.setOnClickListener(v -> {
            if (workListener != null) {
                workListener.showAttendanceMembers(getAdapterPosition(), cardData);
            }
        });

        mLlMore.setOnClickListener(v -> {
            // Opens the card's more action using the card from the last bind.
            CommonRedirectActivity.start(activity, cardData.getMoreAction());
        });

    }

    /**
     * The loading and failed overlays are reset first so that a recycled holder shows only the
     * state for this card. Show type 0 is loading and 2 is failed. Types 1 and 3 both draw data: 1
     * in sample form, 3 with the "more" link and clickable counts.
     */
    public void bindCard(BaseCardData <CardAttendance> data, int cardPosition){
        this.cardData = data;
        this.cardPosition = cardPosition;
        mRlLoadingRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setClickable(false);

        mTvTitle.setText(data.getName());
        if (data.getShowType() == 0) {
            mRlLoadingRoot.setVisibility(View.VISIBLE);
        } else if(data.getShowType() == 1 || data.getShowType() == 3) {
            if (data.getShowType() == 1){
                mLlMore.setVisibility(View.GONE);
                mIvSample.setVisibility(View.VISIBLE);
                setViewsClickable(false, mTvNormalCount,mTvLateCount,mTvEarlyCount,mTvOutCount,mTvNoSignCount,mTvLeaveCount,mTvBusinessCount,mTvOutsideCount);
            }else{
                mLlMore.setVisibility(View.VISIBLE);
                mIvSample.setVisibility(View.GONE);
                setViewsClickable(true, mTvNormalCount,mTvLateCount,mTvEarlyCount,mTvOutCount,mTvNoSignCount,mTvLeaveCount,mTvBusinessCount,mTvOutsideCount);
            }

            // Without data, the optional outside, business and leave rows are hidden, and the
            // headline shows the empty text at size 40 with the "today" label.
            if(data.getCardData() == null) {
                mLlOutside.setVisibility(View.GONE);
                mLlBusiness.setVisibility(View.GONE);
                mLlLeave.setVisibility(View.GONE);


                mTvTotal.setText(R.string.attendance_empty);
                mTvTotal.setTextSize(40);
                mTvPeople.setVisibility(View.GONE);
                mTvTimeDesc.setText(R.string.attendance_today);
            } else {
                CardAttendance data1 = data.getCardData();
                // Example: 42 present out of 50 gives the headline "42/50", drawn at size 61.
                String total = data1.getAttendance() + "/" + data1.getTotal();
                mTvTotal.setText(total);
                mTvTotal.setTextSize(61);

                mTvPeople.setVisibility(View.VISIBLE);
                mTvTimeDesc.setText(data1.getTime());
                mTvDeptName.setText(data1.getDeptName());

                TreeMap<Integer, Pair<Integer, String>> remarks = data1.getRemarks();
                // Remark keys are 11 normal, 1 late, 2 early, 3 out, 4 no sign, 5 leave, 6
                // business and 7 outside. Only out, leave, business and outside are hidden at
                // zero. If remarks is null, the rows keep whatever the previous bind wrote.
                if (remarks != null) {

                    // 正常
                    bindRemarkRow(mTvNormalCount, mTvNormal, remarks, 11, false,mLlNormal, data1);
                    // 迟到
                    bindRemarkRow(mTvLateCount, mTvLate, remarks, 1, false,mLlLate, data1);
                    // 早退
                    bindRemarkRow(mTvEarlyCount, mTvEarly, remarks, 2, false, mLlEarly, data1);
                    // 外出
                    bindRemarkRow(mTvOutCount, mTvOut, remarks, 3, true, mLlOut, data1);
                    // 未签
                    bindRemarkRow(mTvNoSignCount, mTvNoSign, remarks, 4, false, mLlNoSign, data1);
                    // 请假
                    bindRemarkRow(mTvLeaveCount, mTvLeave, remarks, 5, true, mLlLeave, data1);
                    // 出差
                    bindRemarkRow(mTvBusinessCount, mTvBusiness, remarks, 6, true, mLlBusiness, data1);
                    // 外勤
                    bindRemarkRow(mTvOutsideCount, mTvOutside, remarks, 7, true, mLlOutside, data1);

                }
            }
        }else if (data.getShowType() == 2){
            mRlLoadingFailedRoot.setVisibility(View.VISIBLE);
            // Retry on the failed overlay sends the same default arguments as the initial request.
            mRlLoadingFailedRoot.setOnClickListener(v -> {
                if (workListener != null) {
                    workListener.requestAttendance(getAdapterPosition(), data, cardPosition, -1L, "", "");
                }
            });
        }

        // The fetch is requested after the current state is drawn, and uses the default arguments.
        if (data.isNeedRequest() && workListener != null) {
            workListener.requestAttendance(getAdapterPosition(), data, cardPosition, -1L, "", "");
        }



        // The root opens the sample page only for an unclicked sample card that has a listener.
        // Otherwise the root is made non-clickable.
        if(data.getShowType()==1&&data.getClicked()==0){
            if (workListener!=null){
                mRlRoot.setOnClickListener(sampleClickListener);
            }

        }else{
            mRlRoot.setClickable(false);
        }

    }

    private void setViewsClickable(boolean canClick, View ... views){
        for (View view : views) {
            if (canClick){
                view.setClickable(true);
            }else {
                view.setClickable(false);
            }

        }
    }

    /**
     * Reports the sample click if a listener exists, then always opens the FAQ page and logs the
     * sample event.
     */
    private View.OnClickListener sampleClickListener=(v) -> {
        if (workListener != null) {
            workListener.onSampleClicked(getAdapterPosition(), 14L, cardData);
        }
        CommonWebViewActivity.start(activity, "https://statics.vendor.example/FAQ/book.html");
        AnalyticsEvents.WORK_CARD_CLICK.setAction("card_attendance_click_sample");
        Analytics.onEvent(AnalyticsEvents.WORK_CARD_CLICK);
    };


    /**
     * A type missing from remarks is shown as count 0 with the label "无". When hideIfZero is set,
     * a zero count hides the whole row. Example: leave with count 0 is hidden, while late with
     * count 0 still shows "0".
     */
    private void bindRemarkRow(TextView countText, TextView typeText, TreeMap<Integer, Pair<Integer, String>> remarks, int type, boolean hideIfZero,View containerView, CardAttendance attendance) {
        Pair<Integer, String> remarkAtt = remarks.get(type);
        if (remarkAtt == null) {
            remarkAtt = new Pair<>(0, "无");
        }
        if (hideIfZero) {
            if (remarkAtt.first == 0){
                containerView.setVisibility(View.GONE);
            }else{
                containerView.setVisibility(View.VISIBLE);
            }
        }

        countText.setText(remarkAtt.first + "");
        typeText.setText(remarkAtt.second);

        // Copied into a final local because remarkAtt is reassigned above, and the lambda needs an
        // effectively final variable.
        Pair<Integer, String> finalRemarkAtt = remarkAtt;
        containerView.setOnClickListener(view -> {
            // Any row labelled "无", whether placeholder or not, shows the type's description as a
            // toast and opens no page.
            if ("无".equals(finalRemarkAtt.second)) {
                String desc = CardDataProvider.getRemarkDesc(type);

                ToastUtils.show((activity), desc);
            } else {
                String urlTemplate = "orgId=%s&departmentId=%s&date=%s&mode=%s";
                // The query is built when the row is clicked, so it uses the org, department and
                // date params current at that moment. Example: late maps to mode=1.
                String tempUrl = String.format(urlTemplate, attendance.getParamsOrgId(), attendance.getParamsDeptId(), attendance.getParamsTime(), type);
                String url = AppConfig.ATTENDANCE_URL + tempUrl;
                CommonWebViewActivity.start(activity, url);

            }
        });
    }
}
