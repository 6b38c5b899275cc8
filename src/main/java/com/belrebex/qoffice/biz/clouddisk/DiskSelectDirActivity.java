/*
 * Lets the user pick a cloud-disk folder, then either returns it to the caller or saves or moves
 * the files it was given into it. DiskHomeFragment instances are swapped into one container:
 * onEnterDir pushes the fragment being left and makes the new one currentFragment, and
 * onBackPressed pops it back. The mode comes from the starting Intent: chat and multi-selector get
 * a button that returns the folder id and name, while type 2 moves files and types 1 and 3 save
 * them. At the root, currentFragment is null, so every action falls back to the user's own disk
 * id.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.clouddisk.manager.DiskService;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskHomeFragment;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DiskSelectDirActivity extends MBaseActivity implements DiskDirListener {

	private TextView cancelView, titleView;

	/**
	 * Null while the root fragment from onCreate is showing, because that fragment is never stored
	 * here. It is set back to null after going back to the root.
	 */
	private DiskHomeFragment currentFragment;

	private Stack<DiskHomeFragment> fragmentStack = new Stack<DiskHomeFragment>();

	private FragmentManager fragmentManager;

	private FragmentTransaction fragmentTransaction;

	private boolean fromChat = false;

	private boolean fromMultiSelector = false;

	private DiskService diskService;
	private Button uploadButton;
	private ArrayList<DiskFileInfoVo> selectedFiles;
	private LinearLayout createDirLayout;
	public int operationType;

	private int position;

	/**
	 * Sends the files with an operation type; the result comes back to the given fragment with
	 * request code 1999.
	 */
	public static void startForResultWithFiles(Activity activity,
			Fragment fragmentAc, ArrayList<DiskFileInfoVo> selectedFiles,
			int type) {
		Intent i = new Intent(activity, DiskSelectDirActivity.class);
		i.putExtra("info", selectedFiles);
		i.putExtra("type", type);
		fragmentAc.startActivityForResult(i, 1999);
	}

	public static void startWithFiles(Activity activity,
			ArrayList<DiskFileInfoVo> selectedFiles, int type) {
		Intent i = new Intent(activity, DiskSelectDirActivity.class);
		i.putExtra("info", selectedFiles);
		i.putExtra("type", type);
		activity.startActivity(i);
	}

	/**
	 * The chat and multi-selector starters use request code 999 and pass no files, so onCreate
	 * takes the branch that returns a folder. None of these starters put "position", so from them
	 * it stays -1.
	 */
	public static void startFromChatForResult(Activity activity,
			Fragment mFragment, boolean isFromChat) {
		Intent i = new Intent(activity, DiskSelectDirActivity.class);
		i.putExtra("fromChat", isFromChat);
		mFragment.startActivityForResult(i, 999);
	}

	public static void startFromChat(Activity activity, boolean isFromChat) {
		Intent i = new Intent(activity, DiskSelectDirActivity.class);
		i.putExtra("fromChat", isFromChat);
		activity.startActivityForResult(i, 999);
	}

	public static void startFromMultiSelector(Activity activity,
			boolean isFromSelect) {
		Intent i = new Intent(activity, DiskSelectDirActivity.class);
		i.putExtra("fromMultiSelector", isFromSelect);
		activity.startActivityForResult(i, 999);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		diskService = ServiceLocator.getInstance().getDiskService();
		setContentView(com.belrebex.uban.R.layout.activity_select_dir);

		// Both flags default to false, so an Intent without them falls into the save/move branch
		// and needs "info".
		fromChat = getIntent().getBooleanExtra("fromChat", false);
		fromMultiSelector = getIntent().getBooleanExtra("fromMultiSelector",
				false);
		// Only passed back through the result as "file_manage_postion", so the caller gets its own
		// value back.
		position = getIntent().getIntExtra("position", -1);

		initViews();

		// Chat and multi-selector mode: the button hands the chosen folder back to the caller
		// instead of changing any files.
		if (fromChat || fromMultiSelector) {
			uploadButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(DiskSelectDirActivity.this,
							ShowImageActivity.class);

					// At the root there is no stored fragment, so the result uses the user's own
					// disk id and an empty folder name.
					if (currentFragment == null) {
						i.putExtra("upload_image_to_udisk_id",
								LoginDataManager.getInstance().getMyDiskId());
						i.putExtra("DIRNAME", "");
						i.putExtra("file_manage_postion", position);
						setResult(RESULT_OK, i);
					} else {
						String diskid = currentFragment.getCurrentInfo().getId();
						String dirName = currentFragment.getCurrentInfo().getName();
						i.putExtra("upload_image_to_udisk_id", diskid);
						i.putExtra("DIRNAME", dirName);
						i.putExtra("file_manage_postion", position);
						setResult(RESULT_OK, i);

					}
					finish();
				}
			});

			if (fromMultiSelector)
				titleView.setText(getResources().getString(R.string.choose_folder));

		} else {
			Serializable serializable = getIntent().getSerializableExtra("info");
			operationType = getIntent().getIntExtra("type", -1);
			// Without a file list the method returns early, so no fragment is added and the
			// container stays empty.
			if (serializable == null)
				return;
			selectedFiles = (ArrayList<DiskFileInfoVo>) serializable;

			// Type 2 is a move. Types 1 and 3 are a save. Any other type keeps the upload label
			// from initViews and sets no click listener.
			if (operationType == 2) {
				uploadButton.setOnClickListener(moveClickListener);
				uploadButton.setText(R.string.disk_move_to);
				titleView.setText(getString(R.string.disk_move_file));
			} else if (operationType == 1 || operationType == 3) {
				uploadButton.setText(R.string.disk_save_to);
				uploadButton.setOnClickListener(saveClickListener);
				titleView.setText(getString(R.string.disk_save_file));
			}
		}

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// The root fragment is committed but never stored in currentFragment or the stack;
		// onEnterDir later pushes it as the fragment being left.
		DiskHomeFragment fragment = DiskHomeFragment.newDirInstance(null, true);
		fragmentTransaction.replace(com.happly.link.R.id.content, fragment);
		fragmentTransaction.commit();

		if (fromChat)
			showRootTitle();

	}

	private void initViews() {

		uploadButton = (Button) findViewById(R.id.upload);
		uploadButton.setVisibility(View.VISIBLE);
		uploadButton.setText(getResources().getString(R.string.disk_upload_here));

		titleView = (TextView) findViewById(com.belrebex.uban.R.id.tvTitle);
		titleView.setMaxWidth(DensityUtils.dp2px(this, 180));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine(true);

		cancelView = (TextView) findViewById(R.id.cancel);

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		createDirLayout = (LinearLayout) findViewById(com.belrebex.uban.R.id.create_dir);
		// At the root the new folder gets path "" and the own disk id as parent; otherwise it is
		// created inside the folder currently shown. A RESULT_OK from there reloads the list in
		// onActivityResult.
		createDirLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path = "";
				String parentId = LoginDataManager.getInstance().getMyDiskId();
				if (currentFragment!=null&&currentFragment.getCurrentInfo()!=null) {
					path = currentFragment.getCurrentInfo().getPath();
					parentId = currentFragment.getCurrentInfo().getId();
				}
				CreateFolderActivity.startCreate(DiskSelectDirActivity.this, path, parentId);
			}
		});
		
		findViewById(com.belrebex.uban.R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DiskSelectDirActivity.this.onBackPressed();
			}
		});
	}

	/**
	 * Saves each selected file into the current folder; the root is addressed as id 0. The folder
	 * id string is parsed as a long, so a non-numeric id throws NumberFormatException.
	 */
	View.OnClickListener saveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clearing the listener stops a second tap from starting a duplicate batch.
			uploadButton.setOnClickListener(null);
			final int total = selectedFiles.size();
			// A one-element array gives the anonymous callbacks a counter they can change. Success
			// and failure both count, so with 3 files the activity finishes on the third reply
			// whatever the outcomes.
			final int[] done = {0};
			for (int i = 0; i < total; i++) {
				DiskFileInfoVo diskFileInfoVo = selectedFiles.get(i);
				diskService.saveFile(currentFragment == null ? 0L
						: Long.valueOf(currentFragment.getCurrentInfo().getId()).longValue(), diskFileInfoVo, new DataCallback2<Void>(
						DiskSelectDirActivity.this) {
					@Override
					protected void onDataSuccess(Void result) {
						onSaveSuccess(result);
					}

					protected void onSaveSuccess(Void object) {
						DiskSelectDirActivity.this.toast(R.string.disk_save_success);
						// One success is enough for RESULT_OK, even if other files fail.
						DiskSelectDirActivity.this.setResult(RESULT_OK);
						if (++done[0] == total)
							finish();
					}

					@Override
					public void onException(int errno, String errmsg) {
						DiskSelectDirActivity.this.toast(R.string.disk_save_error);
						if (++done[0] == total)
							finish();
					}
				});
			}
			// The activity finishes once every request has reported back.
			if (total == 0)
				finish();
		}
	};

	/**
	 * The move counters live on the activity because the callbacks of one batch share them.
	 */
	List<DiskFileInfoVo> movedFiles;
	int sucessCount = 0;
	int errorCount = 0;
	View.OnClickListener moveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the success count is reset; the error count keeps its value from any earlier
			// batch.
			sucessCount = 0;
			uploadButton.setOnClickListener(null);
			showProgressDialog(getString(R.string.being_processed));
			final int total = selectedFiles.size();
			for (int i = 0; i < total; i++) {
				final DiskFileInfoVo diskFileInfoVo = selectedFiles.get(i);
				// The list is recreated on every pass, so the callbacks fill whichever list was
				// assigned last.
				movedFiles = new ArrayList<DiskFileInfoVo>();

				/**
				 * 逻辑 当前dir是null 传 我的网盘的id id始终不变
				 *
				 */
				diskService.moveFile(currentFragment == null ? LoginDataManager.getInstance().getMyDiskId() : currentFragment.getCurrentInfo()
						.getId(), diskFileInfoVo, new DataCallback2<DiskFileInfoVo>(
						DiskSelectDirActivity.this) {
					@Override
					protected void onDataSuccess(DiskFileInfoVo result) {
						onMoveSuccess(result);
					}

					protected void onMoveSuccess(DiskFileInfoVo model) {
						movedFiles.add(model);
						sucessCount++;
						reportMoveResult(total, sucessCount, errorCount);
					}

					@Override
					public void onException(int code, String message) {
						// A failed move still raises sucessCount, which therefore counts finished
						// requests; reportMoveResult compares it with total to see when all have
						// replied.
						sucessCount++;
						errorCount++;
						reportMoveResult(total, sucessCount, errorCount);
					}
				});
			}
		}
	};

	/**
	 * Finishes once every move request has completed.
	 */
	private void reportMoveResult(int total, int count, int erroCount) {
		if (total == count) {
			hideProgressDialog();
			// Only when every move failed is the result RESULT_CANCELED. Partial and full success
			// both return RESULT_OK with the moved files under "DISKFFILEINFO". For example, total
			// 3 with 1 error gives RESULT_OK and the two moved items.
			if (erroCount == total) {
				toast(R.string.disk_move_error);
				setResult(RESULT_CANCELED);
			} else if (erroCount == 0) {
				Intent i = new Intent();
				i.putExtra("DISKFFILEINFO", (Serializable) movedFiles);
				setResult(RESULT_OK, i);
				toast(R.string.disk_move_success);
			} else {
				Intent i = new Intent();
				i.putExtra("DISKFFILEINFO", (Serializable) movedFiles);
				setResult(RESULT_OK, i);
				toast(R.string.disk_move_success);
			}

			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result, such as a new folder from CreateFolderActivity, rebuilds the current
		// folder's fragment so its list is reloaded. commitAllowingStateLoss avoids an exception,
		// since this callback can arrive before the activity state is restored.
		if (resultCode == RESULT_OK) {
			fragmentTransaction = fragmentManager.beginTransaction();
			DiskHomeFragment fragment = DiskHomeFragment.newDirInstance(currentFragment == null ? null : currentFragment.getCurrentInfo(), true);
			fragmentTransaction.replace(com.happly.link.R.id.content, fragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (fragmentStack.isEmpty() == false) {
			// The popped fragment is the one shown before the last onEnterDir. For example, root →
			// A → B leaves stack [root, A]. Back shows A with [root]; back again shows root with
			// an empty stack.
			currentFragment = fragmentStack.pop();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(com.happly.link.R.id.content, currentFragment);
			fragmentTransaction.commit();
			// Reaching the root clears currentFragment so uploads target the own
			// disk id with an empty name.
			if (fragmentStack.isEmpty()) {
				currentFragment = null;
			}
			updateTitle(true);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Resets the title only once back at the root; at deeper levels this method leaves the title
	 * as it is.
	 */
	private void updateTitle(boolean isBack) {
		if (fragmentStack.size() == 0) {
			if (fromChat) {
				showRootTitle();
			}
			if (fromMultiSelector)
				titleView.setText(getResources().getString(R.string.choose_folder));
			if (operationType == 3)
				titleView.setText(getResources().getString(R.string.disk_save_file));
			if (operationType == 2)
				titleView.setText(getResources().getString(R.string.disk_move_file));
		}
	}

	private void showRootTitle() {
		// With exactly one organisation the title reads as the user's own disk; otherwise the
		// organisation name is shown.
		if (LoginDataManager.getInstance().getOrgList().size() == 1) {
			titleView.setText(R.string.my_disk);
		} else {
			titleView.setText(LoginDataManager.getInstance().getOrgName());
		}
	}

	@Override
	public void onEnterDir(DiskHomeFragment another, DiskFileInfoVo subDir) {
		// Keeps the fragment being left, so onBackPressed can reshow that same instance instead of
		// reloading it.
		fragmentStack.push(another);
		fragmentTransaction = fragmentManager.beginTransaction();
		currentFragment = DiskHomeFragment.newDirInstance(subDir, true);
		fragmentTransaction.replace(com.happly.link.R.id.content, currentFragment);
		fragmentTransaction.commit();
		updateTitle(false);
	}

}
