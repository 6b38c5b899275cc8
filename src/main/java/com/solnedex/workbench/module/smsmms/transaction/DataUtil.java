/*
 * Applies a compressed batch of server sync records to the local SQLite database and reports
 * progress. BatchData unwraps and decompresses the payload and flattens it into one record list.
 * It then sends each record, by type and operation, to ServerAgent inside one transaction and
 * posts progress to ProgressHandle. Version records go to jtmcUpdata, which keeps CacheData.firm
 * and its stored rows in step.
 */
package com.solnedex.workbench.module.smsmms.transaction;

import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.net.responseEntity.ByteArrayResponse;
import com.solnedex.workbenck.data.net.response.ret.ByteArrayResultRet;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.util.ProgressHandle;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;

import java.util.ArrayList;

public class DataUtil {
	public static void BatchData(String response,int jtid){
		ByteArrayResponse objectResponse = JSON.parseObject(response, ByteArrayResponse.class);
		Log.d("loginservice", "response完成");
		if(objectResponse != null)
		{
			Log.d("loginservice", "resultRet开始");
			// The envelope's result is turned back into a string and parsed again to reach
			// retData.
			ByteArrayResultRet resultRet = JSON.parseObject(objectResponse.getResult().toString(),ByteArrayResultRet.class);
			// If decompression gives null, no database work is done and no finish message is sent.
			String resultTemp = PicHeadUtil.unCompress(resultRet.getRetData());
			if(resultTemp!=null)
			{
				com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(resultTemp);// 最外层的数组
				JSONArray  jsonArray1 = new JSONArray(); // 一次处理的数据
		
				// Flattening turns [[a,b],[c]] into [a,b,c], so i below counts records across all
				// inner arrays.
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONArray o = (JSONArray) jsonArray.get(i);
					jsonArray1.addAll(o);
				}

				SQLiteDatabase db = null;
				try {
					db = MyDBHelper.getWriteDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

				int length = jsonArray1.size();
				Contact contact = new Contact(); // 客户信息
				// One transaction covers every record. setTransactionSuccessful is reached only if
				// the loop finishes without throwing; otherwise endTransaction rolls everything
				// back.
				db.beginTransaction();
				try {
				Log.d("loginservice", "解析json" + length);
				for (int i = 0; i < length; i++) {
					JSONObject jobj = jsonArray1.getJSONObject(i);
					if (jobj != null) {
						String dxlx = jobj.getString("DXLX"); // 更新数据的类型
						String czlx = jobj.getString("CZLX"); // 具体操作（插入，删除，清空）
						int DATAID = jobj.getIntValue("DATAID"); // 数据id
						// A record whose DXLX or CZLX matches no branch is skipped without error.
						// For clear, DATAID is passed to the bulk delete.
						if ("BAS_KHXX".equals(dxlx)) { // 客户信息
							if ("insert".equals(czlx)) {
								JSONObject obj = jobj.getJSONObject("obj");
								if (obj != null) {
									contact = Response.convertToContact(obj, contact);
									ServerAgent.insertContact(contact, db);
								}
							} else if ("delete".equals(czlx)) {
								ServerAgent.deleteContact(DATAID, db);
							} else if ("clear".equals(czlx)) {
								ServerAgent.deleteAllContact(DATAID, db);
							}
						} else if ("BAS_BMXX".equals(dxlx)) {// 部门
							if ("insert".equals(czlx)) {
								JSONObject obj = jobj.getJSONObject("obj");
								if (obj != null) {
									BmmcEntity bmnc = Response
											.convertToBmxx(obj);
									ServerAgent.insertBmxx(bmnc, db);
								}
							} else if ("delete".equals(czlx)) {
								ServerAgent.deleteBmxx(DATAID,db);
							} else if ("clear".equals(czlx)) {
								ServerAgent.deleteAllDepartment(DATAID,db);
							}
						} else if ("BAS_BBJL".equals(dxlx)) {// 版本记录
							if ("insert".equals(czlx)) {
								// jtmcUpdata is not given the db handle. JTID and ID are read as
								// long and narrowed to int.
								jtmcUpdata((int)jobj.getLongValue("JTID"),(int)jobj.getLongValue("ID"));
							} 
						}
					}
					// Progress is sent every 20 records, starting with the first: with 50 records
					// it fires at i = 0, 20 and 40, giving 0, 40 and 80 percent.
					if(i%20==0){
//						开始更新进度条
						Message msg = ProgressHandle.getInstance().obtainMessage(ProgressHandle.PROGRESS, (i*100)/length, 0);
						ProgressHandle.getInstance().sendMessage(msg);
					}

				}
				Log.d("loginservice", "for循环结束");
				db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				Log.d("loginservice", "完成");
				// If the loop throws, the exception passes this line, so the finish message is
				// only sent after a commit.
				ProgressHandle.getInstance().sendEmptyMessage(ProgressHandle.PROGRESSFINISH);
			}
		}
	}
	
/**
 * Exceptions are logged and swallowed, so the cache and database keep whatever changes were made
 * before the failure.
 */
public static void jtmcUpdata(int firmId,int ver){
	try{
		// 如果该用户已有该机构，有就更新，没有就插入

		ArrayList<JtmcEntity> jtEntities = BusinessManager.getJtmcList(CacheData.user.ID);
		// 已经有机构数据
			if (jtEntities.size() > 0) {
				// The user already has stored firms: update VER on the matching cached entry, or
				// fetch and insert a new entry if none matches.
				boolean isNewFlag = true; // 是否是新的id
				for (int i = 0; i < CacheData.firm.size(); i++) {
					JtmcEntity firmEntity = CacheData.firm.get(i);
					if (firmId == firmEntity.JTID) {
						isNewFlag = false;
						firmEntity.VER = ver;
						BusinessManager.updateJtxx(firmEntity);
						// Removing and re-adding at i keeps the list order while storing the
						// updated entry.
						CacheData.firm.remove(i);
						CacheData.firm.add(i, firmEntity);
						break;
					}
				}
				if (isNewFlag) {
//					机构版本插入数据库，并且加入缓存中
					JtmcEntity toJtmcPlus = BusinessManager.getToJtmcPlus(firmId);
					toJtmcPlus.VER = ver;
					CacheData.firm.add(toJtmcPlus);
					BusinessManager.insertJtmc(toJtmcPlus);
				}
			} else {
				// 还没有机构数据
				for (JtmcEntity firmEntity : CacheData.firm) {
					firmEntity.VER = ver;
					BusinessManager.insertJtmc(firmEntity);
				}
			}

		}catch (Exception e){
			Log.e("loginservice", "jtmcUpdata failed", e);
		}
	
	
	}

}
