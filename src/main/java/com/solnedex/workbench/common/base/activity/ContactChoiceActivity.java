/*
 * Screen that shows a list of contacts supplied by the caller and returns the one the user taps.
 * showActivity packs the title and the list into the intent and starts the screen for a result.
 * initView reads them back, builds the RecyclerView with ContactChoiceAdapter, and on a tap puts
 * the chosen Contact into the result with RESULT_OK before finishing. With no contacts it finishes
 * at once and sets no result.
 */
package com.solnedex.workbench.common.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.solnedex.workbench.R;
import com.solnedex.workbench.common.base.adapter.ContactChoiceAdapter;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactChoiceActivity extends BaseActivity {

    public static final String INTENT_CONTACT = "list_contact";
    public static final String INTENT_TITLE = "title_str";

    /**
     * Uses the same key string as INTENT_CONTACT, but the result holds a single Contact, not a
     * list.
     */
    public static final String RESULT_INTENT_CONTACT = "list_contact";
    /**
     * Request code the caller receives in onActivityResult for this screen.
     */
    public static final int RESULT_CONTACT_CHOCIE = 21008;

    private List<Contact> mDataList = new ArrayList<>();
    private RecyclerView mListview = null;
    private ContactChoiceAdapter mAdapter = null;


    /**
     * The context must be an Activity because the result comes back through
     * startActivityForResult.
     */
    public static void showActivity(Activity context, String title, ArrayList<Contact> contacts){
        Intent intent = new Intent(context,ContactChoiceActivity.class);
        intent.putExtra(INTENT_TITLE,title);
        intent.putExtra(INTENT_CONTACT,contacts);
        context.startActivityForResult(intent,RESULT_CONTACT_CHOCIE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_choice);
    }

    protected void initView() {
        String title = getIntent().getStringExtra(INTENT_TITLE);
        // A null or empty title falls back to the default label.
        if(TextUtils.isEmpty(title)){
            setTitle("选择");
        }else {
            setTitle(title);
        }
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        ArrayList<Contact> contacts = (ArrayList<Contact>) getIntent().getSerializableExtra(INTENT_CONTACT);
        // A null or empty list finishes the screen without calling setResult, so the caller gets
        // RESULT_CANCELED with no data.
        if(contacts != null && contacts.size() != 0){
            mDataList.addAll(contacts);

            mListview = (RecyclerView) findViewById(R.id.contact_rv);
            mListview.setHasFixedSize(true);
            mListview.setItemAnimator(new DefaultItemAnimator());
            mListview.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new ContactChoiceAdapter(mDataList, this,true);
            mListview.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new ContactChoiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Contact contact) {
                    // Only a tap on a contact sets RESULT_OK; the navigation button finishes
                    // without setting a result.
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_INTENT_CONTACT,contact);
                    setResult(RESULT_OK,intent);
                    finishActivity();
                }
            });
        }else {
            finishActivity();
        }
    }

    private void finishActivity() {
        finish();
    }
}
