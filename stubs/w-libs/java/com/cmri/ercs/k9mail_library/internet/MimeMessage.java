// Replacement of the mail library's MimeMessage on jakarta.mail: parses, reads and builds one
// message (addresses as "address;name", comma separated; the text body; the attachments).
package com.cmri.ercs.k9mail_library.internet;

import com.cmri.ercs.k9mail_library.Flag;
import com.cmri.ercs.k9mail_library.Message;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.Part;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import jakarta.activation.DataHandler;
import jakarta.activation.FileDataSource;
import jakarta.mail.Address;
import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMultipart;

public class MimeMessage extends Message {
    private final jakarta.mail.internet.MimeMessage mMessage;
    private boolean mComplete = true;
    private long mSize;

    public MimeMessage(jakarta.mail.internet.MimeMessage message, String uid) {
        mMessage = message;
        mUid = uid;
    }

    public static MimeMessage parse(InputStream in) throws MessagingException {
        try {
            return new MimeMessage(new jakarta.mail.internet.MimeMessage(Session.getInstance(new Properties()), in), null);
        } catch (Exception e) {
            throw new MessagingException("Cannot parse message", e);
        }
    }

    /** Builds a new message; to and cc hold plain addresses, files are attached by name. */
    public static MimeMessage create(String from, String fromName, List<String> to, List<String> cc, String subject,
                                     String html, List<File> files, String inReplyTo) throws MessagingException {
        try {
            jakarta.mail.internet.MimeMessage m = new jakarta.mail.internet.MimeMessage(Session.getInstance(new Properties()));
            m.setFrom(new InternetAddress(from, fromName, "UTF-8"));
            m.setRecipients(jakarta.mail.Message.RecipientType.TO, join(to));
            if (cc != null && !cc.isEmpty()) {
                m.setRecipients(jakarta.mail.Message.RecipientType.CC, join(cc));
            }
            m.setSubject(subject, "UTF-8");
            m.setSentDate(new Date());
            if (inReplyTo != null) {
                m.setHeader("In-Reply-To", inReplyTo);
            }
            MimeMultipart mp = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(html == null ? "" : html, "UTF-8", "html");
            mp.addBodyPart(text);
            if (files != null) {
                for (File f : files) {
                    MimeBodyPart a = new MimeBodyPart();
                    a.setDataHandler(new DataHandler(new FileDataSource(f)));
                    a.setFileName(f.getName());
                    a.setDisposition(jakarta.mail.Part.ATTACHMENT);
                    mp.addBodyPart(a);
                }
            }
            m.setContent(mp);
            m.saveChanges();
            return new MimeMessage(m, null);
        } catch (Exception e) {
            throw new MessagingException("Cannot build message", e);
        }
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.trim().length() > 0) {
                sb.append(sb.length() > 0 ? "," : "").append(s.trim());
            }
        }
        return sb.toString();
    }

    public static jakarta.mail.internet.MimeMessage unwrap(MimeMessage m) {
        return m.mMessage;
    }

    /** False when only the headers were fetched. */
    public boolean isComplete() {
        return mComplete;
    }

    public void setComplete(boolean complete, long size) {
        mComplete = complete;
        mSize = size;
    }

    public long getSize() {
        return mSize;
    }

    public void setFlags(jakarta.mail.Flags flags) {
        mFlags.clear();
        if (flags.contains(jakarta.mail.Flags.Flag.SEEN)) mFlags.add(Flag.SEEN);
        if (flags.contains(jakarta.mail.Flags.Flag.FLAGGED)) mFlags.add(Flag.FLAGGED);
        if (flags.contains(jakarta.mail.Flags.Flag.ANSWERED)) mFlags.add(Flag.ANSWERED);
        if (flags.contains(jakarta.mail.Flags.Flag.DELETED)) mFlags.add(Flag.DELETED);
        if (flags.contains("$Forwarded")) mFlags.add(Flag.FORWARDED);
    }

    public String getSubject() throws MessagingException {
        try {
            String s = mMessage.getSubject();
            return s == null ? "" : s;
        } catch (Exception e) {
            throw new MessagingException("subject", e);
        }
    }

    public String getMessageId() throws MessagingException {
        try {
            return mMessage.getMessageID();
        } catch (Exception e) {
            throw new MessagingException("message id", e);
        }
    }

    public long getSentDate() throws MessagingException {
        try {
            Date d = mMessage.getSentDate();
            return d != null ? d.getTime() : System.currentTimeMillis();
        } catch (Exception e) {
            throw new MessagingException("date", e);
        }
    }

    public String getFromList() throws MessagingException {
        try {
            return format(mMessage.getFrom());
        } catch (Exception e) {
            throw new MessagingException("from", e);
        }
    }

    public String getToList() throws MessagingException {
        return recipients(jakarta.mail.Message.RecipientType.TO);
    }

    public String getCcList() throws MessagingException {
        return recipients(jakarta.mail.Message.RecipientType.CC);
    }

    private String recipients(jakarta.mail.Message.RecipientType type) throws MessagingException {
        try {
            return format(mMessage.getRecipients(type));
        } catch (Exception e) {
            throw new MessagingException("recipients", e);
        }
    }

    private static String format(Address[] addresses) {
        StringBuilder sb = new StringBuilder();
        if (addresses != null) {
            for (Address a : addresses) {
                InternetAddress ia = (InternetAddress) a;
                sb.append(sb.length() > 0 ? "," : "").append(ia.getAddress());
                if (ia.getPersonal() != null) {
                    sb.append(";").append(ia.getPersonal());
                }
            }
        }
        return sb.toString();
    }

    /** The HTML body, or the plain text body turned into HTML. */
    public String getHtml() throws MessagingException {
        try {
            String[] body = new String[2];
            findText(mMessage, body);
            if (body[0] != null) {
                return body[0];
            }
            String text = body[1] == null ? "" : body[1];
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        } catch (Exception e) {
            throw new MessagingException("body", e);
        }
    }

    /** Up to 100 characters of the text, without markup. */
    public String getPreview() throws MessagingException {
        String text = getHtml().replaceAll("(?s)<style.*?</style>", "").replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
                .replaceAll("\\s+", " ").trim();
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    private static void findText(jakarta.mail.Part part, String[] body) throws Exception {
        if (jakarta.mail.Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
            return;
        }
        if (part.isMimeType("text/html") && body[0] == null) {
            body[0] = String.valueOf(part.getContent());
        } else if (part.isMimeType("text/plain") && body[1] == null) {
            body[1] = String.valueOf(part.getContent());
        } else if (part.isMimeType("multipart/*")) {
            Multipart mp = (Multipart) part.getContent();
            for (int i = 0; i < mp.getCount(); i++) {
                findText(mp.getBodyPart(i), body);
            }
        }
    }

    public List<Part> getAttachments() throws MessagingException {
        List<Part> list = new ArrayList<Part>();
        try {
            collect(mMessage, list);
        } catch (Exception e) {
            throw new MessagingException("attachments", e);
        }
        return list;
    }

    private static void collect(jakarta.mail.Part part, List<Part> list) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart mp = (Multipart) part.getContent();
            for (int i = 0; i < mp.getCount(); i++) {
                collect(mp.getBodyPart(i), list);
            }
        } else if (part instanceof BodyPart && (jakarta.mail.Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())
                || part.getFileName() != null)) {
            list.add(new Attachment(part));
        }
    }

    public int getAttachmentCount() throws MessagingException {
        return getAttachments().size();
    }

    public void writeTo(OutputStream out) throws MessagingException {
        try {
            mMessage.writeTo(out);
        } catch (Exception e) {
            throw new MessagingException("write", e);
        }
    }

    private static class Attachment implements Part {
        private final jakarta.mail.Part mPart;

        Attachment(jakarta.mail.Part part) {
            mPart = part;
        }

        @Override
        public String getMimeType() {
            try {
                return mPart.getContentType().split(";")[0].trim().toLowerCase();
            } catch (Exception e) {
                return MimeUtility.DEFAULT_ATTACHMENT_MIME_TYPE;
            }
        }

        @Override
        public String getFileName() {
            try {
                String name = mPart.getFileName();
                return name == null ? "attachment" : jakarta.mail.internet.MimeUtility.decodeText(name);
            } catch (Exception e) {
                return "attachment";
            }
        }

        @Override
        public long getSize() {
            try {
                InputStream in = mPart.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.size();
            } catch (Exception e) {
                return -1L;
            }
        }

        @Override
        public InputStream getInputStream() throws MessagingException {
            try {
                return mPart.getInputStream();
            } catch (IOException | jakarta.mail.MessagingException e) {
                throw new MessagingException("attachment", e);
            }
        }
    }
}
