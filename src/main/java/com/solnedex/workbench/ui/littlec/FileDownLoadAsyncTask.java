/*
 * Downloads the attachment of one chat message in the background and reports the outcome to a
 * callback. doInBackground picks the source URI from the message body by content type, builds a
 * timestamped local path under the SDK download folder, and stores that path on the body before
 * any bytes are fetched. It then does an HTTP GET and writes the body to that path. onPostExecute
 * turns the Boolean into onSuccess or onError on the same message, so the fields set in
 * doInBackground carry state between the two phases.
 */
package com.solnedex.workbench.ui.littlec;

import android.os.AsyncTask;

import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.MessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.littlec.sdk.entity.messagebody.VoiceMailMessageBody;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.MyLogger;
import com.littlec.sdk.utils.SdkUtils;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownLoadAsyncTask extends AsyncTask<CMMessage, Integer, Boolean> {

	private CMChatListener.CMCallBack callBack;
	private CMMessage message;
	/**
	 * Set only by the file (6) and location (10) branches; combined with isReceive it skips the
	 * network fetch.
	 */
	private Boolean isFile = false;
	private String fileName;
	private String localFilePath;
	private Boolean isReceive = false;

	public FileDownLoadAsyncTask(CMChatListener.CMCallBack callBack) {
		super();
		this.callBack = callBack;
	}

	/**
	 * Use this form with isReceive true when a received file or location message only needs its
	 * local path assigned, not downloaded.
	 */
	public FileDownLoadAsyncTask(CMChatListener.CMCallBack callBack, Boolean isReceive) {
		super();
		this.callBack = callBack;
		this.isReceive = isReceive;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Boolean doInBackground(CMMessage... params) {
		MyLogger.getLogger("FileDownLoadAsyncTask").d("DownloadStart");
		String urlSite = null;
		message = params[0];
		MessageBody messageBody = message.getMessageBody();
		// Only FileMessageBody subclasses carry a URI and file name, so any other body fails at
		// once and onError is called.
		if (!(messageBody instanceof FileMessageBody)) {
			return false;
		} else {
			// Only the last path segment is kept, so a name such as "a/b/c.pdf" becomes "c.pdf"
			// and cannot leave the download folder.
			fileName = baseName(((FileMessageBody) messageBody).getFileName());
		}
		int type = message.getContentType();
		switch (type) {
		// 文件类型
		case 6:
			// The millisecond timestamp keeps repeated names apart, e.g. time 1000 and "c.pdf"
			// give ".../1000c.pdf".
			localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/" + System.currentTimeMillis()  + fileName;
			urlSite = ((FileMessageBody) messageBody).getOriginalUri();
			TLogUtils.d("lyn_urlSite", urlSite);
			((FileMessageBody) messageBody).setLocalPath(localFilePath);
			isFile = true;
			break;
		// 图片类型-本地路径
		case -1:
		// Types -1 and 1 share this branch and both expect an ImageMessageBody; any other body
		// here throws ClassCastException.
		case 1:
			String name = fileName;
			localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/" + System.currentTimeMillis() + name;
			urlSite = ((ImageMessageBody) messageBody).getOriginalUri();
			((ImageMessageBody) messageBody).setLocalPath(localFilePath);
			break;
		// 视频类型
		case 4:
			urlSite = ((VideoMessageBody) messageBody).getOriginalUri();
			localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/" + System.currentTimeMillis() + fileName;
			((VideoMessageBody) messageBody).setLocalPath(localFilePath);
			break;
		// 音频类型
		case 2:
			// Audio and voice mail keep only the suffix of the name after the timestamp, so the
			// original base name is dropped from the path.
			localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/" + System.currentTimeMillis()
					+ SdkUtils.getSuffix(fileName);
			urlSite = ((AudioMessageBody) messageBody).getOriginalUri();
			((AudioMessageBody) messageBody).setLocalPath(localFilePath);
			break;
		// 语音信箱
		case 9:
			localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/" + System.currentTimeMillis()
					+ SdkUtils.getSuffix(fileName);
			urlSite = ((VoiceMailMessageBody) messageBody).getOriginalUri();
			((VoiceMailMessageBody) messageBody).setLocalPath(localFilePath);
			break;

		// 位置消息,之后按文件下载
		case 10: {
			// This path is overwritten after the 500 ms pause by one with a new timestamp, and the
			// second one is the path kept on the body and used for the download.
			localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/" + System.currentTimeMillis()
					+ fileName;
			((LocationMessageBody) messageBody).getOriginalUri();
			((LocationMessageBody) messageBody).setLocalPath(localFilePath);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/" + System.currentTimeMillis()  + fileName;
			urlSite = ((FileMessageBody) messageBody).getOriginalUri();
			TLogUtils.d("lyn_urlSite", urlSite);
			((FileMessageBody) messageBody).setLocalPath(localFilePath);
			isFile = true;
			break;
		}
		default:
			break;
		}
		MyLogger.getLogger("DownloadFile").e("FileUrl:" + urlSite);
		// Unlisted content types never set urlSite, so they also end here and report failure.
		if (urlSite == null)
			return false;
		boolean result = false;
		// A received file or location message succeeds here with only its local path set; nothing
		// is written to disk.
		if (isFile && isReceive) {
			return true;
		}
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(urlSite);
		try {

			HttpResponse response = client.execute(get);
			MyLogger.getLogger("FileDownLoadAsyncTask").w("Response code:" + response.getStatusLine().getStatusCode());
			// Any status other than 200 leaves result false without an exception.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				FileOutputStream fileOutputStream = null;
				try {
				if (is != null) {
					File file = new File(localFilePath);
					 fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int ch = -1;
					while ((ch = is.read(buf)) != -1) {
						fileOutputStream.write(buf, 0, ch);
					}
					result = true;
				}
				fileOutputStream.flush();
				} finally {
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
					} finally {
						if (is != null) {
							is.close();
						}
					}
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = false;

		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			// Releases the client's connections on every path, including after an exception.
			client.getConnectionManager().shutdown();
		}
		MyLogger.getLogger("DownloadFile").d("result:" + result);
		return result;
	}

	/**
	 * Returns null for null input, which then flows into the local path as the text "null".
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		return new File(name).getName();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	/**
	 * Runs on the UI thread after doInBackground, so callers get message with its local path
	 * already set.
	 */
	protected void onPostExecute(Boolean result) {
		if (result) {
			callBack.onSuccess(message);
		} else {
			callBack.onError(message, "文件下载失败");
		}
	}

}
