package com.solnedex.workbench.ui.littlec;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;

/**
 * The chat's dialogs. A button's listener hears the click with the button as its view (ids
 * dialog_ok_btn, dialog_cancel_btn, dissolve_group_btn, quit_group_btn); the dialog then closes.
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
        return dialog;
    }

    private static Dialog create(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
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
