/*
 * A dialog with two text buttons for ending or cancelling dictation. Clicks do nothing until the
 * owner passes listeners through the two setters. Nothing here dismisses the dialog, so the
 * listeners must do it.
 */
package com.solnedex.workbench.ui.speech.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnedex.workbench.R;

public class DictationDialog extends Dialog {

    private TextView tv_end_speak;//结束说话
    private TextView tv_cancel;//取消

    public DictationDialog(Context context) {
        super(context, R.style.DictaionDialog);

        // Views are looked up on the inflated view before setContentView, so both fields are set
        // once construction ends and the setters can be called right after.
        View view = View.inflate(context, R.layout.dialog_speech_dictation, null);
        tv_end_speak = (TextView) view.findViewById(R.id.tv_end_speak);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        setContentView(view);
    }


    public void setEndSpeakClick(View.OnClickListener onClickListener) {
        tv_end_speak.setOnClickListener(onClickListener);
    }

    public void setCancelClick(View.OnClickListener onClickListener) {
        tv_cancel.setOnClickListener(onClickListener);
    }
}
