/*
 * Lets a signed-in user pick between 2 and 14 contacts and start a phone conference with them
 * through the server. initView wires the buttons: add_meeting opens the contact picker with
 * request code 500, and its selection comes back in onActivityResult, where the current user is
 * removed and the rest is shown in multiEditText with a count. meeting_start checks the selection
 * and sends the request from a worker thread, which reports its outcome through handler on the
 * main thread. The static Config.meetIsEnable flag outlives this instance, because initView
 * enables meeting_start from it.
 */
package com.solnedex.workbench.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.WindowUtil;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.LoginManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.inter.IMultEditSizeChangeListener;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.MultiEditText;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.Iterator;

public class MeetingActivity extends BaseActivity implements IMultEditSizeChangeListener {

    public static final String TAG = null;
    /**
     * Message codes for handler. LOAD_BEGIN is sent by the start listener before its thread runs.
     * success, fairlure and METT_SUCCESS are sent by that worker thread.
     */
    public static final int success = 0x0;
    public static final int fairlure = 0x1;
    public static final int LOAD_SUCCESS = 0x2;
    public static final int LOAD_BEGIN = 0x3;
    public static final int METT_SUCCESS = 0x4;
    private Button go_back;
    /**
     * Last selection returned by the picker. It stays null until a RESULT_OK arrives, and
     * removeMySelf deletes the current user from this list itself.
     */
    ArrayList<Contact> list;
    /**
     * These views belong to this instance and are bound in initView.
     */
    MultiEditText multiEditText;
    private LoadStateView loading = null;
    Button meeting_start;
    ImageView add_meeting;
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.meeting_list_xml);
            UMengUtlis.umengEvent(this, "dialmeeting");
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            UMengUtlis.reportError(MeetingActivity.this.getApplicationContext(), e);
        }

    }

    /**
     * Uses the same gate as the add and start buttons. A status other than 2 goes to
     * LoginManager.loginCheck, and with Config.isJttxl set jttxlCheck runs instead of opening the
     * meeting log.
     */
    @SuppressLint("NewApi")
    public void log(View v) {
        try {
            if (Config.getStatus() != 2) {
                LoginManager.loginCheck(this);
                return;
            }
            if (Config.isJttxl) {
                LoginManager.jttxlCheck(this);
            } else {
                Intent intent = new Intent(this,MeetLogActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UMengUtlis.reportError(MeetingActivity.this.getApplicationContext(), e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only on RESULT_OK is data read and the list replaced. A null
            // "select" extra becomes an empty list. Any other result redisplays the previous list.
            if (resultCode == RESULT_OK) {
                ArrayList<Contact> backList = (ArrayList<Contact>) data.getSerializableExtra("select");
                if (backList != null) {
                    list = backList;
                } else {
                    list = new ArrayList<>();
                }
            }
            // removeMySelf edits list in place, so the second call finds nothing left to remove
            // and both calls see the same contacts. While list is still null, each call returns
            // its own new empty list and count shows 0.
            count.setText(removeMySelf(list).size() + "");
            multiEditText.init(removeMySelf(list));
        } catch (Exception e) {
            e.printStackTrace();
            UMengUtlis.reportError(MeetingActivity.this.getApplicationContext(), e);
        }
    }

    /**
     * Drops every contact whose ID equals the signed-in user's ID from the given list itself and
     * returns that same list. If the list is null or CacheData.user is null, it returns a new
     * empty list instead, so no contacts are shown while no user is cached. Example: IDs 7, 9, 7
     * with user ID 7 leave [9].
     */
    private ArrayList<Contact> removeMySelf(ArrayList<Contact> list) {
        if (list != null && CacheData.user != null) {
            // Removing through the iterator lets entries be dropped during the walk without a
            // ConcurrentModificationException.
            Iterator<Contact> itr = list.iterator();
            while (itr.hasNext()) {
                Contact c = itr.next();
                if (c.ID == CacheData.user.ID) {
                    itr.remove();
                }
            }

        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    public void initView() {
        go_back = (Button) findViewById(R.id.go_back);
        go_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = (LoadStateView) findViewById(R.id.loading);
        multiEditText = (MultiEditText) findViewById(R.id.add_meeting_multi_edit);
        multiEditText.setListener(this);
        count = (TextView) findViewById(R.id.tv_list_count);

        // Stays 0 until a selection returns or multiEditText reports a change through remove.
        count.setText("0");
        meeting_start = (Button) findViewById(R.id.meeting_start);
        // The button takes the shared flag's value. After a submission that set it false and got
        // no fairlure or METT_SUCCESS, a new instance starts with the button disabled.
        meeting_start.setEnabled(Config.meetIsEnable);
        add_meeting = (ImageView) findViewById(R.id.add_meeting);
        add_meeting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Config.getStatus() != 2) {
                    LoginManager.loginCheck(MeetingActivity.this);
                    return;
                }
                if (Config.isJttxl) {
                    LoginManager.jttxlCheck(MeetingActivity.this);
                } else {
                    Intent intent = new Intent(MeetingActivity.this, SelectFirmContactActivity.class);
                    Bundle bundle = new Bundle();
                    // The current selection goes out under "select", the same key onActivityResult
                    // reads back.
                    bundle.putSerializable("select", multiEditText.getLists());
                    intent.putExtras(bundle);
                    intent.putExtra("IS_ADD_APPROVAL", true);
                    // The 14 sent as "count" equals the upper bound the start button enforces.
                    intent.putExtra("count", 14);
                    startActivityForResult(intent, 500);
                }
            }
        });

        meeting_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Network state is recomputed on every tap into the shared
                    // BusinessManager.NETWORK_STATUS; only the value "close" blocks the request.
                    BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(getApplicationContext());
                    if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                        if (Config.getStatus() != 2) {
                            LoginManager.loginCheck(MeetingActivity.this);
                            return;
                        }
                        if (Config.isJttxl) {
                            LoginManager.jttxlCheck(MeetingActivity.this);
                        } else {
                            // SFYDYH must be exactly "1". Null and any other value stop here with
                            // different toasts, and the null test has to come first because equals
                            // is called on the field next.
                            if( CacheData.user.SFYDYH ==null){
                                Toast.makeText(getApplicationContext(), "无法进行电话会议！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!CacheData.user.SFYDYH.equals("1")) {
                                Toast.makeText(getApplicationContext(), "非移动用户不能发起电话会议", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // handlerList later puts the current user first, so an accepted
                            // selection of 2 to 14 is sent as 3 to 15 entries when no selected
                            // contact has the user's own CHM. Example: 1 contact is refused, and 2
                            // contacts go out as 3.
                            if (multiEditText.getLists().size() > 14 || multiEditText.getLists().size() < 2) {
                                Toast.makeText(MeetingActivity.this, "参会人员人数不正确", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The button and flag are turned off before the thread starts, so a
                            // second tap cannot submit again. When errCode is -100, METT_SUCCESS
                            // re-enables them and hides loading.
                            meeting_start.setEnabled(false);
                            Config.meetIsEnable = false;
                            loading.setMsg("会议发起中， 请稍候");
                            handler.sendEmptyMessage(LOAD_BEGIN);

                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // The server call runs on this worker thread, so every UI
                                        // change that follows must go through handler.
                                        Response resp = ServerAgent.mobileMeeting(MeetingActivity.this, handlerList(multiEditText.getLists()));

                                        Message msg = new Message();
                                        // A non-empty desc becomes msg.obj for handler to show.
                                        // Otherwise obj stays null and handler falls back to its
                                        // default text.
                                        if (resp.desc != null && !"".equals(resp.desc)) {
                                            msg.obj = resp.desc;
                                        }
                                        // errCode 1 means success, -100 re-enables quietly, and
                                        // anything else counts as failure.
                                        if (resp.errCode == 1) {
                                            msg.what = success;
                                        } else if (resp.errCode == -100) {
                                            // For -100 any desc is dropped and no toast appears;
                                            // only loading and the button are reset.
                                            handler.sendEmptyMessage(METT_SUCCESS);
                                            return;
                                        } else {
                                            msg.what = fairlure;
                                        }
                                        handler.sendMessage(msg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        UMengUtlis.reportError(MeetingActivity.this.getApplicationContext(), e);
                                        // Any exception, including a null CHM in handlerList, ends
                                        // as fairlure with no obj, so the default failure toast
                                        // shows and the button is enabled again.
                                        handler.sendEmptyMessage(fairlure);
                                    }
                                }
                            }).start();
                        }
                    } else {
                        WindowUtil.showToast(MeetingActivity.this, "请检测网络是否开启。", 5, handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UMengUtlis.reportError(MeetingActivity.this.getApplicationContext(), e);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so handleMessage runs on the UI thread even for messages from the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                Object message = msg.obj;
                switch (msg.what) {
                    // Success hides loading but leaves meeting_start and Config.meetIsEnable off,
                    // unlike the fairlure and METT_SUCCESS cases.
                    case success:
                        loading.setVisibility(View.GONE);
                        if (message != null && !"".equals(message)) {
                            WindowUtil.showToast(MeetingActivity.this, message.toString(), 15, handler);
                        } else {
                            WindowUtil.showToast(MeetingActivity.this, "会议已提交， 请等待进入会场", 15, handler);
                        }
                        break;
                    case LOAD_SUCCESS:
                        loading.setVisibility(View.GONE);
                        // Opens the meeting log with SM2_code; its result arrives in
                        // onActivityResult like the picker's.
                        startActivityForResult(new Intent(MeetingActivity.this,MeetLogActivity.class),SM2_code);
                        break;
                    case LOAD_BEGIN:
                        loading.setVisibility(View.VISIBLE);
                        break;
                    case METT_SUCCESS:
                        loading.setVisibility(View.GONE);
                        meeting_start.setEnabled(true);
                        Config.meetIsEnable = true;
                        break;
                    case fairlure:
                        loading.setVisibility(View.GONE);
                        if (message != null && !"".equals(message)) {
                            WindowUtil.showToast(MeetingActivity.this, message.toString(), 15, handler);
                        } else {
                            Toast.makeText(MeetingActivity.this, "会议提交失败", Toast.LENGTH_SHORT).show();
                        }
                        meeting_start.setEnabled(true);
                        Config.meetIsEnable = true;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                UMengUtlis.reportError(MeetingActivity.this.getApplicationContext(), e);
            }

        }
    };
    private static final int SM2_code = 95895;

    /**
     * Builds the list sent to the server. It strips all spaces from each contact's CHM, keeps
     * contacts whose cleaned CHM differs from TokenResponseEntity.getUserName(), and puts
     * CacheData.user at index 0. Example: CHM values "12 34" and "5678" with user name "5678" give
     * [user, contact with "1234"].
     */
    private ArrayList<Contact> handlerList(ArrayList<Contact> list) {
        ArrayList<Contact> contacts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The cleaned number is written back into the contact object itself, not only used for
            // the comparison.
            list.get(i).CHM = list.get(i).CHM.replace(" ", "");
            if (!list.get(i).CHM.equals(TokenResponseEntity.getUserName())) {

                contacts.add(list.get(i));
            }
        }
        contacts.add(0, CacheData.user);
        return contacts;
    }

    @Override
    public void remove(ArrayList<Contact> contacts) {
        if(count !=null &&contacts != null){
            count.setText((contacts.size()-1) + "");
        }
    }

}
