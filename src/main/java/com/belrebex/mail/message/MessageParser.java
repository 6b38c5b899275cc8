package com.belrebex.mail.message;

import android.content.Context;
import android.net.Uri;

import com.belrebex.component.util.HashUtils;

import jakarta.mail.Multipart;
import jakarta.mail.Part;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a message into its containers (the message itself) and their attached files; an
 * attachment's bytes are to be kept in the app's cache, under a name made from the message and
 * the file's place in it.
 */
public class MessageParser {

    public static class Container {
        public final List<MailAttachment> attachments = new ArrayList<>();
    }

    public static class Parsed {
        public final List<Container> containers = new ArrayList<>();
    }

    public static Parsed parse(Context context, MailMessage message) throws com.fsck.k9.mail.MessagingException {
        Parsed parsed = new Parsed();
        Container container = new Container();
        parsed.containers.add(container);
        try {
            collect(context, message, message.mime, container, message.mime.getMessageID());
        } catch (Exception e) {
            throw new com.fsck.k9.mail.MessagingException("cannot read the message", e);
        }
        return parsed;
    }

    private static void collect(Context context, MailMessage message, Part part, Container container, String key) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                collect(context, message, multipart.getBodyPart(i), container, key + "/" + i);
            }
        } else if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) || part.getFileName() != null) {
            MailAttachment attachment = new MailAttachment();
            attachment.name = part.getFileName();
            attachment.size = Math.max(0, part.getSize());
            attachment.uri = Uri.fromFile(new File(new File(context.getCacheDir(), "mail"), HashUtils.hash(key)));
            attachment.part = new MailPart(part, message, attachment.uri);
            container.attachments.add(attachment);
        }
    }
}
