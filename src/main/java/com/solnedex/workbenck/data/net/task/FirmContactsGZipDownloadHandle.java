/*
 * Applies a downloaded batch of address-book change records to local storage and reports progress
 * through a NetRequestCallBack. As a Thread, run() walks the JSON array on its own thread and
 * posts status codes to a Handler, which turns them into callback calls on the thread that built
 * the object. parseFirmContactsInGreenDaoTx does the same walk inside a greenDAO async transaction
 * and calls the callback directly. In each record, DXLX picks contacts or departments and CZLX
 * picks insert, delete or clear, which are dispatched to AddressBookManager.
 */
package com.solnedex.workbenck.data.net.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.parse.ParseUtils;
import com.solnedex.workbenck.data.service.AddressBookManager;

public class FirmContactsGZipDownloadHandle extends Thread
{
	public static final String TAG = FirmContactsGZipDownloadHandle.class.getSimpleName();

	/**
	 * Created in init(), so it binds to the Looper of the thread running the constructor; that
	 * thread needs a Looper, and every callback from run() lands on it.
	 */
	Handler handler;// 线程间通信

	int requestCode = 0;

	JSONArray jsonArray = null;

	NetRequest.NetRequestCallBack netRequestCallBack;

	public FirmContactsGZipDownloadHandle(int requestCode, JSONArray jsonArray, NetRequest.NetRequestCallBack netRequestCallBack)
	{
		this.requestCode = requestCode;
		this.jsonArray = jsonArray;
		this.netRequestCallBack = netRequestCallBack;
		init();
	}

	private void init()
	{
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// msg.what is 1 for finished (reported as 2452), 2451 for failure, and anything
				// else is a progress percent reported as 2454; progress 0 and 1 are never sent, so
				// they cannot be mistaken for completion.
				switch (msg.what)
				{
					case 1:
						netRequestCallBack.onResponse(requestCode, 2452, "通讯录下载完成");
						interrupt();
						break;
					case 2451:
						netRequestCallBack.onResponse(requestCode, 2451, "数据解析失败");
						break;
					default:
						netRequestCallBack.onResponse(requestCode, 2454, "通讯录已经加载 " + msg.what + "%");
						break;
				}
			}
		};
	}

	int progress = 0;
	int progressSave = 0;
	int progressSave2 = 0;

	/**
	 * Cleared only after a successful pass, so a later run() call does nothing; a failure leaves
	 * it set.
	 */
	boolean flag = true;

	@Override
	public void run()
	{
		if (flag)
		{
			try {
				// A null array goes straight to the completion message, and an empty one reports
				// completion at once.
				if (jsonArray != null) {

					int length = jsonArray.size();
					if (length <= 0) {
						handler.sendEmptyMessage(1);
						return;
					}
					Log.e("通讯录", "通讯录有  " + length + "  人");
					Long startTime = System.currentTimeMillis();
					for (int i = 0; i < length; i++) {
						// Percent of records done before this one, sent only when it changes and
						// is divisible by 3, 5, 7 or 9: with 200 records, i = 6 gives 3 (sent), i
						// = 8 gives 4 (skipped), i = 10 gives 5 (sent).
						progress = (i * 100) / length;
						if (progressSave != progress) {
							if (progress % 3 == 0 || progress % 5 == 0 || progress % 7 == 0 || progress % 9 == 0 || progress == 100) {
								handler.sendEmptyMessage(progress);
								progressSave = progress;
							}
						}

						JSONObject jobj = jsonArray.getJSONObject(i);
						if(jobj != null){
							String dxlx = jobj.getString("DXLX");
							String czlx = jobj.getString("CZLX");
							// Stays 0 when the record lacks DATAID, so delete and clear then
							// target id 0.
							Long DATAID = 0L;
							if(jobj.containsKey("DATAID"))
								DATAID = jobj.getLong("DATAID");

							// Null entries and records with any other DXLX or CZLX are skipped;
							// contact inserts need a non-null obj, department inserts also a
							// non-empty one.
							if("BAS_KHXX".equals(dxlx)){//保存联系人信息
								if("insert".equals(czlx)){
									JSONObject obj = jobj.getJSONObject("obj");
									if(obj != null){
										if(progressSave2 != progress){
											progressSave2 = progress;
										}
										AddressBookManager.saveLinkPerson(ParseUtils.parseLinkPerson(obj));
									}
								}else if("delete".equals(czlx)){
									AddressBookManager.delLinkPerson(DATAID);
								}else if("clear".equals(czlx)){

								}
							}else if("BAS_BMXX".equals(dxlx)) {//保存部门信息
								if("insert".equals(czlx)){
									JSONObject obj = jobj.getJSONObject("obj");
									if(obj != null && obj.size() > 0){
										AddressBookManager.saveDepartment(ParseUtils.parseDepartment(obj));
									}
								}else if("delete".equals(czlx)){
									AddressBookManager.delDepartment(DATAID);
								}else if("clear".equals(czlx)){
									AddressBookManager.delLinkPersonByDepartmentID(DATAID);
								}
							}
						}
					}
					Log.e("通讯录", "通讯录有222  " + length + "  人");
					Long endTime = System.currentTimeMillis();
					Log.e(TAG, TAG + "   通讯录解析时间   " + (endTime - startTime));
					// Empties the caller's array, the same object passed to the constructor.
					jsonArray.clear();
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2451);
				return;
			}
			handler.sendEmptyMessage(1);
			flag = false;
		}
	}

	public static void parseFirmContactsInGreenDaoTx(final int requestCode, final JSONArray jsonArray, final NetRequest.NetRequestCallBack netRequestCallBack)
	{
		// runInTx on an async session queues the runnable on greenDAO's worker thread inside a
		// transaction, so this method returns at once and callbacks come from that worker.
		AddressBookHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {

			int progress = 0;
			int progressSave = 0;
			int progressSave2 = 0;
			boolean flag = true;

			@Override
			public void run() {
				if (flag)
				{
					try {
						if (jsonArray != null) {

							int length = jsonArray.size();
							if (length <= 0) {
								netRequestCallBack.onResponse(requestCode, 2452, "通讯录下载完成");
								return;
							}
							Log.e("通讯录", "通讯录有  " + length + "  人");
							Long startTime = System.currentTimeMillis();
							for (int i = 0; i < length; i++) {
								progress = (i * 100) / length;
								if (progressSave != progress) {
									if (progress % 3 == 0 || progress % 5 == 0 || progress % 7 == 0 || progress % 9 == 0 || progress == 100) {
										netRequestCallBack.onResponse(requestCode, 2454, "通讯录已经加载 " + progress + "%");
										progressSave = progress;
									}
								}

								JSONObject jobj = jsonArray.getJSONObject(i);
								if(jobj != null){
									String dxlx = jobj.getString("DXLX");
									String czlx = jobj.getString("CZLX");
									Long DATAID = 0L;
									if(jobj.containsKey("DATAID"))
										DATAID = jobj.getLong("DATAID");

									if("BAS_KHXX".equals(dxlx)){//保存联系人信息
										if("insert".equals(czlx)){
											JSONObject obj = jobj.getJSONObject("obj");
											if(obj != null){
												if(progressSave2 != progress){
													progressSave2 = progress;
												}
												AddressBookManager.saveLinkPerson(ParseUtils.parseLinkPerson(obj));
											}
										}else if("delete".equals(czlx)){
											AddressBookManager.delLinkPerson(DATAID);
										}else if("clear".equals(czlx)){

										}
									}else if("BAS_BMXX".equals(dxlx)) {//保存部门信息
										if("insert".equals(czlx)){
											JSONObject obj = jobj.getJSONObject("obj");
											if(obj != null && obj.size() > 0){
												AddressBookManager.saveDepartment(ParseUtils.parseDepartment(obj));
											}
										}else if("delete".equals(czlx)){
											AddressBookManager.delDepartment(DATAID);
										}else if("clear".equals(czlx)){
											AddressBookManager.delLinkPersonByDepartmentID(DATAID);
										}
									}
								}
							}
							Log.e("通讯录", "通讯录有222  " + length + "  人");
							Long endTime = System.currentTimeMillis();
							Log.e(TAG, TAG + "   通讯录解析时间   " + (endTime - startTime));
							jsonArray.clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
						netRequestCallBack.onResponse(requestCode, 2451, "数据解析失败");
						// Rethrowing after reporting 2451 keeps the transaction from being marked
						// successful, so it does not commit.
						throw new RuntimeException(e);
					}
					netRequestCallBack.onResponse(requestCode, 2452, "通讯录下载完成");
					flag = false;
				}
			}
		});
	}
}
