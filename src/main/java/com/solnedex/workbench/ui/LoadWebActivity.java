/*
 * Shows a web page in a WebView, taking its title, address and share text from intent extras, with
 * a toolbar that steps back through page history or closes the screen and offers two share
 * targets. After each page finishes loading, injected script reports every img source into a list
 * and sends taps on those images to a full-screen viewer. Clicks and long presses on the WebView
 * itself open or save the image under the finger. Downloads started by the page are written to
 * external storage on a background thread, with progress posted to a static handler that updates a
 * notification, and the package installer starts when the file is complete. Three other JavaScript
 * bridges let the page open the sign-in, attendance and gift screens.
 */
package com.solnedex.workbench.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.squareup.picasso.Picasso;
import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.activity.AttendanceActivity;
import com.solnedex.workbench.sign.activity.SignedMainPageActivity;
import com.solnedex.workbench.ui.base.BaseAppComPantActivity;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_load_web)
public class LoadWebActivity extends BaseAppComPantActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    
    /**
     * The value is kept in the static content field, where it serves both as share text and as the
     * file name for page-triggered downloads.
     */
    public static final String EXTRA_CONTENT = "content";

    
    /**
     * Both share targets use this same request code.
     */
    public static final int REQUEST_SHARE_ANNOUNCEMENT = 100;
    
    public static final int RESULT_SHARE_ANNOUNCEMENT = 101;
    
    /**
     * Assigned inside downLoadSchedule before that method posts any message, so completeHandler
     * can rely on it when it builds or cancels a notification.
     */
    private static NotificationManager manager;
    
    /**
     * Static, so it is shared by every instance of this screen; initExtras clears it and then
     * overwrites it with the extra, which is null when the extra is absent.
     */
    private static String content = "";

    
    
    @ViewById(R.id.wv_web_view)
    WebView wvWebView;

    @ViewById(R.id.iv_loading)
    ImageView ivLoading;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.tv_title)
    AlwaysMarqueeTextView tvTitle;

    RotateAnimation rotateAnimation;
    
    private String title = "";

    private String url = "";

    /**
     * Counts reloads after non-404 load errors and is never reset, so one screen retries at most
     * three times in its whole life.
     */
    private int loadCount = 0;
    
    /**
     * Emptied and refilled on each finished page by addImageListener, through calls the page makes
     * to readImageUrl.
     */
    private ArrayList<String> imgList = new ArrayList<String>();
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	if (title.equals("公告详情")) {
		}
    	
        return true;
    }
    
    /**
     * Extras must be read first, because initWidgets uses title and url and starts the page load.
     */
    @AfterViews
    public void afterViews() {
    	
    	initExtras();
        initWidgets();
        initListeners();
        
    }

    public void initExtras() {
    	content = "";
    	
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        if (!(url.contains("http://") || url.contains("https://"))) {
            url = "http://" + url;
        }
        
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        
    }

    public void initWidgets() {
        tvTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow walks the page history first and closes the screen only when no
                // earlier page remains.
                if (wvWebView.canGoBack()) {
                    wvWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        
    	// The contacts picker receives its option flags and the share text under
    	// "CONTENT_SHARE_ANNOUNCEMENT", while the group picker receives the same text under
    	// "content".
    	Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
    		@Override
    		public boolean onMenuItemClick(MenuItem menuItem) {
    			switch (menuItem.getItemId()) {
    			case R.id.i_share_to_contacts:
    				Intent intent = new Intent();
    				intent.setClass(LoadWebActivity.this, SelectFirmContactActivity.class);
    				Bundle bundle = new Bundle();
    				intent.putExtras(bundle);
    				intent.putExtra("IS_ADD_APPROVAL", true);
    				intent.putExtra("IS_SHOW_SELF", false);
    				intent.putExtra("CREATE_GROUP", false);
    				intent.putExtra("IS_SHARE_ANNOUNCEMENT", true);
    				intent.putExtra("CONTENT_SHARE_ANNOUNCEMENT", content);
    				
    				intent.putExtra("count", 1000);
    				startActivityForResult(intent, REQUEST_SHARE_ANNOUNCEMENT);
    				break;
    			case R.id.i_share_to_group:
    				Intent intentGroup = new Intent();
    				intentGroup.setClass(LoadWebActivity.this, GroupSelectActivity_.class);
    				Bundle bundleGroup = new Bundle();
    				intentGroup.putExtras(bundleGroup);
    				intentGroup.putExtra("content", content);
    				
    				startActivityForResult(intentGroup, REQUEST_SHARE_ANNOUNCEMENT);
    				break;
    			default:
    				break;
    			}

    			return true;
    		}
    	};
        
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        
        // Pivots at half the view's width and height, so the loading image spins about its own
        // centre, one turn every two seconds, until the chrome client stops it.
        rotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivLoading.startAnimation(rotateAnimation);

        WebSettings webSettings = wvWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);//启动数据库模式，由于文件系统维护开启，可以存储一些cookies和sessionID
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAppCacheEnabled(true);//保存缓存
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);//设置多窗口
        // These names are the objects the page's script sees on window; "imageListener" must match
        // the name the script injected by addImageListener calls.
        wvWebView.addJavascriptInterface(new JavascriptInterface(this), "imageListener");
        wvWebView.addJavascriptInterface(new SignJavascriptInterface(this), "SignIn");
        wvWebView.addJavascriptInterface(new AttendanceJavascriptInterface(this), "Attendance");
        wvWebView.addJavascriptInterface(new InviteJavascriptInterface(this), "WebContainer");

        // The chrome client hides the spinner when loading completes, and the web view client
        // keeps navigation inside this WebView and injects the image script.
        wvWebView.setWebChromeClient(new WebViewChromeClient());
        wvWebView.setWebViewClient(new RcsWebViewClient());
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        
        wvWebView.loadUrl(url);
    }

    public void initListeners() {
    	wvWebView.setDownloadListener(new ApkDownloadListener());
        
        // 查看大图
        wvWebView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hit test describes the last touch; for the two image types its extra holds
				// the image source.
				WebView.HitTestResult result = wvWebView.getHitTestResult();  
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||  
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {  
                    final String url = result.getExtra();
                    // A source containing "http" is opened as it stands. Any other source is
                    // decoded as URL-safe Base64, and the tap is ignored when the decoded text
                    // still contains no "http".
                    if (url.contains("http") || url.contains("https://")) {
                    	ArrayList<String> viewImages = new ArrayList<String>();
                        viewImages.add(url);
                        
                        ImageUtils.startImageViewer(LoadWebActivity.this, 0, viewImages);
					}else{
						String trulyUrl = new String(Base64.decode(url, Base64.URL_SAFE));
						if (trulyUrl.contains("http") || trulyUrl.contains("https://")) {
							ArrayList<String> viewImages = new ArrayList<String>();
							viewImages.add(trulyUrl);
							
							ImageUtils.startImageViewer(LoadWebActivity.this, 0, viewImages);
						}
					}
                }
			}
		});
        // 保存图片
        wvWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
			     WebView.HitTestResult result = wvWebView.getHitTestResult();  
                if(result.getType() == WebView.HitTestResult.IMAGE_TYPE ||  
                		result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {  
                    final String url = result.getExtra();
                	if (url.contains("http") || url.contains("https://")) {
                		// The spinner is shown before the confirm dialog opens. Cancelling hides
                		// it again, and confirming leaves it visible until mHandler receives the
                		// result.
                		if (ivLoading.getVisibility() == View.GONE) {
                            ivLoading.setVisibility(View.VISIBLE);
                        }
						DialogUtils.confirmDialog(LoadWebActivity.this , "温馨提示" , "保存图片到本地?" , new View.OnClickListener(){
							
							@Override
							public void onClick(View v) {
								// Picasso's get blocks, so the download and the file write run on
								// a new thread. The outcome is reported to mHandler as 1 for a
								// failed download, 2 for a saved image and 3 for a failed save.
								new Thread(new Runnable() {
									@Override
									public void run() {
										Bitmap mBitmap = downLoad(url);
										if (mBitmap == null) {
											mHandler.sendEmptyMessage(1);
										}else{
											boolean isSuccess = SavePicture(mBitmap);
											if (isSuccess) {
												mHandler.sendEmptyMessage(2);
											}else{
												mHandler.sendEmptyMessage(3);
											}
										}
									}
								}).start();
								
							}
						} , new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (ivLoading.getVisibility() == View.VISIBLE) {
									ivLoading.setVisibility(View.GONE);
								}
							}
						});
                    }else{
                    	// Same flow as above, but for a source that only carries an address after
                    	// Base64 decoding.
                    	final String trulyUrl = new String(Base64.decode(url, Base64.URL_SAFE));
                    	if (trulyUrl.contains("http") || trulyUrl.contains("https://")) {
                    		if (ivLoading.getVisibility() == View.GONE) {
                                ivLoading.setVisibility(View.VISIBLE);
                            }
    						DialogUtils.confirmDialog(LoadWebActivity.this , "温馨提示" , "保存图片到本地?" , new View.OnClickListener(){
    							
    							@Override
    							public void onClick(View v) {
    								new Thread(new Runnable() {
    									@Override
    									public void run() {
    										Bitmap mBitmap = downLoad(trulyUrl);
    										if (mBitmap == null) {
    											mHandler.sendEmptyMessage(1);
    										}else{
    											boolean isSuccess = SavePicture(mBitmap);
    											if (isSuccess) {
    												mHandler.sendEmptyMessage(2);
    											}else{
    												mHandler.sendEmptyMessage(3);
    											}
    										}
    									}
    								}).start();
    								
    							}
    						} , new View.OnClickListener() {
    							@Override
    							public void onClick(View v) {
    								if (ivLoading.getVisibility() == View.VISIBLE) {
    									ivLoading.setVisibility(View.GONE);
    								}
    							}
    						});
    					}
                    	
    				}
                }  
				// Returning true consumes the long press, so the WebView's own long-press handling
				// does not also run.
				return true;
			}
		});
       
    }
    
    
	/**
	 * Runs the image-save results on the thread that built this activity. Each case hides the
	 * spinner and shows a centred toast matching the code sent from the save thread.
	 */
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                if (ivLoading.getVisibility() == View.VISIBLE) {
                    ivLoading.setVisibility(View.GONE);
                }
                ToastUtils.showCenter(LoadWebActivity.this, "下载图片失败");
                break;
            case 2:
                if (ivLoading.getVisibility() == View.VISIBLE) {
                    ivLoading.setVisibility(View.GONE);
                }
                ToastUtils.showCenter(LoadWebActivity.this, "图片已保存到 dmt > image");
                break;
            case 3:
                if (ivLoading.getVisibility() == View.VISIBLE) {
                    ivLoading.setVisibility(View.GONE);
                }
                ToastUtils.showCenter(LoadWebActivity.this, "保存失败");
            default:
                break;
            }
        }

    };

    /**
     * Reloads the address from the extras, not the page currently shown.
     */
    public void refresh() {
        ivLoading.startAnimation(rotateAnimation);
        wvWebView.loadUrl(url);
    }

    /**
     * 把url转化为bitmap
     *
     * @param url 应该是完整的URL,也就是在图片前面类似http://
     */
    public Bitmap downLoad(String url) {
        Bitmap mBitmap = null;
        try {
            // Picasso's synchronous get must be called off the main thread. An IOException is
            // printed and turned into a null result, which callers report as a failed download.
            mBitmap = Picasso.with(this).load(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * 保存图片
     */
    private boolean SavePicture(Bitmap mBitmap) {
        File dir = null;
        try {
            // If the directory cannot be created, opening the output stream throws, and the method
            // returns false.
            dir = new File(WorkCircleConfig.IMAGE_SAVE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the current time in milliseconds. Example: a save at millisecond 12345
            // writes 12345.jpg, so two saves in the same millisecond write to the same file.
            String fileName = (new Date()).getTime() + ".jpg";
            File file = new File(dir.getAbsolutePath(), fileName);
            FileOutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 100, and the stream is flushed and closed before the
            // gallery is told about the file.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            getBaseContext().sendBroadcast(intent);
            // A FileNotFoundException here is only printed; the save still counts as a success.
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://"+file.getAbsolutePath())));
            // Any other exception on the way, including a failed write, returns false, which the
            // caller reports as message 3.
            return true;
        } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return false;
	}

	/**
	 * Registered under the name "imageListener"; the injected page script calls it once for each
	 * image and again on each image tap.
	 */
	class JavascriptInterface {
    	private Context context;

    	public JavascriptInterface(Context context) {
    		this.context = context;

    	}

    	/**
    	 * 得到所有图片的url
    	 *
    	 * @param imgUrl
    	 */
    	@android.webkit.JavascriptInterface
    	public void readImageUrl(String imgUrl) {
    		// Classifies sources the same way the click listener does. Here, though, a source that
    		// still has no "http" after decoding is kept in its raw form rather than dropped.
    		if (imgUrl.contains("http") || imgUrl.contains("https://")) {
				imgList.add(imgUrl);
			}else{
				String trulyUrl =  new String(Base64.decode(imgUrl, Base64.URL_SAFE));
				if (trulyUrl.contains("http") || trulyUrl.contains("https://")) {
					imgList.add(trulyUrl);
				}else {
					imgList.add(imgUrl);
				}
			}
    	}

    	/**
    	 * 查看图片大图
    	 *
    	 * @param clickImgUrl 点击的图片的url
    	 */
    	@android.webkit.JavascriptInterface
    	public void openImage(String clickImgUrl) {
    		// Falls back to index 0 when nothing matches. indexOf returns the first occurrence, so
    		// with sources [a, b, a], tapping the third image opens the viewer at index 0.
    		int index = 0;
			for (String url : imgList) {
				if (!(clickImgUrl.contains("http") || clickImgUrl.contains("https://"))) {
					String trulyUrl = new String(Base64.decode(clickImgUrl, Base64.URL_SAFE));
					if (trulyUrl.contains("http") || trulyUrl.contains("https://")) {
						if (url.equals(trulyUrl)) {
							index =  imgList.indexOf(trulyUrl);
						}
					} else if (url.equals(clickImgUrl)) {
						index =  imgList.indexOf(clickImgUrl);
					}
					continue;
				}
				if (url.equals(clickImgUrl)) {
					index =  imgList.indexOf(clickImgUrl);
				}
			}
    		ImageUtils.startImageViewer(LoadWebActivity.this, index, imgList);
    	}
    }

    /**
     * Clearing first keeps the list limited to the page just loaded. The script then reports each
     * img source and sets its onclick to call openImage with that source.
     */
    private void addImageListener(){
    	imgList.clear();
    	wvWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {window.imageListener.readImageUrl(objs[i].src);   objs[i].onclick=function()   {   window.imageListener.openImage(this.src);    }  }})()");
    }

    /**
     * appName is used for the toast, the file name, the notification title and the notification
     * id. The file is saved as appName.apk in DMTDownLoad under the external storage root,
     * replacing any earlier file with that name.
     */
    private void downloadApp(final String appName , final String url) {
        Toast.makeText(TApplication.getInstance() , "正在下载"+appName, Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            public void run() {
                String sdPath = Environment.getExternalStorageDirectory() + "/";
                String mSavePath = sdPath + "DMTDownLoad";
                File fileDir = new File(mSavePath);
                if (!fileDir.exists()) { // 判断文件目录是否存在
                    fileDir.mkdir();
                }
                File fileInstall = new File(fileDir, appName + ".apk");
                downLoadSchedule(url , completeHandler , fileInstall , appName);
            }
        }).start();
    }

    class ApkDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        	// The file name comes from the share text extra, not from the URL, content disposition
        	// or MIME type the WebView passes in.
        	downloadApp(content , url);
        }
    }

    /**
     * Blocks until the transfer ends, so it must run on a worker thread, as downloadApp does. Each
     * handler message carries the percentage or -1 in what, the notification id from
     * name.hashCode() in arg1, and the shared builder in obj.
     */
    public static void downLoadSchedule(final String uri, final android.os.Handler handler, final File file, String name) {
    	final InputStream[] in = {null};
    	final FileOutputStream[] out = {null};
		HttpURLConnection conn;
		final long[] length = new long[1];
		final int[] len = new int[1];
		final byte[] b = new byte[4096];
		int i = name.hashCode();
        manager = (NotificationManager) TApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(TApplication.getInstance())
                .setContentTitle("下载" + name)
                .setContentText("开始下载")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.logo_new_duanmatong)
                .setProgress(100, 0, false);

			// The file is deleted first because the percentage is computed from file.length(),
			// which must count only the bytes of this transfer.
			if (file.exists()) {
				file.delete();
			}
			try {
				conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setDoInput(true);
				conn.connect();
				in[0] = conn.getInputStream();
				// getContentLength returns -1 when the server sends no length. In that case the
				// loop sends no progress, and completion is handled after the loop.
				length[0] = conn.getContentLength();
				out[0] = new FileOutputStream(file);
				int temp = 0;
				for (; ; ) {
					len[0] = in[0].read(b);
					if (len[0] == -1) {
						break;
					}
					out[0].write(b, 0, len[0]);
					if (length[0] <= 0) {
						continue;
					}
					// The multiplication is done in long, so large files do not overflow. Example:
					// with a length of 1,048,576 bytes and 524,288 bytes written, schedule is 50.
					// A step is posted only when the value changes and is divisible by 10, 4 or 7,
					// so 12, 14 and 20 are posted but 13 is not. Because 100 is divisible by 10,
					// reaching it is always posted and starts the installer.
					int schedule = (int) (file.length() * 100 / length[0]);
					if (temp != schedule) {
						if (schedule % 10 == 0 || schedule % 4 == 0 || schedule % 7 == 0) {
							temp = schedule;
							handler.sendMessage(handler.obtainMessage(temp, i, 0, mBuilder));
							if (schedule == 100) {
								installApk(file);
							}
						}
					}
				}
				// When the length was unknown, completion and installation happen once the stream
				// ends.
				if (length[0] <= 0) {
					handler.sendMessage(handler.obtainMessage(100, i, 0, mBuilder));
					installApk(file);
				}
			} catch (IOException e) {
				// Any network or write failure is reported as -1, which the notification shows as
				// a failed download.
				handler.sendMessage(handler.obtainMessage(-1, i, 0, mBuilder));
				e.printStackTrace();
			} finally {
				try {
					if (out[0] != null) {
						out[0].flush();
						out[0].close();
					}
					if (in[0] != null) {
						in[0].close();
					}
				} catch (IOException e) {
					handler.sendMessage(handler.obtainMessage(-1, i, 0, mBuilder));
					e.printStackTrace();
				}
        }
        };
    /**
     * Reads what as follows: -1 shows failure text, 0 to 99 update the progress bar and
     * percentage, and 100 or more cancel the notification. Updates for one download reuse the same
     * builder and notification id.
     */
    private static Handler completeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	NotificationCompat.Builder mBuilder = (NotificationCompat.Builder) msg.obj;
			if (msg.what == -1) {
                    mBuilder.setContentText("网络错误，下载失败");
                    manager.notify(msg.arg1, mBuilder.build());
            } else if (msg.what < 100) {
                    mBuilder.setProgress(100, msg.what, false)
                            .setContentText("已下载" + msg.what + "%");
                    manager.notify(msg.arg1, mBuilder.build());
            } else {
                    mBuilder.setProgress(100, msg.what, false)
                            .setContentText("下载完成");
                    manager.cancel(msg.arg1);
            }
        };
    };

    /**
     * From Android N onward the file is shared through a FileProvider whose authority is the
     * package name plus ".fileprovider", and this must match a provider declared in the manifest;
     * older versions use a file URI. The NEW_TASK flag is needed because the intent is started
     * from the application context.
     */
    private static void installApk(File file) {
    	Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(TApplication.getInstance(), TApplication.getInstance().getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file), "application/vnd.android.package-archive");
        TApplication.getInstance().startActivity(intent);
    }

    private class WebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Stops and clears the spinner only once, when loading reaches 100 while it is still
            // visible; after that, isShown is false and this block is skipped.
            if (newProgress == 100 && ivLoading.isShown()) {
                if (rotateAnimation != null) {
                    ivLoading.startAnimation(rotateAnimation);
                    rotateAnimation.cancel();
                }
                ivLoading.setImageDrawable(null);
                ivLoading.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
    
    
    
    
    private class RcsWebViewClient extends WebViewClient {

    	@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler means no page with a certificate error is loaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNew) {
            // Every link is loaded in this same WebView, and returning true tells the WebView that
            // navigation has already been handled.
            view.loadUrl(urlNew);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Error 404 only shows a toast. Any other code reloads the original address while
            // loadCount is 0, 1 or 2, and from the fourth error on it shows the toast instead.
            switch (errorCode) {
                case 404:
                    ToastUtils.showCenter(LoadWebActivity.this, "啊哦， 页面找不到啦");
                    break;
                default:
                    if (loadCount < 3) {
                        view.loadUrl(url);
                    }else {
                        ToastUtils.showCenter(LoadWebActivity.this, "啊哦， 页面找不到啦");
                    }
                    loadCount++;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, including retries and in-page navigation, so imgList
            // always follows the page currently shown.
            addImageListener();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);
        }
    }
    
    /**
     * 签到
     */
    class SignJavascriptInterface {
    	private Context context;

    	public SignJavascriptInterface(Context context) {
    		this.context = context;

    	}

    	/**
    	 * 跳转到签到界面
    	 */
    	@android.webkit.JavascriptInterface
    	public void startSignActivity() {
    		// Reached from page script through the "SignIn" bridge.
    		SignedMainPageActivity.showActivity(context);
    	}
    }
    
    /**
     * 考勤
     */
    class AttendanceJavascriptInterface{
    	private Context context;
    	
    	public AttendanceJavascriptInterface(Context context) {
			this.context = context;
		}
    	
    	@android.webkit.JavascriptInterface
    	public void startAttendanceActivity(){
    		// Reached from page script through the "Attendance" bridge.
    		AttendanceActivity.showActivity(context);
    	}
    }

    /**
     * 邀请好友
     */
    class InviteJavascriptInterface{
    	private Context context;
    	
    	public InviteJavascriptInterface(Context context) {
			this.context = context;
		}
    	
    	@android.webkit.JavascriptInterface
    	public void selectContacts(){
            // Reached through the "WebContainer" bridge; because the context is this activity, no
            // NEW_TASK flag is needed.
            Intent intent = new Intent(context, GiftActivity.class);
            context.startActivity(intent);
    	}
    }
}
