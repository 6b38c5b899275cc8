/*
 * Shows a centered confirmation dialog with a title, a message and two buttons, sized to 80% of
 * the screen width. The constructors only store the texts and listeners; onCreate inflates the
 * layout and initView applies them. Each button runs its optional listener and then always
 * dismisses the dialog.
 */
package com.melmemex.tt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;

public class ConfirmDialog extends Dialog {

    TextView title;
    TextView content;
    Button cancel;
    Button confirm;
    Context context;

    String titleString;
    String contentString;
    String confirmString;
    String cancelString;
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;

    /**
     * Leaves every string and listener null, so the title and message get null text, the buttons
     * keep the layout's labels, and clicks only dismiss.
     */
    public ConfirmDialog(Context context){
        super(context, R.style.Theme_WorkLogDialog);
        this.context = context;
    }

    /**
     * Same as the full constructor but with fixed default labels for confirm and cancel.
     */
    public ConfirmDialog(Context context,
                         String titleString,String contentString,
                         View.OnClickListener confirmListener,
                         View.OnClickListener cancelListener) {
        super(context, R.style.Theme_WorkLogDialog);
        this.context = context;
        this.titleString = titleString;
        this.contentString = contentString;
        confirmString = "确定";
        cancelString = "取消";
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public ConfirmDialog(Context context,
                         String titleString,String contentString,
                         String confirmString,String cancelString,
                         View.OnClickListener confirmListener,
                         View.OnClickListener cancelListener) {
        super(context, R.style.Theme_WorkLogDialog);
        this.context = context;
        this.titleString = titleString;
        this.contentString = contentString;
        this.confirmString = confirmString;
        this.cancelString = cancelString;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(),
                R.layout.d_confirm, null);
        this.setContentView(view);
        // 获取当前Dialog的窗体
        Window w = getWindow();
        // 设置Dialog背景为透明
        w.setBackgroundDrawableResource(android.R.color.transparent);
        // 获得窗体的属性
        WindowManager.LayoutParams lp = w.getAttributes();
        // 设置窗体宽度
        lp.width = (int) (WorkCircleConfig.screen_width_px * 0.8);
        // For example, a screen width of 1080 px gives 864 px, and 1079 px gives 863 px because
        // the cast truncates 863.2.
        w.setAttributes(lp);
        initView(view);
    }

    public void initView(View view){
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        cancel =  (Button) view.findViewById(R.id.cancel);
        confirm =  (Button) view.findViewById(R.id.confirm);

        title.setText(titleString);
        content.setText(contentString);
        // A null or empty label keeps the text defined in the layout.
        if(confirmString != null && !confirmString.equals("")){
            confirm.setText(confirmString);
        }

        if(cancelString !=null && !cancelString.equals("")){
            cancel.setText(cancelString);
        }

        // The listener runs before the dismiss, and the dialog is dismissed even if no listener is
        // set; the same applies to cancel.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmListener != null){
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener != null){
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });

        // Looks up the platform title-divider id by name; the null check covers themes where that
        // view is not present, and otherwise the divider is made transparent.
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);
    }

}
