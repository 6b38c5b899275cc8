/*
 * A serializable SMS record whose identity for equals and hashCode comes only from smsAddress and
 * smsThreadId. Both default to empty strings rather than null.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

/**
 * 短信
 * @类名：SmsDataBean
 */
public class SmsDataBean implements Serializable
{
	public String smsThreadId = "",smsAddress = "",smsContactDisplayName = "";
	public int smsAllCount = 0;
	public String smsBody = "",smsStrDate = "",smsId = "";
	public int smsNoReadCount = 0;
	public String IMG_URL = "";//短信联系人图像
	public int smsType = 1;//短信类型 1:收件箱 2:发件箱
	public long smsDate = 0;
	public String smsContactPhotoId = "";//如果短信联系人对应于手机本地联系人，则该字段为联系人表主键
	public String smsContactId = "";
	public byte[] image = null;
	public boolean isSelect = false;
	public int smsCategory = 0;//短信类型：0：政企短信，1：个人短信
	
	@Override
	public boolean equals(Object o)
	{
		SmsDataBean sms = (SmsDataBean) o;
		// Two beans with the same address and thread id are equal even when body, date or counts
		// differ. Otherwise equality falls back to the identity check in Object.
		if(smsAddress.equals(sms.smsAddress)&& smsThreadId.equals(sms.smsThreadId)){
			return true;
		}
		return super.equals(o);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same two fields equals compares, so equal beans land in the same hash bucket.
		// For example, address "a" and thread "1" give 31*97+49 = 3056.
		int result = smsAddress == null ? 0 : smsAddress.hashCode();
		return 31 * result + (smsThreadId == null ? 0 : smsThreadId.hashCode());
	}
}
