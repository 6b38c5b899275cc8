package com.solnedex.workbench.ui.littlec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

/**
 * The dialogs of the chat, mail, web and sign-in screens. A chat dialog's button listener hears the
 * click with the button as its view (ids dialog_ok_btn, dialog_cancel_btn, dissolve_group_btn,
 * quit_group_btn); the dialog then closes.
 */
public class DialogFactory {

    public static Dialog getConfirmDialog(Activity activity, int title, int content, int leftText, int rightText,
                                          View.OnClickListener leftEvent, View.OnClickListener rightEvent) {
        return getConfirmDialog2(activity, activity.getString(title), activity.getString(content),
                activity.getString(leftText), activity.getString(rightText), leftEvent, rightEvent);
    }

    public static Dialog getConfirmDialog2(Activity activity, String title, String content, String leftText,
                                           String rightText, View.OnClickListener leftEvent,
                                           View.OnClickListener rightEvent) {
        Dialog dialog = create(activity, R.layout.dialog_im_confirm);
        ((TextView) dialog.findViewById(R.id.dialog_title_tv)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_content_tv)).setText(content);
        ((Button) dialog.findViewById(R.id.dialog_cancel_btn)).setText(leftText);
        ((Button) dialog.findViewById(R.id.dialog_ok_btn)).setText(rightText);
        bind(dialog, R.id.dialog_cancel_btn, leftEvent);
        bind(dialog, R.id.dialog_ok_btn, rightEvent);
        return dialog;
    }

    /** The owner's choice on leaving a group: dissolve it or only quit. */
    public static Dialog getQuitDialog(Activity activity, View.OnClickListener dissolveEvent,
                                       View.OnClickListener quitEvent) {
        Dialog dialog = create(activity, R.layout.dialog_im_quit_group);
        bind(dialog, R.id.dissolve_group_btn, dissolveEvent);
        bind(dialog, R.id.quit_group_btn, quitEvent);
        bind(dialog, R.id.dialog_cancel_btn, null);
        return dialog;
    }

    public static Dialog getListDialog(Activity activity, String title, String[] items,
                                       final AdapterView.OnItemClickListener listener) {
        final Dialog dialog = create(activity, R.layout.dialog_im_list);
        ((TextView) dialog.findViewById(R.id.dialog_title_tv)).setText(title);
        ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        dialog.show();
        return dialog;
    }

    public static Dialog getLoadingDialog(Context context, String msg) {
        Dialog dialog = create(context, R.layout.mail_dialog_loading);
        ((TextView) dialog.findViewById(R.id.mail_dialog_message)).setText(msg);
        dialog.setCancelable(false);
        return dialog;
    }

    /** The mail screens' confirm dialog: the listeners close it themselves. */
    public static Dialog getConfirmDialog(Context context, String msg, String cancel, String ok,
                                          View.OnClickListener cancelListener, View.OnClickListener okListener) {
        Dialog dialog = create(context, R.layout.mail_dialog_confirm);
        ((TextView) dialog.findViewById(R.id.mail_dialog_message)).setText(msg);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.mail_dialog_cancel);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(cancelListener);
        TextView okButton = (TextView) dialog.findViewById(R.id.mail_dialog_ok);
        okButton.setText(ok);
        okButton.setOnClickListener(okListener);
        return dialog;
    }

    /** A list without title (mail screens): a click on an item closes it and calls listener. */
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

    /** A repeating animation over the loading frames (icon_update_0 and icon_update_1). */
    public static AnimationDrawable getAnimaDrawable() {
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.addFrame(TApplication.context.getResources().getDrawable(R.drawable.icon_update_0), 150);
        drawable.addFrame(TApplication.context.getResources().getDrawable(R.drawable.icon_update_1), 150);
        drawable.setOneShot(false);
        return drawable;
    }

    private static Dialog create(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    private static void bind(final Dialog dialog, int id, final View.OnClickListener event) {
        dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (event != null) {
                    event.onClick(v);
                }
            }
        });
    }
}
