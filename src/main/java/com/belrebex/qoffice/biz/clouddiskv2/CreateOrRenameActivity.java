/*
 * Lets the user type a folder name, either to create a new folder or to rename the DiskFileInfoVo
 * passed in, and hands the result back to the caller. start launches the screen for a result with
 * request code 1000. onCreate reads the "diskFileInfoVo" extra and picks the mode: a null extra
 * means create. A TextWatcher keeps the confirm button enabled only while the name is non-empty.
 * The confirm click puts the object and the "isCreate" flag into the result intent and finishes.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;

/**
 *
 * 新建 重命名目录
 */
public class CreateOrRenameActivity extends SwipeBackActivity{
    @BindView(com.belrebex.uban.R.id.title_bar)
    TitleTopBar topBar;
    @BindView(R.id.btnRight)
    TextView btnRight;
    @BindView(com.belrebex.uban.R.id.et_name)
    NoneEmojiEditText etName;
    @BindView(com.belrebex.uban.R.id.icon_del)
    ImageView iconDel;

    /**
     * Set in onCreate from whether a file was passed in. The confirm click uses it to decide
     * whether to build a new DiskFileInfoVo, and it is returned as "isCreate".
     */
    private boolean creating = false;
    /**
     * The file being renamed. It stays null in create mode until the confirm click builds one.
     */
    private DiskFileInfoVo fileInfo;
    
    public static void start(Activity ctx,DiskFileInfoVo fileInfo){
        Intent intent = new Intent(ctx,CreateOrRenameActivity.class);
        intent.putExtra("diskFileInfoVo",fileInfo);
        // FileListActivity.onActivityResult checks for request code 1000. Changing the code here
        // breaks that match.
        ctx.startActivityForResult(intent,1000);
    } 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.uban.R.layout.activity_create_or_rename);
        ButterKnife.bind(this);
        initBack();
        // This is null when start was called with a null file, which selects create mode below.
        fileInfo = (DiskFileInfoVo) getIntent().getSerializableExtra("diskFileInfoVo");

        topBar.setTitle(fileInfo==null?com.belrebex.uban.R.string.disk_new_dir:com.belrebex.uban.R.string.disk_re_name);
        if(fileInfo!=null){
            creating = false;
            etName.setText(fileInfo.name);
            // Puts the cursor after the last character; for the name "report" the index is 6.
            etName.setSelection(fileInfo.name.length());
            iconDel.setVisibility(View.VISIBLE);
            // The button stays disabled until the text changes, so the unchanged name cannot be
            // confirmed; any edit runs the watcher, which enables it again.
            btnRight.setEnabled(false);
        }else{
            // no file passed in: a new directory is being created
            creating = true;
            btnRight.setEnabled(false);
        }

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check reads the field rather than s. An empty name hides the clear icon and
                // disables confirm, so a blank name is never returned.
                if(s == null||TextUtils.isEmpty(etName.getText().toString())){
                    iconDel.setVisibility(View.GONE);
                    btnRight.setEnabled(false);
                }else{
                    iconDel.setVisibility(View.VISIBLE);
                    btnRight.setEnabled(true);
                }
            }
        });
        
    }

    @OnClick({R.id.btnRight, com.belrebex.uban.R.id.icon_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                // In create mode a fresh directory object is built here, so fileInfo is non-null
                // from this step on in both modes.
                if(creating){
                    fileInfo = new DiskFileInfoVo();
                    fileInfo.isDir = true;
                    fileInfo.id = 10000;
                }
                fileInfo.name=etName.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("diskFileInfoVo",fileInfo);
                // The receiver uses this flag to choose between adding a list entry and updating
                // an existing one by id.
                intent.putExtra("isCreate",creating);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case com.belrebex.uban.R.id.icon_del:
                // Clearing the text fires afterTextChanged, which hides this icon and disables
                // confirm.
                etName.setText("");
                break;
        }
    }
}
