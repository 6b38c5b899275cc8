/*
 * Shows the signed-in user's contact record for editing, lets the user pick a new avatar by camera
 * or gallery followed by a square crop, and saves the changes. The contact is looked up from the
 * cached login phone number, enriched with two display names, and bound to the views once the
 * layout is ready. On submit, a changed avatar is first written to a JPEG and uploaded, and the
 * returned value becomes IMG_URL. Only after that is the profile sent to the server. A successful
 * save replaces the local CONTACT row and closes the screen. Failures hide the loading view and
 * show a retry dialog, either directly or through the handler at the end.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.business.data.inter.IPhotoSelectDialogOnclickListener;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.PhotoSelectDialog;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户修改 Activity
 */
@EActivity(R.layout.a_user_info_edit)
public class EditUserInfoActivity extends BaseActivity implements
        IPhotoSelectDialogOnclickListener {
    private static int user_Type = 1;
    @ViewById(R.id.user_name)
    TextView user_name;
    @ViewById(R.id.tel)
    TextView tel;// 电话号码
    @ViewById(R.id.short_tel)
    TextView short_tel;// 短号
    @ViewById(R.id.company)
    TextView company;// 公司
    @ViewById(R.id.department)
    TextView department;// 部门
    @ViewById(R.id.male)
    ToggleButton male;// 男
    @ViewById(R.id.female)
    ToggleButton female;// 女
    @ViewById(R.id.position)
    TextView position;// 职务
    @ViewById(R.id.email)
    EditText email;// 邮箱
    @ViewById(R.id.postscript)
    EditText postscript;// 备注
    @ViewById(R.id.avatar)
    ImageView avatar;// 头像

    @ViewById(R.id.loading)
    LoadStateView loading;
    /**
     * Set by takePhotoPic and read back in onActivityResult, because the camera writes its photo
     * to this Uri rather than returning it in the result intent.
     */
    private Uri tmpuri;// 拍照输出的临时Uri
    private File imagFile;// 临时拍照操作产生的照片存储对象
    /**
     * 临时照片的存储目录
     */
    private static final String TEMP_TAKE_PHOTO_FILE_PATH = getSDPath() + "/Workbench";
    PhotoSelectDialog dialog;

    /**
     * The record being edited. It is loaded in afterViews, changed in place on submit, and passed
     * to updateInfo, so it must be loaded before any click handler runs.
     */
    Contact user;

    @AfterViews
    public void afterViews() {
        // JTIDMC and BMIDMC are filled in before updateUiByUser, because the company and
        // department views are set from these two fields.
        user = BusinessManager.getFirmContactByTel(CacheData.user.CHM);
        user.JTIDMC = BusinessManager.getToJtmc(user.JTID).JTMC;
        user.BMIDMC = BusinessManager.getBmmcArrayList(user.BMID).BMMC;
        updateUiByUser(user);
        // The dialog is given this activity as its listener, so a choice made in it arrives at
        // onclick(type).
        dialog = new PhotoSelectDialog(this, this);
        dialog.setCanceledOnTouchOutside(true);//点击其它地方可关闭dialog
    }

    /**
     * 用用户信息刷新界面
     */
    private void updateUiByUser(Contact loginAccount) {
        user_name.setText(loginAccount.XM);
        tel.setText(loginAccount.CHM);
        short_tel.setText(loginAccount.DHM);
        company.setText(loginAccount.JTIDMC);
        department.setText(loginAccount.BMIDMC);
        setMale(male, female, loginAccount.XB);
        position.setText(loginAccount.ZW);
        email.setText(loginAccount.EMAIL);
        postscript.setText(loginAccount.BZ);
        PicHeadUtil.setSingleAvatar(loginAccount.IMG_URL, loginAccount.XB, avatar);
    }

    public void doBack(View view) {
        finish();
    }

    /**
     * A value of "1" checks female, and any other value checks male. sex must not be null, because
     * equals is called on it.
     */
    public void setMale(ToggleButton male, ToggleButton female, String sex) {
        if (sex.equals("1")) {
            female.setChecked(true);
            male.setChecked(false);
        } else {
            male.setChecked(true);
            female.setChecked(false);
        }
    }

    /**
     * 摄像头拍照请求码
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * 从相册选择照片请求码
     */
    public static final int SELECT_PHOTO_REQUEST_CODE = 2;
    /**
     * 从照片剪裁请求码
     */
    public static final int CUT_PHOTO_REQUEST_CODE = 3;
    /**
     * 获取部门请求码
     */
    public static final int GET_DEPARTMENT_REQUEST_CODE = 4;
    /**
     * 获取部门响应码
     */
    public static final int GET_DEPARTMENT_RESPONSE_CODE = 5;
    /**
     * 部门对应id的key
     */
    public static final String DEPART_ID = "department_id";
    /**
     * 部门对应名称的key
     */
    public static final String DEPART_NAME = "department_name";

    @Override
    public void onclick(int type) {
        // 0 starts the camera and 1 starts the gallery; any other value is ignored.
        if (type == 0) {
            takePhotoPic();
        } else if (type == 1) {
            getAlbumPic();
        }
    }

    /**
     * Makes sure the photo directory exists, then creates a unique file for the camera to write
     * into. createTempFile takes the current millisecond count as a prefix and adds its own random
     * part and ".jpg". If the file can't be created, a toast is shown and the camera is not
     * launched.
     */
    public void takePhotoPic() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File myImageDir = new File(TEMP_TAKE_PHOTO_FILE_PATH);
        if (!myImageDir.exists()) {
            myImageDir.mkdirs();
        }

        try {
            imagFile = File.createTempFile(System.currentTimeMillis() + "", ".jpg", myImageDir);// 创建保存图片对象
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "没有找到内存卡。", Toast.LENGTH_SHORT).show();
            return;
        }
        tmpuri = Uri.fromFile(imagFile);// 赋值给临时图片保存对象
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
    }

    /**
     * 启动相册获取图片
     */
    public void getAlbumPic() {
        // Wrapping the GET_CONTENT intent in a chooser lets the user pick which app supplies the
        // image. The result returns under SELECT_PHOTO_REQUEST_CODE.
        Intent innerIntent = new Intent("android.intent.action.GET_CONTENT");
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, SELECT_PHOTO_REQUEST_CODE);
    }

    @Click({R.id.avatar, R.id.submit, R.id.male, R.id.female})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                // The isShowing check stops repeated taps from showing the dialog again while it
                // is already open.
                if (!dialog.isShowing())
                    dialog.show();
                break;
            case R.id.submit:
                uploadHeadPicIfScUpdateInfo();
                break;
            // The two toggles act as a radio pair, and each tap forces exactly one of them
            // checked. The submit path reads only male.isChecked().
            case R.id.male:
                male.setChecked(true);
                female.setChecked(false);
                break;
            case R.id.female:
                female.setChecked(true);
                male.setChecked(false);
                break;
        }
    }

    /**
     * 头像修改过则先上传头像，再更新用户信息；否则直接更新用户信息
     */
    public void uploadHeadPicIfScUpdateInfo() {
        // The loading view stays visible until one of the network callbacks or the handler hides
        // it.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        // The flag is set only after a crop succeeds in onActivityResult. Without a new avatar,
        // the profile is saved directly and IMG_URL is left unchanged.
        if (user_IMG_isUpdate) {
            // The cropped bitmap is read back from the ImageView and written to "user.jpg" in the
            // photo directory. That file is then uploaded.
            File file = saveBitmap2file(convertDrawable2BitmapSimple(avatar.getDrawable()), "user.jpg");
            NetRequest.uploadHeadImageFiles(file, new StringCallback() {

                @Override
                public void onResponse(String response) {
                    Response resp = new Response();
                    try {
                        JSONObject reponseObject = new JSONObject(response);
                        // Only ret == 1 is parsed further. Any other value records errCode 1000
                        // and leaves resp.value null, which sends control to the failure branch
                        // below.
                        if (reponseObject.optInt("ret") == 1) {
                            JSONObject jresult = reponseObject
                                    .optJSONObject("result");
                            resp.errCode = jresult.optInt("retCode");
                            resp.desc = jresult.optString("retMsg");
                            // retData may be an array, an object or a scalar. Only the object case
                            // (its FILE_KEY_URL) and the scalar case fill resp.value. For example,
                            // {"ret":1,"result":{"retCode":0,"retMsg":"ok","retData":{"FILE_KEY_URL":"k"}}}
                            // gives value "k". An array leaves value null, so it ends in failure.
                            if (!jresult.isNull("retData")) {
                                JSONArray array = jresult.optJSONArray("retData");
                                if (array != null) {
                                    resp.jArray = array;
                                } else if (jresult.optJSONObject("retData") != null) {
                                    resp.jObject = jresult.optJSONObject("retData");
                                    resp.value = resp.jObject.optString("FILE_KEY_URL");
                                } else {
                                    resp.value = jresult.optString("retData");
                                }
                            }
                        } else {
                            resp.errCode = 1000;
                            resp.desc = "结果数据错误";
                        }

                    } catch (JSONException e) {
                        ToastUtils.showCenter(EditUserInfoActivity.this, "头像上传失败");
                        e.printStackTrace();
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // The profile is saved only when the upload produced a non-empty value. The
                    // edited fields are copied into user here, as in the no-avatar branch, so both
                    // paths send the same data.
                    if (resp != null && resp.value != null && !resp.value.equals("")) {

                        user.IMG_URL = resp.value;
                        user.EMAIL = email.getText().toString().trim();
                        user.BZ = postscript.getText().toString().trim();
                        if (male.isChecked()) {
                            // The male toggle maps to "0" and anything else to "1", which matches
                            // the reverse mapping in setMale.
                            user.XB = "0";
                        } else
                            user.XB = "1";
                        updateInfo(user);
                    } else {
                        // UPDATE_ALL makes the handler show the retry dialog rather than the
                        // success toast. The handler also hides the loading view.
                        updateState = UPDATE_ALL;
                        handler.sendEmptyMessage(FAILUER);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.showCenter(EditUserInfoActivity.this, "头像上传失败");
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                }

            });
        } else {
            user.EMAIL = email.getText().toString().trim();
            user.BZ = postscript.getText().toString().trim();
            if (male.isChecked()) {
                user.XB = "0";
            } else
                user.XB = "1";
            updateInfo(user);
        }
    }


    /**
     * Sends the whole contact to the server. On success, the local copy is replaced so later reads
     * of the CONTACT table see the edits.
     */
    public void updateInfo(final Contact user) {
        com.solnedex.workbenck.data.net.request.NetRequest.exchangeUserInfo(user, new BaseStringCallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtil.d("errorCode" + msg);
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                // The screen stays open on error, so the user can submit again with the same
                // edits.
                DialogUtils.confirmDialog(EditUserInfoActivity.this,
                        "温馨提示", "网络原因，个人信息保存失败,请重试", null, null);
            }

            @Override
            public void onResponse(int responseCode, String response) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }

                try {
                    // The row is deleted by ID and then reinserted from the edited object.
                    // Database errors are only logged, so the success toast and finish still
                    // happen.
                    SQLiteDatabase db = MyDBHelper.getWriteDatabase();
                    db.delete("CONTACT", "ID=" + user.ID, null);
                    ServerAgent.insertContact(user, db);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                Toast.makeText(EditUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 类型Drawable 转Bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap convertDrawable2BitmapSimple(Drawable drawable) {
        // The cast expects the ImageView to hold a BitmapDrawable, as it does after setImageBitmap
        // in the crop result.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * 把Bitmap保存成文件
     *
     * @param bmp
     * @param filename
     * @return 保存失败时为null
     */
    public static File saveBitmap2file(Bitmap bmp, String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        File file = null;
        try {
            File dir = new File(TEMP_TAKE_PHOTO_FILE_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            file = new File(TEMP_TAKE_PHOTO_FILE_PATH + "/" + filename);
            if (!file.exists()) {
                file.delete();
            }
            stream = new FileOutputStream(file);
            // A new File for the same path is returned only when compress succeeds. Otherwise the
            // result is null, even though the stream is still closed in finally.
            file = bmp.compress(format, quality, stream) ? new File(TEMP_TAKE_PHOTO_FILE_PATH + "/" + filename) : null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    /**
     * Returns the external storage root when it is mounted, otherwise an empty string. The static
     * photo path is built from this once, when the class is initialised.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE:
                case SELECT_PHOTO_REQUEST_CODE:
                    // Camera and gallery results both go on to the same crop step. They differ
                    // only in where the source Uri comes from: the gallery returns it in the
                    // intent, and the camera uses tmpuri.
                    if (resultCode == RESULT_OK) {
                        Uri uri = null;
                        if (requestCode == SELECT_PHOTO_REQUEST_CODE) {
                            uri = intent.getData();
                        } else if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
                            uri = tmpuri;
                        }
                        if (uri != null) {
                            Intent intent1 = new Intent("com.android.camera.action.CROP");// 裁剪事件Action常量
                            intent1.setDataAndType(uri, "image/*");// 设置裁剪图片的数据源对象
                            intent1.putExtra("crop", "true");// 可裁剪
                            intent1.putExtra("aspectX", 1);// 设置图片裁剪后的宽高比列
                            intent1.putExtra("aspectY", 1);
                            // With return-data set to true, the cropped 132×132 bitmap comes back
                            // in the result intent under "data". The CUT_PHOTO case reads it from
                            // there.
                            intent1.putExtra("outputX", 132);
                            intent1.putExtra("outputY", 132);
                            /**剪裁后直接带回的字节流存于当前的Intent中*/
                            intent1.putExtra("return-data", true);
                            startActivityForResult(intent1,
                                    CUT_PHOTO_REQUEST_CODE);
                        }
                    }
                    break;
                case CUT_PHOTO_REQUEST_CODE:
                    // A cancelled crop, or a null intent, leaves both the avatar and the update
                    // flag as they were.
                    if (resultCode == RESULT_OK && intent != null) {
                        Bitmap bm = intent.getParcelableExtra("data");
                        avatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        avatar.setImageBitmap(bm);
                        user_IMG_isUpdate = true;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only UPDATE_NONE makes a FAILUER message show success. In the code here it is changed only
     * to UPDATE_ALL, just before a FAILUER message is sent.
     */
    private int updateState = UPDATE_NONE;
    private static final int SUCCESS = 0;
    private static final int FAILUER = 1;
    private static final int UPDATE_NONE = 0;// 信息未更新
    private static final int UPDATE_INFO = 1;// 信息已更新
    private static final int UPDATE_HEAD_IMG = 2;// 头像已更新
    private static final int UPDATE_ALL = 3;// 所有已更新
    /**
     * 头像是否修改过，决定是否上传
     */
    private boolean user_IMG_isUpdate = false;

    /**
     * The handler is created with no looper argument, so it uses the looper of the thread building
     * the activity. That lets its messages safely touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case SUCCESS:
                        Toast.makeText(getApplicationContext(), "修改成功",
                                Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case FAILUER:

                        // UPDATE_NONE is treated as nothing to save, so it is reported as success
                        // and the screen closes. Every other state shows the retry dialog.
                        switch (updateState) {
                            case UPDATE_NONE:
                                Toast.makeText(getApplicationContext(), "修改成功",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case UPDATE_INFO:
                            case UPDATE_HEAD_IMG:
                            case UPDATE_ALL:
                                DialogUtils.confirmDialog(EditUserInfoActivity.this, "温馨提示", "网络原因，个人信息保存失败,请重试", null, null);
                                break;
                        }
                        break;
                }
                // The loading view is hidden for both message kinds. Exceptions in this step are
                // only logged.
                loading.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
