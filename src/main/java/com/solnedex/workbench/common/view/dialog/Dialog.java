package com.solnedex.workbench.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog that SimpleDialog.Builder fills: a title, its content, and up to two action buttons,
 * with optional separator lines under the title and above the buttons.
 */
public class Dialog extends android.app.Dialog {

    final LinearLayout root;
    final TextView titleView;
    final View titleLine;
    final LinearLayout body;
    final View actionLine;
    final TextView negativeButton;
    final TextView positiveButton;

    public Dialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF212121);
        titleView.setPadding(pad, pad, pad, pad / 2);
        root.addView(titleView);
        titleLine = line(context);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(body);
        actionLine = line(context);
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = button(context, actions, pad);
        positiveButton = button(context, actions, pad);
        root.addView(actions);
        setContentView(root, new ViewGroup.LayoutParams(
                (int) (300 * context.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View line(Context context) {
        View v = new View(context);
        v.setBackgroundColor(0xFFDDDDDD);
        root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return v;
    }

    private static TextView button(Context context, LinearLayout actions, int pad) {
        TextView b = new TextView(context);
        b.setGravity(android.view.Gravity.CENTER);
        b.setTextSize(16);
        b.setTextColor(0xFF1E88E5);
        b.setPadding(pad, pad, pad, pad);
        b.setVisibility(View.GONE);
        actions.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    /** The size of the dialog's content. */
    public void layoutParams(int width, int height) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = width;
        params.height = height;
        root.setLayoutParams(params);
    }

    /** What DialogFragment shows and hands the button clicks to; SimpleDialog.Builder is the one kind. */
    public abstract static class Builder {
        boolean cancelable = true;

        public abstract Builder title(CharSequence title);

        public abstract Builder positiveAction(CharSequence text);

        public abstract Builder negativeAction(CharSequence text);

        public abstract Builder contentView(int layoutId);

        public abstract Dialog build(Context context);

        public abstract void onPositiveActionClicked(DialogFragment fragment);

        public abstract void onNegativeActionClicked(DialogFragment fragment);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
