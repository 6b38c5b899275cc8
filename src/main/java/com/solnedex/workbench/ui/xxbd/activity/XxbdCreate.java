/*
 * Builds and sends a reminder: the screen collects receivers, a voice recording or text, an
 * optional image, a delivery channel and an optional send time, then posts them through
 * NetRequest. Receivers come from three places: the launching Intent, the contact picker result in
 * onActivityResult, and adapter removals in onSizeChange. All three write into selectedContacts.
 * The voice and text fragments hand content back through the DingContentCallBack methods. Voice
 * and image files are uploaded as soon as they exist, and only the returned URLs are kept for
 * sending. createXxbdMessage checks isCanCreate, rebuilds the receiver strings and sends, and
 * issues an extra SMS request when type is 2.
 */
package com.solnedex.workbench.ui.xxbd.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.dialog.LoadDialog;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.LoginManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.widget.pickerView.TimePickerView;
import com.solnedex.workbench.ui.xxbd.adapter.BdContactsAdapter;
import com.solnedex.workbench.ui.xxbd.fragment.DingContentCallBack;
import com.solnedex.workbench.ui.xxbd.fragment.TextFragment_;
import com.solnedex.workbench.ui.xxbd.fragment.VoiceFragment_;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.net.data.FileUploadResponseRet;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.tools.DingMessagePushUtil;
import com.solnedex.workbench.ui.xxbd.utils.FileUtils;
import com.solnedex.workbench.ui.xxbd.utils.RecordUtils;
import com.solnedex.workbench.ui.xxbd.widget.PhotoSelectPopupWindow;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_xxbd_create)
public class XxbdCreate extends BaseAppCompatActivity implements DingContentCallBack, PhotoSelectPopupWindow.OnItemClickListener, BdContactsAdapter.OnItemsSizeChangeListener {

    /**
     * Used only as a preference key, inside the time picker callback.
     */
    public static final String CREATE_TYPE = "CREATE_TYPE";
    /**
     * Intent extra holding an ArrayList of Contact, read in afterViews as the initial receivers.
     */
    public static final String SELECTED_CONTACTS = "SELECTED_CONTACTS";
    /**
     * Boolean Intent extra; when true the receiver count row is disabled and dropping to zero
     * receivers shows a warning.
     */
    public static final String SELECTED_IS_GROUP = "SELECTED_IS_GROUP";
    /**
     * Request codes for startActivityForResult. 0X1F5 and 0X1F6 are 501 and 502, so all three
     * codes stay distinct in onActivityResult.
     */
    public static final int SELECT_CONTACTS = 500;
    public static final int SELECT_PHOTO_REQUEST_CODE = 0X1F5;
    public static final int TAKE_PHOTO_REQUEST_CODE = 0X1F6;
    /**
     * Built once at class load from getSDPath, so it is just "/Workbench" when external storage is
     * not mounted.
     */
    private static final String TEMP_TAKE_PHOTO_FILE_PATH = getSDPath() + "/Workbench";
    /**
     * Static, so the value outlives a single activity instance within the process. It holds the
     * chosen send time in milliseconds, and createXxbdMessage overwrites it with the current time
     * whenever createType is 1.
     */
    private static Long createTime = System.currentTimeMillis();

    @ViewById(R.id.toolBar)
    Toolbar toolBar;

    @ViewById(R.id.tabViewPagerLayout)
    TabLayout tabViewPagerLayout;
    @ViewById(R.id.viewPager)
    ViewPager viewPager;

    @ViewById(R.id.i_xxbd_create)
    TextView tvSendRemind;
    @ViewById(R.id.receiverCount)
    LinearLayout receiverCount;

    @ViewById(R.id.receiverCountTv)
    TextView receiverCountTv;
    @ViewById(R.id.receiverCountIv)
    ImageView receiverCountIv;
    @ViewById(R.id.receiversRecyclerView)
    RecyclerView receiversRecyclerView;

    /**
     * The three toggles act as one single-choice group: onClick and setType keep exactly one
     * checked and mirror the choice in type.
     */
    @ViewById(R.id.appMessageType)
    ToggleButton appMessageType;//应用内消息
    @ViewById(R.id.shortMessageType)
    ToggleButton shortMessageType;//其他工作台短信
    @ViewById(R.id.telType)
    ToggleButton telType;//电话呼叫

    @ViewById(R.id.remind)
    RelativeLayout remind;
    @ViewById(R.id.sendTime)
    TextView sendTime;
    @Bean
    protected BdContactsAdapter bdContactsAdapter; // 收信人列表adapter

    /**
     * Both fragments are created in afterViews and report back through setContent and
     * saveVoiceFile.
     */
    TextFragment_ textFragment;
    VoiceFragment_ voiceFragment;
    TimePickerView sendTimePicker; //发送日期控件
    int currenttab = -1;
    @ViewById(R.id.uploadingLayout)
    RelativeLayout uploadingLayout;
    @ViewById(R.id.uploadLayout)
    RelativeLayout uploadLayout;
    @ViewById(R.id.uploadStateText)
    TextView uploadStateText;

    @ViewById(R.id.imagePreview)
    SimpleDraweeView imagePreview;
    /**
     * Camera target file created in takePhotoPic and read back in onActivityResult; tmpuri is its
     * file URI, passed as EXTRA_OUTPUT.
     */
    private File imagFile;
    private Uri tmpuri;

    /**
     * Last recorded voice file set by saveVoiceFile. It is reset to null when the upload fails, so
     * isCanCreate then treats the message as having no voice.
     */
    File media;
    LoadDialog loadDialog;
    PhotoSelectPopupWindow popupWindow;
    private List<Fragment> fragmentList = new ArrayList<>();
    CreateFragmentPagerAdapter createFragmentPagerAdapter;


    /**
     * Compressed image copies waiting on an upload; each upload response clears the list, success
     * or not.
     */
    List<File> images = new ArrayList<>();//图片
    /**
     * URL of the single uploaded image. Each new pick or shot resets it, so only the latest image
     * is sent.
     */
    String imagesString = ""; // 图片拼接
    String mediaString = ""; //语音url

    /**
     * Both builders are emptied and rebuilt on every send attempt.
     */
    StringBuilder receivers = new StringBuilder(); //给工作台接口
    StringBuilder smsReceivers = new StringBuilder(); //给短信接口


    /**
     * Starts at 1, but afterViews immediately switches it to 2 via setType.
     */
    private int type = 1; //发送提醒的类型
    private int createType = 1; // 创建类型 1:立即发送 2:稍后发送
    //1:应用内消息; 2:其他工作台短信; 3:电话呼叫
    String message = ""; // 文字消息内容
    /**
     * Only changes the wording of the SMS text; isCanCreate checks media and message without
     * looking at it.
     */
    private boolean isVoice = true; //is voice ? 当前是语音还是文字


    private boolean isGroup = false;//是否群，是否群提醒
    private boolean isMustTimeLegal = false;
    /**
     * The initial Intent list is copied into this list; the picker result replaces it with the
     * returned list.
     */
    ArrayList<Contact> selectedContacts = new ArrayList<Contact>();

    @AfterViews
    public void afterViews() {


        loadDialog = new LoadDialog(this);
        PicHeadUtil.setUmengClick(this, "message_ding"); // 使用统计
        Intent i = getIntent();
        // Unchecked cast; when the extra is absent this is null and the receiver list starts
        // empty.
        ArrayList<Contact> tempcons = (ArrayList<Contact>) i.getSerializableExtra(SELECTED_CONTACTS);
        isGroup = i.getBooleanExtra(SELECTED_IS_GROUP, false);
        if (tempcons != null) {
            selectedContacts.addAll(tempcons);
        }
        // Both branches show the same count. Group mode disables the count row, greys its text and
        // hides its arrow icon.
        if (this.isGroup) {
            receiverCountTv.setText(selectedContacts.size() + "人");
            receiverCountTv.setEnabled(false);
            receiverCount.setEnabled(false);
            receiverCountTv.setTextColor(getResources().getColor(R.color.common_light_gray));
            receiverCountIv.setVisibility(View.GONE);
        } else {
            receiverCountTv.setText(selectedContacts.size() + "人");
            receiverCountTv.setEnabled(true);
            receiverCountTv.setTextColor(getResources().getColor(R.color.common_gray));
            receiverCountIv.setVisibility(View.VISIBLE);

        }
        popupWindow = new PhotoSelectPopupWindow(this);
        popupWindow.setOnItemClickListener(this);

        setTitle("");
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.icon_white_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSendRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createXxbdMessage();
            }
        });

        // The adapter gets selectedContacts as its items; onSizeChange later copies the adapter's
        // list back into this field.
        bdContactsAdapter.setItemsSizeChangeListener(this);
        bdContactsAdapter.setItems(this.selectedContacts);
        receiversRecyclerView.setAdapter(bdContactsAdapter); // 联系人列表显示
        receiversRecyclerView.setItemAnimator(new RecyclerViewItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Receivers are shown as a horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        receiversRecyclerView.setLayoutManager(linearLayoutManager);//设置RecyclerView布局方式;

        // Cyclic, cancelable picker; onClick resets it to the current time before each show.
        sendTimePicker = new TimePickerView(this, TimePickerView.Type.ALL); //时间选择框
        sendTimePicker.setTime(new Date());
        sendTimePicker.setCyclic(true);
        sendTimePicker.setCancelable(true);
        //时间选择后回调
        sendTimePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // createTime is stored before validation. If the time is rejected, createType
                // falls back to 1, and createXxbdMessage then overwrites createTime with the
                // current time.
                createTime = date.getTime();
                // 时间是否合法：只允许当前时间之后一个星期以内
                Long aWeek = 7 * 24 * 3600 * 1000L;
                Long currentTime = 0l;
                currentTime = new Date().getTime();
                Long delTime = createTime - currentTime;
                // Example: a time two hours ahead gives delTime = 7,200,000, which is inside
                // 0..604,800,000, so the message is scheduled. A past time gives a negative
                // delTime and falls back to immediate sending.
                if (delTime >= 0 && delTime <= aWeek) {
                    createType = 2;
                    sendTime.setText(getTime(date));
                } else {
                    createType = 1;
                    ToastUtils.showCenter(XxbdCreate.this, "只能选择当前时间点之后一个星期以内的时间");
                    sendTime.setText("立即发送");
                }
                PreferenceUtils.getInstance(XxbdCreate.this).putInt(CREATE_TYPE, 1);
            }
        });

        textFragment = new TextFragment_();
        voiceFragment = new VoiceFragment_();
        textFragment.setDingContentCallBack(this);
        voiceFragment.setDingContentCallBack(this);
        // List order must match the adapter's page titles: position 0 is voice, position 1 is
        // text.
        fragmentList.add(voiceFragment); //默认语音
        fragmentList.add(textFragment);
        createFragmentPagerAdapter = new CreateFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(createFragmentPagerAdapter);
        // Both this listener and the tab listener set isVoice, so swiping and tapping tabs keep it
        // in step with the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0: { //语音
                        //当前是语音
                        isVoice = true;
                        //如果是文字还原文字内容
                        textFragment.resetContent();
                        break;
                    }
                    case 1: { //文字
                        isVoice = false;
                        // Calls voiceFragment.viewsOnRecord(3) only when a recording already
                        // exists.
                        if (media != null) {
                            voiceFragment.viewsOnRecord(3);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });


        // setupWithViewPager builds the tabs from getPageTitle. The custom tab listener then moves
        // the pager and sets isVoice itself.
        tabViewPagerLayout.setupWithViewPager(viewPager);
        tabViewPagerLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0: {
                        isVoice = true;
                        viewPager.setCurrentItem(0);
                        break;
                    }
                    case 1: {
                        viewPager.setCurrentItem(1);
                        isVoice = false;
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Makes SMS the default channel and checks its toggle.
        setType(2);
    }


    /**
     * A new formatter is created on each call. HH is the 24-hour field, so half past two in the
     * afternoon shows as 14:30.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 创建新提醒
     */
    public void createXxbdMessage() {

        //创建提醒
        if (!isCanCreate()) {
            // Validation failures have already shown a toast inside isCanCreate.
            return;
        }
        // The dialog stays up until the create request answers. Both builders are emptied first so
        // a retry does not append to the previous attempt's text.
        loadDialog.show();
        loadDialog.setStateString("正在发送必达提醒");
        if (this.receivers.length() > 0) {
            this.receivers.delete(0, receivers.length());
        }

        // Example: contacts with CHM c1, XM n1 and CHM c2, XM n2 give "c1-n1;c2-n2;".
        for (Contact con : selectedContacts) {
            receivers.append(con.CHM).append("-").append(con.XM).append(";");
        }

        if (smsReceivers.length() > 0) {
            smsReceivers.delete(0, smsReceivers.length()); // 短信收件人
        }

        // The SMS list uses CHM only: the same two contacts give "c1-c2-".
        for (Contact con : selectedContacts) {
            smsReceivers.append(con.CHM).append("-");
        }

        // Immediate sends stamp the current time, replacing any rejected picker value.
        if (createType == 1) { //立即发送
            createTime = (new Date()).getTime();
        }

        // On success the callback calls DingMessagePushUtil.pullAllDingMsgsToDb and finishes the
        // activity. On error it only toasts and dismisses the dialog, so the form stays filled for
        // another try.
        NetRequest.createBdMessage(type, createTime, CacheData.user.JTID, /*发送人*/TokenResponseEntity.getUserName()/*发送人手机号码*/, CacheData.user.XM /*发送人名*/
                , message/*消息*/, mediaString/*语音*/, imagesString/*图片*/, receivers.toString()/*收件人*/, createType/*发送类型*/, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showCenter(XxbdCreate.this, "提醒失败");
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {

                        ToastUtils.showCenter(XxbdCreate.this, "提醒成功");
                        loadDialog.dismiss();
                        DingMessagePushUtil.pullAllDingMsgsToDb(0, null);
                        finish();
                    }
                });

        // The SMS request is issued right after the create request, without waiting for its answer
        // and with a null callback. createTime is sent as its millisecond count in text form.
        if (type == 2) {
            NetRequest.sendSms(smsReceivers.toString()
                    , CacheData.user.XM + "发来一条" + (isVoice ? "语音" : "文字") + "消息提醒，去短码通确认。"
                    , createTime + "", null);
        } else if (type == 3) {

        }
    }


    /**
     * AndroidAnnotations routes clicks on all listed view ids to this single method.
     */
    @Click({R.id.appMessageType, R.id.shortMessageType, R.id.telType, R.id.sendTimeLayout, R.id.addFile, R.id.addFileIcon, R.id.uploadDelete, R.id.receiversRecyclerView, R.id.receiverCount})
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no break, so a click on the receiver strip falls through and also
            // opens the contact picker.
            case R.id.receiversRecyclerView: {

            }
            case R.id.receiverCount: {
                chooseReceiveContacts();
                break;
            }

            // Same selection logic as setType, repeated per toggle so a tap cannot leave two
            // channels checked.
            case R.id.appMessageType: {
                type = 1;
                appMessageType.setChecked(true);
                shortMessageType.setChecked(false);
                telType.setChecked(false);
                break;
            }
            case R.id.shortMessageType: {
                type = 2;
                appMessageType.setChecked(false);
                shortMessageType.setChecked(true);
                telType.setChecked(false);
                break;
            }
            case R.id.telType: {
                type = 3;
                appMessageType.setChecked(false);
                shortMessageType.setChecked(false);
                telType.setChecked(true);
                break;
            }
            // Resetting to now each time means the picker never reopens at an earlier choice.
            case R.id.sendTimeLayout: {
                sendTimePicker.setTime(new Date());
                sendTimePicker.show();
                break;
            }

            // Both ids open the same popup, anchored to the toolbar; its choices come back through
            // onItemClick.
            case R.id.addFile:
            case R.id.addFileIcon: {
                popupWindow.show(toolBar);
                break;
            }

            // Restores the empty upload view and placeholder image, drops the image URL and
            // deletes whatever files images still holds.
            case R.id.uploadDelete: {
                uploadLayout.setVisibility(View.VISIBLE);
                uploadingLayout.setVisibility(View.INVISIBLE);
                uploadStateText.setVisibility(View.VISIBLE);
                imagePreview.setImageDrawable(getResources().getDrawable(R.drawable.ding_no_info));
                imagesString = "";
                for (File f : images) {
                    RecordUtils.deleteFile(f);
                }

                break;
            }
        }
    }

    /**
     * Values other than 1, 2 and 3 match no case and leave type and the toggles unchanged.
     */
    public void setType(int type) {
        switch (type) {
            case 1: {
                this.type = 1;
                appMessageType.setChecked(true);
                shortMessageType.setChecked(false);
                telType.setChecked(false);
                break;
            }
            case 2: {
                this.type = 2;
                appMessageType.setChecked(false);
                shortMessageType.setChecked(true);
                telType.setChecked(false);
                break;
            }
            case 3: {
                this.type = 3;
                appMessageType.setChecked(false);
                shortMessageType.setChecked(false);
                telType.setChecked(true);
                break;
            }
        }
    }

    /**
     * 检查提醒内容是否合法
     *
     * @return true：提醒内容合法，可以去提交; false不合法
     */
    public boolean isCanCreate() {
        // Receivers are counted from the adapter's items rather than selectedContacts. The
        // receiver check runs first, so only one toast is shown per attempt.
        boolean isLegal = false;

        if (bdContactsAdapter.getItems().size() <= 0) {
            ToastUtils.showCenter(this, "联系人列表不能为空");
        } else if ((media == null) && (message == null || message.trim().equals(""))) {
            ToastUtils.showCenter(this, "您必须在语音和文字间选择一个");
        } else {
            isLegal = true;
        }
        return isLegal;
    }


    /**
     * Config.getStatus() other than 2 sends the user to the login check. Otherwise Config.isJttxl
     * chooses between jttxlCheck and the contact picker.
     */
    public void chooseReceiveContacts() {
        // 跳到联系人选择页
        if (Config.getStatus() != 2) {
            LoginManager.loginCheck(this);
        } else {
            if (Config.isJttxl) {
                LoginManager.jttxlCheck(this);
            } else {
                Intent intent = new Intent(this, SelectFirmContactActivity.class); // 跳到联系人选择页
                Bundle bundle = new Bundle();
                // The current selection goes out under "select", and onActivityResult reads the
                // result back under the same key.
                bundle.putSerializable("select", selectedContacts); // 已经选择了的作为默认值

                intent.putExtras(bundle);
                intent.putExtra("IS_ADD_APPROVAL", true);
                intent.putExtra("IS_SHOW_SELF", true);
                intent.putExtra("CREATE_GROUP", false);
                // Caps the picker at 1000 contacts.
                intent.putExtra("count", 1000); //最多1000
                startActivityForResult(intent, SELECT_CONTACTS);
            }
        }
    }

    /**
     * Prepares a file for the camera to write into, then launches capture with
     * TAKE_PHOTO_REQUEST_CODE.
     */
    public void takePhotoPic() {
        /*调用系统相机*/
        String dirPath = getDiskFileDir(XxbdCreate.this, "Workbench");
        File temp = new File(dirPath);
        if (!temp.exists()) {//判断文件目录是否存在，不存在则创建
            temp.mkdirs();
        }
        try {
            // The prefix is the current millisecond count and the suffix is .jpg. createTempFile
            // appends its own unique part to the name.
            imagFile = File.createTempFile(System.currentTimeMillis() + "", ".jpg", temp);
        } catch (IOException e) {
            ToastUtils.showCenter(getApplicationContext(), "文件创建失败", Toast.LENGTH_SHORT);
            return;
        }
        if (imagFile != null) {
            tmpuri = Uri.fromFile(imagFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 照相
            // Passing EXTRA_OUTPUT makes the camera write the full image to imagFile instead of
            // returning it in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
            startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
        } else {
            ToastUtils.showCenter(this, "文件创建失败");
        }
    }

    /**
     * Opens a chooser over image pickers; the selection returns under SELECT_PHOTO_REQUEST_CODE.
     */
    public void getAlbumPic() {//从相册获取
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "请选择"), SELECT_PHOTO_REQUEST_CODE);
    }

    /**
     * Both image paths share uploadLayout, uploadingLayout and uploadStateText to show upload
     * state, and each new image replaces the previous one's URL.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_CONTACTS: {
                // 这里在选择完联系人后执行
                if (resultCode == RESULT_OK) {
                    try {

                        ArrayList<Contact> backList = (ArrayList<Contact>) data.getSerializableExtra("select");

                        // The adapter gets the returned list as is. selectedContacts takes the
                        // same list, or a new empty one when none came back.
                        bdContactsAdapter.setItems(backList);
                        bdContactsAdapter.notifyDataSetChanged();
                        if (backList != null) {
                            selectedContacts = backList;
                        } else {
                            selectedContacts = new ArrayList<>();
                        }

                        receiverCountTv.setText(backList.size() + "人");

                    } catch (Exception e) {
                        // Any exception while applying the result is printed and reported;
                        // receivers already set stay as they are.
                        e.printStackTrace();
                        UMengUtlis.reportError(getApplicationContext(), e);
                    }
                }

                break;
            }
            case SELECT_PHOTO_REQUEST_CODE: {

                // This path checks only that an Intent came back, not resultCode.
                if (data != null) {
                    final Uri uriSelect = data.getData();
                    //此uri没具体的图片路径属性,但是可以通过path来获取真实的文件路径
                    if (uriSelect != null) {
                        // The previous image's URL and pending files are cleared before the new
                        // upload starts.
                        imagesString = "";
                        images.clear();
                        uploadLayout.setVisibility(View.INVISIBLE);
                        uploadingLayout.setVisibility(View.VISIBLE);
                        uploadStateText.setVisibility(View.VISIBLE);
                        uploadStateText.setText("附件上传中...");
                        // FileUtils.getRealFilePath turns the picked content URI into a file path;
                        // a null or empty path ends as an upload failure.
                        String path = FileUtils.getRealFilePath(this, uriSelect);
                        if (path != null && !path.equals("")) {

                            File f = new File(path);
                            if (f != null && f.exists() && !f.isDirectory()) {
                                // A compressed copy must be produced and exist before uploading;
                                // otherwise the method returns with a failure message.
                                File f1 = FileUtils.imageFileCompress(f.getAbsolutePath());

                                if (null != f1 && f1.exists() && !f1.isDirectory()) {
                                    images.add(f1);
                                } else {
                                    uploadStateText.setText("附件上传失败");
                                    return;
                                }
                                // The uploaded file is the original f. The compressed f1 only goes
                                // into images.
                                NetRequest.uploadFile(f, new Callback<String>() {
                                    @Override
                                    public void inProgress(float progress) {
                                        // Shown only while progress is below 1. Example: 0.456
                                        // becomes 45, because the int cast truncates.
                                        if (progress >= 0 && progress < 1) {
                                            uploadStateText.setText("已上传 " + ((int) (progress * 100)) + " %");
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        uploadStateText.setText("附件上传失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // A null parse result or an empty URL both count as
                                        // failure, leaving imagesString empty.
                                        FileUploadResponseRet result = JsonUtil.Json2T(response, FileUploadResponseRet.class);
                                        imagesString = result != null ? result.getUrl() : "";
                                        if (imagesString != null && !imagesString.equals("")) {
                                            uploadStateText.setText("附件上传成功");
                                            // The preview loads from the picked URI, with
                                            // GIF-style animations playing automatically.
                                            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                                    .setUri(uriSelect)
                                                    .setAutoPlayAnimations(true)
                                                    .build();
                                            imagePreview.setController(draweeController);
                                        } else {
                                            uploadStateText.setText("附件上传失败");
                                        }
                                        // Runs after success or failure alike, so images is empty
                                        // once a response arrives.
                                        images.clear();
                                    }

                                    @Override
                                    public String parseNetworkResponse(Response arg0) throws IOException {
                                        // Reads the response body as text, which Callback then
                                        // hands to onResponse.
                                        return arg0.body().string();
                                    }
                                });
                            } else {
                                uploadStateText.setText("附件上传失败");
                            }
                        } else {
                            uploadStateText.setText("附件上传失败");
                        }

                    } else {
                        uploadStateText.setText("附件上传失败");
                    }
                }
                break;
            }
            case TAKE_PHOTO_REQUEST_CODE: {

                // Runs only on RESULT_OK with no result Intent, the case where the camera wrote to
                // the EXTRA_OUTPUT file set in takePhotoPic.
                if (resultCode == RESULT_OK && data == null) {
                    if (imagFile != null) {
                        String imgPath = imagFile.getAbsolutePath();
                        uploadLayout.setVisibility(View.INVISIBLE);
                        uploadingLayout.setVisibility(View.VISIBLE);
                        uploadStateText.setVisibility(View.VISIBLE);
                        uploadStateText.setText("附件上传中...");
                        File f = new File(imgPath);
                        if (f != null && f.exists() && !f.isDirectory()) {
                            // Clears the previous image URL before this upload starts.
                            imagesString = "";
                            final File f1 = FileUtils.imageFileCompress(f.getAbsolutePath());
                            if (null != f1 && f1.exists() && !f1.isDirectory()) {


                                images.add(f1);
                                // Here the compressed copy f1 is uploaded and also used for the
                                // preview.
                                NetRequest.uploadFile(f1, new Callback<String>() {
                                    @Override
                                    public void inProgress(float progress) {
                                        if (uploadStateText != null) {
                                            // No range check on this path: a progress of 0.5 shows
                                            // 50 and 1.0 shows 100.
                                            uploadStateText.setText("正在上传  " + (int) (progress * 100));
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        if (uploadStateText != null) {
                                            uploadStateText.setText("附件上传失败");
                                        }
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        FileUploadResponseRet result = JsonUtil.Json2T(response, FileUploadResponseRet.class);
                                        if (result != null) {

                                            // An empty or null URL still counts as failure.
                                            imagesString = result.getUrl();
                                            if (imagesString != null && !imagesString.equals("")) {
                                                uploadStateText.setText("附件上传成功");
                                                // The preview loads from the compressed file's file
                                                // URI.
                                                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                                        .setUri(Uri.fromFile(f1))
                                                        .setAutoPlayAnimations(true)
                                                        .build();
                                                imagePreview.setController(draweeController);
                                            } else {
                                                uploadStateText.setText("附件上传失败");
                                            }


                                        } else {
                                            uploadStateText.setText("附件上传失败");
                                        }
                                        images.clear();
                                    }

                                    @Override
                                    public String parseNetworkResponse(Response arg0) throws Exception {
                                        return arg0.body().string();
                                    }
                                });

                            } else {
                                uploadStateText.setText("附件上传失败");
                            }

                        } else {
                            ToastUtils.showCenter(this, "获取照片失败");
                        }
                    } else {
                        ToastUtils.showCenter(this, "获取照片失败");
                    }
                }

                break;
            }
        }
    }


    /**
     * 语音文件发送回调
     */
    @Override
    public void saveVoiceFile(File file) {
        // media is set before the upload starts. The dialog stays up until one of the two
        // callbacks dismisses it.
        media = file;
        if (file != null) {
            loadDialog.show();
            loadDialog.setStateString("音频文件上传中...");
            NetRequest.uploadFile(file, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    mediaString = "";
                    media = null;
                    ToastUtils.showCenter(XxbdCreate.this, "音频上传失败");
                    loadDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    // A null parse result, a null URL or an empty URL all count as failure.
                    // Failure clears both mediaString and media.
                    mediaString = "";
                    FileUploadResponseRet result = JsonUtil.Json2T(response, FileUploadResponseRet.class);
                    if (result != null) {
                        mediaString = result.getUrl();
                    }
                    if (mediaString == null || mediaString.equals("")) {
                        mediaString = "";
                        media = null;
                        ToastUtils.showCenter(XxbdCreate.this, "音频上传失败");
                    } else {
                        ToastUtils.showCenter(XxbdCreate.this, "音频上传成功");
                    }
                    loadDialog.dismiss();
                }
            });
        }
    }

    /**
     * 文本发送回调
     */
    @Override
    public void setContent(String content) {
        // Stored exactly as given; isCanCreate trims only when checking.
        message = content;
    }

    @Override
    public void onItemClick(View v) {
        // The album and camera items start activities; cancel dismisses the popup. Any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.d_image_select_album: {//从相册中选取
                getAlbumPic();
                break;
            }
            case R.id.d_image_select_take_photo: {// 拍照
                takePhotoPic();
                break;
            }
            case R.id.d_image_select_cancel: {
                popupWindow.dismiss();
                break;
            }
            default:


        }
    }


    /**
     * Called by the adapter with its current list. A null list is ignored; otherwise the list is
     * copied into selectedContacts and the count text is refreshed.
     */
    @Override
    public void onSizeChange(ArrayList<Contact> contacts) {
        //当RecyclerVIew取出一条数据后刷新初始化


        //数据加载进来
        if (contacts != null) {
            selectedContacts.clear();
            selectedContacts.addAll(contacts);
            receiverCountTv.setText(contacts.size() + "人");
            // In group mode an empty list warns the user, but the list still stays empty.
            if (isGroup && contacts.size() == 0) {
                ToastUtils.showCenter(XxbdCreate.this, "已无群提醒成员，请返回群聊重新选择");
            }

        }
    }


    /**
     * Returns the external storage root when it is mounted, else an empty string.
     */
    public static String getSDPath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        String sdDir = "";
        if (sdCardExist) {
            File sd = Environment.getExternalStorageDirectory();
            sdDir = sd.toString();
        }
        return sdDir;
    }


    /**
     * Uses the app's external files subdirectory when storage reports mounted or is not emulated,
     * and the internal files directory otherwise.
     */
    public String getDiskFileDir(Context context, String uniqueName) {
        String cachePath;
        if ("mounted".equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageEmulated()) {
            cachePath = context.getExternalFilesDir(uniqueName).getAbsolutePath();
        } else {
            cachePath = context.getFilesDir().getAbsolutePath();
        }
        return cachePath;
    }

    /**
     * Serves the two fragments from fragmentList by position and names their tabs.
     */
    class CreateFragmentPagerAdapter extends FragmentPagerAdapter {


        public CreateFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two fragments added in afterViews.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 give a null title.
            String title = null;
            switch (position) {
                case 0:
                    title = "语音";
                    break;
                case 1:
                    title = "文字";
                    break;

            }
            return title;
        }
    }


}
