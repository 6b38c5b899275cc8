package com.belrebex.qoffice.biz.main.frequent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.common.ServiceLocator;

import java.util.List;

/**
 * All of the user's frequent contacts; each opens the person.
 */
public class FrequentListActivity extends AppBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FrequentListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<FrequentUserVo> users = ServiceLocator.getInstance().getFrequentManager().getFrequentUsers();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (FrequentUserVo user : users) {
            adapter.add(user.name);
        }
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                PersonDetailActivity.start(this, users.get(position).name, users.get(position).uid, null, 0));
        setContentView(list);
    }
}
