// Replacement of the mail library's Transport: sends messages over SMTP with jakarta.mail.
package com.cmri.ercs.k9mail_library;

import android.content.Context;

import com.cmri.ercs.k9mail_library.internet.MimeMessage;

public class Transport {
    private final ServerSettings mSettings;
    private jakarta.mail.Transport mTransport;

    private Transport(ServerSettings settings) {
        mSettings = settings;
    }

    public static String createTransportUri(ServerSettings server) {
        return server.toUri();
    }

    public static Transport getInstance(Context context, StoreConfig storeConfig) throws MessagingException {
        return new Transport(ServerSettings.fromUri(storeConfig.getTransportUri()));
    }

    public void open() throws MessagingException {
        try {
            mTransport = mSettings.newSession().getTransport(mSettings.protocol());
            mTransport.connect(mSettings.connectHost(), mSettings.connectPort(), mSettings.username, mSettings.password);
        } catch (Exception e) {
            mTransport = null;
            throw ServerSettings.translate("SMTP " + mSettings.host, e);
        }
    }

    public void close() {
        try {
            if (mTransport != null) {
                mTransport.close();
            }
        } catch (Exception e) {
            // already closed
        }
        mTransport = null;
    }

    public void sendMessage(MimeMessage message) throws MessagingException {
        if (mTransport == null) {
            open();
        }
        try {
            jakarta.mail.internet.MimeMessage m = MimeMessage.unwrap(message);
            mTransport.sendMessage(m, m.getAllRecipients());
        } catch (Exception e) {
            throw ServerSettings.translate("SMTP send", e);
        }
    }
}
