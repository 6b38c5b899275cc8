package com.solnedex.workbench.ui.mail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;

/**
 * 邮件界面的对话框: 加载中、确认、列表.
 */
public class DialogFactory {

    public static Dialog getLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mail_dialog_loading);
        ((TextView) dialog.findViewById(R.id.mail_dialog_message)).setText(msg);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog getConfirmDialog(Context context, String msg, String cancel, String ok,
                                          View.OnClickListener cancelListener, View.OnClickListener okListener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mail_dialog_confirm);
        ((TextView) dialog.findViewById(R.id.mail_dialog_message)).setText(msg);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.mail_dialog_cancel);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(cancelListener);
        TextView okButton = (TextView) dialog.findViewById(R.id.mail_dialog_ok);
        okButton.setText(ok);
        okButton.setOnClickListener(okListener);
        return dialog;
    }

    /** 列表对话框: 点一项后关闭并回调 listener. */
    public static Dialog getListDialog(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.mail_address_config_item, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        dialog.setContentView(listView);
        return dialog;
    }
}
