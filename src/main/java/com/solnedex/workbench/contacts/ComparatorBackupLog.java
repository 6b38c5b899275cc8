/*
 * Orders backup record JSON objects by ascending backupNo, and optInt counts a missing backupNo as
 * 0.
 */
package com.solnedex.workbench.contacts;

import java.util.Comparator;

import org.json.JSONObject;

public class ComparatorBackupLog implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        JSONObject ob1 = (JSONObject) obj1;
        JSONObject ob2 = (JSONObject) obj2;
        return ob1.optInt("backupNo") - ob2.optInt("backupNo");
    }

}
