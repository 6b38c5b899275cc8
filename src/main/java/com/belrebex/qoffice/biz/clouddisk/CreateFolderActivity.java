/*
 * Provides one form screen for two cloud-disk jobs: creating a folder and renaming a file or
 * folder. The static starters set the "type" extra (1 create, 2 rename), which onCreate stores in
 * mode, and setupViews and onClick branch on it. On submit, the trimmed name is checked, the
 * finish button is disabled while the DiskService call runs and re-enabled on failure, and
 * RESULT_OK is set on success for the caller's request code (10 create, 11 rename). A rename keeps
 * the stored extension and also renames the cached copy in the disk directory.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.component.util.StringUtils;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.eventbus.EventDiskRefresh;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.clouddisk.manager.DiskService;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileIconUtils;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddisk.util.UserNameFormatter;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

public class CreateFolderActivity extends MBaseActivity implements View.OnClickListener {

    private String filePath = "";
    private String dirId;
    private TextView rightButton;
    private EditText nameEdit;
    private ImageView clearButton;
    private ImageView iconView;
    private DiskFileInfoVo fileInfo;
    /**
     * Any value other than 1 gets the rename setup in onCreate and setupViews, but onClick sends a
     * request only for 1 or 2.
     */
    private int mode = -1;
    /**
     * Set only by startRename. In create mode it stays empty, so setupViews prefills nothing.
     */
    private String oldName = "";
    /**
     * The text first placed in the field, compared with the submitted name to detect an unchanged
     * rename.
     */
    private String originalName = "";
    private DiskService diskManager;

    /**
     * 建立文件夹
     */
    public static void startCreate(Activity activity, String filePath, String dirId) {
        Intent intent = new Intent(activity, CreateFolderActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("filePath", filePath);
        intent.putExtra("dirId", dirId);

        activity.startActivityForResult(intent, 10);
    }

    /**
     * 建立文件夹
     */
    public static void startCreateForResult(Activity activity, Fragment fragment, String filePath, String dirId) {
        Intent intent = new Intent(activity, CreateFolderActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("filePath", filePath);
        intent.putExtra("dirId", dirId);

        fragment.startActivityForResult(intent, 10);
    }


    /**
     * 重命名
     */
    public static void startRename(Context context, Fragment fragment, DiskFileInfoVo diskFileInfoVo, String oldName) {
        Intent intent = new Intent(context, CreateFolderActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("data", diskFileInfoVo);
        intent.putExtra("oldName", oldName);

        fragment.startActivityForResult(intent, 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_newfolder);

        mode = getIntent().getIntExtra("type", -1);
        if (mode == 1) {
            filePath = getIntent().getStringExtra("filePath");
            dirId = getIntent().getStringExtra("dirId");
        } else {
            oldName = getIntent().getStringExtra("oldName");
            fileInfo = (DiskFileInfoVo) getIntent().getSerializableExtra("data");
            // The file-type icon is set only in rename mode; the create layout keeps its default
            // image.
            iconView = (ImageView) findViewById(R.id.ivIco);
            iconView.setImageResource(DiskFileIconUtils.getIconRes(fileInfo));
        }

        setupViews();
        // Assigned after setupViews because it is used only once the user submits in onClick.
        diskManager = ServiceLocator.getInstance().getDiskService();
    }

    private void setupViews() {
        TextView title = (TextView) findViewById(R.id.tvTitle);
        if (mode == 1) {
            title.setText(getString(com.belrebex.base.R.string.operation_create_folder));
        } else {
            title.setText(getString(com.belrebex.base.R.string.operation_rename));
        }

        initBack();
        rightButton = (TextView) findViewById(com.belrebex.base.R.id.btnRight);
        nameEdit = (EditText) findViewById(R.id.etNewDirname);
        clearButton = (ImageView) findViewById(R.id.ivDeleteText);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setText(com.belrebex.base.R.string.finish);
        // 进来就获取焦点
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        // Only the name part of a file is offered for editing, and the extension is re-attached from
        // the stored name on submit. A folder's whole name is offered. The cursor is placed at the end.
        if (!StringUtils.isEmpty(oldName)) {
            originalName = fileInfo.isDir() ? oldName : FileSizeFormatter.getNameWithoutExtension(oldName);
            nameEdit.setText(originalName);
            nameEdit.setSelection(originalName.length());
        }
        // Opens the keyboard straight away so the user can type without tapping the field first.
        showSoftKeyBoard(this, nameEdit);

        nameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the EditText's own handling.
                return false;
            }
        });
        nameEdit.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
        nameEdit.requestFocus();
    }

    /**
     * Keeps the clear button visible only while the field has text, including after the prefill
     * and after the clear button empties it.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() == 0) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // nameEdit is set in setupViews, so the keyboard is hidden only once the views exist.
        if (nameEdit != null) {
            hideKeyBoard();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the title closes the screen without a result or any request.
            case R.id.tvTitle:
                hideKeyBoard();
                finish();
                break;
            case com.belrebex.base.R.id.btnRight: {
                final String name = nameEdit.getText().toString().trim();

                // Both checks use the trimmed text, which is also what gets sent.
                // Names of 100 or more characters are rejected, so at most 99 pass.
                if (StringUtils.isEmpty(name)) {
                    toast(getResources().getString(com.belrebex.base.R.string.disk_search_keyword_fail1));
                    break;
                }
                if (name.length() >= 100) {
                    toast(getResources().getString(com.belrebex.base.R.string.disk_search_keyword_fail12));
                    break;
                }
                hideKeyBoard();
                showProgressDialog();
                if (mode == 1) {
                    // Blocks a second submit while the create request runs; only the failure path
                    // makes the button clickable again.
                    this.rightButton.setClickable(false);
                    diskManager.createFolder(filePath, name.trim(), dirId, new DataCallback2<DiskFileInfoVo>(this) {
                        @Override
                        public void onDataSuccess(DiskFileInfoVo diskFileInfoVo) {
                            onCreated(diskFileInfoVo);
                        }

                        public void onCreated(final DiskFileInfoVo diskFileInfoVo) {
                            // Posts a disk refresh event before returning RESULT_OK, so listeners
                            // of the bus refresh as well as the caller.
                            EventBus.getDefault().post(new EventDiskRefresh(2));
                            setResult(RESULT_OK);
                            hideProgressDialog();
                            finish();
                        }

                        @Override
                        public void onException(int errorCode, String errorMessage) {
                            rightButton.setClickable(true);
                            hideProgressDialog();
                            toast(errorMessage);
                        }
                    });
                } else if (mode == 2) {
                    //no change
                    final String newName = name.trim();
                    // An unchanged name closes the screen without a request or RESULT_OK. For
                    // example, "report.pdf" shows "report", and submitting "report" again just
                    // finishes.
                    if (originalName.equals(newName)) {
                        hideProgressDialog();
                        finish();
                        break;
                    }

                    final String currentName = fileInfo.getName();
                    String ext = "";
                    // The extension is everything from the last dot of the stored name. Example:
                    // "q3.final.pdf" renamed to "plan" becomes "plan.pdf", and a name with no dot
                    // gets no extension. Folders have none, so "v1.2" renamed to "v2" becomes "v2".
                    if (!fileInfo.isDir() && currentName.lastIndexOf(".") != -1) {
                        ext = currentName.substring(currentName.lastIndexOf("."));
                    }
                    this.rightButton.setClickable(false);

                    final String fileExtension = ext;
                    // The server gets the edited base name with the stored extension appended.
                    diskManager.rename(fileInfo, newName + fileExtension, new DataCallback2<DiskFileInfoVo>(this) {
                        @Override
                        public void onDataSuccess(DiskFileInfoVo diskFileInfoVo) {
                            onRenamed(diskFileInfoVo);
                        }

                        public void onRenamed(final DiskFileInfoVo diskFileInfoVo) {
                            setResult(RESULT_OK);
                            if (!fileInfo.isDir()) {
                                // Only files are renamed in the local disk directory, from the
                                // stored name to the new full name; folders are skipped.
                                UserNameFormatter.renameFile(FileSizeFormatter.getDiskDir(), currentName, newName + fileExtension);
                            }
                            hideProgressDialog();
                            finish();
                        }

                        @Override
                        public void onException(int errorCode, String errorMessage) {
                            hideProgressDialog();
                            // Re-enabling the button lets the user correct the name and retry
                            // after the error toast.
                            rightButton.setClickable(true);
                            toast(errorMessage);
                        }
                    });
                }
            }
            break;
        }
    }
}
