/*
 * Shows an incoming video call for a MeetingInfo passed in the intent, with the caller's avatar
 * and display name. Refuse just closes the screen. Accept calls VideoCallManager, entering the
 * meeting when action is 1 and answering the call otherwise, then closes. The back key is ignored,
 * so the screen only closes through one of the two buttons.
 */
package com.belrebex.qoffice.biz.ysx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.ysx.manager.VideoCallManager;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.uban.R;

public class VideoCallActivity extends AppBaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void start(Context context, MeetingInfo meetingInfo, int action) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        intent.putExtra("meetingInfo", meetingInfo);
        intent.putExtra("action", action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @BindView(R.id.from_avatar_view)
    AvatarImageView fromAvatarView;
    @BindView(R.id.from_name_tv)
    TextView fromNameTv;
    @BindView(R.id.refuse_layout)
    LinearLayout refuseLayout;
    @BindView(R.id.accept_layout)
    LinearLayout acceptLayout;

    private int action;

    private MeetingInfo meetingInfo;

    @Override
    public int provideLayout() {
        return R.layout.activity_video_call_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        meetingInfo = (MeetingInfo)getIntent().getSerializableExtra("meetingInfo");
        // A missing action gives 0, which takes the answer-call path on accept.
        action = getIntent().getIntExtra("action", 0);

        setOnClickListener(refuseLayout, v -> finish());

        setOnClickListener(acceptLayout, v -> {
            // Action 1 enters the meeting with this activity as context; any other value answers
            // the call without one.
            if (action == 1) {
                VideoCallManager.getInstance().enterMeeting(this, meetingInfo);
            } else {
                VideoCallManager.getInstance().answerCall(meetingInfo);
            }
            finish();
        });

        showCallerInfo();
    }

    private void showCallerInfo() {
        // meetingInfo must have been passed, or this throws.
        fromAvatarView.setAvatar(meetingInfo.getDisplayName(), meetingInfo.getOwnerUId());
        fromNameTv.setText(meetingInfo.getDisplayName());
    }

    /**
     * Empty on purpose, so back does not dismiss the call.
     */
    @Override
    public void onBackPressed() {
        //来电界面屏蔽返回键
    }

    @Override
    protected int getColor() {
        return getResources().getColor(R.color.c_dark);
    }
}
