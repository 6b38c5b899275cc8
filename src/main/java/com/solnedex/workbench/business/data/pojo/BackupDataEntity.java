/*
 * Pairs a JSON object with an integer length.
 */
package com.solnedex.workbench.business.data.pojo;

import org.json.JSONObject;

public class BackupDataEntity {
    public JSONObject jsonObject;
    public int length;
}
