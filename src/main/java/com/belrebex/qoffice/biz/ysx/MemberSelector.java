package com.belrebex.qoffice.biz.ysx;

import android.app.Activity;

import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;

import java.util.ArrayList;
import java.util.List;

/** Picks a video meeting's people (at most 8 besides the host), the chosen ones ticked; answers request 10000. */
public class MemberSelector {

    public static void select(Activity activity, List<ParticipantInfo> members) {
        ArrayList<UserVo> selected = new ArrayList<>();
        if (members != null) {
            for (ParticipantInfo member : members) {
                UserVo vo = new UserVo();
                vo.uid = member.getUid() == null ? 0 : Long.parseLong(member.getUid());
                vo.name = member.getDisplayName();
                vo.mobile = member.getMobileNo();
                selected.add(vo);
            }
        }
        SelectReceiverActivity.startCommonActivityForResult(activity, 1, 8, 0, 115, selected, 0, 10000);
    }
}
