/*
 * Lets the user compose a post from text plus images held in AlbumPickAdapter's static
 * albumArrayList, where a SelectedImage("ADD","ADD",0) entry stands for the add tile. Tapping done
 * checks that there is something to send and that the network is up. With images, uploadImages
 * sends them first and hands the server's image string to publishDynamic; without images,
 * publishDynamic is called directly. On a success result, isPublished is set and the activity
 * finishes with Dynamic.PUBLISHED. Leaving while unpublished with content shows a confirm dialog
 * whose positive click lands in onClick. The static list and maxCount outlive this activity, so
 * they are reset on entry and on exit.
 */
package com.melmemex.tt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.melmemex.tt.adapter.AlbumPickAdapter;
import com.melmemex.tt.entity.BaseResult;
import com.melmemex.tt.entity.SelectedImage;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.melmemex.tt.widget.dialog.LoadDialog;
import com.melmemex.tt.widget.dialog.WaitingDialog;
import com.melmemex.tt.widget.fresco.FrescoImageView;
import com.zhy.http.okhttp.OkHttpUtils;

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

import static com.melmemex.tt.WorkCircleConfig.screen_density;
import static com.melmemex.tt.WorkCircleConfig.screen_width_px;
import static com.melmemex.tt.adapter.AlbumPickAdapter.albumArrayList;

@EActivity(resName = "a_dynamic_publish")
public class PublishNew extends BaseActivity implements View.OnClickListener {

    public static final String PHOTO_PATH = "PHOTO_PATH";

    /**
     * TAKE_PHOTO serves both as a request code and as a result code in onActivityResult, and
     * SELECTED_CODE is read as a result code under the TAKE_PHOTO request.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int IMAGE_PREVIEW_DEL = 2;
    public static final int SELECTED_CODE = 3;

    /**
     * Key of the parcelable extra that carries the chosen images back in onActivityResult.
     */
    public static final String SELECTED_IMAGE_LIST = "SELECTED_IMAGE_LIST";

    private static final int ALBUM_WIDTH = 75;
    private static final int ALBUM_MARGIN_DP = 5;
    private static final int ALBUM_SIZE = 30;

    @ViewById(resName = "i_dynamic_publish_album_recycler")
    RecyclerView i_dynamic_publish_album_recycler;

    @ViewById(resName = "i_dynamic_publish_content")
    EditText i_dynamic_publish_content;

    @ViewById(resName = "i_dynamic_publish_rest_count")
    TextView i_dynamic_publish_rest_count;

    @ViewById(resName = "i_back")
    ImageView i_back;

    @ViewById(resName = "i_manage")
    TextView i_manage;

    @ViewById(resName = "i_title")
    TextView i_title;

    @Bean
    protected AlbumPickAdapter albumPickAdapter;

    private List<SelectedImage> beenSelectedImage = new ArrayList<SelectedImage>();
    WaitingDialog waitingDialog;

    LoadDialog loadDialog; //发布进度等待对话框

    private String currentTakePhotoPath = "";

    Thread thread;

    /**
     * Read by finish() and the back-key handler to skip the discard confirmation once the post has
     * gone through.
     */
    boolean isPublished = false; //是否发布成功

    @AfterViews
    public void afterViews(){
        // The shared list keeps entries from an earlier session, so anything beyond a single entry
        // is replaced by just the add placeholder; a list of size zero or one is left as it is.
        if(albumArrayList!=null&&albumArrayList.size()>1){
            albumArrayList.clear();
            albumArrayList.add(new SelectedImage("ADD","ADD",0));
        }
        AlbumPickAdapter.isRefresh = true;

        waitingDialog = new WaitingDialog(PublishNew.this);
        loadDialog = new LoadDialog(PublishNew.this);

        i_title.setText("动态发布");
        i_manage.setText("完成");

        ViewGroup.LayoutParams lp = i_dynamic_publish_album_recycler.getLayoutParams();

        int album_recycler_padding = 14;
        // Example with screen_width_px 1080 and screen_density 3: 1080 - 14*3*2 = 996 px for the
        // grid.
        int recycler_width = (int) (screen_width_px - album_recycler_padding * screen_density * 2);
        int column = 3;
        int margin = 12;
        // Continuing the example: 996 - 12*3*3 = 888, and 888 / 3 = 296 px per cell, matching the
        // three grid columns set below.
        albumPickAdapter.setWidthHeight((int)(recycler_width - margin*screen_density*column) / 3);

        lp.width = recycler_width;

        i_dynamic_publish_album_recycler.setLayoutParams(lp);
        i_dynamic_publish_album_recycler.setLayoutManager(new GridLayoutManager(this, column));
        i_dynamic_publish_album_recycler.setItemAnimator(new DefaultItemAnimator());
        i_dynamic_publish_album_recycler.getItemAnimator().setRemoveDuration(800);
        i_dynamic_publish_album_recycler.setHasFixedSize(false);

        i_dynamic_publish_album_recycler.setAdapter(albumPickAdapter);

        i_dynamic_publish_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // charSequence is the full text after the change. If it is only a newline, the
                // newline is stripped, and the resulting empty text fires this callback again,
                // which sets the counter to 200.
                if (charSequence.toString().equals("\n")) {
                    i_dynamic_publish_content.setText(i_dynamic_publish_content.getText().toString().replace("\n", ""));
                }
                else{
                    // The counter shows 200 minus the current length, e.g. 35 characters shows
                    // 165.
                    i_dynamic_publish_rest_count.setText(""+(200- charSequence.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Click(resName = {  "i_back", "i_manage"})
    public void clickEvents(View view) {
        if (view.getId() == R.id.i_back) {
            finish();
        } else if (view.getId() == R.id.i_manage) {

        	// Nothing to send means empty text and a list holding only the add placeholder.
        	if(i_dynamic_publish_content.getText().length()==0&&albumArrayList.size() == 1&&isContainsAdd()){
        		Toast.makeText(PublishNew.this, "请输入文本或者添加图片~", Toast.LENGTH_SHORT).show();
        		return;
        	}
        	// isConnected shows its own toast when offline, so nothing more is needed here.
        	if(isConnected(PublishNew.this)){
        		 // More than one entry means at least one real image besides the add tile, so
        		 // upload runs first and then publishes.
        		 if (albumArrayList.size() > 1) {
                     uploadImages(albumArrayList);
                 }
                 else {
                     // Text-only posts send trimmed text and an empty image string.
                     publishDynamic(i_dynamic_publish_content.getText().toString().trim(),"");
                 }
        	}

        }

    }
    
	/**
	 * Back-key handling runs only once afterViews has created loadDialog. While the progress
	 * dialog is up, back cancels it and the OkHttp requests tagged "image_upload". Otherwise it
	 * leaves directly when published, resets the shared state and leaves when nothing was entered,
	 * and in every other case asks first.
	 */
	@KeyDown(KeyEvent.KEYCODE_BACK)
	void backKeyPressed() {
		if (loadDialog != null) {
			if (loadDialog.isShowing()) {
				loadDialog.dismiss();
				OkHttpUtils.getInstance().cancelTag("image_upload");
			} else if (isPublished) { // 动态已发布，直接销毁Activity
				super.finish();				
			} else if(albumArrayList.size() <= 1 && i_dynamic_publish_content.getText().toString().equals("")){
				if (albumArrayList != null) {
					albumArrayList.clear();
				}
				// maxCount is static on the adapter, so it is restored to 9 for the next time the
				// screen opens.
				AlbumPickAdapter.maxCount = 9;
				FrescoImageView.clearMemoryCache();
				super.finish();
			} else {
				DialogUtils.confirmDialog(PublishNew.this, "温馨提示", "该操作会丢失您输入的内容，您确定进行此操作吗？", PublishNew.this, null);
			}
		}
	}
    
    
    /**
     * Redraws the grid from the shared static list, which may have changed while another screen
     * was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(albumPickAdapter!=null)
            albumPickAdapter.notifyDataSetChanged();

    }
    
    /**
     * Every finish() call, including the back arrow and the one after a successful publish, passes
     * through this check. Code that must really leave calls super.finish() instead.
     */
    @Override
    public void finish() {
    	if(isPublished){
    		super.finish();
    	}else{
    		if(albumArrayList.size() <= 1 && i_dynamic_publish_content.getText().toString().equals("")){
    			 if (albumArrayList != null) {
                     albumArrayList.clear();
                 }
                 AlbumPickAdapter.maxCount = 9;
                 FrescoImageView.clearMemoryCache();
    			super.finish();    	
    		}else{
    			DialogUtils.confirmDialog(PublishNew.this, "温馨提示", "该操作会丢失您输入的内容，您确定进行此操作吗？", PublishNew.this, null);
    		}
    		if (albumArrayList != null) {
    			Log.d("FrescoImageView", albumArrayList == null ? "" + false : "" + true);
    			albumArrayList.clear();
    			FrescoImageView.clearMemoryCache();
                FrescoImageView.clearDiskCache();
                FrescoImageView.clearCaches();
                Log.d("FrescoImageView", "3");
    		}    		
    	}
    }
    
    /**
     * A fresh placeholder is compared, so the result depends on SelectedImage.equals.
     */
    public boolean isContainsAdd(){
    	return AlbumPickAdapter.albumArrayList.contains(new SelectedImage("ADD","ADD",0));
    }

    /**
     * Resets isPublished before each attempt. When both strings are empty, only a toast is shown
     * and no request is made. Otherwise the keyboard is hidden and the progress dialog stays up
     * until a callback dismisses it.
     */
    public void publishDynamic(String content, String imageString) {   
    	isPublished = false;
    	if(imageString.equals("")&&content.equals("")){
    		ToastUtils.showCenter(PublishNew.this, "说点儿什么呗");    		
    	}else{
    		hideInputBoard();
    		loadDialog.show();
    		NetRequest.publishDynamic(NetConfig.UID, NetConfig.GID, content, imageString,new com.zhy.http.okhttp.callback.StringCallback() {
    			@Override
    			public void onError(Call call, Exception e) {
    				isPublished = true;
    				if (loadDialog != null) {
    					loadDialog.dismiss();
    					Toast.makeText(PublishNew.this, e.toString(), Toast.LENGTH_SHORT).show();
    				}
    			}
    			@Override
    			public void onResponse(String response) {
    				if (loadDialog != null) {
    					loadDialog.dismiss();
    					// The response is parsed with fastjson into BaseResult, and only
    					// NetConfig.RESPONSE_CODE_SUCCESS counts as published.
    					BaseResult result = JSON.parseObject(response, BaseResult.class);
    					if (result != null && result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
    						Toast.makeText(PublishNew.this, "发布成功", Toast.LENGTH_SHORT).show();
    						// The caller receives Dynamic.PUBLISHED. isPublished is set before
    						// finish() so the overridden finish leaves without the confirm dialog.
    						PublishNew.this.setResult(Dynamic.PUBLISHED, new Intent());
    						isPublished = true;
    						loadDialog.dismiss();
    						finish();
    					}
    				}
    			}
    		});
    	}
    }

    public void uploadImages(List<SelectedImage> imagePathList) {
    	hideInputBoard();
    	loadDialog.show();
    	String[] paths = new String[imagePathList.size()];
    	int index = 0;   	
    	for(SelectedImage si : imagePathList){
    		if(si.path.equals("ADD")){
    			continue;
    		}
    		if(si.path !=null || !si.path.equals("")){
    			paths[index] = si.path;
    			index++;
    		}
    	}
        // The whole imagePathList is handed to NetRequest.uploadImageFiles. The string that
        // parseNetworkResponse returns becomes the argument of onResponse.
        NetRequest.uploadImageFiles(imagePathList,new com.zhy.http.okhttp.callback.StringCallback() {
        	 //百分比
            int historyPosition = 0;
            int position = 0;
            
        	@Override
        	public String parseNetworkResponse(Response response) {
        		try {
					return NetRequest.parseImages(response.body().string());
				} catch (IOException e) {
					e.printStackTrace();
				}        		
        		return "";
        	}
        	
        	@Override
        	public void onError(Call call, Exception e) {
        		if (loadDialog != null) {
        			loadDialog.dismiss();
        			Toast.makeText(PublishNew.this, "图片上传失败", Toast.LENGTH_SHORT).show();
        		}
        	}

        	@Override
        	public void onResponse(String response) {
        		if (loadDialog != null) {
        			loadDialog.dismiss();
        			loadDialog.setStateString("图片上传成功");
        			// The image string is published together with the text, which here is passed
        			// untrimmed.
        			publishDynamic(i_dynamic_publish_content.getText().toString(), response);
        		}
        	}
        	//下载进度.  上传进度 .也是这个方法
        	@Override
        	public void inProgress(float progress) {    			
        		// progress is a fraction, turned into a whole percent, e.g. 0.457 gives 45. The
        		// dialog itself still receives the raw fraction.
        		position = (int) (progress * 100);
        		if (historyPosition != position) {
        			if (loadDialog != null){
        				//progress为当前进度
        				loadDialog.setProgress("正在上传图片",progress);
        			}        				
        		}
        	}
        });
    }

    /**
     * 拍照后回调数据
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param intent      数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            //拍照回调
            case TAKE_PHOTO:
                switch (resultCode) {
                    case TAKE_PHOTO:
                        // A camera result carries no intent; the photo is read from
                        // ImageSelect.photoPath. It is added only if that path names an existing
                        // regular file, and otherwise a failure toast is shown.
                        if(intent==null){
                            if (ImageSelect.photoPath!=null && !ImageSelect.photoPath.equals("")){
                                File file = new File(ImageSelect.photoPath);
                                if(file!=null&&file.exists()&&!file.isDirectory()){
                                    SelectedImage takePhoto=new SelectedImage(file.getName(),file.getAbsolutePath(),0);
                                    albumPickAdapter.addTakePhoto(takePhoto);
                                }else{
                                    ToastUtils.showCenter(this,"获取照片失败");
                                }                                
                            }else{
                                ToastUtils.showCenter(this,"获取照片失败");
                            }

                        }
                        break;
                    //选择界面回调
                    case SELECTED_CODE:
                        List<SelectedImage> selectedImages = new ArrayList<SelectedImage>();

                        if (intent != null) {
                            // The chosen images arrive as a parcelable extra under
                            // SELECTED_IMAGE_LIST and are only logged here.
                            selectedImages = intent.getParcelableExtra(SELECTED_IMAGE_LIST);
                            for(SelectedImage picture: selectedImages){
                                Log.e("image", "image  name  "+picture.name+"  path    "+picture.path);
                            }
                        }
                        break;
                }
                break;
            //预览删除回调
            case IMAGE_PREVIEW_DEL:
                // A preview left without a result brings no intent; one that does carries "img_paths".
                if (intent == null) {
                    break;
                }
                List<String> img_dels = intent.getStringArrayListExtra("img_paths");
                if (img_dels.size() < albumArrayList.size()){
                }
                break;

        }
    }

    //关闭软键盘
    public void hideInputBoard() {
        // The window token of the content field is used, so the keyboard opened for that field is
        // the one that closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(i_dynamic_publish_content.getWindowToken(), 0);
    }


    /**
     * Returns false after showing a centered toast when NetUtils reports no connection.
     */
    public boolean isConnected(Context context) {
        if (!NetUtils.isConnected(context)) {
            ToastUtils.showCenter(context, "网络连接已断开，请检查网络设置");
            return false;
        }
        return true;
    }


	/**
	 * Positive click of the discard confirm dialog. It calls super.finish() because the overridden
	 * finish() would only show the dialog again while content remains.
	 */
	@Override
	public void onClick(View v) {
		 super.finish();		
	}

}
