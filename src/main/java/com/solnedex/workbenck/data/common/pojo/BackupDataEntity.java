/*
 * Pairs a JSONObject with an int length describing backup data.
 */
package com.solnedex.workbenck.data.common.pojo;

import org.json.JSONObject;

public class BackupDataEntity {
	public JSONObject jsonObject;
	public int length;
}
