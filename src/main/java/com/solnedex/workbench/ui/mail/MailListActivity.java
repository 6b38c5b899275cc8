package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.db.FoldersDaoHelper;
import com.solnedex.workbench.ui.littlec.utils.ConversationInfoUpdateUtils;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;
import com.solnedex.workbenck.data.utils.common.LogUtils;

import java.util.ArrayList;

/**
 * 邮箱列表的activity
 *
 */
public class MailListActivity extends BaseEventActivity {
    public Toolbar mToolbar;
    private MailAccount mAccount;

    private Fragment fragment = null;
    public final static String FOLDER_NAME = "folder_name";
    public final static String FOLDER_ID = "folder_id";
    private int currentFolderId;
    private String currentFolderName;
    private FoldersDaoHelper daoHelper;
    private String currentDisplayFolderName;
    public final static String TAG = MailListActivity.class.getSimpleName();

    private ArrayList<String>folderLists;

    public static MailListActivity instance = null;

    public static void showMailListActivity(Context context) {
        Intent intent = new Intent(context, MailListActivity.class);
        context.startActivity(intent);
    }

    public static void showMailListActivity(Context context, String folderName, int folderId) {
        Intent intent = new Intent(context, MailListActivity.class);
        intent.putExtra(MailListActivity.FOLDER_NAME, folderName);
        intent.putExtra(MailListActivity.FOLDER_ID, folderId);
        context.startActivity(intent);
    }

    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: initFragment and initViews both read mAccount,
        // currentFolderName and currentFolderId.
        setContentView(R.layout.mail_list);
        initData();
        initFragment();
        findViews();
        initViews();
        // The static instance is published only after the fragment and toolbar are set up.
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // On leaving, the newest stored mail and the unread count are written to the conversation
        // list. The long unread count is cast to int.
        MailMessages latestMail = LocalFolder.getLatestMailMessages();
        if (latestMail != null) {
            ConversationInfoUpdateUtils.conversationInfoSaveOrUpdate(TApplication.context, latestMail.getSubject(),
                    latestMail.getDate(), 0, "STRING_CONVERSATION_MAIL", 1010, (int) LocalFolder.mailMessagesUnReadCount());
        } else {
            LogUtils.e(TAG, "最新一封邮件获取失败");
        }

    }
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentById(R.id.fragment_container);
        // After recreation the fragment manager restores the previous fragment. A new one is added
        // only when none exists, so the list is never added twice.
        if (fragment == null) {
            fragment = MailListFragment.newInstance(mAccount.getUuid(), currentFolderName, currentFolderId);
            fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
    private void replaceFragment(final String folderName,final int folderId)
    {
        // Posting to the toolbar defers the title change and fragment swap until onActivityResult
        // has returned. They then run on the main thread.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                TLogUtils.d("zzz", folderName);
                TLogUtils.d("zzz", folderId + "");
                currentFolderId = folderId;
                currentFolderName = folderName;
                mToolbar.setTitle("");
                toolbar_title.setText(FolderInfoHolder.getDisplayName(MailListActivity.this, mAccount, folderName));
                FragmentManager fm = getSupportFragmentManager();
                fragment = MailListFragment.newInstance(mAccount.getUuid(), folderName, folderId);
                fm.beginTransaction().replace(R.id.fragment_container, fragment).commit();
            }
        });

    }
    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        mAccount = Preferences.getIntance(this).getDefaultAccount();
        daoHelper = FoldersDaoHelper.getInstance();
        // Both extras must be present. With only one of them, the account's inbox is opened
        // instead.
        if (intent.hasExtra(FOLDER_NAME) && intent.hasExtra(FOLDER_ID)) {
            // The -1 default is reached only if the extra holds a non-int value, since hasExtra
            // was checked.
            currentFolderId = intent.getIntExtra(FOLDER_ID, -1);
            currentFolderName = intent.getStringExtra(FOLDER_NAME);

        } else {
            currentFolderName = mAccount.getInboxFolderName();
            currentFolderId = daoHelper.getFolderId(currentFolderName);
            // When the folder table has no usable id for "INBOX" (id below 1), id 1 is used so the
            // fragment still gets a positive folder id.
            if (currentFolderName.equals("INBOX") && currentFolderId < 1) {
                currentFolderId = 1;
            }
            TLogUtils.d("zzz", "currentFolderName " + currentFolderName);
            TLogUtils.d("zzz", "currentFolderId " + currentFolderId);
        }

    }

    private void findViews() {

    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        // The toolbar's own title is blanked. The folder name is shown in the separate
        // toolbar_title view, which also opens the folder chooser when tapped.
        String titleName = FolderInfoHolder.getDisplayName(this, mAccount, currentFolderName);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(titleName);
        mToolbar.setNavigationIcon(R.drawable.back);
        mToolbar.setTitle("");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.tab_white));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_search:
                        SearchMailActivity.showActivity(MailListActivity.this);
                        break;
                    case R.id.action_write:
                        ComposeMailActivity.actionCompose(MailListActivity.this, mAccount);
                        break;
                    case R.id.action_showfolder:
                        Intent accountsIntent = new Intent(MailListActivity.this, ChooseMailAccount.class);
                        accountsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        accountsIntent.putExtra("Jump", false);
                        MailListActivity.this.startActivity(accountsIntent);
                        break;
                }
                // Returning false leaves the event unconsumed by this listener, even after a
                // handled item.
                return false;
            }
        });
        toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailFoldersActivity.showMailFoldersActivity(MailListActivity.this, currentFolderName, currentFolderId);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 选择文件夹
     *
     * @param folderId 文件夹ID
     */
    public void selectItem(String folderName,int folderId) {
        // A new fragment always replaces the current one. The current folder fields are updated so
        // later title taps open the chooser on this folder.
        fragment = MailListFragment.newInstance(mAccount.getUuid(), folderName, folderId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
        toolbar_title.setText(FolderInfoHolder.getDisplayName(this, mAccount, folderName));
        currentFolderId = folderId;
        currentFolderName=folderName;
    }


    @Override
    public void onEventMainThread(IEventType eventType) {

    }

    public MailAccount getMailAccount() {
        // mAccount is null until initData runs in onCreate, so the default account is looked up
        // directly in that case.
        return mAccount != null ? mAccount : Preferences.getIntance(this).getDefaultAccount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // request code for opening a folder
            if (requestCode == 9832) {
                TLogUtils.d("zzz", "REQUEST_OPEN_FOLDER");
                // A missing "folderid" extra yields -1, which is passed on unchanged.
                replaceFragment(data.getStringExtra("foldername"),data.getIntExtra("folderid", -1));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
