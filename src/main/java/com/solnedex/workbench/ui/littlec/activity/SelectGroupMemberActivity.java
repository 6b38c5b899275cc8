/*
 * Lets the user pick members from a group list passed in through the launching intent, and hands
 * the picks back as the activity result. A full list and a search-result list are shown one at a
 * time, each with its own adapter, but both adapters are given the same selected list, so a tap in
 * either view shows in the other. Typing filters the full list into the search list, a tap toggles
 * one member, and the select-all button adds or removes the whole visible list. Taps, searches and
 * select-all presses end in notifyChange, which redraws both lists and updates the confirm count
 * and the select-all label.
 */
package com.solnedex.workbench.ui.littlec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.adapter.GroupMemberAdapter;
import com.solnedex.workbench.ui.adapter.RecyclerItemClickListener;
import com.solnedex.workbench.ui.littlec.bean.GroupMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectGroupMemberActivity extends Activity {

    private RecyclerView rv_member;
    private RecyclerView rv_search;

    private GroupMemberAdapter groupMemberAdapter;
    private GroupMemberAdapter groupSearchAdapter;
    private ImageView iv_back;
    private Button btn_confirm;
    private Button btn_select_all;
    /**
     * Full member list read from the GROUP_MEMBER extra; the search list is rebuilt from it on
     * each non-empty edit.
     */
    private List<GroupMember> member;
    private List<GroupMember> lastSelected = new ArrayList<>();
    /**
     * Current picks, passed to both adapters in initAdapter and sent back on confirm; the handlers
     * below only change this list in place and never replace it.
     */
    private List<GroupMember> selected = new ArrayList<>();
    /**
     * Matches for the current search text; cleared and refilled on each non-empty edit, and left
     * as it was, but hidden, when the text is emptied.
     */
    private List<GroupMember> search = new ArrayList<>();
    private EditText et_search;
    private ImageView img_cancel_search;

    /**
     * Set only in allCheckChange, always against the full member list, whichever list is shown.
     * So it also reflects changes made on search results.
     */
    private boolean AllSelected;// 返回上一个界面的时候要给这个判断的字段给上一个界面
    /**
     * Set on every select-all press from whether the visible list is fully selected. It decides
     * whether that press adds or removes, matching what the button label says.
     */
    private boolean isAllSelected;// true为全选，false为清空;

    public static final int REQUEST_CODE = 777;
    public static final String GROUP_MEMBER = "groupMember";
    public static final String SELECTED_MEMBER = "selectedMember";// 存储已经选中的哪一个 无论是上次还是新选的最后一次是修改后的所有就当做是新的了
    public static final String SELECTED_ALL = "allSelected";
    /**
     * Equal to Activity.RESULT_OK, so the caller sees an ordinary success result.
     */
    public static final int RESULT_CODE = -1;// 返回选择的界面就这一个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecte_group_member);
        // The extra is cast unchecked; the caller must put a serializable List of GroupMember
        // under GROUP_MEMBER before starting this screen.
        member = (List<GroupMember>) getIntent().getSerializableExtra(GROUP_MEMBER);
        // Views must be found before the adapters and listeners that use them are set up, so these
        // three calls keep this order.
        initView();
        initAdapter();
        initListener();
    }

    private void initView() {
        btn_confirm = (Button) findViewById(R.id.select_contact_confirm);
        btn_select_all = (Button) findViewById(R.id.select_all);
        iv_back = (ImageView) findViewById(R.id.iv_go_back);
        rv_member = (RecyclerView) findViewById(R.id.rv_member);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        img_cancel_search = (ImageView) findViewById(R.id.img_cancel_search);
    }

    private void initAdapter() {
        groupMemberAdapter = new GroupMemberAdapter(SelectGroupMemberActivity.this, member, selected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectGroupMemberActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_member.setLayoutManager(layoutManager);
        rv_member.setAdapter(groupMemberAdapter);

        // This adapter is bound to the search list object, which is refilled in place later, so
        // notifyDataSetChanged is all that is needed to show new matches.
        groupSearchAdapter = new GroupMemberAdapter(SelectGroupMemberActivity.this, search, selected);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(SelectGroupMemberActivity.this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(layoutManager2);
        rv_search.setAdapter(groupSearchAdapter);
    }

    private void initListener() {

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing picked only shows a toast and keeps the screen open.
                if (selected.size() == 0) {
                    Toast.makeText(SelectGroupMemberActivity.this, "您还没有选择群成员", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    // The field holds an ArrayList, which implements Serializable, so this cast
                    // holds.
                    intent.putExtra(SELECTED_MEMBER, (Serializable) selected);
                    intent.putExtra(SELECTED_ALL, AllSelected);
                    setResult(RESULT_CODE, intent);
                    finish();
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                // Matching is a plain case-sensitive substring test on id or name; for example
                // "12" matches the ids "1203" and "512".
                if (!searchText.isEmpty()) {
                    // Visibility is switched before notifyChange because allCheckChange picks the
                    // list for the select-all label by which view is visible.
                    rv_member.setVisibility(View.GONE);
                    rv_search.setVisibility(View.VISIBLE);
                    img_cancel_search.setVisibility(View.VISIBLE);
                    search.clear();
                    for (GroupMember gm : member) {
                        if (gm.getId().contains(searchText) || gm.getName().contains(searchText)) {
                            search.add(gm);
                        }
                    }
                } else {
                    // The search list is not cleared here; it stays hidden and is rebuilt on the
                    // next non-empty text.
                    rv_search.setVisibility(View.GONE);
                    rv_member.setVisibility(View.VISIBLE);
                    img_cancel_search.setVisibility(View.GONE);
                }
                notifyChange();
            }
        });
        rv_member.addOnItemTouchListener(new RecyclerItemClickListener(SelectGroupMemberActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes straight into member because this view's adapter draws that
                // same list.
                changSelectedId(member.get(position));// 将该成员的选中状态改变
                notifyChange();
            }
        }));
        rv_search.addOnItemTouchListener(new RecyclerItemClickListener(SelectGroupMemberActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changSelectedId(search.get(position));
                notifyChange();
            }
        }));
        img_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which already hides the search list
                // and calls notifyChange; the lines below set the same visibility again.
                et_search.setText("");
                rv_search.setVisibility(View.GONE);
                rv_member.setVisibility(View.VISIBLE);
                img_cancel_search.setVisibility(View.GONE);
            }
        });
        btn_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible list sets the scope of this press: the search matches while
                // searching, otherwise the whole group.
                List<GroupMember> visible = rv_search.getVisibility() == View.VISIBLE ? search : member;
                isAllSelected = visible != null && !selected.containsAll(visible);// 当前列表未全选就全选，已全选就清空
                if (isAllSelected) {
                    if (rv_search.getVisibility() == View.VISIBLE) {
                        // Only matches not yet picked are added, so picks outside the current
                        // search are kept and none is added twice.
                        for (GroupMember searchMember : search) {
                            if (!selected.contains(searchMember)) {
                                selected.add(searchMember);
                            }
                        }
                    } else {
                        // Clearing first and then adding all members makes the picks exactly the
                        // full list, with no duplicates.
                        selected.clear();
                        selected.addAll(member);
                    }
                } else {
                    if (rv_search.getVisibility() == View.VISIBLE) {
                        // Only the current matches are removed; picks made outside this search
                        // stay.
                        for (GroupMember searchMember : search) {
                            if (selected.contains(searchMember)) {
                                selected.remove(searchMember);
                            }
                        }
                    } else {
                        selected.clear();
                    }
                }
                notifyChange();
            }
        });
    }

    /**
     * Toggles one member, matching by id rather than by object: a picked entry with the same id is
     * removed, otherwise the given member is added. The loop breaks right after remove, so the
     * for-each iterator is not advanced over the changed list, which would throw
     * ConcurrentModificationException. It updates the confirm label itself, but callers still call
     * notifyChange to redraw the lists.
     */
    private void changSelectedId(GroupMember member) {
        boolean selectedFlag = false;
        if (selected.size() > 0) {
            for (GroupMember gm : selected) {
                if (member.getId().equals(gm.getId())) {
                    selectedFlag = true;
                    selected.remove(gm);
                    break;
                }
            }
        }
        if (!selectedFlag) {
            selected.add(member);
        }
        submitCountChange();
    }

    /**
     * Both adapters are redrawn, because a pick made in one view must also show in the other, and
     * then the two button labels are brought up to date.
     */
    private void notifyChange() {
        groupSearchAdapter.notifyDataSetChanged();
        groupMemberAdapter.notifyDataSetChanged();
        submitCountChange();
        allCheckChange();
    }

    /**
     * With 3 picks the button reads "确定(3)"; with none it goes back to the plain label.
     */
    private void submitCountChange() {
        int i = selected.size();
        if (i == 0) {
            btn_confirm.setText("确 定");
        } else {
            btn_confirm.setText("确定(" + i + ")");
        }
    }

    /**
     * An empty search result counts as fully selected, since containsAll on an empty list is true,
     * so the label reads "清空选择" and a press then removes nothing.
     */
    private void allCheckChange() {
        List<GroupMember> changeIds;
        if (rv_search.getVisibility() == View.VISIBLE) {
            changeIds = search;
        } else {
            changeIds = member;
        }
        // Baseline from the full list; the branches below only set it again, to the same value,
        // when the full list is the visible one.
        AllSelected = member != null && selected.containsAll(member);
        // changeIds can be null only when the full list is shown and no member list was passed in.
        if (changeIds == null) {
            btn_select_all.setText("清空选择");
        } else {
            if (selected.containsAll(changeIds)) {
                //  第1个参数表示判断的对象集合是不是包含第2个参数对象集合的所有元素
                btn_select_all.setText("清空选择");
                if (changeIds == member) {
                    AllSelected = true;
                }
            } else {
                btn_select_all.setText("全部选择");
                if (changeIds == member) {
                    AllSelected = false;
                }
            }
        }
    }
}
