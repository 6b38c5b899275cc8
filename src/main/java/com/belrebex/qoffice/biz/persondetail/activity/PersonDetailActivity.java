package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.persondetail.fragment.MullFragment;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A person's card: his name and mobile, then a page for each organisation he is in (department,
 * title, numbers, remark), from the local contacts. A person in none (a friend) shows the name
 * and mobile given.
 */
public class PersonDetailActivity extends SwipeBackActivity {

    public static void startActivity(Context context, long orgId, String name, String uid, String mobile, int source) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        intent.putExtra("mobile", mobile);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void start(Context context, String name, String uid, String mobile, int source) {
        startActivity(context, 0, name, uid, mobile, source);
    }

    /** groupName: the group chat the person was picked from. */
    public static void start(Context context, String name, String uid, String mobile, int source, String groupName) {
        startActivity(context, 0, name, uid, mobile, source);
    }

    public static void start(Context context, FriendVo friend, String groupName, int source) {
        startActivity(context, 0, friend.name, friend.uid, friend.mobile, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);
        initBack();
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        ((TextView) findViewById(R.id.title)).setText(name);
        LinearLayout content = findViewById(R.id.content);
        String uid = intent.getStringExtra("uid");
        LinkedHashMap<String, List<UserVo>> detail = TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid) ? null
                : ServiceLocator.getInstance().getContactManager().getPersonDetail(Long.parseLong(uid));
        if (detail == null || detail.isEmpty()) {
            addLine(content, name);
            addLine(content, intent.getStringExtra("mobile"));
            return;
        }
        String mobile = detail.values().iterator().next().get(0).mobile;
        addLine(content, LoginDataManager.getInstance().isPhoneVisible(uid) ? mobile : ClipboardUtils.getDisplayPhone(mobile));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail, MullFragment.newInstance(intent.getLongExtra("orgId", 0), detail, false))
                .commitAllowingStateLoss();
    }

    private void addLine(LinearLayout content, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(this);
        line.setPadding(32, 16, 32, 16);
        line.setText(text);
        content.addView(line);
    }
}
