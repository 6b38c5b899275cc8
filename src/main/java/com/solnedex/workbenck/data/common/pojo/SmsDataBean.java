/*
 * Serializable summary of one SMS conversation with display, count, time, photo and selection
 * fields; equality and hashing are keyed on smsAddress and smsThreadId.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/**
 * 封装短信数据信息
 */
@SuppressWarnings("serial")
public class SmsDataBean implements Serializable
{

	/** thread_id */
	public String smsThreadId = "";
	/** address 对方电话 ***/
	public String smsAddress = "";

	/** 联系人人名 ***/
	public String smsContactDisplayName = "";
	/** 本地联系人记录总数 ***/
	public int smsAllCount = 0;
	/** 短信内容 ***/
	public String smsBody = "";
	/** 短信时间 ****/
	public String smsStrDate = "";
	/** sms的id (最后一条) **/
	public String smsId = "";
	/** 短信未读数量 ****/
	public int smsNoReadCount = 0;
	/** 头像下载URL */
	public String IMG_URL = "";
	/** 短信类型 card or phone*/
	public int smsType = 1;
	/** 短信时间 */
	public long smsDate = 0;
	/** 联系人头像ID */
	public String smsContactPhotoId = "";
	/** 联系人ID */
	public String smsContactId = "";
	/** 联系人头像流 */
	public byte[] image = null;
	/** 是否选中 */
	public boolean isSelect = false;
	/** 短信标志:0-普通短信 1-新人短信	2-会议短信 3-自定义短信*/
	public int smsCategory = 0;

	@Override
	public boolean equals(Object object)
	{
		// The argument is cast with no type check beforehand, so callers are expected to compare
		// only against other SmsDataBean objects.
		SmsDataBean smsDataBean = (SmsDataBean) object;
		// Two beans match when both smsAddress and smsThreadId are equal; otherwise the result
		// falls back to identity comparison through Object.equals.
		if (smsAddress.equals(smsDataBean.smsAddress) == true && smsThreadId.equals(smsDataBean.smsThreadId) == true)
		{
			return true;
		}
		else
		{
			return super.equals(object);
		}
	}

	@Override
	public int hashCode()
	{
		// Combines the same two fields that equals checks, counting null as 0, so beans that match
		// share a hash; with both fields null the result is 0.
		return 31 * (smsAddress == null ? 0 : smsAddress.hashCode()) + (smsThreadId == null ? 0 : smsThreadId.hashCode());
	}
}
