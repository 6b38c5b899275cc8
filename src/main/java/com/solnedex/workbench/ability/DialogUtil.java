/*
 * Builds and shows the app's dialogs: plain alerts for network failures and exit, a contact action
 * sheet, account manager cards, a download progress bar and a forced-logout notice. Each public
 * static method builds or inflates its dialog, wires its button listeners and shows it at once,
 * returning nothing. Callers reach some dialogs afterwards only through static fields, and each
 * new call overwrites the previous reference. The contact sheet reports the chosen action as an
 * integer code to an IDialogOnClickListener held in a static field shared across calls. Several
 * handlers end the session by clearing CacheData.user and then routing to LoginActivity or exiting
 * through TApplication.
 */
package com.solnedex.workbench.ability;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.business.data.inter.IDialogOnClickListener;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbench.ui.LoginActivity;
import com.solnedex.workbench.ui.MainActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.util.List;

/**
 * 弹出框
 *
 */
public class DialogUtil {
    /**
     * Holds the dialog last built by showNormalDialog so other code can check or dismiss it later;
     * each call replaces the reference.
     */
    public static AlertDialog alertDialog;

    /**
     * Shows con as the body of a two-button confirm dialog from the tt tools library; ""+con turns
     * a null argument into the visible text "null". Both listeners are empty, so the dialog only
     * informs.
     */
    public static void showSmsDialog(Activity context,String con){
        // ConfirmDialog closes itself after either listener, so neither has more to do.
        DialogUtils.confirmDialog(context, "提 示", ""+con,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Set by showProgressDialog, which returns nothing, so whoever advances the bar or closes it
     * must do so through this field.
     */
    public static ProgressDialog progressDialog;
    /**
     * Shows message in an alert whose two buttons both end the current screen and send the user to
     * LoginActivity; the confirm button also opens the wireless settings.
     */
    public static  void showLogoNetWorkDialog(final  Activity context, String message){
        final AlertDialog.Builder Normaldialog = new AlertDialog.Builder(context);
        Normaldialog.setIcon(android.R.drawable.ic_dialog_alert);
        Normaldialog.setTitle("提 示");
        Normaldialog.setMessage(""+message);
        Normaldialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons clear the cached user before navigating, so the session is
                        // dropped whichever button is pressed.
                        CacheData.user = null;

                        // Login is started before the wireless settings, so settings open on top
                        // and pressing back from them lands on the login screen.
                        context.startActivity(new Intent(context,LoginActivity.class));
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        // Finishing the calling activity removes it from the back stack, so back
                        // from login cannot return to it.
                        context.finish();
                    }
                });
        Normaldialog.setNegativeButton("返回",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CacheData.user = null;
                        context.startActivity(new Intent(context,LoginActivity.class));
                        context.finish();
                    }
                });
        Normaldialog.create();
        Normaldialog.show();
    }
    /**
     * Shows message with a confirm button that opens Wi-Fi settings over the current screen and a
     * back button that only closes; unlike showLogoNetWorkDialog, the session and the calling
     * activity are left alone.
     */
    public static  void showLoginNetWorkDialog(final  Activity context, String message){
        final AlertDialog.Builder Normaldialog = new AlertDialog.Builder(context);
        Normaldialog.setIcon(android.R.drawable.ic_dialog_alert);
        Normaldialog.setTitle("提 示");
        Normaldialog.setMessage("" + message);
        Normaldialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                    }
                });
        Normaldialog.setNegativeButton("返回",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Normaldialog.create();
        Normaldialog.show();
    }
    // 退出系统的提示框
    public static void deleteDialog(final Context context, String message){
        // Exit confirmation built with the stock AlertDialog; only the confirm button calls
        // TApplication.appExit, and back just closes the alert.
        final AlertDialog.Builder Normaldialog = new AlertDialog.Builder(context);
        Normaldialog.setIcon(android.R.drawable.ic_dialog_alert);
        Normaldialog.setTitle("提 示");
        Normaldialog.setMessage("" + message);
        Normaldialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TApplication.getInstance().appExit();
                        dialog.dismiss();
                    }
                });
        Normaldialog.setNegativeButton("返回",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Normaldialog.create();
        Normaldialog.show();
    }

    // 重新定义的 退出系统的提示框
    public static void deleteDialog2(final Context context, String message){
        // Same exit confirmation as deleteDialog but on the custom confirm_dialog_layout, with its
        // own buttons and window styling.
        View view = View.inflate(context, R.layout.confirm_dialog_layout, null);
        final Dialog dialog = new Dialog(context, R.style.Theme_WorkLogDialog);
        dialog.setContentView(view);

        // The window is centered and sized to its content in both directions, with the
        // dialog_bottom_animation style for showing and hiding.
        Window w = dialog.getWindow();
        w.setGravity(Gravity.CENTER);
        w.setWindowAnimations(R.style.dialog_bottom_animation);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);

        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(message);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // appExit runs before dismiss, so the exit path starts while the dialog is still attached.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TApplication.getInstance().appExit();
                dialog.dismiss();
            }
        });

        // Cancelable, so back or an outside tap closes it without exiting.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shows an info dialog titled title that holds the alert_text entry field; the confirm
     * listener is empty, so the button only closes the dialog.
     */
    public static void show(Context mContext,String title) {
        View inputServer = View.inflate(mContext,
                R.layout.alert_dialog_entry, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title).setIcon(android.R.drawable.ic_dialog_info)
                .setView(inputServer);

        EditText username = (EditText) inputServer
                .findViewById(R.id.alert_text);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Receiver of the contact sheet's action codes; the row listeners read this field at click
     * time, not when built, so one value is shared by every sheet shown.
     */
    private static IDialogOnClickListener callback;
    private static LinearLayout firmDialogContent;
    private static LinearLayout dialogCall;
    private static LinearLayout dialogCall1;
    private static LinearLayout dialogCall2;
    private static LinearLayout dialogIpCall;
    private static LinearLayout dialogSms;
    private static LinearLayout dialogDetail;
    private static LinearLayout dialogDel;
    private static LinearLayout dialogSendContact;
    /**
     * The contact sheet currently on screen; the row listeners dismiss through this field, so a
     * click always closes the most recently shown sheet.
     */
    private static Dialog dialog;

    private static TextView name;

    /**
     * Shows an action sheet for contact and reports the tapped row to callback as a code: 0 call
     * on a single-SIM phone, 6 call with SIM1, 7 call with SIM2, 1 SMS, 2 IP call, 3 details, 4
     * delete, 5 send as card. Each row also closes the sheet, and call, SMS, IP call and delete
     * log an analytics event first.
     */
    public static void showContactDialog(final Context context,IDialogOnClickListener cb,final Contact contact) {
        // A null cb keeps the listener from an earlier call; if none was ever set, tapping any row
        // throws a NullPointerException.
        if (cb != null){
            callback = cb;
        }
        firmDialogContent = (LinearLayout) View.inflate(context,R.layout.firm_dialog_content, null);
        dialogCall =  (LinearLayout) firmDialogContent.findViewById(R.id.firm_dialog_call);
        // The stored SIM preference under CARD_CALL, read as 0 when nothing has been saved.
        int stateCard = PreferenceUtils.getInstance(context).getInt("CARD_CALL",0);
        // On dual-SIM devices the call row depends on the stored preference; a single-SIM device
        // always gets the plain call row reporting code 0.
        if (TApplication.isDual ){
            switch (stateCard){
                // Preference 1: the single call row is labelled with the SIM1 name in cyan and
                // reports code 6; preference 2 below does the same with the SIM2 name and code 7.
                case 1:
                    TextView card = (TextView) firmDialogContent.findViewById(R.id.card);
                    Spannable word = new SpannableString(TApplication.sim1);
                    word.setSpan(new ForegroundColorSpan(Color.CYAN), 0,  TApplication.sim1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    card.setText(word);
                    dialogCall.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UMengUtlis.umengEvent(context,"contact_call");
                            callback.onDialogClick(6,contact);
                            dialog.dismiss();
                        }
                    });
                    break;
                case 2:
                    TextView card2 = (TextView) firmDialogContent.findViewById(R.id.card);
                    Spannable word2 = new SpannableString(TApplication.sim2);
                    word2.setSpan(new ForegroundColorSpan(Color.CYAN), 0,  TApplication.sim2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    card2.setText(word2);
                    dialogCall.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UMengUtlis.umengEvent(context,"contact_call");
                            callback.onDialogClick(7,contact);
                            dialog.dismiss();
                        }
                    });
                    break;
                case 0:
                    //第一次会出现两个图标  其他手机显示一个
                    dialogCall1 =  (LinearLayout) firmDialogContent.findViewById(R.id.firm_dialog_call1);
                    dialogCall2 =  (LinearLayout) firmDialogContent.findViewById(R.id.firm_dialog_call2);
                    dialogCall1.setVisibility(View.VISIBLE);
                    dialogCall2.setVisibility(View.VISIBLE);
                    dialogCall.setVisibility(View.GONE);
                    TextView card1 = (TextView) firmDialogContent.findViewById(R.id.card1);
                    TextView card22 = (TextView) firmDialogContent.findViewById(R.id.card2);
                    Spannable word1 = new SpannableString(TApplication.sim1);
                    word1.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  TApplication.sim1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Spannable word22 = new SpannableString(TApplication.sim2);
                    word22.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  TApplication.sim2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    card1.setText(word1);
                    card22.setText(word22);
                    dialogCall1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UMengUtlis.umengEvent(context,"contact_call");
                            callback.onDialogClick(6,contact);
                            dialog.dismiss();
                        }
                    });
                    dialogCall2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UMengUtlis.umengEvent(context,"contact_call");
                            callback.onDialogClick(7,contact);
                            dialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;

            }
        }else {
            // Single-SIM path: the call row is looked up again and reports code 0.
            dialogCall =  (LinearLayout) firmDialogContent.findViewById(R.id.firm_dialog_call);
            dialogCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UMengUtlis.umengEvent(context,"contact_call");
                    callback.onDialogClick(0,contact);
                    dialog.dismiss();
                }
            });
        }

        dialogDetail = (LinearLayout) firmDialogContent.findViewById(R.id.firm_dialog_detail);
        dialogSendContact = (LinearLayout) firmDialogContent.findViewById(R.id.firm_send_contact);
        dialogIpCall = (LinearLayout) firmDialogContent.findViewById(R.id.firm_dialog_ip);
        dialogSms = (LinearLayout) firmDialogContent.findViewById(R.id.firm_dialog_sms);
        dialogDel = (LinearLayout) firmDialogContent.findViewById(R.id.firm_dialog_del);
        if (contact.BMID == 0 && contact.JTID == 0) {
            dialogDel.setVisibility(View.VISIBLE);
        } else {
            dialogDel.setVisibility(View.GONE);
        }
        dialogDel.setVisibility(View.GONE);
        dialogDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengUtlis.umengEvent(context,"contact_delete");
                callback.onDialogClick(4,contact);
                dialog.dismiss();
            }
        });
        dialogDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.onDialogClick(3,contact);
                dialog.dismiss();
            }
        });
        dialogSendContact.setOnClickListener(new View.OnClickListener() {//发送名片
            @Override
            public void onClick(View v) {
                callback.onDialogClick(5,contact);
                dialog.dismiss();
            }
        });
        dialogIpCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengUtlis.umengEvent(context,"contact_ipcall");
                callback.onDialogClick(2,contact);
                dialog.dismiss();
            }
        });
        // The SMS row is hidden when the contact's CHM equals the logged-in user name, so users
        // are not offered a message to themselves; CHM must not be null here, or equals throws.
        if (contact.CHM.equals(TokenResponseEntity.getUserName())) {
            dialogSms.setVisibility(View.GONE);
        } else {
            dialogSms.setVisibility(View.VISIBLE);
        }
        dialogSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengUtlis.umengEvent(context,"contact_sms");
                callback.onDialogClick(1,contact);
                dialog.dismiss();
            }
        });

        name = (TextView) firmDialogContent.findViewById(R.id.firm_dialog_contact_name);
        // A null XM shows an empty name rather than the text "null".
        name.setText(contact.XM == null ? "" : contact.XM);

        // The sheet is created only after every listener is wired; that is enough because the
        // listeners read the static dialog field only when clicked. Touching outside closes it
        // without reporting a code.
        dialog = new Dialog(context, R.style.dialog_fullscreen_new);
        dialog.setContentView(firmDialogContent);
        dialog.setCanceledOnTouchOutside(true);//点击dialog自动消失
        dialog.show();
    }
    static Dialog acc_dialog;
    /**
     * 客户经理对话框
     */
    public static void showMgDialog(final Context context, String name, final String num, String company, final String companytel) {
        // Builds a card with up to two contact rows: the first from name and num, the second from
        // company and companytel, each with call and SMS buttons. A row whose data is missing is
        // hidden together with the divider between the rows.
        AlertDialog alertdialog = new AlertDialog.Builder(context, R.style.KCornerDialog).create();
        // show() must come before the window's setContentView: AlertDialog installs its own layout
        // when first shown, which would otherwise replace select_list_dialog, and the findViewById
        // calls below need the custom layout.
        alertdialog.show();
        alertdialog.setCanceledOnTouchOutside(true);
        alertdialog.getWindow().setContentView(R.layout.select_list_dialog);

        //客户经理一
        RelativeLayout rl_one = (RelativeLayout) alertdialog.findViewById(R.id.rl_manager_one);
        TextView tv_name_one = (TextView) alertdialog.findViewById(R.id.tv_manager_name_one);
        TextView tv_zw_one = (TextView) alertdialog.findViewById(R.id.tv_manager_zw_one);
        TextView tv_tel_one = (TextView) alertdialog.findViewById(R.id.tv_manager_tel_one);
        TextView tv_zmd_one = (TextView) alertdialog.findViewById(R.id.tv_manager_zmd_one);
        ImageButton ib_call_one = (ImageButton) alertdialog.findViewById(R.id.iv_manager_call_one);
        ImageButton ib_mail_one = (ImageButton) alertdialog.findViewById(R.id.iv_manager_mail_one);

        //客户经理二
        RelativeLayout rl_two = (RelativeLayout) alertdialog.findViewById(R.id.rl_manager_two);
        TextView tv_name_two = (TextView) alertdialog.findViewById(R.id.tv_manager_name_two);
        TextView tv_tel_two = (TextView) alertdialog.findViewById(R.id.tv_manager_tel_two);
        ImageButton ib_call_two = (ImageButton) alertdialog.findViewById(R.id.iv_manager_call_two);
        ImageButton ib_mail_two = (ImageButton) alertdialog.findViewById(R.id.iv_manager_mail_two);

        View v_line_manager = alertdialog.findViewById(R.id.v_manager);

        // The second row and the divider are hidden when company or companytel is null or blank,
        // for example "  ".
        if (company == null || companytel == null || company.trim().equals("") || companytel.trim().equals("")) {
            rl_two.setVisibility(View.GONE);
            v_line_manager.setVisibility(View.GONE);
        } else if (company.equals("null") || companytel.equals("null")) {
            rl_two.setVisibility(View.GONE);
            v_line_manager.setVisibility(View.GONE);
        } else {
            // 客户经理
            String depart = "";
            // Looks up contacts by companytel within the group of the cached user and takes the
            // first match's department name; any exception, such as no match, no cached user or a
            // failed lookup, leaves depart empty.
            try {
                // 按号码查询联系人
                List<Contact> contactlist =
                        BusinessManager
                                .getSearchFirmContactList(
                                        context, companytel, BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
                // 获取部门名称
                depart = contactlist.get(0).BMIDMC;
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_name_two.setText(company);
            // Names longer than four characters are cut to their first three plus "...": a
            // five-character name shows as its first three characters and "...", while a
            // four-character name is shown whole.
            if (company.length() > 4) {
                tv_name_two.setText(company.substring(0, 3) + "...");
            }
            tv_tel_two.setText(companytel);
            // The department found for the company number is written into the first row's
            // department field.
            tv_zmd_one.setText(depart);
            // With no department, that field and its left_one and right_one views are hidden.
            if (depart.equals("")) {
                tv_zmd_one.setVisibility(View.GONE);
                alertdialog.findViewById(R.id.left_one).setVisibility(View.GONE);
                alertdialog.findViewById(R.id.right_one).setVisibility(View.GONE);
            }
        }

        // num must not be null; an empty num disables the first row's buttons and hides the row
        // and the divider.
        if (num.equals("")) {
            ib_call_one.setEnabled(false);
            ib_mail_one.setEnabled(false);
            rl_one.setVisibility(View.GONE);
            v_line_manager.setVisibility(View.GONE);
        } else {
            tv_name_one.setText(name);
            if (name.length() > 4) {
                tv_name_one.setText(name.substring(0, 3) + "...");
            }
            tv_tel_one.setText(num);
            // Call failures from PhoneUtil.callmanager are caught and printed, so a tap never
            // crashes the dialog.
            ib_call_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        PhoneUtil.callmanager(context, num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ib_mail_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the message composer with num in "address" and the manager's name in
                    // "Flag".
                    Intent smsIntent = new Intent(context, ComposeMessageActivity.class);
                    smsIntent.putExtra("address", num);
                    smsIntent.putExtra("Flag", name);
                    context.startActivity(smsIntent);
                }
            });
        }

        // companytel null or empty disables the second row's buttons; the text "null" still gets
        // listeners, although that row is already hidden above.
        if (companytel == null || companytel.equals("")) {
            ib_call_two.setEnabled(false);
            ib_mail_two.setEnabled(false);
        } else {
            ib_call_two.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        PhoneUtil.callmanager(context, companytel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ib_mail_two.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent smsIntent = new Intent(context, ComposeMessageActivity.class);
                    smsIntent.putExtra("address", companytel);
                    smsIntent.putExtra("Flag", company);
                    context.startActivity(smsIntent);
                }
            });
        }
    }

    /**
     * Shows a single manager card with the name prefixed by 客户经理, the number, and call and SMS
     * buttons; num must not be null, and an empty num disables both buttons while the card still
     * shows.
     */
    public static void showAccMgDialog(final Context context, String name, final String num){
        LinearLayout acc_mg = (LinearLayout) View.inflate(context,R.layout.acc_mg_dialog_content, null);
        TextView xmdh = (TextView) acc_mg.findViewById(R.id.firm_dialog_contact_name);
        TextView mgnum = (TextView) acc_mg.findViewById(R.id.firm_dialog_contact_num);
        Button callbutton = (Button)acc_mg.findViewById(R.id.call);
        Button msgbutton = (Button)acc_mg.findViewById(R.id.sendmsg);
        xmdh.setText("客户经理:"+name);
        mgnum.setText(num);
        if (num.equals("")) {
            callbutton.setEnabled(false);
            msgbutton.setEnabled(false);
        }else{
            callbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        PhoneUtil.callmanager(context, num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            msgbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent smsIntent = new Intent(context, ComposeMessageActivity.class);
                    smsIntent.putExtra("address", num);
                    smsIntent.putExtra("Flag", name);
                    context.startActivity(smsIntent);
                }
            });
        }

        // Stored in acc_dialog, replacing any earlier card; an outside tap closes it.
        acc_dialog = new Dialog(context, R.style.Theme_WorkLogDialog);
        acc_dialog.setContentView(acc_mg);
        acc_dialog.setCanceledOnTouchOutside(true);// 点击dialog自动消失
        acc_dialog.show();
    }
    /**
     * Shows a non-cancelable alert with one confirm button that runs click, and stores it in
     * alertDialog.
     */
    public static  void showNormalDialog(final Context context,String title,String message,DialogInterface.OnClickListener click){
        try{
            android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(context);
            normalDialog.setTitle(title);
            normalDialog.setMessage(message);
            // With cancel disabled, back and outside taps do nothing, so the confirm button is the
            // only way to close the alert.
            normalDialog.setCancelable(false);
            normalDialog.setPositiveButton("确定", click);
            alertDialog = normalDialog.create();
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Shows a non-cancelable horizontal bar titled 下载通讯录 running from 0 to a max of 100, so
     * progress values are percentages; it stays up until closed through progressDialog.
     */
    public static void showProgressDialog(Context context){
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgress(0);
        progressDialog.setTitle("下载通讯录");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
    }
    /**
     * Shows the forced-logout notice and, on confirm, tears down the session, then reopens the
     * login screen when the app is still in front.
     */
    public static void showConflictDialog(final Activity context){
        View view = View.inflate(context, R.layout.xy_dialog_layout, null);
        final Dialog dialog = new Dialog(context, R.style.Theme_WorkLogDialog);
        dialog.setContentView(view);

        Window w = dialog.getWindow();
        // A transparent window background lets the layout's own shape show, and the width is set
        // to 80% of the screen width, for example 1080 px gives 864.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = w.getAttributes();

        w.setAttributes(lp);

        WindowManager.LayoutParams attributes = w.getAttributes();
        attributes.width = (int) ((WorkCircleConfig.screen_width_px * 0.8));
        w.setAttributes(attributes);

        TextView message = (TextView) view.findViewById(R.id.tv_message);
        message.setText("该号码已在另一台手机登陆\n您已被强制下线！");
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is gone before the activities it belongs to
                // are torn down.
                dialog.dismiss();
                try{
                    // The IMSI is cleared and the user persisted before CacheData.user is set to
                    // null, because saveUser needs the object.
                    if (CacheData.user != null) {
                        CacheData.user.IMSI = "";
                        BusinessManager.saveUser(CacheData.user);
                    }
                    CacheData.user = null;
                    CacheData.isLogin = false;
                    TApplication.getInstance().release();
                    // The database close has its own try, so a failure there is only printed and
                    // the remaining teardown still runs.
                    try{
                        if(MyDBHelper.getWriteDatabase().isOpen()){
                            MyDBHelper.getWriteDatabase().close();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    BackGroundService.isLoad = false;
                    TApplication.isBackGroundServiceRunning = false;
                    // Background service flags and the saved status are reset before exit(), so a
                    // later start sees a logged-out state.
                    Config.saveStatus(0);
                    TApplication.getInstance().exit();

                    // Login is relaunched only when no LoginActivity instance exists and a
                    // MainActivity instance does, after the app key and data are set up again.
                    if (LoginActivity.instance == null) {
                        TApplication.getInstance().initAppKey();
                        TApplication.getInstance().initDate();
                        if (MainActivity.instance != null) {
                            Intent intent = new Intent(context,
                                    LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK starts login in a fresh task with every
                            // other activity of that task removed, so back cannot return to the
                            // logged-out screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    }
                }catch ( Exception e){
                    e.printStackTrace();
                    UMengUtlis.reportError(context, e);
                }
            }
        });
        // Not cancelable, so the user has to press the confirm button and go through the logout
        // path.
        dialog.setCancelable(false);
        dialog.show();
    }
}
