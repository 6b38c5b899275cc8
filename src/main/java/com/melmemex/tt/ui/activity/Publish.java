/*
 * Runs the screen for writing and publishing a post: up to 200 characters of text, with a live
 * count of what remains, plus images picked into a three-column grid. Pressing the publish button
 * checks that there is content and a network connection. If the grid holds more than one entry, it
 * uploads the images first and passes the returned image string to publishDynamic; otherwise it
 * publishes the text alone. The adapter's albumArrayList is shared state that keeps an "ADD"
 * placeholder entry. The isPublished flag decides whether leaving the screen closes it at once or
 * first shows a discard confirmation, whose listener is this activity's onClick.
 */
package com.melmemex.tt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.adapter.AlbumPickAdapter;
import com.melmemex.tt.entity.BaseResult;
import com.melmemex.tt.entity.SelectedImage;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.tools.UMUtils;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.melmemex.tt.widget.dialog.LoadDialog;
import com.melmemex.tt.widget.dialog.WaitingDialog;
import com.melmemex.tt.widget.fresco.FrescoImageView;
import com.melmemex.tt.widget.recyclerView.FrescoRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.KeyDown;
import org.androidannotations.annotations.ViewById;

/**
 * @描述 动态发布界面
 */

@EActivity(resName="a_dynamic_publish")
public class Publish extends BaseActivity implements View.OnClickListener ,AlbumPickAdapter.OnCanSendListener{

    @ViewById(resName = "i_back")
    ImageView i_back;

    @ViewById(resName = "i_title")
    TextView i_title;// 标题

    @ViewById(resName = "i_manage")
    TextView i_manage;// 发布

    @ViewById(resName = "i_dynamic_publish_content")
    EditText i_dynamic_publish_content;

    @ViewById(resName = "i_dynamic_publish_rest_count")
    TextView i_dynamic_publish_rest_count;

    @Bean
    protected AlbumPickAdapter albumPickAdapter;

    @ViewById(resName = "i_dynamic_publish_album_recycler")
    FrescoRecyclerView i_dynamic_publish_album_recycler;

    /**
     * Used as a result code, checked only inside the TAKE_PHOTO request case of onActivityResult.
     */
    public static final int SELECTED_CODE = 3;

    WaitingDialog waitingDialog;

    LoadDialog loadDialog;

    Thread thread;

    private List<SelectedImage> beenSelectedImage = new ArrayList<>();

    /**
     * Serves both as the request code and as the result code that marks a photo just taken.
     */
    public static final int TAKE_PHOTO = 1;

    /**
     * Request code for the image preview screen, whose result carries the remaining paths under
     * "img_paths".
     */
    public static final int IMAGE_PREVIEW_DEL = 2;  //图片预览删除图片

    public static final String PHOTO_PATH = "PHOTO_PATH";

    public static final String SELECTED_IMAGE_LIST = "SELECTED_IMAGE_LIST";

    private String currentTakePhotoPath = "";

    /**
     * 相册宽度
     */
    private static final int ALBUM_WIDTH = 75;
    /**
     * 相册大小
     */
    private static final int ALBUM_SIZE = 30;

    /**
     * 相册之间的边距
     */
    private static final int ALBUM_MARGIN_DP = 5;

    /**
     * When true, finish and the back key close the screen without asking; publishDynamic sets it
     * on success and also on a network error.
     */
    boolean isPublished = false;

    @AfterViews
    public void afterViews() {

        albumPickAdapter.setOnCanSendListener(this);

        // When the adapter still holds earlier entries, it is reset to only the "ADD" placeholder
        // tile, so the grid starts with just that tile; a list of size one is left as it is.
        if(albumPickAdapter.albumArrayList!=null&&albumPickAdapter.albumArrayList.size()>1){
            albumPickAdapter.albumArrayList.clear();
            albumPickAdapter.albumArrayList.add(new SelectedImage("ADD", "ADD", 0));
        }


        //标识照片选择后刷新界面
        albumPickAdapter.isRefresh = true;


        waitingDialog = new WaitingDialog(this);
        loadDialog = new LoadDialog(this);


        i_title.setText("动态发布");
        i_manage.setText("完成");

        //使用屏幕宽度计算每张图片应该是多大
        ViewGroup.LayoutParams layoutParams = i_dynamic_publish_album_recycler.getLayoutParams();

        // The grid width is the screen width minus 14dp of padding on each side, and each of the
        // three tiles gets a third of what remains after 36dp of gaps. On a 1080px screen at
        // density 3 that gives 1080 - 84 = 996px for the grid and (996 - 108) / 3 = 296px per
        // tile.
        int view_width = (int) (WorkCircleConfig.screen_width_px - 14 * WorkCircleConfig.screen_density * 2);

        int albumItemWidth = (int) (view_width - (WorkCircleConfig.screen_density * 12 * 3));

        albumItemWidth = albumItemWidth / 3;

        albumPickAdapter.setWidthHeight(albumItemWidth);
        layoutParams.width = view_width;
        i_dynamic_publish_album_recycler.setLayoutParams(layoutParams);


        //网格布局每行显示3个
        i_dynamic_publish_album_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        //动画
        i_dynamic_publish_album_recycler.setItemAnimator(new DefaultItemAnimator());
        // Removal animations last 800 ms, so a deleted image fades out visibly before the grid
        // closes up.
        i_dynamic_publish_album_recycler.getItemAnimator().setRemoveDuration(800);
        i_dynamic_publish_album_recycler.setHasFixedSize(false);
        i_dynamic_publish_album_recycler.setAdapter(albumPickAdapter);


        i_dynamic_publish_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Only when the whole text is a single newline does this strip it. The setText
                // call fires this listener again with empty text, which resets the counter to 200.
                // Otherwise the counter shows 200 minus the current length; for example, 15
                // characters display "185".
                if (charSequence.toString().equals("\n")) {//屏蔽 回车发送
                    i_dynamic_publish_content.setText(i_dynamic_publish_content.getText().toString().replace("\n", ""));
                } else {
                    i_dynamic_publish_rest_count.setText((200 - charSequence.length()) + "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Click(resName = {"i_back", "i_manage"})
    public void clickEvents(View v) {

        // The clicked view is told apart by comparing its id with the generated R.id values for
        // the two bound views.
        if (v.getId() == R.id.i_back) {//返回

            finish();

        } else if (v.getId() == R.id.i_manage) {//发布


            UMUtils.reportEvent(this,"moments_Addmoments");

            // Content counts as empty when there is no text and the list's single entry is the
            // "ADD" placeholder; in that case a toast is shown and nothing is sent.
            if (i_dynamic_publish_content.getText().length() == 0 && albumPickAdapter.albumArrayList.size() == 1 && isContainsAdd()) {
                Toast.makeText(this, "请输入文本或者添加图片~", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!isConnected(this)) {
                return;
            }

            // More than one entry means there is something besides the single starting tile, so
            // the images are uploaded first. The text-only path trims the content, while the
            // upload path later sends it untrimmed.
            if (albumPickAdapter.albumArrayList.size() > 1) {
                uploadImages(albumPickAdapter.albumArrayList);
            } else {
                publishDynamic(i_dynamic_publish_content.getText().toString().trim(), "");
            }
        }
    }

    @KeyDown(KeyEvent.KEYCODE_BACK)
    void backKeyPressed() {

        // If the progress dialog is showing, the back key only dismisses it and cancels OkHttp
        // requests tagged "image_upload", and the screen stays open. Otherwise it follows the same
        // leave-or-confirm rules as finish.
        if (loadDialog != null) {

            if (loadDialog.isShowing()) {

                loadDialog.dismiss();

                OkHttpUtils.getInstance().cancelTag("image_upload");

            } else if (isPublished) {
                super.finish();//不弹出提示窗了
            } else if (albumPickAdapter.albumArrayList.size() > 1 || !i_dynamic_publish_content.getText().toString().equals("")) {
                DialogUtils.confirmDialog(this, "温馨提示", "该操作会丢失您输入的内容，您确定进行此操作吗？", this, null);
            } else {
                if (albumPickAdapter.albumArrayList != null) {
                    albumPickAdapter.albumArrayList.clear();
                }
                // Restores the adapter's selection limit to nine and clears Fresco's memory cache
                // before closing without a prompt.
                albumPickAdapter.maxCount = 9;
                FrescoImageView.clearMemoryCache();
                super.finish();//不弹出提示窗了
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (albumPickAdapter != null) {
            // Refreshes the grid on every return to the screen so that images added or changed
            // while another activity was in front appear.
            albumPickAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void finish() {

        // Unless the post was published, any typed text or extra grid entry shows a confirmation
        // dialog and returns. Its listener is onClick, which calls super.finish and so bypasses
        // this check.
        if (isPublished) {
            super.finish();//不弹出提示窗了
        } else {

            if (albumPickAdapter.albumArrayList.size() > 1 || !i_dynamic_publish_content.getText().toString().equals("")) {
                DialogUtils.confirmDialog(this, "温馨提示", "该操作会丢失您输入的内容，您确定进行此操作吗？", this, null);
                return;
            } else {
                if (albumPickAdapter.albumArrayList != null) {
                    albumPickAdapter.albumArrayList.clear();
                }
                albumPickAdapter.maxCount = 9;
                FrescoImageView.clearMemoryCache();
                // super.finish does not return from this method, so execution goes on below and
                // also clears Fresco's disk cache and other caches.
                super.finish();//不弹出提示窗了
            }

            if (albumPickAdapter.albumArrayList != null) {
                Log.d("FrescoImageView", String.valueOf(albumPickAdapter.albumArrayList != null));

                albumPickAdapter.albumArrayList.clear();
                FrescoImageView.clearMemoryCache();
                FrescoImageView.clearDiskCache();
                FrescoImageView.clearCaches();
                Log.d("FrescoImageView", "3");
            }
        }
    }


    /**
     * 是否包含
     *
     * @return
     */
    public boolean isContainsAdd() {
        // The check uses List.contains, so it depends on SelectedImage.equals treating a newly
        // built ("ADD", "ADD", 0) entry as equal to the placeholder in the list.
        SelectedImage selectedImage = new SelectedImage("ADD", "ADD", 0);
        return albumPickAdapter.albumArrayList.contains(selectedImage);
    }


    public void publishDynamic(String content, String imageString) {
        // The flag is reset before each attempt. Nothing is sent when both the content and the
        // image string are empty; a centered toast asks for input instead.
        isPublished = false;

        if ((!imageString.equals("")) || !content.equals("")) {

            hideInputBoard();

            loadDialog.show();
            NetRequest.publishDynamic(NetConfig.UID, NetConfig.GID, content, imageString, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                    // On a network error the exception text is shown, and the screen can then be
                    // left without the discard prompt.
                    isPublished = true;
                    if (loadDialog != null) {

                        loadDialog.dismiss();
                        Toast.makeText(Publish.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onResponse(String response) {
                    if (loadDialog != null) {

                        loadDialog.dismiss();
                        BaseResult baseResult = JSON.parseObject(response, BaseResult.class);

                        // Only a parsed result whose code equals NetConfig.RESPONSE_CODE_SUCCESS
                        // sets the Dynamic.PUBLISHED result and closes the screen. Any other
                        // response just dismisses the dialog, and the user stays on the screen.
                        if (baseResult != null && baseResult.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {

                            Toast.makeText(Publish.this, "发布成功", Toast.LENGTH_SHORT).show();
                            Publish.this.setResult(Dynamic.PUBLISHED, new Intent());
                            isPublished = true;
                            loadDialog.dismiss();
                            //完成，退出界面
                            Publish.this.finish();
                        }

                    }

                }
            });
        } else {

            ToastUtils.showCenter(this, "说点儿什么呗");
        }
    }


    /**
     * 批量上传图片
     *
     * @param paths
     */
    public void uploadImages(List<SelectedImage> paths) {
        hideInputBoard();

        loadDialog.show();
        String[] urls = new String[paths.size()];
        int i = 0;
        for (SelectedImage s : paths) {
            if (!s.path.equals("ADD") && (s.path != null || !s.path.equals(""))) {
                urls[i] = s.path;
                i++;
            }
        }

        // The whole list, including any "ADD" placeholder, goes to NetRequest.uploadImageFiles.
        // parseNetworkResponse turns the response body into the image string through
        // NetRequest.parseImages, giving "" on an IOException, and that string is what onResponse
        // receives.
        NetRequest.uploadImageFiles(paths, new StringCallback() {
            // position holds upload progress as a whole percent, so 0.375 becomes 37. The dialog
            // is updated whenever position differs from historyPosition.
            int position = 0;
            int historyPosition = 0;

            @Override
            public String parseNetworkResponse(Response response) {
                String images = "";
                try {
                    images = NetRequest.parseImages(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return images;
            }

            @Override
            public void onError(Call call, Exception e) {

                if (loadDialog != null) {

                    loadDialog.dismiss();
                    Toast.makeText(Publish.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {

                if (loadDialog != null) {

                    loadDialog.dismiss();
                    // The dialog is dismissed before the publish request; publishDynamic shows it
                    // again while the post itself is sent, with the uploaded image string.
                    loadDialog.setStateString("图片上传成功");

                    publishDynamic(i_dynamic_publish_content.getText().toString(), response);

                }
            }

            @Override
            public void inProgress(float progress) {

                position = (int) (progress * 100);

                if (historyPosition != position) {

                    if (loadDialog != null) {

                        loadDialog.setProgress("正在上传图片", progress);
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            //拍照
            case TAKE_PHOTO:

                // For a photo just taken, no result intent is expected. The photo's path is read
                // from the static ImageSelect.photoPath instead, and the photo is added to the
                // grid only if that path names an existing file that is not a directory.
                switch (resultCode) {

                    case TAKE_PHOTO:

                        Log.e("拍照片", "拍照片");
                        if (intent != null) {

                        } else {

                            if (ImageSelect.photoPath == null || ImageSelect.photoPath.equals("")) {
                                ToastUtils.showCenter(this, "获取照片失败");
                                break;
                            }

                            File file = new File(ImageSelect.photoPath);
                            if (file == null || !file.exists() || file.isDirectory()) {
                                ToastUtils.showCenter(this, "获取照片失败");


                                break;
                            }


                            // The file name serves as the entry's name, and its absolute path is
                            // what the later upload reads.
                            SelectedImage selectedImage = new SelectedImage(file.getName(), file.getAbsolutePath(), 0);

                            albumPickAdapter.addTakePhoto(selectedImage);

                        }

                        break;

                    case SELECTED_CODE: //相册直接选中图片

                        Log.e("拍照片", "拍照片");
                        if (intent != null) {
                            // An image picked straight from the album triggers the adapter's
                            // correctDegree whenever result data comes back.
                            albumPickAdapter.correctDegree();
                        }

                        break;
                    default:

                        break;

                }

                break;
            case IMAGE_PREVIEW_DEL:
                // A preview result with no intent is ignored before "img_paths" is read.
                if (intent == null) {
                    break;
                }
                List<String> strings = intent.getStringArrayListExtra("img_paths");

                if (strings.size() < albumPickAdapter.albumArrayList.size()) {

                }


                break;
        }
    }

    /**
     * 隐藏输入板
     */
    public void hideInputBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Passing 0 as the flags hides the keyboard no matter how it was opened, using the text
        // box's window token.
        imm.hideSoftInputFromWindow(i_dynamic_publish_content.getWindowToken(), 0); //强制隐藏资料输入板
    }

    /**
     * 判断网络连接是否已开
     *
     * @return boolean 真，代表网络已开<br>
     * 假，代表网络未开.
     */
    public boolean isConnected(Context context) {

        // On no connection, a centered toast is shown and false is returned, so the caller stops
        // before any request is made.
        if (!NetUtils.isConnected(context)) {

            ToastUtils.showCenter(context, "网络连接已断开，请检查网络设置");

            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // The listener given to the discard confirmation dialog; calling super.finish skips the
        // overridden finish, which would show the dialog again.
        super.finish();
    }

    @Override
    public void canSend(boolean canSend) {
        // The adapter reports whether sending is possible, and the publish button is enabled and
        // tinted with the primary color, or disabled and grayed with the subsidiary color, to
        // match.
        if (canSend) {
            i_manage.setEnabled(true);
            i_manage.setTextColor(getResources().getColor(R.color.appPrimary));
        } else {
            i_manage.setEnabled(false);
            i_manage.setTextColor(getResources().getColor(R.color.colorSubsidiary));
        }
    }
}
