/*
 * Collects the log files in the debug subfolder of FileUtil.MTC_LOG_PATH, packs them into one zip
 * in that same folder and posts it to the app server. start runs the whole chain on a new thread:
 * getFileDir picks the files, createZip writes the archive, and uploadLogFile sends it as a body
 * parameter named file. The request callback removes the zip whether or not the request succeeds.
 * The source log files themselves are left in place.
 */
package com.solnedex.workbench.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solnedex.workbench.common.utils.app.HttpEqClient;
import com.solnedex.workbench.common.utils.xutils.HttpUtils;
import com.solnedex.workbench.common.utils.xutils.exception.HttpException;
import com.solnedex.workbench.common.utils.xutils.http.RequestParams;
import com.solnedex.workbench.common.utils.xutils.http.ResponseInfo;
import com.solnedex.workbench.common.utils.xutils.http.callback.RequestCallBack;
import com.solnedex.workbench.common.utils.xutils.http.client.HttpRequest;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.mail.FileUtil;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUploadUtils {

	/**
	 * 开启日志上传
	 * 将 debug 目录下的日志压缩后上传
	 */
	public void start() {
		try {
			// Listing, zipping and the network call run on a background thread, off the caller's
			// thread. Any exception inside it is swallowed by the empty catch below, so such
			// failures leave no trace.
			new Thread(new Runnable() {

				@Override
				public void run() {
					String folderName = FileUtil.MTC_LOG_PATH + File.separator
	                        + "debug";
					List<String> list = getFileDir(folderName);
					try {
						// A null list means listing threw. An empty list still passes, so an
						// archive with no entries is built and uploaded.
						if (list != null) {
							String user_id = TokenResponseEntity.getUserName();
							String app_version_name = "1.1.4.240350";
							String device_id = ((TelephonyManager) TApplication.context
			                        .getSystemService(Context.TELEPHONY_SERVICE))
			                        .getDeviceId();
							// The timestamp is 14 digits from year to second, so each run's zip
							// name differs unless two runs fall in the same second.
							String str = getTimeStr(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
							// The name is user, the literal _android_, version, device id and
							// timestamp joined by underscores, ending in .zip. The zip suffix is
							// what makes getFileDir skip this archive on later runs.
							String fileName = user_id + "_android_" + app_version_name
									+ "_" + device_id + "_" + str + "." + "zip";
							String user_agent = "yiqiapp_chxin/android/" + app_version_name
									+ "(Android " + Build.VERSION.RELEASE + ";" + Build.MODEL +
									";" + device_id + ")";
							String url = HttpEqClient.HTTP_APP_SERVER
									+ "/neas_sc/v1/files/logupload";
							// The zip is written into the folder that was just listed. The list is
							// taken before the zip exists, so the archive cannot include itself.
							createZip(list, folderName, fileName);
							File upload_file = new File(folderName + File.separator + fileName);
							if (upload_file.exists()) {
								uploadLogFile(upload_file, user_agent, url);
							}
						}
					} catch (Exception e) {

					}
				}
			}).start();
		} catch (Exception e) {
			// Only failures in creating or starting the thread reach this catch.
			MyLogger.getLogger("all").e("", e);
		}
	}

	

	/**
	   * 获取某一指定路径下的所有非 zip 文件的文件路径
	   * @param filePath 文件所在的路径
	   * @return List<String> 装着所有的文件地址，出错时为 null
	   */
	public List<String> getFileDir(String filePath) {
		// The result is null only when an exception is thrown. A missing folder or one that cannot
		// be read makes listFiles return null, which yields an empty list instead.
		List<String> filePathList = null;
		try {
			filePathList = new ArrayList<String>();
			File file = new File(filePath); // 获取其file对象
			File[] ff = file.listFiles(); // 遍历path下的文件和目录， 放在File数组中
			if (ff != null) {
				int last = ff.length;
				for (int i = 0; i < last; i++) { // 循环， 添加非 zip 的路径到列表中
					File f = ff[i];
					String name = f.getPath();
					// The match is on the path suffix with no dot, so any name ending in zip is
					// left out. Subdirectories are not filtered and are added as paths too.
					if (!name.endsWith("zip"))
						filePathList.add(name);
				}
			}
		} catch (Exception e) {
			filePathList = null;
		}
		return filePathList;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getTimeStr(Date time, String format) {
		// A new formatter is built on each call, using the device's default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(time);
	}

	/**
	 * Each listed file becomes a top-level entry named by its file name alone, copied in 1024-byte
	 * chunks. An existing archive with the same name is deleted first, so the output starts empty.
	 * I/O errors propagate to the caller.
	 */
	public void createZip(List<String> fileDirList, String folderName,
	                      String zipFileName) throws IOException {
		File f = new File(folderName + File.separator + zipFileName);
		if(!f.exists()){
			f.createNewFile();
		}else{
			f.delete();
			f.createNewFile();
		}
		ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(f));
		for (String path : fileDirList) {
			File file = new File(path);
			InputStream fis = new FileInputStream(file);
			String fileName = file.getName();
			ZipEntry entry = new ZipEntry(fileName);
			entry.setSize(file.length());
			zipOut.putNextEntry(entry);
			int cl;
			byte[] buf = new byte[1024];
			while (-1 != (cl = fis.read(buf))) {
				zipOut.write(buf, 0, cl);
			}
			fis.close();
		}
		zipOut.close();
	}

	/**
	 * 上传单个文件到服务器，完成后删除该文件
	 */
	public void uploadLogFile(final File file, String user_agent, String url) {
		try {
			RequestParams params = new RequestParams();
			// The access token is read when the request is built. A failure here or anywhere
			// before send is swallowed below and leaves the zip on disk, where later runs skip it
			// because of its suffix.
			params.addHeader("Authorization", "Bearer "+ TokenResponseEntity
					.getTokenInstance().getAccess_token());
			params.addHeader("User-Agent", user_agent);
			params.addBodyParameter("file", file);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {

				}

				@Override
				public void onLoading(long total, long current, boolean
						isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						// The zip is deleted on success and on failure alike, so a failed upload
						// is not retried from this archive. The source logs remain and are zipped
						// again on the next start.
						file.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					file.delete();
				}
			});
		} catch (Exception e) {

		}
	}

}
