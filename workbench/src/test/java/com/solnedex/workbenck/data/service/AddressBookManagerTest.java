package com.solnedex.workbenck.data.service;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static com.solnedex.workbenck.data.net.request.NetTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The firm directory downloaded from W's replacement server into the greenDAO address book. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookManagerTest {

    @Test
    public void wholeFirmDirectoryLandsInTheAddressBook() throws Exception {
        login("13800000001", "123456");
        final List<String> results = new CopyOnWriteArrayList<>();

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
