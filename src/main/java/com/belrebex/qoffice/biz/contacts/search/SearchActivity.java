package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.UserSearchManager;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the members of the user's organisations as the key is typed (type 13: of the shared
 * organisations, type 10: the user's friends); a caller may narrow it to some organisations. A
 * result opens the person.
 */
public class SearchActivity extends SwipeBackActivity {

    private final UserSearchManager searchManager = new UserSearchManager();
    private final List<ViewItem> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private List<Long> orgIds;
    private boolean shared;
    /** The key last typed: the answers come back from background threads in any order, and one for an older key is dropped. */
    private String key;

    public static void startActivity(Context context, boolean inOrg, int type, String key, List<Long> orgIds, long departmentId) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        if (inOrg) {
            intent.putExtra("orgIds", (Serializable) new ArrayList<>(orgIds));
        }
        intent.putExtra("departmentId", departmentId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int type, String key) {
        startActivity(context, false, type, key, null, 0);
    }

    public static void start(Context context, int type, String key, String hint) {
        startActivity(context, type, key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initBack();
        shared = getIntent().getIntExtra("type", 0) == 13;
        orgIds = (List<Long>) getIntent().getSerializableExtra("orgIds");
        if (orgIds == null) {
            orgIds = LoginDataManager.getInstance().getOrgIds();
        }
        ListView listView = findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ViewItem item = results.get(position);
            if (item.friend != null) {
                PersonDetailActivity.start(this, item.friend, null, FriendSource.SOURCE_CONTACTS);
                return;
            }
            PersonDetailActivity.startActivity(this, item.userVo.orgId, item.userVo.name, String.valueOf(item.userVo.uid), "", FriendSource.SOURCE_CONTACTS);
        });
        EditText input = findViewById(R.id.et_search);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        input.setText(getIntent().getStringExtra("key"));
    }

    private void search(final String query) {
        key = query;
        if (getIntent().getIntExtra("type", 0) == 10) {
            searchFriends(query);
            return;
        }
        searchManager.searchAllUser(orgIds, shared, query, 200, false, new DataCallback<List<ViewItem>>() {
            @Override
            public void onDataReceived(List<ViewItem> items) {
                if (!query.equals(key)) {
                    return;
                }
                results.clear();
                results.addAll(items);
                adapter.clear();
                for (ViewItem item : items) {
                    adapter.add(item.userVo.name);
                }
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                if (!query.equals(key)) {
                    return;
                }
                results.clear();
                adapter.clear();
                Toast.makeText(SearchActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Type 10: the user's friends, by name, pinyin or mobile. */
    private void searchFriends(final String query) {
        ServiceLocator.getInstance().getFriendsManager().getFriends(new DataCallback2<List<FriendVo>>(this) {
            @Override
            protected void onDataSuccess(List<FriendVo> friends) {
                if (!query.equals(key)) {
                    return;
                }
                results.clear();
                adapter.clear();
                for (FriendVo friend : friends) {
                    if (!TextUtils.isEmpty(query) && (PinyinMatcher.match(PinyinMatcher.toUnits(friend.name), friend.name, query, new StringBuffer())
                            || friend.mobile != null && friend.mobile.contains(query))) {
                        ViewItem item = new ViewItem();
                        item.type = 18;
                        item.friend = friend;
                        results.add(item);
                        adapter.add(friend.name);
                    }
                }
            }
        });
    }
}
