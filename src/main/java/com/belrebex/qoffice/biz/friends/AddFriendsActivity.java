package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.utils.DataCallback2;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

/** Adds a friend by his mobile number. from: the screen it was opened from (1 contacts tab, 2 my friends). */
public class AddFriendsActivity extends MBaseActivity {

    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, AddFriendsActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.add_friends);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_add) {
            super.onClick(v);
            return;
        }
        String mobile = ((EditText) findViewById(R.id.et_mobile)).getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        ServiceLocator.getInstance().getFriendsManager().addFriend(mobile, new DataCallback2<FriendVo>(this) {
            @Override
            protected void onDataSuccess(FriendVo friend) {
                toast(getString(R.string.add_friends_done, friend.name));
                finish();
            }

            @Override
            public void onException(int errorCode, String errorMessage) {
                super.onException(errorCode, getString(R.string.add_friends_not_found));
            }
        });
    }
}
