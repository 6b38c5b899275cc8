/*
 * Runs ContactUtil.updataContact off the UI thread with the contact JSON, id and optional id list,
 * then passes its boolean result to the optional callback on the UI thread.
 */
package com.solnedex.workbench.contacts;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class UpDataContact extends AsyncTask<String, String, Boolean> {
	private Context context;
	private JSONObject contact;
	private long id;
	private ArrayList<String> ids;
	private CallBack back;
	
	/**
	 * The shorter constructors leave ids and back null; without back, the result is discarded.
	 */
	public UpDataContact(Context context, JSONObject contact, long id) {
		super();
		this.context = context;
		this.contact = contact;
		this.id = id;
	}

	public UpDataContact(Context context, JSONObject contact, long id,
			ArrayList<String> delIDS) {
		super();
		this.context = context;
		this.contact = contact;
		this.id = id;
		this.ids = delIDS;
	}

	public UpDataContact(Context context, JSONObject contact, long id,
			ArrayList<String> delIDS, CallBack back) {
		super();
		this.context = context;
		this.contact = contact;
		this.id = id;
		this.ids = delIDS;
		this.back = back;
	}

	@Override
	protected Boolean doInBackground(String... strs) {
		return com.solnedex.workbench.ability.ContactUtil.updataContact(context, contact, id, ids);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(back != null){
			back.onPostExecute(result);
		}
	}
	interface CallBack {
		void onPostExecute(boolean flag);
	}
}
