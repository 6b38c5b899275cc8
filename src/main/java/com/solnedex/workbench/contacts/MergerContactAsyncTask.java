package com.solnedex.workbench.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 通讯录整理
 * 
 */
public class MergerContactAsyncTask extends AsyncTask<String, String, Boolean> {
	private Context context;
	private ArrayList<String> delectContactIDS;
	private JSONObject insertContact;
	private CallBack call;
	public MergerContactAsyncTask(Context context, ArrayList<String> delIDS,
			JSONObject insert, CallBack call) {
		this.delectContactIDS = delIDS;
		this.insertContact = insert;
		this.context = context;
		this.call = call;
	}

	/**
	 * Without a CallBack, onPostExecute notifies no one.
	 */
	public MergerContactAsyncTask(Context context, ArrayList<String> delIDS,
			JSONObject insert) {
		this.delectContactIDS = delIDS;
		this.insertContact = insert;
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return merger();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (call != null) {
			call.onPostExecute(result);
		}
	}

	/**
	 * Inserts the merged contact before deleting the source raw contacts. insertContact reports a
	 * failed insert by returning false, not by throwing, and that result is not checked, so the
	 * deletions run even then. Any exception, such as one from the batch delete, returns false.
	 */
	protected synchronized boolean merger() {
		boolean merged = true;
		try {
			ContentResolver cr = context.getContentResolver();
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			// Each delete matches RawContacts._ID; all deletes go in one applyBatch call.
			for (int i = 0; i < delectContactIDS.size(); i++) {
				operations.add(ContentProviderOperation
						.newDelete(ContactsContract.RawContacts.CONTENT_URI)
						.withSelection(ContactsContract.RawContacts._ID + " =?",
								new String[] { delectContactIDS.get(i) })
						.build());
			}
			com.solnedex.workbench.ability.ContactUtil.insertContact(context, insertContact);
			cr.applyBatch(ContactsContract.AUTHORITY, operations);
		} catch (Exception e) {
			merged = false;
			e.printStackTrace();
		}
		return merged;
	}

	interface CallBack {
		void onPostExecute(boolean flag);
	}
}
