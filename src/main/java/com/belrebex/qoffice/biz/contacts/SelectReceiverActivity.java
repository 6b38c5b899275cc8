package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The people already chosen (a task's members, a list of approvers), to untick some or (unless
 * read only) add others of the organisation; the result is that of {@link SelectPersonActivity}.
 */
public class SelectReceiverActivity extends SelectPersonActivity {

    public static void startCommonActivityForResult(Activity activity, int type, int maxCount, int minCount, int from,
                                                    ArrayList<UserVo> selected, int readOnly, int requestCode) {
        Intent intent = intent(activity, SelectReceiverActivity.class, type, maxCount, minCount, from, 0, selected);
        intent.putExtra("readOnly", readOnly == 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startCommonActivityForResult(Fragment fragment, int type, int maxCount, int minCount, long orgId, String orgName,
                                                    int from, ArrayList<UserVo> selected, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), SelectReceiverActivity.class, type, maxCount, minCount, from, orgId, selected), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("readOnly", false)) {
            findViewById(com.belrebex.uban.R.id.btn_ok).setVisibility(android.view.View.GONE);
        }
    }

    /** The chosen people first, then (unless read only) the organisation's others. */
    @Override
    protected List<UserVo> candidates(long orgId, List<UserVo> selected) {
        List<UserVo> list = new ArrayList<>(selected == null ? new ArrayList<>() : selected);
        if (!getIntent().getBooleanExtra("readOnly", false)) {
            for (UserVo user : super.candidates(orgId, selected)) {
                boolean chosen = false;
                for (UserVo vo : list) {
                    chosen |= vo.uid == user.uid;
                }
                if (!chosen) {
                    list.add(user);
                }
            }
        }
        return list;
    }
}
