package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.ErrorCodeUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks people of an organisation (the current one unless given), at least minCount and at most
 * maxCount, from the local contacts; those given as selected come ticked. The picked people go
 * back as the extra "userList" (ArrayList of UserVo). type and from tell the caller's use.
 */
public class SelectPersonActivity extends AppBaseActivity {
    /** The contacts tab's 添加, which awaits no answer: the picked people become frequent contacts here. */
    static final int FROM_FREQUENT = 19;

    protected final List<UserVo> users = new ArrayList<>();
    private int maxCount;
    private int minCount;

    static Intent intent(Context context, Class<?> screen, int type, int maxCount, int minCount, int from, long orgId, ArrayList<UserVo> selected) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("type", type);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("minCount", minCount);
        intent.putExtra("from", from);
        intent.putExtra("orgId", orgId);
        IntentExtras.put(intent, "selected", selected);
        return intent;
    }

    public static void startCommonActivityForResult(Activity activity, int type, int maxCount, int minCount, int from, int requestCode) {
        activity.startActivityForResult(intent(activity, SelectPersonActivity.class, type, maxCount, minCount, from, 0, null), requestCode);
    }

    public static void startCommonActivityForResult(Fragment fragment, int type, int maxCount, int minCount, int from, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), SelectPersonActivity.class, type, maxCount, minCount, from, 0, null), requestCode);
    }

    public static void startOrgActivityForResult(Fragment fragment, int type, int maxCount, int minCount, long orgId, String orgName,
                                                 int from, ArrayList<UserVo> selected, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), SelectPersonActivity.class, type, maxCount, minCount, from, orgId, selected), requestCode);
    }

    /** Picks with the given people ticked; the screen's answer is not awaited. */
    public static void start(Activity activity, int type, int minCount, int maxCount, int selectMode, int from, ArrayList<UserVo> selected) {
        activity.startActivity(intent(activity, SelectPersonActivity.class, type, maxCount, minCount, from, 0, selected));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_select_person;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        maxCount = getIntent().getIntExtra("maxCount", 1);
        minCount = getIntent().getIntExtra("minCount", 0);
        long orgId = getIntent().getLongExtra("orgId", 0);
        if (orgId == 0) {
            orgId = LoginDataManager.getInstance().getCurrentOrgId();
        }
        List<UserVo> selected = (List<UserVo>) IntentExtras.getExtra(getIntent(), "selected");
        users.addAll(candidates(orgId, selected));
        List<String> names = new ArrayList<>();
        for (UserVo user : users) {
            names.add(user.name);
        }
        ListView list = findViewById(R.id.lv_person);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        if (selected != null) {
            for (int i = 0; i < users.size(); i++) {
                for (UserVo vo : selected) {
                    if (vo.uid == users.get(i).uid) {
                        list.setItemChecked(i, true);
                    }
                }
            }
        }
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            ArrayList<UserVo> picked = new ArrayList<>();
            for (int i = 0; i < users.size(); i++) {
                if (list.isItemChecked(i)) {
                    picked.add(users.get(i));
                }
            }
            if (picked.size() < minCount || picked.size() > maxCount) {
                toast(getString(R.string.select_person_count, minCount, maxCount));
                return;
            }
            if (getIntent().getIntExtra("from", 0) == FROM_FREQUENT) {
                List<String> uids = new ArrayList<>();
                for (UserVo user : picked) {
                    uids.add(String.valueOf(user.uid));
                }
                ServiceLocator.getInstance().getFrequentManager().addFrequentUsers(uids).observeOn(RxSchedulers.mainThread())
                        .subscribe(() -> {}, e -> ErrorCodeUtil.handleError(e, (code, message) -> ToastUtils.show(getApplicationContext(), message)));
            }
            Intent data = new Intent();
            IntentExtras.put(data, "userList", picked);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /** The people to choose from: the organisation's members, once each, by department. */
    protected List<UserVo> candidates(long orgId, List<UserVo> selected) {
        Map<Long, UserVo> byUid = new LinkedHashMap<>();
        List<BranchVo> departments = DatabaseManager.getInstance().getOrgStorage().queryDepartments(orgId);
        List<Long> deptIds = new ArrayList<>();
        deptIds.add(0L);
        if (departments != null) {
            for (BranchVo dept : departments) {
                deptIds.add(dept.id);
            }
        }
        for (long deptId : deptIds) {
            List<UserVo> members = DatabaseManager.getInstance().getOrgStorage().queryUser(orgId, deptId);
            if (members != null) {
                for (UserVo user : members) {
                    byUid.putIfAbsent(user.uid, user);
                }
            }
        }
        return new ArrayList<>(byUid.values());
    }
}
