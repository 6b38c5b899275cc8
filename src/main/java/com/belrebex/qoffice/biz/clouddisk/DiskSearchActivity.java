/*
 * Searches the local cloud-disk file records as the user types and lists the matches. Each text
 * change stores the keyword and runs a database query, and onResume runs the query again so the
 * list matches the database when the screen returns. Tapping a folder returns it to the caller
 * under "DISKFFILEINFO" and closes the screen. Tapping a file opens it if it exists locally, and
 * otherwise starts a download.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.clouddisk.download.adapter.DiskFileAdapter;
import com.belrebex.qoffice.biz.clouddisk.download.adapter.DiskFileItemViewHolder;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.uban.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DiskSearchActivity extends MBaseActivity implements View.OnClickListener,
    DiskFileAdapter.OnItemActionListener {

    private View backButton;
    private View clearButton;
    private EditText searchInput;
    private ListView resultList;
    private DiskFileAdapter resultAdapter;
    /**
     * Holds the latest input text, kept so onResume can run the same search again.
     */
    private String keyword = "";

    /**
     * Hides the keyboard when the result list is touched. Returning false lets scrolling and item
     * clicks go on.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyBoard();
            return false;
        }

    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit, including the clear button's setText(""), which empties the
            // results.
            keyword = s.toString();
            search(keyword);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_search);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        search(keyword);
    }

    private void initViews() {
        backButton = findViewById(R.id.back);
        clearButton = findViewById(R.id.img_delete);
        searchInput = (EditText) findViewById(R.id.et_search);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        resultList = (ListView) findViewById(R.id.file_path_list);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        // Focuses the input and opens the keyboard at once, so the user can type without tapping.
        searchInput.requestFocus();
        showSoftKeyBoard(this, searchInput);

        searchInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        searchInput.addTextChangedListener(textWatcher);


        resultAdapter = new DiskFileAdapter(this, 3, false, null);
        resultAdapter.setOnItemActionListener(this);
        resultList.setAdapter(resultAdapter);
        resultList.setDividerHeight(2);

        resultList.setOnTouchListener(touchListener);
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {

        super.onPause();

        hideKeyBoard();
    }

    /**
     * Deletes every slash, colon, asterisk, percent sign, question mark, angle bracket, pipe,
     * double quote, newline and tab. For example, "a/b?c" becomes "abc". The pattern is compiled
     * again on each call.
     */
    public static String stripIllegalChars(String filename) throws PatternSyntaxException {
        Pattern pattern = Pattern.compile("[/\\:*%?<>|\"\n\t]");
        Matcher matcher = pattern.matcher(filename);
        return matcher.replaceAll("");
    }

    /**
     * Empty input clears the results without a query, and so does input that is empty after
     * stripping. For example, "??" clears them. Otherwise the stripped key is used for the query
     * and also given to the adapter with the results.
     */
    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            resultAdapter.clear();
            return;
        }
        key = stripIllegalChars(key);
        if (TextUtils.isEmpty(key)) {
            resultAdapter.clear();
            return;
        }
        List<DiskFileInfoVo> files = DatabaseManager.getInstance().getCloudDiskManager().searchFiles(key);
        resultAdapter.setKeyword(key);
        resultAdapter.setData(files);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                hideKeyBoard();
                finish();
                break;
            case R.id.et_search:
                hideKeyBoard();
                finish();
                break;
            case R.id.img_delete:
                if (searchInput != null) {
                    searchInput.setText("");
                }
                break;
        }
    }

    @Override
    public void onItemClick(DiskFileItemViewHolder holder, DiskFileInfoVo file) {
        if (file.isDir()) {
            setResult(RESULT_OK, new Intent().putExtra("DISKFFILEINFO", file));
            finish();
        } else {
            if (file.fileExists()) {
                ChoiceopenFileAppActivity.startWithDiskFile(this, file, 1);
            } else {
                DownloadActivity.startForFile(this, file);
            }
        }
    }

    @Override
    public void onItemAction(DiskFileInfoVo file, int action) {

    }

    @Override
    public void onAdapterEmpty() {

    }

}
