package com.solnedex.workbench.ui.mail;

import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.Part;
import com.cmri.ercs.k9mail_library.internet.MimeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 解析后的邮件: 正文(HTML)与附件.
 */
public class MessageViewInfo {
    public final List<MessageViewContainer> containers;

    public MessageViewInfo(List<MessageViewContainer> containers) {
        this.containers = containers;
    }

    public static MessageViewInfo from(LocalMessage message) throws MessagingException {
        MimeMessage mime = message.getMimeMessage();
        List<AttachmentViewInfo> attachments = new ArrayList<AttachmentViewInfo>();
        for (Part part : mime.getAttachments()) {
            attachments.add(new AttachmentViewInfo(part));
        }
        return new MessageViewInfo(Collections.singletonList(new MessageViewContainer(mime.getHtml(), attachments)));
    }

    public static class MessageViewContainer {
        public final String text;
        public final List<AttachmentViewInfo> attachments;

        public MessageViewContainer(String text, List<AttachmentViewInfo> attachments) {
            this.text = text;
            this.attachments = attachments;
        }
    }
}
