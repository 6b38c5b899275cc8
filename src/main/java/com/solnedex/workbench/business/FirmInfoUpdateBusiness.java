/*
 * Syncs the firms cached in CacheData.firm with locally stored firm rows and asks
 * ServerAgent.queryDataPage for the data versions each firm still lacks. The local row gives a
 * minimum version and the cached entity gives the maximum. Both travel in maps keyed jtid, chm,
 * minVer and maxVer. updateContactsList and updateDatabyVersionListByPage return false when the
 * last queryDataPage call they made returned a negative value, and true otherwise, including when
 * no call was made. search4UpdateList holds the version comparison used when local firms already
 * exist.
 */
package com.solnedex.workbench.business;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;

import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FirmInfoUpdateBusiness {

    /**
     * Walks every cached firm in order. A firm with SZJT 1 is checked against its Firm-table row
     * and requests data when the row is behind; any other firm is only stored with version 0.
     * Every request uses the jtid argument, not the firm's own JTID. The same list keeps growing,
     * so a later request also carries the maps added for earlier firms. Returns false at once when
     * a request for a firm with no local row returns -1.
     */
    public static boolean updateContactsList(Context mContext, Handler mHandler, int jtid) {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Stays 0 when no request is made, which makes the method return true.
        int result = 0;
        // CacheData.user must already be set; it is read once here.
        String chm = CacheData.user.CHM;
        for (int i = 0; i < CacheData.firm.size(); i++) {
            JtmcEntity entity = CacheData.firm.get(i);
            if (entity.SZJT == 1) {
                Cursor cursor = null;
                try {
                    // The selection is built by concatenation with the firm's integer JTID, e.g.
                    // JTID 12 gives " ID=12".
                    cursor = MyDBHelper.getWriteDatabase().query("Firm", null, " ID=" + CacheData.firm.get(i).JTID, null, null, null, null);
                    if (cursor.moveToNext()) {
                        // VER is read as text and parsed below; a non-integer value throws
                        // NumberFormatException, which the generic catch prints, and that skips
                        // the insert for this firm.
                        String minVersion = cursor.getString(cursor.getColumnIndex("VER"));
                        // Only a local version strictly below the cached one triggers a request;
                        // e.g. stored 3 and cached 8 give minVer 3 and maxVer 8.
                        if (Integer.parseInt(minVersion) < CacheData.firm.get(i).VER) {
                            HashMap<String, String> jtVersion = new HashMap<String, String>();
                            jtVersion.put("jtid", jtid + "");
                            jtVersion.put("chm", chm + "");
                            jtVersion.put("minVer", minVersion + "");
                            jtVersion.put("maxVer", CacheData.firm.get(i).VER + "");
                            list.add(jtVersion);
                            result = ServerAgent.queryDataPage(mContext, list, jtid, mHandler);
                        }
                        // Runs whether or not a request was made, passing the entity with its
                        // cached version.
                        BusinessManager.insertJtmc(entity);
                    } else {
                        // insertJtmc receives the entity with VER 0, then the cached version is
                        // restored so maxVer below still carries it.
                        int bakVersion = entity.VER;
                        entity.VER = 0;
                        BusinessManager.insertJtmc(entity);
                        entity.VER = bakVersion;

                        HashMap<String, String> jtVersion = new HashMap<String, String>();
                        jtVersion.put("jtid", jtid + "");
                        jtVersion.put("chm", chm + "");
                        jtVersion.put("minVer", "0");
                        jtVersion.put("maxVer", CacheData.firm.get(i).VER + "");
                        list.add(jtVersion);
                        result = ServerAgent.queryDataPage(mContext, list, jtid, mHandler);

                        // Only this branch stops early on -1; a -1 from the branch above decides
                        // the return value only if no later request overwrites result.
                        if (result == -1) {
                            return false;
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The write database is closed only when the query returned a cursor.
                    if (cursor != null) {
                        cursor.close();
                        try {
                            MyDBHelper.getWriteDatabase().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Firms other than SZJT 1 never request data here; insertJtmc gets them with VER 0
                // and the cached version is put back.
                int ver = entity.VER;

                entity.VER = 0;
                BusinessManager.insertJtmc(entity);
                entity.VER = ver;
            }
        }

        return result >= 0 ? true : false;
    }

    /**
     * Reloads the user, reconciles local firms with CacheData.firm and requests paged data for
     * firm jtid. With local firms present it updates, deletes and inserts rows and gets the range
     * from search4UpdateList. With none, it runs the same per-firm flow as updateContactsList.
     */
    public static boolean updateDatabyVersionListByPage(Context mContext, Handler mHandler, int jtid) {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
        int result = 0;
        try {
            // Errors while loading the user are printed and ignored; CacheData.user must be
            // non-null after this block because CHM and ID are read from it below.
            CacheData.user = BusinessManager.getUser();
            if (CacheData.user == null) {//没有取到用户信息，是否缓存将用户信息丢失了
                CacheData.user = BusinessManager.getUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String chm = CacheData.user.CHM;
        // This snapshot is not reloaded, so the later loops and search4UpdateList see the firms as
        // they were before any update, delete or insert below.
        ArrayList<JtmcEntity> localfirms = BusinessManager.getJtmcList(CacheData.user.ID);//从本地取得用户所有的企业
        if (localfirms.size() != 0) {
            //本地存在企业
            //删除本地已经退出的企业
            for (int i = 0; i < localfirms.size(); i++) {
                boolean zs = true;
                for (int j = 0; j < CacheData.firm.size(); j++) {
                    if (CacheData.firm.get(j).JTID == localfirms.get(i).JTID) {
                        zs = false;
                        //更新本地企业信息
                        JtmcEntity entity = CacheData.firm.get(j);
                        // updateJtxx receives the local version rather than the cached one, so
                        // refreshing the firm's details passes on the stored version; the cached
                        // value is restored right after.
                        int ver_bak = entity.VER;
                        entity.VER = localfirms.get(i).VER;
                        BusinessManager.updateJtxx(entity);
                        entity.VER = ver_bak;
                        break;
                    }
                }
                // No cached firm shares this JTID, so the local firm is deleted by its JTID as a
                // string.
                if (zs) {
                    //删除过程
                    BusinessManager.deleteJtmc(localfirms.get(i).JTID + "");
                }
            }
            //增量插入新加入的企业
            for (int i = 0; i < CacheData.firm.size(); i++) {
                // Set true when the cached firm already has a row in the snapshot; only firms
                // absent from it are inserted.
                boolean zs = false;
                for (int j = 0; j < localfirms.size(); j++) {
                    if (CacheData.firm.get(i).JTID == localfirms.get(j).JTID) {
                        zs = true;
                        break;
                    }
                }

                if (!zs) {
                    JtmcEntity entity = CacheData.firm.get(i);
                    int ver = entity.VER;
                    // For SZJT 1, ver already holds the cached version and the restore below
                    // changes nothing; any other firm is inserted with VER 0.
                    if (entity.SZJT != 1) {
                        //非所在集团，版本号置0保存
                        ver = entity.VER;
                        entity.VER = 0;
                    }
                    BusinessManager.insertJtmc(entity);
                    entity.VER = ver;
                }
            }
            //查找当前集团的增量更新列表
            for (int i = 0; i < CacheData.firm.size(); i++) {
                // Only the firm matching jtid is examined. Its index is passed so
                // search4UpdateList can read its cached version. A firm inserted just above is
                // absent from the snapshot, so its list comes back empty and no request is made.
                if (jtid == CacheData.firm.get(i).JTID) {
                    //如果jtid == 所属集团
                    list = search4UpdateList(jtid, chm, localfirms, i, mContext);
                    break;
                }
            }
            if (list.size() > 0) {
                // Without a handler no request is sent and result stays 0, so the method returns
                // true.
                if (mHandler != null) {
                    //mHandler不为null时请求分页数据
                    result = ServerAgent.queryDataPage(mContext, list, jtid, mHandler);
                }
            }
        } else {
            //本地没有数据
            for (int i = 0; i < CacheData.firm.size(); i++) {
                JtmcEntity entity = CacheData.firm.get(i);
                // Same flow as updateContactsList, except that the finally block here closes only
                // the cursor.
                if (entity.SZJT == 1) {
                    Cursor cursor = null;
                    try {
                        cursor = MyDBHelper.getWriteDatabase().query("Firm", null, " ID=" + CacheData.firm.get(i).JTID, null, null, null, null);
                        if (cursor.moveToNext()) {
                            String minVersion = cursor.getString(cursor.getColumnIndex("VER"));
                            if (Integer.parseInt(minVersion) < CacheData.firm.get(i).VER) {
                                HashMap<String, String> jtVersion = new HashMap<String, String>();
                                jtVersion.put("jtid", jtid + "");
                                jtVersion.put("chm", chm + "");
                                jtVersion.put("minVer", minVersion + "");
                                jtVersion.put("maxVer", CacheData.firm.get(i).VER + "");
                                list.add(jtVersion);
                                result = ServerAgent.queryDataPage(mContext, list, jtid, mHandler);
                            }
                            BusinessManager.insertJtmc(entity);
                        } else {
                            int bakVersion = entity.VER;
                            entity.VER = 0;
                            BusinessManager.insertJtmc(entity);
                            entity.VER = bakVersion;

                            HashMap<String, String> jtVersion = new HashMap<String, String>();
                            jtVersion.put("jtid", jtid + "");
                            jtVersion.put("chm", chm + "");
                            jtVersion.put("minVer", "0");
                            jtVersion.put("maxVer", CacheData.firm.get(i).VER + "");
                            list.add(jtVersion);
                            result = ServerAgent.queryDataPage(mContext, list, jtid, mHandler);

                            if (result == -1) {
                                return false;
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    int ver = entity.VER;
                    entity.VER = 0;
                    BusinessManager.insertJtmc(entity);
                    entity.VER = ver;
                }
            }
        }
        return result >= 0 ? true : false;
    }

    /**
     * Builds at most one request map for firm jtid. It compares the local version L from
     * localfirms with the cached version S at index i of CacheData.firm, so i must point at the
     * cached entry for jtid. Returns an empty list when i is out of range, no local firm matches,
     * or L is positive and equal to S. Examples: L 3, S 8 gives minVer 3, maxVer 8; L 7, S 5 gives
     * minVer 0, maxVer 5; L 0, S 4 gives minVer 0, maxVer 4.
     */
    public static ArrayList<Map<String, String>> search4UpdateList(int jtid, String chm,
                                                             ArrayList<JtmcEntity> localfirms, int i, Context mContext) {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> jtVersion;
        if (CacheData.firm.size() > i) {
            for (int j = 0; j < localfirms.size(); j++) {
                if (jtid == localfirms.get(j).JTID) {
                    jtVersion = new HashMap<String, String>();
                    if (localfirms.get(j).VER > 0
                            && CacheData.firm.get(i).VER <= localfirms.get(j).VER) {
                        // Inside the outer test S is at most L, so this holds only when S equals
                        // L.
                        if (localfirms.get(j).VER > 0
                                && CacheData.firm.get(i).VER >= localfirms.get(j).VER) {
                            //服务器版本与本地版本相同，无需更新
                            return list;
                        }
                        //服务器版本小于本地版本，最小版本号为0
                        jtVersion.put("minVer", "0");
                    } else {
                        //最小版本号为本地版本号
                        jtVersion.put("minVer", localfirms.get(j).VER + "");
                    }
                    jtVersion.put("jtid", jtid + "");
                    jtVersion.put("chm", chm + "");
                    jtVersion.put("maxVer", CacheData.firm.get(i).VER + "");
                    list.add(jtVersion);
                    break;
                }
            }
        }
        return list;
    }

}
