package com.solnedex.workbench.business;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.littlec.sdk.entity.CMMember;
import com.melmemex.tt.tools.RegexTools;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.net.responseEntity.ContactResponse;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BusinessManager {

	
	private static SQLiteDatabase db = null;
	/**
	 * 查询已联通人列表
	 * */
	public static ArrayList<Contact> getSearchNoInvitateContactList(final Context context, final String str,int JTID) {
		ArrayList<Contact> contactList = new ArrayList<Contact>();
		    if(CacheData.user==null||Config.getStatus()!=2){
		    	 return new ArrayList<Contact>();
		    }

			// A null or empty query returns null rather than an empty list. Callers must handle
			// both this null and the empty list returned when there is no user or the status check
			// fails.
			if ("".equals(str) || str == null) {
					contactList = null;
			} else {

					try {
						db = MyDBHelper.getWriteDatabase();
						if (db == null) {
							throw new Exception("Database is null exception ");
						}
						// The lock is the database object just fetched into the shared static
						// field, so callers synchronize only with other code that locks the same
						// object. The static field itself is reassigned by every method in this
						// class.
						synchronized (db) {
							Cursor cursor = null;
							String sql = new String();
							String like = "%" + str + "%";
							String[] args;
							// Callers get the DHM column only when the signed-in user has a
							// non-empty DHM. The second query leaves DHM out of the match, and
							// results blank it at the DHM read below. The two branches must keep
							// the same number of "?" placeholders as entries in args: five here,
							// four below.
							if (CacheData.user.DHM != null && !CacheData.user.DHM.equals("")) {
								// The search text is bound through args and JTID is concatenated
								// as an int. QP has spaces stripped before matching, so "zhang
								// san" stored as QP still matches the input "zhangsan". Results
								// are sorted by SP and capped at 600 rows.
								sql="select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID " +
										" where YCBZ='0' and JDGT='1' and CONTACT.JTID = "+JTID+" and  ( replace(QP,' ','') like ? or  SP like ? or XM like ? or CHM like ? or DHM like ?  )"
										+ "order by SP  asc limit 600 ";
								args = new String[]{like, like, like, like, like};
								
							} else {
//								filter by jdgt
								sql="select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID " +
										" where YCBZ='0' and JDGT='1'"
										+ "and CONTACT.JTID = "+JTID+" and  ( replace(QP,' ','') like ? or  SP like ? or XM like ? or CHM like ?  )"
										+ "order by SP  asc limit 600 ";
								args = new String[]{like, like, like, like};

							}
							cursor = db.rawQuery(sql, args);
							if (cursor == null)
								throw new Exception("Cursor is null exception ");
							while (cursor.moveToNext()) {
								Contact contact = new Contact();
								contact.IMG_URL = cursor.getString(cursor
										.getColumnIndex("IMG_URL"));
								contact.XM = cursor.getString(cursor
										.getColumnIndex("XM"));
								contact.CHM = cursor.getString(cursor
										.getColumnIndex("CHM"));
								contact.BGDH = cursor.getString(cursor
										.getColumnIndex("BGDH"));
								contact.ZW = cursor.getString(cursor
										.getColumnIndex("ZW"));
								contact.BMID = cursor.getInt(cursor
										.getColumnIndex("BMID"));
								contact.ID = cursor.getInt(cursor
										.getColumnIndex("ID"));
								contact.EMAIL = cursor.getString(cursor
										.getColumnIndex("EMAIL"));
								contact.IMSI = cursor.getString(cursor
										.getColumnIndex("IMSI"));
								contact.XB = cursor.getString(cursor
										.getColumnIndex("XB"));
								contact.BGDH =cursor.getString(cursor
												.getColumnIndex("BGDH"));

								// Any non-zero value maps to true. The query's WHERE clause only
								// returns rows with JDGT '1'.
								short JDGT_Value=cursor.getShort(cursor
										.getColumnIndex("JDGT"));

								if(JDGT_Value==0)
									contact.JDGT=false;
								else
									{
									contact.JDGT=true;
									}
								
								if (CacheData.user.DHM != null && !CacheData.user.DHM.equals("")) {
									contact.DHM = cursor.getString(cursor
											.getColumnIndex("DHM"));

								} else {
									contact.DHM = "";
								}
								contact.JTID=cursor.getInt(cursor.getColumnIndex("JTID"));
								contact.SP=cursor.getString(cursor.getColumnIndex("SP"));
								contact.QP=cursor.getString(cursor.getColumnIndex("QP"));
								contact.JTIDMC="";	
								//部门名称
								if(cursor.getColumnIndex("BMMC")>0){
									contact.BMIDMC=cursor.getString(cursor.getColumnIndex("BMMC"));
								}
								contactList.add(contact);
							}
							if (cursor != null)
								cursor.close();
						}
					} catch (Exception e) {
					}
				}

		return contactList;
	}

	/**
	 * 搜索个人联系人
	 * */
	public static ArrayList<Contact> getIndividualContactList(Context context) throws Exception {
		// Never returns null; a null result from ContactUtil becomes an empty list.
		ArrayList<Contact> individualContactList = ContactUtil.getIndividualContactList(context, null);
		if (individualContactList == null) {
			individualContactList = new ArrayList<Contact>();
		}

		return individualContactList;
	}



	/**
	 * 通过userid取获取联系人
	 * */
	public static Contact getFirmContactByUserid(String id) throws Exception {
		Contact contact = null;
		db = MyDBHelper.getWriteDatabase();
		if (db == null) throw new Exception("Database is null exception ");
		Cursor cursor = null;
		// The id is matched against the IMSI column, not ID. Returns null when no row matches.
		// Throws when the database or cursor is null.
		cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  IMSI = ? LIMIT 1 ", new String[]{String.valueOf(id)});
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		while (cursor.moveToNext()) {
			contact = new Contact();
			contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
			contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
			contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
			contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
			contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
			contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
			contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
			contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
			contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
			contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
			contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
			contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
			contact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
			contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
			contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));

		}
		cursor.close();
		return contact;
	}


	/**
	 * 通过distributeid 取获取联系人
	 * */
	public static Contact getFirmContactById(Long id) throws Exception {
		Contact contact = null;
		db = MyDBHelper.getWriteDatabase();
		if (db == null) throw new Exception("Database is null exception ");
		Cursor cursor = null;
		// The id is embedded as a quoted literal, and a null id becomes the text 'null'. LIMIT 1
		// means the loop runs at most once.
		cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  ID = '" + id + "' LIMIT 1 ", null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		while (cursor.moveToNext()) {
			contact = new Contact();
			contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
			contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
			contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
			contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
			contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
			contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
			contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
			contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
			contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
			contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
			contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
			contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
			contact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
			contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
			contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));

		}
		cursor.close();
		return contact;
	}

	/**
	 * 通过CHM获取联系人
	 * */
	public static Contact getFirmContactByCHM(String chm) throws Exception {
		Contact contact = null;
		db = MyDBHelper.getWriteDatabase();
		if (db == null) throw new Exception("Database is null exception ");
		Cursor cursor = null;
		// String.valueOf turns a null chm into the text "null". Returns null when no row matches.
		cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? LIMIT 1 ", new String[]{String.valueOf(chm)});
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		if (cursor.moveToNext()) {
			contact = new Contact();
			contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
			contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
			contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
			contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
			contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
			contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
			contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
			contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
			contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
			contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
			contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
			contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
			contact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
			contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
			contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
		}
		cursor.close();
		return contact;
	}

    /**
     * 批量获取群成员信息
     * 本地查找 并 请求
     */
    public static void getGroupMembersInfo(final int requestCode,final Group group,final NetRequest.NetRequestCallBack callBack){
        // A null group or a group without a name returns without calling the callback.
        if (group != null && group.getGroupName() != null) {
            List<String> requestList = new ArrayList<>();
            List<CMMember> allMembers= group.getMembers();
            if(allMembers!=null && allMembers.size()>0) {
                for (CMMember member : allMembers) {
                    requestList.add(member.getMemberId() + "");
                }
            }

            List<String> tempNotRepetList = new ArrayList<>();
            for (String tel : requestList) {
                // Group member ids are deduplicated in first-seen order. Empty ids and this fixed
                // number are dropped before any lookup. contains makes this quadratic in the
                // member count.
                if (tempNotRepetList.contains(tel) || "".equals(tel) || "18800010086".equals(tel)) {
                    continue;
                } else {
                    tempNotRepetList.add(tel);
                }
            }
            // requestList is reused to hold only the numbers that still need a server request.
            requestList.clear();

            if (tempNotRepetList != null && tempNotRepetList.size() > 0) {
                for (String tel : tempNotRepetList) {
                    Contact contact = null;
                    try {
                        contact = getContactsByTelInAllFirm(tel);
                        if (contact != null) {
                            // A number is requested from the server when no local row exists, or
                            // when the local row has an empty CHM. The fixed number is never
                            // requested.
                            if ("".equals(contact.CHM) && !"18800010086".equals(tel)) {
                                requestList.add(tel);
                            }
                        }else {
                            requestList.add(tel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (requestList != null && requestList.size() > 0) {
                getContactsAndInsertIn2Db(requestCode,requestList,callBack);
            }else {
                if(callBack!=null){
                    // Reported when every member is already available locally, so no request is
                    // sent.
                    callBack.onResponse(requestCode,2453,"全在数据库");
                }
            }
        }
    }

    /**
     * 获取conversation里的tels然后传递过来查询
     * 本地查找 并 请求
     */
    public static void getConversationTelsByAccount(final int requestCode,final Cursor cursor,final NetRequest.NetRequestCallBack callBack){
        if (cursor != null) {
            List<String> requestList = new ArrayList<String>();
            try {
                while (cursor.moveToNext()) {
                    // Column 0 of the cursor is taken as the conversation id. Iteration starts
                    // from the cursor's current position. The cursor is not closed here; it stays
                    // owned by the caller.
                    int id = cursor.getInt(0);
                    Conversation conversation = ConversationCache.getInstance().getConversation(id);
                    if (conversation == null) {
                        conversation = new Conversation(cursor);
                        ConversationCache.getInstance().putConversation(id,conversation);
                    } else {
                        conversation.refresh(cursor);
                    }
                    String address = conversation.getRecipientAddress();
                    // Only type 0 conversations contribute numbers.
                    switch (conversation.getType()) {
                        case 0:
                            if (PropertiesUtil.getProperties("SECRETARY").equals(conversation.getRecipientAddress())) {
                            }

                            // Mobile-number addresses are requested directly. Any other address is
                            // treated as a key into the group map, and all of that group's member
                            // ids are requested.
                            if (RegexTools.isMobile(conversation.getRecipientAddress())) {
                                requestList.add(conversation.getRecipientAddress()+"");
                            } else {
                                Group group = (Group) TApplication.getInstance().getGroupMap().get(address);
                                // A conversation whose group is unknown or has no name is deleted
                                // and contributes no numbers.
                                if(group == null||group.getGroupName()==null){

                                    MessageHandle.getInstance().doDeleteConversation(conversation.getId());
                                    continue;
                                }else {
                                    List<CMMember> allMembers = group.getMembers();
                                    if(allMembers!=null && allMembers.size()>0) {
                                        for (CMMember member : allMembers) {
                                            requestList.add(member.getMemberId()+"");
                                        }
                                    }
                                }

                            }
                            break;
                        default:
                            break;
                    }
                }
                List<String> tempNotRepetList = new ArrayList<>();
                for (String tel : requestList) {
                    if (tempNotRepetList.contains(tel) || "".equals(tel) || "18800010086".equals(tel)) {
                        continue;
                    } else {
                        tempNotRepetList.add(tel);
                    }
                }
                requestList.clear();

                if (tempNotRepetList != null && tempNotRepetList.size() > 0) {
                    for (String tel : tempNotRepetList) {
                        Contact contact = getFirmContactByTel(tel);
                        if (contact != null) {
                            if ("".equals(contact.CHM) && !"18800010086".equals(tel)) {
                                requestList.add(tel);
                            }
                        }else {
                            requestList.add(tel);
                        }
                    }
                }

                if (requestList != null && requestList.size() > 0) {
                    getContactsAndInsertIn2Db(requestCode,requestList,callBack);
                }else {
                    if(callBack!=null){
                        callBack.onResponse(requestCode,2453,"全在数据库");
                    }
                }
            }catch (Exception e){
                // Any failure during scanning or lookup is reported as 2456 with the exception
                // text. No request is sent.
                if(callBack!=null){
                    callBack.onResponse(requestCode,2456,e.toString());
                }
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches contact details for the given numbers and stores them locally. The caller's
     * requestCode is passed back in every callback.
     */
    public static void getContactsAndInsertIn2Db(final int requestCode,final List<String> tels,final NetRequest.NetRequestCallBack callBack){
            NetRequest.getContactZjtInfoByTels(tels, new BaseStringCallBack() {
                @Override
                public void onError(int errorCode,String msg) {
                    if(callBack!=null){
                        callBack.onResponse(requestCode,errorCode,msg);
                    }

                }

                @Override
                public void onResponse(int responseCode, String response) {
                    switch (responseCode) {
                        case 2452:
                            ContactResponse contactResponse = JSON.parseObject(response,ContactResponse.class);
                            if (contactResponse.getResult() != null) {
                                if(contactResponse.getResult().getRetData() != null){
                                    if(contactResponse.getResult().getRetData()!=null){
                                        ArrayList<Contact> contacts = (ArrayList<Contact>) contactResponse.getResult().getRetData();
                                        SQLiteDatabase db = null;
                                        try {
                                            db = MyDBHelper.getWriteDatabase();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // All returned contacts are inserted in one transaction.
                                        // isFirmContactsLoading stays true while the inserts run.
                                        db.beginTransaction();
                                        Config.isFirmContactsLoading = true;
                                        for (Contact c:contacts){
                                            ServerAgent.insertContact(c, db);
                                        }
                                        Config.isFirmContactsLoading = false;
                                        db.setTransactionSuccessful();
                                        db.endTransaction();
                                        if(callBack!=null){
                                            callBack.onResponse(requestCode,2452,"查询成功");
                                        }
                                    }else {
                                        if(callBack!=null){
                                            callBack.onResponse(requestCode,2453,"无人员更新");
                                        }
                                    }
                                }else {
                                    if(callBack!=null){
                                        callBack.onResponse(requestCode,2453,"无人员更新");
                                    }
                                }

                            }else{
                                if(callBack!=null){
                                    callBack.onResponse(requestCode,2453,"无人员更新");
                                }
                            }

                            break;
                        case 2455:
                            // A 2455 reply re-sends the identical list of numbers. Every further
                            // 2455 repeats the request again. Response codes other than 2452 and
                            // 2455 produce no callback.
                            getContactsAndInsertIn2Db(requestCode,tels,callBack);
                            break;
                    }
                }
            });
    }

	public static void getContactRequest(String mTel,final NetRequest.NetRequestCallBack callBack){
		NetRequest.DownloadContactByTel(mTel, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				if (callBack != null) {
					// The request code is the fixed hash of this method's name, so callers can
					// recognise these replies without passing a code in.
					callBack.onResponse("getContactRequest".hashCode(), 10001,"查询失败");
				}
			}

			@Override
			public void onResponse(String response) {
				try {
					ContactResponse contactResponse = JSON.parseObject(response, ContactResponse.class);
					if (contactResponse.getResult() != null) {
						if(contactResponse.getResult().getRetData() != null){
							if(contactResponse.getResult().getRetData()!=null){
								ArrayList<Contact> contacts = (ArrayList<Contact>) contactResponse.getResult().getRetData();
								// The loading flag is set before the database is opened and
								// cleared only after the transaction ends.
								Config.isFirmContactsLoading = true;
								SQLiteDatabase db = null;
								try {
									db = MyDBHelper.getWriteDatabase();
								} catch (Exception e) {
									e.printStackTrace();
								}
								db.beginTransaction();
								for (Contact c : contacts){
									ServerAgent.insertContact(c, db);
								}
								db.setTransactionSuccessful();
								db.endTransaction();
								Config.isFirmContactsLoading = false;
								if (callBack != null) {
									callBack.onResponse("getContactRequest".hashCode(), 10000,"查询成功");
								}
								return;
							}
						}
					}

				} catch (Exception e) {
					if (callBack != null) {
						callBack.onResponse("getContactRequest".hashCode(), 10001,"查询失败");
					}
				}

				// Reached whenever the success branch did not return, including when result or
				// retData is null.
				if (callBack != null) {
					callBack.onResponse("getContactRequest".hashCode(), 10001,"查询失败");
				}
			}
		});
	}

	/**
	 * 通过DHM获取联系人，并查询其部门名称
	 * */
	public static Contact getFirmContactByDHM(String tel) {
		Contact contact;
		// A null or empty number, or an unavailable database, returns an empty Contact rather than
		// null. A number with no matching row returns null.
		if (tel != null && !"".equals(tel)) {
			contact = null;
			try {
				db = MyDBHelper.getWriteDatabase();
				if (db == null) {
					contact = new Contact();
				} else {
					Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  DHM = ? LIMIT 1 ", new String[]{tel});
					if (cursor == null) {
						contact = new Contact();
					} else {
						if (cursor.moveToNext()) {
							contact = new Contact();
							contact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
							contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
							contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
							contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
							contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
							contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
							contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
							contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
							contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
							contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
							contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
							contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
							contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
							contact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
							contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
							contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
							contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
							contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
							contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
						}
						cursor.close();
						if (contact != null) {
							//部门名称
							Cursor query = db.rawQuery("select BMMC from DEPARTMENT where ID =  (select BMID from CONTACT where ID = ?)",
									new String[]{"" + contact.ID});
							while (query.moveToNext()) {
								contact.BMIDMC = query.getString(query.getColumnIndex("BMMC"));
							}
							query.close();
						}
					}
				}
			} catch (Exception e) {
				// On failure the method returns whatever contact was built before the exception,
				// which may be null.
				e.printStackTrace();
			}
		} else {
			contact = new Contact();
		}
		return contact;
	}
}
