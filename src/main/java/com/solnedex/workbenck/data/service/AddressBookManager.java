/*
 * Reads and writes the firm, department, contact and login account tables through the DAO session
 * of the AddressBookHelper singleton, and downloads a firm's contacts from the server. The
 * download runs getFirmContacts, which skips the request when departments for the firm are already
 * stored, then getAllFirmLinkPerson, which sends the request, then parseGzipFirmContacts, which
 * decodes the JSON envelope, gunzips its byte payload with uncompressByGZip and passes the
 * resulting JSON array to FirmContactsGZipDownloadHandle. Outcomes reach the caller through
 * NetRequestCallBack.onResponse with the caller's requestCode. The class keeps no state of its
 * own; every call shares the helper's session.
 */
package com.solnedex.workbenck.data.service;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Firm;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LoginAccount;
import com.solnedex.workbenck.data.greenDao.db.dao.DepartmentDao;
import com.solnedex.workbenck.data.greenDao.db.dao.LinkPersonDao;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;
import com.solnedex.workbenck.data.net.response.ByteArrayResponse;
import com.solnedex.workbenck.data.net.task.FirmContactsGZipDownloadHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.greenrobot.greendao.query.Query;

public class AddressBookManager {

    public static final String TAG = AddressBookManager.class.getSimpleName();


    /**
     * insertOrReplace writes a new row or overwrites the row with the same primary key, so saving
     * the same contact twice leaves one row.
     */
    public static void saveLinkPerson(LinkPerson linkPerson) {
        AddressBookHelper.getInstance().getDaoSession().getLinkPersonDao().insertOrReplace(linkPerson);
    }

    public static void delLinkPerson(long id) {
        AddressBookHelper.getInstance().getDaoSession().getLinkPersonDao().deleteByKey(id);
    }

    public static void saveDepartment(Department department) {
        AddressBookHelper.getInstance().getDaoSession().getDepartmentDao().insertOrReplace(department);
    }

    public static void delDepartment(long id) {
        AddressBookHelper.getInstance().getDaoSession().getDepartmentDao().deleteByKey(id);
    }

    public static void delLinkPersonByDepartmentID(long departmentId) {
        AddressBookHelper.getInstance().getDaoSession().getLinkPersonDao().deleteInTx(AddressBookHelper.getInstance()
                .getDaoSession().getLinkPersonDao().queryBuilder().where(
                        LinkPersonDao.Properties.FirmId.eq(departmentId)).list());
    }


    public static void saveFirm(Firm firm) {
        AddressBookHelper.getInstance().getDaoSession().getFirmDao().insertOrReplace(firm);
    }


    public static List<Firm> getAllFirm() {
        return AddressBookHelper.getInstance().getDaoSession().getFirmDao().loadAll();
    }

    public static Firm getFirmById(long firmId) {
        Firm firm = AddressBookHelper.getInstance().getDaoSession().getFirmDao().load(firmId);
        return firm;
    }

    /**
     * The query is built on each call and bound to the calling thread with forCurrentThread,
     * because greenDAO Query objects are tied to the thread that runs them; an empty list means no
     * department carries this firmId.
     */
    public static List<Department> getAllDepartmentByFirmId(long firmId) {

        Query<Department> query = AddressBookHelper.getInstance().getDaoSession().getDepartmentDao().queryBuilder().
                where(DepartmentDao.Properties.FirmId.eq(firmId)).build().forCurrentThread();
        return query.list();

    }


    /**
     * Walks up the department tree by appending the department for childId, then recursing on its
     * parentId until a load finds no row, so resultList runs from the child to the topmost
     * ancestor found. For example, if department 7 has parentId 3, department 3 has parentId 0 and
     * no department has id 0, the list gains [7, 3]. An unknown childId adds nothing.
     */
    public static  void getDepartmentParentsListByChildId(long childId ,ArrayList<Department> resultList){
        Department tempDepartment = getDepartmentById(childId);
        if(tempDepartment != null) {
            resultList.add(tempDepartment);
            getDepartmentParentsListByChildId(tempDepartment.getParentId(), resultList);
        }
    }


    /**
     * load returns null when no row has this id, which is what ends the parent walk above.
     */
    public static Department getDepartmentById(long departmentId) {
        Department department = AddressBookHelper.getInstance().getDaoSession().getDepartmentDao().load(departmentId);
        return department;
    }

    public static List<LinkPerson> getAllLinkPersonByDepartmentId(long departmentId) {

        Query<LinkPerson> query = AddressBookHelper.getInstance().getDaoSession().getLinkPersonDao().queryBuilder().
                where(LinkPersonDao.Properties.DepartmentId.eq(departmentId)).build().forCurrentThread();
        return query.list();
    }


    /**
     * Returns the first contact with this Tel. When none matches, it returns a freshly created
     * empty LinkPerson instead of null, so callers cannot test for null to detect a miss.
     */
    public static LinkPerson getLinkPersonByTel(String tel) {
        Query<LinkPerson> query = AddressBookHelper.getInstance().getDaoSession().getLinkPersonDao().queryBuilder().
                where(LinkPersonDao.Properties.Tel.eq(tel)).build().forCurrentThread();
        List<LinkPerson> linkPersonList = query.list();

        LinkPerson person = new LinkPerson();

        if (linkPersonList != null && linkPersonList.size() > 0) {
            person = linkPersonList.get(0);
        }
        return person;
    }


    /**
     * A request is only sent when isFirmNull finds no departments stored for the firm; otherwise
     * the callback receives 2452 immediately and no network call is made.
     */
    public static void getFirmContacts(final int requestCode, final long firmId, String txbbh, final NetRequest.NetRequestCallBack netRequestCallBack) {
        if (isFirmNull(firmId)) {
            getAllFirmLinkPerson(requestCode, firmId, txbbh, netRequestCallBack);
        } else {
            netRequestCallBack.onResponse(requestCode, 2452, "通讯录已存在，跳过");
        }
    }


    /**
     * Sends firmId as jtid and the version string as txlbbh. Code 2452 passes the body to
     * parseGzipFirmContacts, and 2455 repeats this same request with unchanged arguments as long
     * as 2455 keeps coming back. Any other response code ends here without calling
     * netRequestCallBack, while transport errors forward their code and message directly.
     */
    public static void getAllFirmLinkPerson(final int requestCode, final long firmId, final String txbbhcoe, final NetRequest.NetRequestCallBack
            netRequestCallBack) {

        final long jtid = firmId;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("jtid", "" + jtid);
        paramsMap.put("txlbbh", txbbhcoe);
        NetRequest.getAddressBook(paramsMap, new BaseStringCallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                netRequestCallBack.onResponse(requestCode, errorCode, msg);
            }

            @Override
            public void onResponse(int httpResponseCode, String response) {

                switch (httpResponseCode) {
                    case 2452:
                        parseGzipFirmContacts(requestCode, firmId, response, netRequestCallBack);
                        break;
                    case 2455:
                        // 重新请求
                        getAllFirmLinkPerson(requestCode, firmId, txbbhcoe, netRequestCallBack);
                        break;
                    default:
                        break;
                }
            }


        });
    }

    /**
     * 根据firmId判断通讯录是否存在
     */
    public static boolean isFirmNull(long firmId) {
        // The decision rests on the department table alone, so a stored firm row that has zero
        // departments still counts as missing and will be downloaded.
        List<Department> departmentList = AddressBookManager.getAllDepartmentByFirmId(firmId);
        if (departmentList == null || departmentList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通讯录解压解析
     */
    private static void parseGzipFirmContacts(final int requestCode, long jtid, String response, final NetRequest.NetRequestCallBack netRequestCallBack) {
        // The full raw response is written to the log at error level before any parsing.
        Log.e("parseFirmContacts", "response\n" + response);

        try {
            // The body is a JSON envelope whose result.retData field is read as a byte array
            // holding gzip data; once decompressed, that data is a JSON array of contact records.
            ByteArrayResponse res = JSON.parseObject(response, ByteArrayResponse.class);

            // When res or its result is null, the callback is invoked with 2451.
            if (res != null && res.getResult() != null) {
                byte[] datas = res.getResult().getRetData();
                String plainDecomJson = uncompressByGZip(datas);
                final JSONArray jsonContentArray = JSON.parseArray(plainDecomJson);

                Log.e(TAG, TAG + "   jsonArray  size   " + jsonContentArray.size());

                // Storing the parsed array and reporting the final outcome are left to
                // FirmContactsGZipDownloadHandle, which receives requestCode and the callback.
                FirmContactsGZipDownloadHandle.parseFirmContactsInGreenDaoTx(requestCode, jsonContentArray, netRequestCallBack);

            } else {
                netRequestCallBack.onResponse(requestCode, 2451, "数据解析失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            netRequestCallBack.onResponse(requestCode, 2451, "数据解析失败");
        }


    }

    /**
     * GZip 解压
     */
    public static String uncompressByGZip(byte[] datas) {
        // The result stays null if decompression throws, because jsonstr is only assigned after
        // the whole stream has been read.
        String jsonstr = null;
        if (!"".equals(datas)) {
            GZIPInputStream gzip = null;
            try {
                ByteArrayInputStream is = new ByteArrayInputStream(datas);
                gzip = new GZIPInputStream(is);
                byte[] data = new byte[10 * 1024 * 1024];
                int rc = 0;
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Reads chunks until the gzip stream returns -1 and appends each one, so output
                // larger than the buffer is still read in full over several passes.
                while ((rc = gzip.read(data, 0, data.length)) != -1) {
                    os.write(data, 0, rc);
                }
                // ByteArrayOutputStream.toString() decodes the bytes with the platform default
                // charset.
                jsonstr = os.toString();
                os.flush();
                gzip.close();
                is.close();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the gzip stream again so it is released on the
                // exception path as well; closing an already closed stream has no effect.
                if (gzip != null) {
                    try {
                        gzip.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return jsonstr;
    }

    public static List<LoginAccount> getAllLoginAccount() {
        return AddressBookHelper.getInstance().getDaoSession().getLoginAccountDao().loadAll();
    }


    public static List<LinkPerson> getAllLinkPerson() {
        return AddressBookHelper.getInstance().getDaoSession().getLinkPersonDao().loadAll();
    }

    public static List<Department> getAllDepartments() {
        return AddressBookHelper.getInstance().getDaoSession().getDepartmentDao().loadAll();
    }
}
