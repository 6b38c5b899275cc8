/*
 * Shows a non-cancelable notice dialog with a header, a message whose web-like addresses become
 * clickable links, and two buttons that dismiss it and then tell a NoticeListener whether the user
 * confirmed or closed. Callers set the title, optional content and listener before showing it,
 * because setupViews reads them once during onCreate. With content present the dialog shows the
 * title and content under the company notice header. Without it, the title text is shown as the
 * body under the group notice header. Links open through CommonRedirectActivity using the activity
 * given to the constructor.
 */
package com.belrebex.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.widget.link.LinkMovementFactory;
import com.belrebex.core.common.CommonRedirectActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeDialog extends Dialog {
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_icon)
    TextView mTitleIcon;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.cancel_tv)
    TextView mCancelView;
    @BindView(R.id.confirm_tv)
    TextView mConformView;

    private Activity activity;

    private String title;
    private String content;
    /**
     * Package-visible and may stay null; both buttons check it before calling.
     */
    NoticeListener listener;

    public void setNoticeListener(NoticeListener noticeListener) {
        this.listener = noticeListener;
    }

    public interface NoticeListener {
        void onConfirm();

        void onClose();
    }

    public NoticeDialog(Activity context) {
        super(context, R.style.dialog_transparent);
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Back presses and outside touches do not close it; the two button handlers dismiss it.
        setCancelable(false);
        setupViews();
    }

    public void setTitleText(String titleText) {
        // Null or empty input is ignored and the earlier title kept.
        if (!TextUtils.isEmpty(titleText)) {
            this.title = titleText;
        }
    }

    /**
     * Each argument is applied only if non-empty, so passing empty content after a non-empty one
     * leaves the old content in place.
     */
    public void setTitleAndContent(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
    }

    protected void setupViews() {
        setContentView(R.layout.dialog_notice);
        ButterKnife.bind(this);
        // Empty content means a single-message notice, e.g. setTitleAndContent("Hi", null) shows
        // "Hi" in the body with the title row hidden and dark text.
        if (TextUtils.isEmpty(content)){
            mContentView.setText(title);
            mTitleView.setVisibility(View.GONE);
            mContentView.setTextColor(getContext().getResources().getColor(R.color.c_dark));
            mTitleText.setText(R.string.group_notice);
        }else{
            mTitleView.setText(title);
            mContentView.setText(content);
            mTitleText.setText(R.string.company_notice);
        }
        // Runs after the body text is set, since linkifyText reads the view's current text.
        linkifyText(activity,mContentView);
        mTimeView.setVisibility(View.GONE);
        mConformView.setText(R.string.look_detail);
        mCancelView.setText(R.string.just_for_close);
        mTitleIcon.setText(R.string.icon_font_gonggao2);
    }

    @OnClick(R.id.confirm_tv)
    void confirm() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @OnClick(R.id.cancel_tv)
    void close() {
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    public void linkifyText(Activity context, TextView textView) {
        // Spans are added to a copy of the text and the copy is set back at the end; the movement
        // method lets the spans receive taps.
        CharSequence s = textView.getText();
        SpannableString ss = new SpannableString(s);
        textView.setMovementMethod(LinkMovementFactory.getInstance());
        String p = "(((http|https)://|@)?)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%#_\\./-~-]*)?";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String link = s.subSequence(start, end).toString();
            // Matches starting with @ get no span and stay plain text; any other match spanning
            // characters 4 to 10 gets a link span over exactly that range.
            if (!link.startsWith("@")) {
                // The anonymous subclass supplies the tap action; LinkSpan itself only styles the
                // text.
                ss.setSpan(new LinkSpan(link) {

                    @Override
                    public void onClick(View view) {
                        // The URL is passed as matched, with or without a scheme.
                        CommonRedirectActivity.redirect(context,link);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(ss);
    }

    class LinkSpan extends ClickableSpan {
        String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
            ds.linkColor = AppContextHolder.getContext().getResources().getColor(R.color.c_link);
            ds.setColor(ds.linkColor);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
