/*
 * Searches contacts by keyword with a raw SQL query on the address book database, then writes the
 * match count and each matched row to the log before closing the cursor.
 */
package com.solnedex.workbenck.data.service;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;
import com.solnedex.workbenck.data.utils.common.LogUtils;

import java.util.List;

public class SearchManager {

    public static List<LinkPerson> getLinkPersonByCondition(String keyword) {
        String condition = keyword;
        // The keyword is wrapped as %keyword% and bound to all five placeholders, so a match
        // anywhere in any of the five columns qualifies a row.
        String likeCondition = "%" + condition + "%";
        // Keeps only rows with YCBZ '0' and strips spaces from QP before matching. The left join
        // adds each contact's department BMMC, which is null when no department matches, and at
        // most 400 rows return in ascending contact ID order.
        String sql = "select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID where YCBZ='0' "
                + " and  ( replace(QP,' ','') like ? "
                + " or  SP like ? or XM like ? or CHM like ?"
                + " or DHM like ?)order by CONTACT.ID asc limit 400 ";
        Cursor cursorTemp = AddressBookHelper.getInstance().getDatabase().rawQuery(sql,
                new String[]{likeCondition, likeCondition, likeCondition, likeCondition, likeCondition});
        LogUtils.e("getLinkPersonByCondition", "getLinkPersonByCondition   count       " + cursorTemp.getCount());
        for (int i = 0; i < cursorTemp.getCount(); i++) {
            if (cursorTemp.moveToNext()) {
                LogUtils.e("LinkPerson", "LinkPerson       " + JSON.toJSONString(cursorTemp));
            }
        }

        cursorTemp.close();
        return null;

    }
}
