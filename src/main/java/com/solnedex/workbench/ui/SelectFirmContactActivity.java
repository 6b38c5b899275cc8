package com.solnedex.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.littlec.sdk.entity.CMGroup;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.manager.CMIMHelper;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.inter.ISelectContactListener;
import com.solnedex.workbench.ui.adapter.MyDepartmentAdapter;
import com.solnedex.workbench.ui.adapter.SendAllSmsPresenter;
import com.solnedex.workbench.ui.adapter.SelectFirmContactAdapter2;
import com.solnedex.workbench.ui.adapter.SelectIndividualContactAdapter;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The shared contact picker: the user's firm by department (the breadcrumb walks back up), or the
 * personal address book. Extras: "select" (contacts chosen before), "count" (the most that may be
 * chosen), IS_SHOW_SELF, IS_ACTIVITY (only JDGT contacts), CREATE_GROUP. The chosen contacts go
 * back as "select" / "MULTI_RESULT_CONTACTS" and as "multi_result_users_names" ("number,name"); with
 * CREATE_GROUP they become an IM group whose chat opens; with IS_INVATION they get the invite SMS.
 */
public class SelectFirmContactActivity extends AppCompatActivity implements ISelectContactListener,
        RadioGroup.OnCheckedChangeListener {

    public static boolean isCreateGroup;
    public static int maxCount = 1000;
    private static int selectedCount;

    /**
     * Whether choosing add more contacts would pass the allowed count.
     */
    public static boolean isMax(int add) {
        return selectedCount + add > maxCount;
    }

    final LinkedHashMap<String, Contact> chosen = new LinkedHashMap<>();
    final ArrayList<BmmcEntity> path = new ArrayList<>();
    ListView listView;
    TextView pathTv;
    CheckBox selectAllCb;
    Button okBtn;
    MyDepartmentAdapter departmentAdapter;
    SelectFirmContactAdapter2 firmAdapter;
    SelectIndividualContactAdapter individualAdapter;
    boolean showSelf;
    JtmcEntity firm;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_firm_contact);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("count", 1000);
        isCreateGroup = intent.getBooleanExtra("CREATE_GROUP", false);
        showSelf = intent.getBooleanExtra("IS_SHOW_SELF", true);
        ArrayList<Contact> before = (ArrayList<Contact>) intent.getSerializableExtra("select");
        if (CacheData.user != null) {
            firm = BusinessManager.getToJtmc(CacheData.user.JTID);
        }
        if (before != null) {
            for (Contact contact : before) {
                chosen.put(contact.CHM, contact);
            }
        }
        selectedCount = chosen.size();
        listView = (ListView) findViewById(R.id.select_list);
        pathTv = (TextView) findViewById(R.id.select_path_tv);
        selectAllCb = (CheckBox) findViewById(R.id.select_all_cb);
        okBtn = (Button) findViewById(R.id.select_ok_btn);
        departmentAdapter = new MyDepartmentAdapter(this);
        firmAdapter = new SelectFirmContactAdapter2(this, null, intent.getBooleanExtra("IS_ACTIVITY", false));
        firmAdapter.setListener(this);
        individualAdapter = new SelectIndividualContactAdapter(this, SelectIndividualContactAdapter.SELECT);
        individualAdapter.setListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getAdapter() == departmentAdapter) {
                openDepartment(departmentAdapter.getList().get(position));
            }
        });
        pathTv.setOnClickListener(v -> back());
        selectAllCb.setOnClickListener(v -> selectAll(selectAllCb.isChecked()));
        okBtn.setOnClickListener(v -> done());
        ((RadioGroup) findViewById(R.id.select_tabs)).setOnCheckedChangeListener(this);
        openDepartment(null);
        updateCount();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.select_tab_individual) {
            ArrayList<Contact> individuals = new ArrayList<>();
            try {
                individuals = BusinessManager.getIndividualContactList(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            markChosen(individuals);
            individualAdapter.setList(individuals);
            listView.setAdapter(individualAdapter);
            pathTv.setText("");
            selectAllCb.setVisibility(View.VISIBLE);
        } else {
            BmmcEntity last = path.isEmpty() ? null : path.remove(path.size() - 1);
            openDepartment(last);
        }
    }

    /**
     * Opens a department of the user's firm (null: the firm's top level): its sub-departments, or
     * its contacts when it has none.
     */
    void openDepartment(BmmcEntity department) {
        ArrayList<BmmcEntity> departments = new ArrayList<>();
        ArrayList<Contact> contacts = null;
        try {
            if (department == null) {
                departments = BusinessManager.getBmmcTopArrayListByParentId(firm.JTID);
            } else if (department.PARENTID == -99) {
                contacts = BusinessManager.getContactByBm(department);
            } else {
                departments = BusinessManager.getBmmcArrayListByParentId(department.ID);
                if (departments.isEmpty()) {
                    contacts = BusinessManager.getContactByBmId(department.ID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (department != null) {
            path.add(department);
        }
        StringBuilder text = new StringBuilder(firm == null || firm.JTMC == null ? "" : firm.JTMC);
        for (BmmcEntity entity : path) {
            text.append(" > ").append(entity.BMMC);
        }
        pathTv.setText(text);
        if (contacts != null) {
            markChosen(contacts);
            firmAdapter.setList(contacts, showSelf);
            listView.setAdapter(firmAdapter);
            selectAllCb.setVisibility(View.VISIBLE);
            selectAllCb.setChecked(firmAdapter.isSelectAll() && !contacts.isEmpty());
        } else {
            departmentAdapter.setList(departments == null ? new ArrayList<>() : departments);
            listView.setAdapter(departmentAdapter);
            selectAllCb.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the departments of another of the user's firms (chosen in RepickFirmFragment).
     */
    public void xyfirm(JtmcEntity jtmc) {
        firm = jtmc;
        path.clear();
        openDepartment(null);
    }

    /**
     * Goes one department up; at the top it closes the picker.
     */
    void back() {
        if (path.isEmpty() || listView.getAdapter() == individualAdapter) {
            finish();
            return;
        }
        path.remove(path.size() - 1);
        openDepartment(path.isEmpty() ? null : path.remove(path.size() - 1));
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void markChosen(ArrayList<Contact> contacts) {
        for (Contact contact : contacts) {
            contact.isSelect = chosen.containsKey(contact.CHM);
        }
    }

    private void selectAll(boolean select) {
        if (listView.getAdapter() == firmAdapter) {
            if (select) firmAdapter.selectAll();
            else firmAdapter.clearSelect();
        } else if (listView.getAdapter() == individualAdapter) {
            if (select) individualAdapter.selectAll();
            else individualAdapter.clearSelect();
        }
    }

    /**
     * An adapter changed the selection of the shown list: it is merged into the chosen contacts.
     */
    @Override
    public void selectContact(int id) {
        ArrayList<Contact> shown = listView.getAdapter() == individualAdapter ? individualAdapter.getList()
                : firmAdapter.getList();
        for (Contact contact : shown) {
            if (contact.isSelect) {
                chosen.put(contact.CHM, contact);
            } else {
                chosen.remove(contact.CHM);
            }
        }
        updateCount();
    }

    private void updateCount() {
        selectedCount = chosen.size();
        okBtn.setText("确定(" + selectedCount + ")");
    }

    private void done() {
        ArrayList<Contact> result = new ArrayList<>(chosen.values());
        if (isCreateGroup && !result.isEmpty()) {
            createGroup(result);
            return;
        }
        if (getIntent().getBooleanExtra("IS_INVATION", false) && !result.isEmpty()) {
            new SendAllSmsPresenter(getString(R.string.invite_sms), result, this, false).sendSMS();
        }
        ArrayList<String> names = new ArrayList<>();
        for (Contact contact : result) {
            names.add(contact.CHM + "," + contact.XM);
        }
        Intent data = new Intent();
        data.putExtra("select", result);
        data.putExtra("MULTI_RESULT_CONTACTS", result);
        data.putStringArrayListExtra("multi_result_users_names", names);
        setResult(getIntent().getIntExtra("choose_contact_type", -1) == 0 ? 100 : RESULT_OK, data);
        finish();
    }

    /**
     * Creates the IM group of the user and the chosen contacts, named after its first members,
     * and opens its chat.
     */
    private void createGroup(ArrayList<Contact> contacts) {
        okBtn.setEnabled(false);
        StringBuilder name = new StringBuilder(CacheData.user == null ? "" : CacheData.user.XM);
        List<CMMember> members = new ArrayList<>();
        for (Contact contact : contacts) {
            if (members.size() < 2) name.append("、").append(contact.XM);
            members.add(new CMMember(contact.CHM, contact.XM));
        }
        if (members.size() > 2) name.append("等");
        new Thread(() -> {
            try {
                CMGroup created = CMIMHelper.getCmGroupManager().createGroup(name.toString(), members);
                Group group = new Group(created.getGroupId(), created.getGroupName(), false);
                group.setOwner(created.getOwner());
                group.setMembers(created.getMembers());
                MessageHandle.getInstance().doCreateGroup(group);
                runOnUiThread(() -> {
                    Intent chat = new Intent(this, MessageActivity.class);
                    chat.putExtra("address", group.getGroupId().split("@")[0]);
                    chat.putExtra("message_title", group.getGroupName());
                    chat.putExtra("chat_type", 1);
                    chat.putExtra("conversation_id", MsgUtil.getConversationIdByRecipientAddress(group.getGroupId()));
                    startActivity(chat);
                    finish();
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    okBtn.setEnabled(true);
                    Toast.makeText(this, "创建群聊失败", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * Told when an approval's contacts have been chosen.
     */
    public interface SelectApprovalCallback {
    }
}
