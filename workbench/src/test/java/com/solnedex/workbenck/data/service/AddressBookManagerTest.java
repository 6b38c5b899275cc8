package com.solnedex.workbenck.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.w.WServer;

/** The firm directory downloaded from W's replacement server into the greenDAO address book. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookManagerTest {

    private static void await(List<String> list, String prefix) throws InterruptedException {
        for (int i = 0; i < 500 && !contains(list, prefix); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no " + prefix + " in " + list, contains(list, prefix));
    }

    private static boolean contains(List<String> list, String prefix) {
        for (String s : list) {
            if (s.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void wholeFirmDirectoryLandsInTheAddressBook() throws Exception {
        WServer.shared();
        final List<String> results = new CopyOnWriteArrayList<>();
        NetRequest.getOauthInfo(DESEncryptUtil.encode("13800000001"), DESEncryptUtil.encode("123456"), new BaseStringCallBack() {
            @Override
            public void onError(int code, String msg) {
                results.add(code + ":" + msg);
            }

            @Override
            public void onResponse(int code, String response) {
                TokenResponseEntity.setTokenInstance(JSON.parseObject(response, TokenResponseEntity.class));
                TokenResponseEntity.setUserName("13800000001");
                results.add(code + ":token");
            }
        });
        await(results, "2452:token");
        ApplicationConfig.init(RuntimeEnvironment.getApplication());

        AddressBookManager.getFirmContacts(7, 1, "0", (requestCode, responseCode, msg) -> results.add(responseCode + ":" + msg));
        await(results, "2452:通讯录下载完成");

        assertEquals(4, AddressBookManager.getAllDepartmentByFirmId(1).size());
        List<String> names = new ArrayList<>();
        for (LinkPerson person : AddressBookManager.getAllLinkPersonByDepartmentId(13)) {
            names.add(person.getName());
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("王强") && names.contains("刘洋"));
        ArrayList<Department> path = new ArrayList<>();
        AddressBookManager.getDepartmentParentsListByChildId(13, path);
        assertEquals("研发部", path.get(0).getDepartmentName());
        assertEquals("示例科技有限公司", path.get(1).getDepartmentName());
        // a firm whose departments are stored is not downloaded again
        AddressBookManager.getFirmContacts(8, 1, "0", (requestCode, responseCode, msg) -> results.add(requestCode + ":" + msg));
        assertTrue(results.contains("8:通讯录已存在，跳过"));
    }
}
