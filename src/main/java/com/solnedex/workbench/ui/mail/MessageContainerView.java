package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cmri.ercs.k9mail_library.MessagingException;
import com.solnedex.workbench.R;

/**
 * 邮件正文(WebView 显示的 HTML)与其下的附件列表.
 */
public class MessageContainerView extends LinearLayout {
    private final WebView mWebView;
    private final LinearLayout mAttachments;
    private AttachmentViewCallback mCallback;

    public MessageContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mWebView = new WebView(context);
        mWebView.setId(R.id.mail_body_webview);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAttachments = new LinearLayout(context);
        mAttachments.setId(R.id.mail_attachments_ll);
        mAttachments.setOrientation(VERTICAL);
        addView(mAttachments, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAttachmentCallback(AttachmentViewCallback callback) {
        mCallback = callback;
    }

    /** 显示正文与附件, 返回显示的 HTML. */
    public String populate(MessageViewInfo messageViewInfo) throws MessagingException {
        MessageViewInfo.MessageViewContainer container = messageViewInfo.containers.get(0);
        String html = container.text.replaceAll("(?is)<script.*?</script>", "");
        mWebView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
        mAttachments.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (AttachmentViewInfo attachment : container.attachments) {
            AttachmentView view = (AttachmentView) inflater.inflate(R.layout.mail_attachment_item, mAttachments, false);
            view.setCallback(mCallback);
            mAttachments.addView(view);
            view.setAttachment(attachment);
        }
        return html;
    }
}
