package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to maxCount departments of an organisation: all of them, or only the given ones. The
 * picked departments go back to the caller as the extra "userList".
 */
public class SelectDepartActivity extends AppBaseActivity {

    private final ArrayList<BranchVo> selected = new ArrayList<>();
    private int maxCount;

    public static void startActivity(Activity activity, long orgId, ArrayList<BranchVo> departments, boolean onlyThese, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("maxCount", maxCount);
        if (onlyThese) {
            IntentExtras.put(intent, "departments", departments);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, long orgId, int maxCount, int requestCode) {
        startActivity(activity, orgId, null, false, maxCount, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_select_depart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        maxCount = getIntent().getIntExtra("maxCount", 1);
        List<BranchVo> departments = (List<BranchVo>) IntentExtras.getExtra(getIntent(), "departments");
        if (departments == null) {
            departments = DatabaseManager.getInstance().getOrgStorage().queryDepartments(getIntent().getLongExtra("orgId", 0));
        }
        List<BranchVo> list = departments == null ? new ArrayList<>() : departments;
        List<String> names = new ArrayList<>();
        for (BranchVo vo : list) {
            names.add(vo.name);
        }
        ListView listView = findViewById(R.id.lv_depart);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            BranchVo vo = list.get(position);
            if (!selected.remove(vo)) {
                selected.add(vo);
            }
            if (selected.size() >= maxCount) {
                Intent data = new Intent();
                IntentExtras.put(data, "userList", selected);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
