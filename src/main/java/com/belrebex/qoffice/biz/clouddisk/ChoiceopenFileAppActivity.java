/*
 * Shows a chooser for one local file: in-app actions (send by mail, send to chat, save to the
 * cloud disk) at the top, and below them the external apps that can view the file's MIME type.
 * Callers start it through one of the two static starters, which put the path, a source type and
 * file details into intent extras. onCreate reads those extras, buildItems picks the actions for
 * the source type, and the adapter shows the actions first and the resolved apps after them.
 * onItemClick maps a tapped row back to an action or an app. Sending to chat runs prepareDownload
 * and then forwardToChat.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.clouddisk.adapter.ChoiceAppAdapter;
import com.belrebex.qoffice.biz.clouddisk.util.UserNameFormatter;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.open.EnterpriseManager;
import com.belrebex.qoffice.file.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChoiceopenFileAppActivity extends SwipeBackActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private TextView cancelView;
	private ListView listView;
	private List<ResolveInfo> resolveInfos;
	private ChoiceAppAdapter adapter;
	private String filePath;
	private List<ChoiceItem> items;
	private int fromType;
	private DiskFileInfoVo fileInfo;

	/**
	 * Passes fromtype through unchanged and sets no userId, fileId or diskFileInfoVo extra, so in
	 * onCreate fileInfo stays null and forwardToChat later falls back to the logged-in user id.
	 */
	public static void startWithPath(Context context, int fromtype, String openfilepath, String fileName, long size) {
		Intent intent = new Intent(context, ChoiceopenFileAppActivity.class);
		intent.putExtra("openfilepath", openfilepath);
		intent.putExtra("fromtype", fromtype);
		intent.putExtra("name", fileName);
		intent.putExtra("size", size);

		context.startActivity(intent);
	}

	public static void startWithDiskFile(Context context, DiskFileInfoVo diskFile, int fromType) {

		Intent intent = new Intent(context, ChoiceopenFileAppActivity.class);
		// Uses the local cache path when it is non-empty, otherwise the file's own path; onCreate
		// closes at once if both are empty.
		intent.putExtra("openfilepath", TextUtils.isEmpty(diskFile.getCachePath()) ? diskFile.getFilePath() : diskFile.getCachePath());

		// The disk file type overrides the caller's fromType for types 1, 3 and 4. For example,
		// type 3 becomes fromType 1 (mail and chat). Any other type keeps the value the caller
		// passed.
		switch (diskFile.getFileType()) {
			case 1:
				fromType = 2;
				break;
			case 3:
				fromType = 1;
				break;
			case 4:
				fromType = 6;
				break;
			default:
				break;
		}

		intent.putExtra("fromtype", fromType);
		intent.putExtra("userId", diskFile.getFromUserId());
		intent.putExtra("name", diskFile.getName());
		intent.putExtra("fileId", diskFile.getId());
		intent.putExtra("size", diskFile.getFileSize());
		intent.putExtra("diskFileInfoVo", diskFile);
		context.startActivity(intent);
	}

	/**
	 * One action row above the app list; type is the code onItemClick switches on (0 mail, 1 chat,
	 * 2 pick a disk folder, 4 save fileInfo to the disk).
	 */
	public class ChoiceItem {
		public ChoiceItem(int type, String label, int iconRes) {
			this.type = type;
			this.label = label;
			this.iconRes = iconRes;
		}

		public int type;
		public String label;
		public int iconRes;
	}

	/**
	 * 根据来源类型添加列表顶部的操作项
	 */
	private void buildItems() {
		// Items are appended, not replaced, so each call adds another set of rows; onCreate calls
		// this once.
		if (items == null) {
			items = new ArrayList<>();
		}
		// Every mail and save row is dropped when the enterprise is restricted, but chat rows
		// never are. For example, fromType 3 gives types 0, 1 and 2 normally, but only 1 when
		// restricted. An unlisted fromType adds no rows, leaving only the apps.
		switch (fromType) {
			case 0: {
				if (!EnterpriseManager.getInstance().isRestricted()) {
					items.add(new ChoiceItem(0, getString(R.string.operation_send_mail), R.drawable.ic_mail));
					items.add(new ChoiceItem(2, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
				}
			}
			break;
			case 1: {
				if (!EnterpriseManager.getInstance().isRestricted()) {
					items.add(new ChoiceItem(0, getString(R.string.operation_send_mail), R.drawable.ic_mail));
				}
				items.add(new ChoiceItem(1, getString(R.string.send_to_chat), R.drawable.ic_chat));
			}
			break;
			case 2:
			case 5: {
				if (!EnterpriseManager.getInstance().isRestricted()) {
					items.add(new ChoiceItem(4, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
				}
			}
			break;
			case 3: {
				if (!EnterpriseManager.getInstance().isRestricted()) {
					items.add(new ChoiceItem(0, getString(R.string.operation_send_mail), R.drawable.ic_mail));
				}
				items.add(new ChoiceItem(1, getString(R.string.send_to_chat), R.drawable.ic_chat));
				if (!EnterpriseManager.getInstance().isRestricted()) {
					items.add(new ChoiceItem(2, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
				}
			}
			break;
			case 4:
			case 7: {
				if (!EnterpriseManager.getInstance().isRestricted()) {
					items.add(new ChoiceItem(0, getString(R.string.operation_send_mail), R.drawable.ic_mail));
				}
				items.add(new ChoiceItem(1, getString(R.string.send_to_chat), R.drawable.ic_chat));

				if (!EnterpriseManager.getInstance().isRestricted()) {
					items.add(new ChoiceItem(2, getString(R.string.save_to_disk_a), R.drawable.ic_cloud));
				}
			}
			break;
			case 6: {
				if (!EnterpriseManager.getInstance().isRestricted()) {
					items.add(new ChoiceItem(0, getString(R.string.operation_send_mail), R.drawable.ic_mail));
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choiceopen_file_app);
		cancelView = (TextView) findViewById(R.id.choiceapp_cancel);
		cancelView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.choiceapp_listview);
		filePath = getIntent().getStringExtra("openfilepath");
		fileInfo = (DiskFileInfoVo) getIntent().getSerializableExtra("diskFileInfoVo");

		// With no path there is nothing to open or send, so the screen closes before any list is
		// built.
		if (TextUtils.isEmpty(filePath)) {
			finish();
		} else {
			fromType = getIntent().getIntExtra("fromtype", 0);
			buildItems();
			resolveInfos = resolveInfos == null ? new ArrayList<ResolveInfo>() : resolveInfos;
			String type = UserNameFormatter.getMimeType(filePath);
			if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, "*/*")) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Uri fileUri = FileProvider.getUriForFile(ChoiceopenFileAppActivity.this, getPackageName() + ".fileProvider", new File(filePath));
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(fileUri, type);
				} else {
					intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
				}

				// Replaces the empty list with every activity that can handle ACTION_VIEW for this
				// URI and type.
				resolveInfos = getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
			}

			adapter = new ChoiceAppAdapter(this, resolveInfos, items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}


	@Override
	public void onClick(View v) {
		this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Rows below items.size() are actions, and the rest are apps offset by that size. For
		// example, with 2 action rows, position 3 opens resolveInfos.get(1).
		if (position <= items.size() - 1) {
			switch (items.get(position).type) {
				case 0: {
					Analytics.onEvent(AnalyticsEvents.OPEN_FILE_SEND_MAIL);
					List<Account> accounts = MailManager.getInstance().getAccounts();
					if (accounts != null && accounts.size() > 0) {
						String fileName = getIntent().getStringExtra("name");
						// The file is attached in a new mail from the first configured account;
						// with no account the mail login screen opens instead.
						MailWriteActivity.start(ChoiceopenFileAppActivity.this, accounts.get(0), filePath, fileName);
					} else {
						LoginForMailActivity.start(ChoiceopenFileAppActivity.this, true, true);
					}
					finish();
				}
				break;
				case 1:
				{
					Analytics.onEvent(AnalyticsEvents.OPEN_FILE_SEND_CHAT);
					prepareDownload();
				}
				break;
				case 2: {
					// The folder picker is offered only once the preference flag firstasyncsuccess
					// is true; otherwise a toast says the disk is still preparing and the screen
					// closes.
					if (PreferenceUtil.getInstance().getBoolean("firstasyncsuccess")) {
						DiskSelectDirActivity.startFromChat(ChoiceopenFileAppActivity.this, true);
					} else {
						ToastUtils.show(this, getResources().getString(R.string.disk_is_preparing));
						finish();
					}
				}
				break;
				case 4: {
					ArrayList<DiskFileInfoVo> list = new ArrayList<>();
					// fileInfo comes from the diskFileInfoVo extra, which only startWithDiskFile
					// sets.
					list.add(fileInfo);
					DiskSelectDirActivity.startWithFiles(ChoiceopenFileAppActivity.this, list, 1);
				}
				break;
				default:
					break;
			}
		} else {
			// Any failure while building or starting the app intent is only logged, and the
			// chooser stays open.
			try {
				String type = UserNameFormatter.getMimeType(filePath);
				Intent in = new Intent();
				// Pins the intent to the tapped app's package so no system chooser appears; the
				// URI is rebuilt the same way as in onCreate.
				in.setPackage(resolveInfos.get(position - items.size()).activityInfo.packageName);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.setAction(Intent.ACTION_VIEW);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Uri fileUri = FileProvider.getUriForFile(ChoiceopenFileAppActivity.this, getPackageName() + ".fileProvider", new File(filePath));
					in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					in.setDataAndType(fileUri, type);
				} else {
					in.setDataAndType(Uri.fromFile(new File(filePath)), type);
				}
				startActivity(in);
				finish();
			} catch (Exception e) {
				LogUtil.log("--", e.getMessage());
			}
		}
	}

	/**
	 * For fromType 4 the local file is uploaded first, and the string returned on success is
	 * forwarded as the download URL, with a progress dialog shown until success or failure. For
	 * other source types, the downloadUrl extra is used, falling back to fileInfo's URL when that
	 * extra is empty and fileInfo exists.
	 */
	private void prepareDownload() {
		if (fromType == 4) {
			showProgressDialog();
			ServiceLocator.getInstance().getUploadManager().upload(filePath, false, new DataCallback2<String>(this) {
				@Override
				protected void onDataSuccess(String data) {
					forwardToChat(data);
				}

				// Hides the dialog and then calls the activity's method through the qualified
				// this, because an unqualified call here would resolve to this same callback
				// method.
				protected void forwardToChat(String data) {
					hideProgressDialog();
					ChoiceopenFileAppActivity.this.forwardToChat(data);
				}

				@Override
				public void onException(int errorCode, String message) {
					super.onException(errorCode, message);
					hideProgressDialog();
				}
			});

		} else {
			String downloadUrl = getIntent().getStringExtra("downloadUrl");
			forwardToChat(TextUtils.isEmpty(downloadUrl) && null != fileInfo ? fileInfo.getDownloadUrl() : downloadUrl);
		}
	}

	/**
	 * Builds a type 5 forward message carrying the file's name, URL, id, path, size and owner, and
	 * opens the chat picker. If both the URL and the file id are empty nothing happens, and the
	 * chooser stays open.
	 */
	private void forwardToChat(String downloadUrl) {
		long size = getIntent().getLongExtra("size", 0);
		String fileName = getIntent().getStringExtra("name");
		String userId = getIntent().getStringExtra("userId");
		String fileId = getIntent().getStringExtra("fileId");
		if (TextUtils.isEmpty(userId)) {
			userId = LoginDataManager.getInstance().getUserId();
		}

		if (!TextUtils.isEmpty(downloadUrl) || !TextUtils.isEmpty(fileId)) {
			ForwardMessageVo vo = new ForwardMessageVo();
			vo.setType(5);
			vo.setContent(fileName);
			DiskVo disk = new DiskVo();
			disk.setDownloadUrl(downloadUrl);
			disk.setFileId(fileId);
			disk.setFilePath(filePath);
			disk.setFileSize(size);
			disk.setUserId(userId);
			vo.setDisk(disk);
			SelectChatActivity.start(this, vo);
			finish();
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		if (resultCode == RESULT_OK) {

			// For request 999, the returned task id is used to build disk upload entries for this
			// one file under the name extra and start their upload.
			if (requestCode == 999) {
				String taskId = data.getExtras().getString("upload_image_to_udisk_id");
				String name = getIntent().getStringExtra("name");
				List<DiskFileInfoVo> diskFiles = FileSizeFormatter.buildDiskFiles(new String[]{filePath}, "", taskId, name);

				ServiceLocator.getInstance().getDiskService().uploadFiles(taskId, diskFiles, null);
				ToastUtils.show(this, R.string.file_uploading);
			}
		}
		// Closes after every result, including cancelled ones and other request codes.
		finish();
	}
}
