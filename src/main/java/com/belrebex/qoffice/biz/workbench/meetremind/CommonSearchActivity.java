package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrebex.base.qoffice.biz.orderroom.model.PinyinMemberAble;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks people out of a given list, searched by name: the chosen ones go back to the caller as
 * "selectList".
 */
public class CommonSearchActivity extends AppBaseActivity {
    private final List<PinyinMemberAble> shown = new ArrayList<>();
    private final ArrayList<PinyinMemberAble> selected = new ArrayList<>();

    public static void start(Activity activity, List<PinyinMemberAble> members, ArrayList<PinyinMemberAble> selected, int requestCode) {
        Intent intent = new Intent(activity, CommonSearchActivity.class);
        IntentExtras.put(intent, "members", new ArrayList<>(members));
        IntentExtras.put(intent, "selected", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PinyinMemberAble> members = (List<PinyinMemberAble>) IntentExtras.getExtra(getIntent(), "members");
        List<PinyinMemberAble> preselected = (List<PinyinMemberAble>) IntentExtras.getExtra(getIntent(), "selected");
        if (preselected != null) {
            selected.addAll(preselected);
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint(R.string.common_search_hint);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        list.setAdapter(adapter);
        Runnable filter = () -> {
            String key = search.getText().toString();
            shown.clear();
            adapter.clear();
            for (PinyinMemberAble member : members == null ? new ArrayList<PinyinMemberAble>() : members) {
                if (member.getName() != null && member.getName().contains(key)) {
                    shown.add(member);
                    adapter.add(member.getName());
                }
            }
            for (int i = 0; i < shown.size(); i++) {
                list.setItemChecked(i, selected.contains(shown.get(i)));
            }
        };
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter.run();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            PinyinMemberAble member = shown.get(position);
            if (list.isItemChecked(position)) {
                selected.add(member);
            } else {
                selected.remove(member);
            }
        });
        Button done = new Button(this);
        done.setText(R.string.work_setting_done);
        done.setOnClickListener(v -> {
            Intent result = new Intent();
            IntentExtras.put(result, "selectList", selected);
            setResult(RESULT_OK, result);
            finish();
        });
        page.addView(search);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(done);
        setContentView(page);
        filter.run();
    }
}
