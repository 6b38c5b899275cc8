/*
 * Binds one stored message row to a list item's status views and sets up its actions.
 * setItemColorAndStauts reads the row at the cursor's current position. From the row's type, its
 * send time against the clock and its confirm state, it picks a background, icon, text colour and
 * status text, and a click action: open DingMessageConfirmActivity, send a confirmation, or
 * nothing. A long press on the item opens a menu dialog that can delete the message. Both server
 * calls share the caller's ProgressDialog, write the outcome through DingMsgDao, and then send a
 * db_change broadcast.
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.activity.DingMessageConfirmActivity;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.MToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.bean.CommonBack;
import com.solnedex.workbench.ui.xxbd.show.bean.CommonBackRet;
import com.solnedex.workbench.ui.xxbd.sqlite.bean.CertainReachMessage;
import com.solnedex.workbench.ui.xxbd.sqlite.dao.DingMsgDao;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import okhttp3.Call;

public class SetItemBgAndConfirmUtil {
    /**
     * Call with the cursor already moved to this item's row. The row values are read once, up
     * front, so the listeners below keep them even if the cursor moves later. confirmStatus and
     * unConfirmCount are unboxed in comparisons, so passing null for either throws
     * NullPointerException when its branch is reached. context must be an Activity, because the
     * long-press handler casts it.
     */
    public static void setItemColorAndStauts(final ImageView iv_status_confim, final ProgressDialog progressDialog,
                                             final Cursor cursor, RelativeLayout bg, final Integer unConfirmCount,
                                             final Integer confirmStatus, final Context context,
                                             final TextView tv_status_confim) {
        TLogUtils.d("wxyItemCursor", "" + cursor.getPosition());

        // Snapshot of the row as a CertainReachMessage; the confirm callback edits and saves this
        // object, not the cursor.
        final CertainReachMessage msg = CertainMessageUtil.makeCertainMsg(cursor);

        // Copied into final locals so the anonymous listeners can capture them; inside the
        // listeners the cursor is used only to log its position.
        final Integer msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
        final String uid = cursor.getString(cursor.getColumnIndex("uid"));
        final Integer ttype = cursor.getInt(cursor.getColumnIndex("ttype"));
        final Integer reachId = cursor.getInt(cursor.getColumnIndex("reachId"));
        final Integer type = cursor.getInt(cursor.getColumnIndex("type"));
        final Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));

        // account goes with both the confirm and delete requests; uuid and ccid are the string
        // forms of the cached user's ID and JTID and scope the local database writes.
        final String account = TokenResponseEntity.getUserName();
        final String uuid = "" + CacheData.user.ID;
        final String ccid = "" + CacheData.user.JTID;

        // Type 1 rows depend only on the send time and the unconfirmed count; type 0 and 2 rows
        // also depend on confirmStatus. Any other type leaves the status views and click listener
        // as they were before this call, though the long-press menu is still set below.
        if (type == 1) {
            // createTime is compared with the current clock in milliseconds, so a row scheduled in
            // the future shows as waiting until it is bound again after that time.
            if (System.currentTimeMillis() < createTime) {//未发出去
                bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_unconfirm));//背景图
                tv_status_confim.setText("等待发送中...");
                iv_status_confim.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ding_unconfirmed));
                tv_status_confim.setTextColor(context.getResources().getColor(R.color.red));
                // Clears any click listener an earlier call left on the same view, so a waiting
                // item opens nothing.
                tv_status_confim.setOnClickListener(null);
            } else {//已经发出去
                bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_confirm));//背景图

                tv_status_confim.setTextColor(context.getResources().getColor(R.color.ygtext_color));
                // A count of zero or below reads as everyone confirmed; a count of 3 gives the
                // text "3人未确认" with the unconfirmed icon.
                if (unConfirmCount <= 0) {//全部确认
                    tv_status_confim.setText("全部已经确认");
                    iv_status_confim.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ding_confirmed));
                } else {//没有全部确认
                    tv_status_confim.setText(unConfirmCount + "人未确认");
                    iv_status_confim.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ding_unconfirmed));
                }

                // Opens the confirmation detail screen, passing msgId as a string and type, ttype
                // and uid as read from the row; with no network it only shows a toast.
                tv_status_confim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isNetWork(context)) {
                            MToastUtils.showMsg("无网络", context);
                        } else {
                            TLogUtils.d("wxyItemCursor", "" + cursor.getPosition());
                            Intent intent = new Intent(context, DingMessageConfirmActivity.class);
                            intent.putExtra("msgId", "" + String.valueOf(msgId));
                            intent.putExtra("type", type);
                            intent.putExtra("ttype", ttype);
                            intent.putExtra("uid", uid);
                            context.startActivity(intent);
                        }

                    }
                });
            }
        } else if (type == 0 || type == 2) {
            // Only type 0 can be waiting; a type 2 row with a future createTime goes straight to
            // the confirm-state branches.
            if (System.currentTimeMillis() < createTime && type == 0) {//未发出去
                bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_unconfirm));//背景图
                iv_status_confim.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ding_unconfirmed));
                tv_status_confim.setTextColor(context.getResources().getColor(R.color.red));
                tv_status_confim.setText("等待发送中...");
                tv_status_confim.setOnClickListener(null);
            } else {//已经发出去
                // confirmStatus 1 lets the user confirm receipt here, and 2 shows the counts as
                // for a sent type 1 row. Any other value sets nothing, so the views keep their
                // earlier state.
                if (confirmStatus == 1) {//未确认
                    bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_unconfirm));//背景图
                    // Removes any icon an earlier call set, since this state shows text only.
                    iv_status_confim.setBackgroundDrawable(null);
                    tv_status_confim.setTextColor(context.getResources().getColor(R.color.z_se));
                    tv_status_confim.setText("点击确认收到");
                    tv_status_confim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TLogUtils.d("wxyonClick", "消息id:" + String.valueOf(msgId));
                            if (!CommonUtils.isNetWork(context)) {
                                MToastUtils.showMsg("无网络", context);
                            } else {
                                TLogUtils.d("wxyItemCursor", "" + cursor.getPosition());
                                // The dialog is shown before the request and is dismissed only in
                                // onAfter.
                                progressDialog.setMessage("正在确认中...");
                                progressDialog.show();
                                // msgId and reachId go as strings together with the account; the
                                // reply is parsed from JSON into CommonBackRet.
                                NetRequest.confirmBdMessage("" + String.valueOf(msgId), "" + String.valueOf(reachId), account, new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // Only a toast here; the dialog is closed in onAfter.
                                        FToastUtils.showMsg("网络不给力");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // Success needs the success field to be exactly the string
                                        // "true". A null response, unparsable JSON, a missing
                                        // result, or a missing or different success value each end
                                        // in a failure toast and change nothing locally.
                                        if (response == null) {
                                            FToastUtils.showMsg("网络不给力");
                                        } else {
                                            CommonBackRet result = JsonUtil.Json2T(response, CommonBackRet.class);
                                            if (result == null) {
                                                FToastUtils.showMsg("确认失败");
                                            } else {
                                                CommonBack bean = result.getResult();
                                                if (bean == null) {
                                                    FToastUtils.showMsg("确认失败");
                                                } else {
                                                    if (bean.getSuccess() == null) {
                                                        FToastUtils.showMsg("确认失败");
                                                    } else {
                                                        if (!bean.getSuccess().equals("true")) {
                                                            FToastUtils.showMsg("确认失败");
                                                        } else {
                                                            // Marks the saved copy as confirmed, using 2, the
                                                            // value the binding above treats as confirmed.
                                                            msg.confirmStatus = 2;

                                                            // Lowers the count by one, for example 3 to 2. When
                                                            // the passed count is zero or below, msg keeps the
                                                            // count that CertainMessageUtil.makeCertainMsg read
                                                            // from the row.
                                                            if (unConfirmCount > 0) {
                                                                msg.unConfirmCount = unConfirmCount - 1;
                                                            }
                                                            // A database error is only printed; the broadcast
                                                            // and success toast below still run.
                                                            try {
                                                                DingMsgDao.updateMsg(msg, uuid, ccid);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            TLogUtils.d("wxyupdate", "消息id:" + String.valueOf(msgId));
                                                            TLogUtils.d("wxyupdate", "1消息id:" + msg.getId());

                                                            // The item's own views are not changed here; the new
                                                            // state reaches the list only through whatever
                                                            // handles the db_change broadcast.
                                                            TApplication.getInstance().sendBroadcast(new Intent("db_change"));
                                                            FToastUtils.showMsg("确认完毕~");
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }

                                    @Override
                                    public void onAfter() {
                                        // Runs after onResponse or onError, so the dialog closes
                                        // on either outcome.
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });

                            }

                        }
                    });
                } else if (confirmStatus == 2) {//已确认
                    bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner_confirm));//背景图

                    tv_status_confim.setTextColor(context.getResources().getColor(R.color.ygtext_color));
                    if (unConfirmCount <= 0) {//全部确认
                        tv_status_confim.setText("全部已经确认");
                        iv_status_confim.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ding_confirmed));
                    } else {//没有全部确认
                        tv_status_confim.setText(unConfirmCount + "人未确认");
                        iv_status_confim.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ding_unconfirmed));
                    }

                    // Opens the same detail screen as for sent type 1 rows, but its no-network
                    // toast goes through FToastUtils rather than MToastUtils.
                    tv_status_confim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!CommonUtils.isNetWork(context)) {
                                FToastUtils.showMsg("无网络~~");
                            } else {
                                TLogUtils.d("wxyItemCursor", "" + cursor.getPosition());
                                Intent intent = new Intent(context, DingMessageConfirmActivity.class);
                                intent.putExtra("msgId", "" + String.valueOf(msgId));
                                intent.putExtra("type", type);
                                intent.putExtra("ttype", ttype);
                                intent.putExtra("uid", uid);
                                context.startActivity(intent);
                            }

                        }
                    });
                }

            }

        }


        // Set for every row, whatever its type or state; returning true consumes the long press,
        // so no click follows it.
        bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View view = LayoutInflater.from(context).inflate(R.layout.ding_msg_set_dialog, null);
                Button b_cancle = (Button) view.findViewById(R.id.b_cancle);
                Button b_ding_delete_msg = (Button) view.findViewById(R.id.b_ding_delete_msg);
                // A new dialog is built on each long press from the ding_msg_set_dialog layout,
                // which must contain b_cancle and b_ding_delete_msg.
                final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.main_menu_animstyle);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.x = 0;
                // Throws ClassCastException unless context is an Activity; that Activity's display
                // height becomes the window's y offset.
                Activity a = (Activity) context;
                wl.y = a.getWindowManager().getDefaultDisplay().getHeight();
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.onWindowAttributesChanged(wl);
                // Touching outside closes the menu without any action, just like the cancel
                // button.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                b_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                b_ding_delete_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isNetWork(context)) {
                            FToastUtils.showMsg("无网络~");
                        } else {
                            TLogUtils.d("wxyItemCursor", "" + cursor.getPosition());
                            // The menu closes before the progress dialog appears; with no network
                            // the menu stays open.
                            dialog.dismiss();
                            progressDialog.setMessage("正在删除中...");
                            progressDialog.show();
                            // Same request shape and reply checks as the confirm call, with the
                            // failure toasts ending in "~".
                            NetRequest.delBdMessage("" + String.valueOf(msgId), "" + String.valueOf(reachId), account, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    FToastUtils.showMsg("网络不给力~");
                                }

                                @Override
                                public void onResponse(String response) {
                                    if (response == null) {
                                        FToastUtils.showMsg("网络不给力~");
                                    } else {
                                        CommonBackRet result = JsonUtil.Json2T(response, CommonBackRet.class);
                                        if (result == null) {
                                            FToastUtils.showMsg("删除失败");
                                        } else {
                                            CommonBack bean = result.getResult();
                                            if (bean == null) {
                                                FToastUtils.showMsg("删除失败~");
                                            } else {
                                                if (bean.getSuccess() == null) {
                                                    FToastUtils.showMsg("删除失败~");
                                                } else {
                                                    if (!bean.getSuccess().equals("true")) {
                                                        FToastUtils.showMsg("删除失败~");
                                                    } else {

                                                        // Stays 0 if the delete throws. The count is only
                                                        // logged, and the broadcast and toast follow
                                                        // whatever value it holds.
                                                        int resultDb = 0;
                                                        try {
                                                            resultDb = DingMsgDao.deleteMsg(uuid, "" + String.valueOf(msgId), ccid);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        TLogUtils.d("wxydelete", "" + resultDb);

                                                        // Sent after every delete the server reports as
                                                        // successful, so receivers hear of it even when the
                                                        // local delete removed nothing.
                                                        TApplication.getInstance().sendBroadcast(new Intent("db_change"));
                                                        FToastUtils.showMsg("删除完毕~");
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                                @Override
                                public void onAfter() {
                                    // Runs after either outcome, so the dialog shown before the
                                    // request always closes.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });

                        }

                    }
                });

                return true;
            }
        });
    }


}
