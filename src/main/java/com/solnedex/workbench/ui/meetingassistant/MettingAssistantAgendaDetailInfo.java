/*
 * Lists the attachments of one agenda item and downloads a chosen one to external storage behind a
 * progress dialog. onCreate turns the item's hyfjs entries into Annex rows for InfoListAdapter,
 * which also receives the handler. Dialog and list updates go through the handler on the main
 * thread. A SHOW_PROGRESS_BAR message starts fileDownload, which runs DownloadTask on the serial
 * executor. The task reports progress and completion through the DownloadListener methods and
 * failures through ON_DOWNLOAD_ERROR. destFile holds the file being written so that downloadCancel
 * can delete it.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.mettingddata.Annex;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.adapter.InfoListAdapter;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.util.DownloadUtils;
import com.solnedex.workbench.ui.view.ProgressDialog;
import com.solnedex.workbenck.data.common.pojo.HYYCEntity;
import com.solnedex.workbenck.data.common.pojo.HYYCFJEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MettingAssistantAgendaDetailInfo extends BaseActivity implements DownloadUtils.DownloadListener {

	private ListView list;
	private InfoListAdapter adapter = null;
		
	/**
	 * Message codes for handler; they are public so other holders of the handler can send them.
	 */
	public static final int SHOW_PROGRESS_BAR = 0;
	public static final int PROGRESS_PROGRESS_BAR = 1;
	public static final int CLOSE_PROGRESS_BAR= 2;
	
	public static final int ON_PROGRESS_CANCEL = 3;
	public static final int ON_DOWNLOAD_ERROR = 4;

	private ArrayList<Annex> items = new ArrayList<Annex>();
	private ProgressDialog progressDialog = null;
	private File destFile = null;
	private String titleName;
	private int ycID;
	
	public static final String KEY_YCID = "KEY_YCID";
	
	/**
	 * Created during construction on the main thread, so each case runs there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS_BAR:
				if (msg.obj != null) {
					Annex annex = (Annex) msg.obj;
					// The dialog gets the annex id as a string, the same form fileDownload passes
					// as the last task parameter.
					progressDialog.initDialog(annex.id+"");
					fileDownload(annex.name, annex.url, annex.id);
				}
				break;
			case PROGRESS_PROGRESS_BAR:
				if (msg.obj != null) {
					// obj is the Integer posted by downloading; the same value sets both the bar
					// and its label.
					progressDialog.progressBar.setProgress((Integer) msg.obj);
					progressDialog.progressText.setText((Integer)msg.obj + "/%");
				}
				break;
			case CLOSE_PROGRESS_BAR:
				progressDialog.colseDialog();
				adapter.notifyDataSetChanged();
				break;
			case ON_PROGRESS_CANCEL:
				if (msg.obj != null) {
					String id = msg.obj.toString();
					// Records the id in the application-wide cancelMap, with the id as both key
					// and value.
					TApplication.getInstance().cancelMap.put(id, id);
				}
				break;
			case ON_DOWNLOAD_ERROR:
				String errMsg = (String) msg.obj;
				Toast.makeText(MettingAssistantAgendaDetailInfo.this, "文件下载出错:\n" + errMsg+"\n请重试.", Toast.LENGTH_LONG).show();
				progressDialog.colseDialog();
				break;
			default:
				break;
			}
		};

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metting_agenda_detail_info);
		// Must exist before any message arrives, because every handler case except
		// ON_PROGRESS_CANCEL calls it.
		progressDialog = new ProgressDialog(MettingAssistantAgendaDetailInfo.this, handler);
		list = (ListView) findViewById(R.id.info_list);
		ycID = getIntent().getIntExtra(KEY_YCID, 0);

		for (HYYCEntity data : CacheData.meetingsYC) {
			if (data.ID != ycID) {
				continue;
			}
			titleName = data.YCMC;

			// When hyfjs is null or empty, the list gets no adapter and the toast below is shown
			// instead.
			if (data.hyfjs != null) {
				for (HYYCFJEntity fujian : data.hyfjs) {
					Annex annex = new Annex();
					annex.id = fujian.ID;
					annex.name = fujian.FJMC;
					annex.url = fujian.URL;
					items.add(annex);
					adapter = new InfoListAdapter(items, MettingAssistantAgendaDetailInfo.this,handler,CacheData.meeting.HYZT,titleName);
					list.setAdapter(adapter);
				}
			}

			if (data.hyfjs == null || data.hyfjs.size() == 0) {
				Toast.makeText(this, "对不起，本议题下没有可查看的会议资料", Toast.LENGTH_LONG).show();
			}

			break;
		}
	}

	@SuppressLint("NewApi")
	private void fileDownload(String fileName, String url, int id) {

		// Task parameters by position: meeting HYZT, item title, file name, full URL, and id as a
		// string. The URL is NetUtil.host plus url, with every "invoke_encrypt?/" segment removed.
		String[] params = new String[] {CacheData.meeting.HYZT, titleName, fileName,(NetUtil.host+url).replace("invoke_encrypt?/",""), id + "" };

		// From HONEYCOMB on, the serial executor is named explicitly, so downloads queue one after
		// another.
		if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.HONEYCOMB){
			new DownloadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
		} else {
			new DownloadTask().execute(params);
		}
	}
	
	 /**
	  * Returns the same attachment folder under external storage whatever the arguments. mkdir
	  * makes only one level, which is why the app directory is created before its subfolder.
	  */
	 private  String checkFold(String mettingName, String mettingTitle) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			File root = new File(sdcardDir.getPath() + "/com.solnedex.workbench");
			if(!root.exists()){
				root.mkdir();
			}
			File rootFold = new File(sdcardDir.getPath() + "/com.solnedex.workbench" + "/附件/");
			if(!rootFold.exists()){
				rootFold.mkdir();
			}
			return rootFold.getPath();
		}

	/**
	 * Compares canonical paths, which resolve ".." and links, and requires the file to lie
	 * strictly below the folder. With folder /a/b, /a/b/x passes, but /a/bc/x and /a/b itself fail
	 * because of the appended separator.
	 */
	private boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(base + File.separator);
	}

	@Override
	public void downloading(int progress) {
		// Forwards progress to the handler, so the dialog changes on the main thread.
		Message msg = handler.obtainMessage();
		msg.what = PROGRESS_PROGRESS_BAR;
		msg.obj = progress;
		handler.sendMessage(msg);
	}

	@Override
	public void downloaded() {
		handler.sendEmptyMessage(CLOSE_PROGRESS_BAR);
	}

	@Override
	public void downloadCancel() {
		// Deletes any partly written file and clears destFile, so a second call does nothing.
		if (destFile != null && destFile.exists()) {
			destFile.delete();
			destFile = null;
		}
	}

	/**
	 * doInBackground returns null on success or the exception text on failure. onPostExecute runs
	 * on the main thread and turns a non-null result into an ON_DOWNLOAD_ERROR message.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {

			@Override
			protected String doInBackground(String... params) {
				String filePath = checkFold(params[0], params[1]);
				File target = new File(filePath + File.separator + params[2]);
				String resultCode = null;

				try {
					// A file name that resolves outside the attachment folder is refused before
					// any download, and destFile is cleared so downloadCancel cannot delete that
					// path.
					if (!isInsideFolder(new File(filePath), target)) {
						destFile = null;
						throw new IOException("Invalid file name: " + params[2]);
					}
					destFile = target;
					// This activity is passed as the listener, so progress and completion return
					// through downloading and downloaded; params[4] is the id string.
					DownloadUtils.download(params[3], destFile, params[4], false, MettingAssistantAgendaDetailInfo.this);
				} catch (Exception e) {
					resultCode = e.toString();
				}

				return resultCode;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					Message msg = handler.obtainMessage();
					msg.what = ON_DOWNLOAD_ERROR;
					msg.obj = result;
					handler.sendMessage(msg);
				}
				super.onPostExecute(result);
			}

	}

}
