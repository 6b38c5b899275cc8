/*
 * Lets the user browse the cloud disk folder by folder and pick one file, which is returned to the
 * calling activity. onCreate shows a root DiskHomeFragment. The fragments call back into
 * onFileClick through DiskDirListener. Tapping a folder pushes the showing fragment onto
 * fragmentStack and replaces it with a fragment for that folder. Tapping a file packs it into a
 * DiskVo result and finishes. onBackPressed pops fragmentStack to go up one level and leaves the
 * activity only when the stack is empty, and the title view follows whichever folder is shown.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.eventbus.DiskMsg;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskHomeFragment;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;

import java.util.Stack;

public class SelectFileForIMActivity extends MBaseActivity implements View.OnClickListener, DiskDirListener {

    private TextView titleView;
    private TextView cancelView;

    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    /**
     * 当前fragment
     */
    private DiskHomeFragment homeFragment;

    /**
     * Holds the folders above the one shown, with the nearest parent on top. It is empty while the
     * root is shown. onFileClick pushes onto it and onBackPressed pops from it.
     */
    private Stack<DiskHomeFragment> fragmentStack = new Stack<DiskHomeFragment>();

    /**
     * The pick is delivered to activity's onActivityResult under requestCode. Extra "content" holds
     * the file name and "info" holds a DiskVo.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectFileForIMActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_file_for_im);

        fragmentManager = getSupportFragmentManager();

        initViews();

        // The root is created with a null folder. onBackPressed shows the my_disk title whenever a
        // fragment's getCurrentInfo() is null.
        fragmentTransaction = fragmentManager.beginTransaction();
        homeFragment = DiskHomeFragment.newDirInstance(null, false);
        fragmentTransaction.replace(com.happly.link.R.id.content, homeFragment);
        fragmentTransaction.commit();
    }

    private void initViews() {
        titleView = (TextView) findViewById(com.happly.link.R.id.title);
        titleView.setText(com.belrebex.base.R.string.my_disk);
        cancelView = (TextView) findViewById(com.belrebex.base.R.id.cancel);
        cancelView.setOnClickListener(this);

        // The select layout stays hidden because a pick is made only by tapping a file, in
        // onFileClick.
        findViewById(R.id.layout_select).setVisibility(View.GONE);

        // The on-screen back control goes through onBackPressed, so it climbs folders the same way
        // the system back key does.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Going up reuses the saved parent fragment instance instead of rebuilding it. For
        // example, root → A → B leaves [root, A] on the stack: one back shows A, a second shows
        // root, and a third finishes the activity with no result set.
        if (!fragmentStack.isEmpty()) {
            homeFragment = fragmentStack.pop();

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.happly.link.R.id.content, homeFragment);
            fragmentTransaction.commit();

            String title = homeFragment.getCurrentInfo() == null ? getString(com.belrebex.base.R.string.my_disk) : homeFragment.getCurrentInfo().getName();
            titleView.setText(title);
        } else
            super.onBackPressed();
    };

    public void onEventMainThread(DiskMsg event) {
        switch (event.type) {
            case 3:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belrebex.base.R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * pFragment is the fragment that was showing when the entry was tapped, so it is the one saved
     * for the way back.
     */
    @Override
    public void onFileClick(DiskHomeFragment pFragment, DiskFileInfoVo vo) {
        if (vo.isDir()) {
            fragmentStack.push(pFragment);

            fragmentTransaction = fragmentManager.beginTransaction();
            homeFragment = DiskHomeFragment.newDirInstance(vo, false);
            fragmentTransaction.replace(com.happly.link.R.id.content, homeFragment);
            fragmentTransaction.commit();

            titleView.setText(vo.getName());
        } else {
            Intent data = new Intent();
            DiskVo disk = new DiskVo();
            disk.setFileSize(vo.getFileSize());
            disk.setFileId(vo.getId());
            disk.setFilePath(vo.getFilePath());
            // The org and user ids come from the current login, not from the file entry; the org
            // id is turned into a String for DiskVo.
            disk.setOrgId("" + LoginDataManager.getInstance().getOrgId());
            disk.setUserId(LoginDataManager.getInstance().getUserId());
            data.putExtra("content", vo.getName());
            // The cast selects the Parcelable overload of putExtra, so DiskVo must implement
            // Parcelable or this line throws ClassCastException.
            data.putExtra("info", (Parcelable) disk);
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
