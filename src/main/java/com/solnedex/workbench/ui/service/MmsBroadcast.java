/*
 * Receives WAP push broadcasts carrying an MMS PDU and, when the PDU is a notification indication,
 * fetches the full message from its content location through the configured MMS proxy on a
 * background thread. The downloaded bytes are parsed again. A retrieve confirmation raises a
 * notification with its sender and subject, and each body part is written to /sdcard as a numbered
 * attachment file. goAsync keeps the broadcast pending while the thread runs, and the thread's
 * finally block calls finish on every path out.
 */
package com.solnedex.workbench.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solnedex.android.mms.pdu.GenericPdu;
import com.solnedex.android.mms.pdu.NotificationInd;
import com.solnedex.android.mms.pdu.PduBody;
import com.solnedex.android.mms.pdu.PduParser;
import com.solnedex.android.mms.pdu.PduPart;
import com.solnedex.android.mms.pdu.RetrieveConf;
import com.solnedex.workbench.ui.util.NotificationUtil;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MmsBroadcast extends BroadcastReceiver {
	/**
	 * This action string is not compared with the incoming intent; onReceive handles any intent
	 * that reaches it.
	 */
	public static final String MMS_RECEIVED_ACTION = "android.provider.Telephony.WAP_PUSH_DELIVER";
	public static final String TAG = "MMS";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The raw PDU travels in the "data" extra; without it the receiver returns before going
		// async.
		byte[] pduByte = intent.getByteArrayExtra("data");
		if (pduByte == null) {
			Log.v(TAG, "pduByte is null!");
			return;
		}

		// 通过构建PduParser对象来解析彩信内容
		PduParser parser = new PduParser(pduByte);
		GenericPdu pdu = parser.parse();
		if (pdu == null) {
			Log.v(TAG, "pdu is null!");
			return;
		}

		// 获取彩信的类型
		int type = pdu.getMessageType();
		// Only type 130 is handled. That notification carries a download URL rather than the
		// message itself, and every other type returns at once.
		switch (type) {
		case 130: // notification indication
			NotificationInd nInd = (NotificationInd) pdu;

			// Expiry is in seconds and is scaled to milliseconds for SimpleDateFormat, so 3600
			// becomes 3600000.
			long expiry = nInd.getExpiry() * 1000;
			Log.v(TAG,
					"彩信下载过期时间："
							+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expiry));
			byte[] contentLocationByte = nInd.getContentLocation();
			// The content location bytes are decoded with the platform default charset to form the
			// URL.
			String url = new String(contentLocationByte);
			Log.v(TAG, "这是彩信数据下载地坛：" + url);
			// 下载是网络请求，不能在主线程进行
			final PendingResult result = goAsync();
			new Thread(() -> {
				try {
					// download returns null on any failure or non-200 status, and the thread then
					// exits through finally.
					byte[] retrievePduByte = download(url);
					if (retrievePduByte == null) {
						return;
					}
					PduParser parserDownload = new PduParser(retrievePduByte);
					GenericPdu pduDownload = parserDownload.parse();// 解析彩信下载结果
					if (pduDownload == null) {
						return;
					}
					// Only a retrieve confirmation (132) is acted on; other downloaded PDU types
					// are dropped without a log.
					switch (pduDownload.getMessageType()) {
					case 132: // retrieve confirmation
						RetrieveConf rConf = (RetrieveConf) pduDownload;
						Log.v(TAG,
								"RetrieveConf:Date is "
										+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
												.format(rConf.getDate() * 1000));
						Log.v(TAG,
								"RetrieveConf:Phone is "
										+ (rConf.getFrom() == null ? "null" : rConf
												.getFrom().getString()));
						Log.v(TAG,
								"RetrieveConf:Subject is "
										+ (rConf.getSubject() == null ? "null" : rConf
												.getSubject().getString()));
						Log.v(TAG,
								"RetrieveConf:TransactionId is "
										+ (rConf.getTransactionId() == null ? "null"
												: new String(rConf.getTransactionId())));
						// A missing sender or subject becomes an empty string in the notification,
						// whereas the logs above print "null".
						NotificationUtil.notification(context, rConf.getFrom() == null ? "" : rConf
								.getFrom().getString(), rConf.getSubject() == null ? "" : rConf
								.getSubject().getString());
						PduBody pb = rConf.getBody();
						if (pb == null) { // 没有附件
							Log.v(TAG, "没有附件！");
							break;
						}
						// 处理文件附件
						int partNum = pb.getPartsNum();
						Log.v(TAG, "RetrieveConf:PartsNum is " + partNum);
						// Parts are numbered from 1 in logs and file names, so part index 0 is
						// written as 附件1.
						for (int i = 0; i < partNum; i++) {
							PduPart part = pb.getPart(i);
							Log.v(TAG, "PduPart" + (i + 1) + " ContentTyte is "
									+ new String(part.getContentType()));
							Log.v(TAG,
									"PduPart"
											+ (i + 1)
											+ " FileName is "
											+ (part.getFilename() == null ? "null" : new String(
													part.getFilename())));
							Log.v(TAG,
									"PduPart"
											+ (i + 1)
											+ " ContentId is "
											+ (part.getContentId() == null ? "null"
													: new String(part.getContentId())));
							byte[] partByte = part.getData();
							FileOutputStream partFile = null;
							// 判断附件的类型
							String strType = new String(part.getContentType());
							strType = strType.substring(strType.length() - 4);
							if (strType.indexOf("/") != -1) {
								strType = strType.substring(strType.indexOf("/") + 1);
							}
							if (strType.indexOf("*") != -1) {
								strType = "unknown";
							}
							try {
								// A write failure is only logged, and the loop goes on to the next
								// part.
								partFile = new FileOutputStream("/sdcard/附件" + (i + 1)
										+ "." + strType);
								partFile.write(partByte);
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								try {
									partFile.flush();
									partFile.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						break;
					default:
						break;
					}
				} finally {
					result.finish();
				}
			}).start();
			break;
		default:
			return;
		}
	}

	/**
	 * download the content_location file
	 */
	private byte[] download(String url) {
		// The port is parsed before the try block, so a non-numeric value throws out of download
		// instead of returning null.
		String mmsProxy = PropertiesUtil.getProperties("mms_proxy_host");
		int mmsProt = Integer.parseInt(PropertiesUtil.getProperties("mms_proxy_port"));
		String HDR_VALUE_ACCEPT_LANGUAGE = "";
		try {
			HttpHost httpHost = new HttpHost(mmsProxy, mmsProt);
			HttpParams httpParams = new BasicHttpParams();

			// The default-proxy route parameter sends every request from this client through the
			// MMS proxy host and port.
			httpParams.setParameter("http.route.default-proxy", httpHost);

			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);

			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpGet httpGet = new HttpGet(url);

			httpGet.addHeader("Accept", "*/*, application/vnd.wap.mms-message" +
					", application/vnd.wap.sic");
			httpGet.addHeader("Accept-Language", HDR_VALUE_ACCEPT_LANGUAGE);
			String HDR_VALUE_USER_AGENT = "Mozilla/5.0(Linux;U;Android 2.1-update1;" +
					"zh-cn;ZTE-C_N600/ZTE-C_N600V1.0.0B02;240*320;CTC/2.0)AppleWebkit/530.17(KHTML,like Gecko) Version/4.0 Mobile Safari/530.17";
			httpGet.addHeader("User-Agent", HDR_VALUE_USER_AGENT);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			StatusLine statusLine = httpResponse.getStatusLine();
			// Any status other than 200 counts as failure and returns null without reading the
			// body.
			if (statusLine.getStatusCode() != 200) {
				return null;
			}
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				InputStream is = entity.getContent();
				DataInputStream in = new DataInputStream(is);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				try {
					int read;
					// Copies at most 4096 bytes per read until end of stream, so a 10000-byte body
					// needs at least three reads.
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					in.close();
				}
				return out.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
}
