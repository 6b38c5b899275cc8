/*
 * Screen for picking a mail folder; it hosts MailFoldersFragment, which shows the list. A caller
 * starts it through showMailFoldersActivity, which passes the current folder's name and id as
 * extras and waits for a result under REQUEST_OPEN_FOLDER. In onCreate, init reads those extras
 * before createFragment hands them to the fragment, and the fragment reads the account back
 * through getMailAccount.
 */
package com.solnedex.workbench.ui.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.db.FoldersDaoHelper;

import java.util.ArrayList;

public class MailFoldersActivity extends BaseEventActivity {

	public static final int REQUEST_OPEN_FOLDER = 9832;
	public static final String FOLDER_NAME = "folder_name";
	public static final String FOLDER_ID = "folder_id";
	private MailAccount mAccount;
	private Toolbar mToolbar;
	private FoldersDaoHelper  daoHelper;
	private String folderName;
	private int folderId;
	private ArrayList<String> folderList;
	/**
	 * context must be an Activity, since the cast is needed to call startActivityForResult; the
	 * result comes back to that activity's onActivityResult with REQUEST_OPEN_FOLDER.
	 */
	public static  void showMailFoldersActivity(Context context, String folderName, long folderId) {
		Intent i = new Intent(context, MailFoldersActivity.class);
		i.putExtra(FOLDER_NAME, folderName);
		i.putExtra(FOLDER_ID, folderId);
		((Activity) context).startActivityForResult(i, REQUEST_OPEN_FOLDER);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_folder_list);
		// init must run before createFragment, because the fragment is built from the folderName
		// and folderId read there.
		init();
		createFragment();
	}


	@Override
	public void onEventMainThread(IEventType event) {

	}

	private void init() {
		mAccount = Preferences.getIntance(this).getDefaultAccount();
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setNavigationIcon(R.drawable.icon_white_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MailFoldersActivity.this.finish();
			}
		});
		if(getIntent()!= null){
			folderName = getIntent().getStringExtra(FOLDER_NAME);
			// The long id is narrowed to int; when the extra is absent, the default -1 leaves
			// folderId at -1.
			folderId = (int) getIntent().getLongExtra(FOLDER_ID, -1);
		}
	}

	private void createFragment() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);
		// After a configuration change the fragment manager restores the existing fragment, so a
		// new one is added only on first creation; otherwise two lists would be stacked in the
		// container.
		if (fragment == null) {
			fragment = MailFoldersFragment.newInstance(folderName,folderId);
			fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}


	/**
	 * Falls back to reading the default account again when init has not run yet or found none; the
	 * fragment calls this from its own onCreate.
	 */
	public MailAccount getMailAccount() {
		if (mAccount != null) {
			return mAccount;
		} else {
			return Preferences.getIntance(this).getDefaultAccount();
		}
	}
}
