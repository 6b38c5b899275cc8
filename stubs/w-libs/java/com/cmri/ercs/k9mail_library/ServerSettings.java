// Replacement of the mail library's ServerSettings: one IMAP or SMTP server of an account, its URI
// form, and the jakarta.mail session that reaches it. The system property
// "k9mail.route.<host>:<port>" = "<host>:<port>" sends the connection to another address (tests and
// runs point the account's server names at a local mail server this way).
package com.cmri.ercs.k9mail_library;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Properties;

import jakarta.mail.Session;

public class ServerSettings {
    public enum Type {
        IMAP, SMTP
    }

    public final Type type;
    public final String host;
    public final int port;
    public final ConnectionSecurity connectionSecurity;
    public final AuthType authenticationType;
    public final String username;
    public final String password;
    public final String clientCertificateAlias;

    public ServerSettings(Type type, String host, int port, ConnectionSecurity connectionSecurity,
                          AuthType authenticationType, String username, String password,
                          String clientCertificateAlias) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.connectionSecurity = connectionSecurity;
        this.authenticationType = authenticationType;
        this.username = username;
        this.password = password;
        this.clientCertificateAlias = clientCertificateAlias;
    }

    public String toUri() {
        String scheme = type.name().toLowerCase() + (connectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED ? "+ssl" : "");
        return scheme + "://" + encode(username) + ":" + encode(password) + "@" + host + ":" + port;
    }

    public static ServerSettings fromUri(String uri) throws MessagingException {
        try {
            URI u = new URI(uri);
            String scheme = u.getScheme();
            Type type = scheme.startsWith("smtp") ? Type.SMTP : Type.IMAP;
            ConnectionSecurity security = scheme.endsWith("+ssl") ? ConnectionSecurity.SSL_TLS_REQUIRED : ConnectionSecurity.NONE;
            String[] userInfo = u.getRawUserInfo().split(":", 2);
            return new ServerSettings(type, u.getHost(), u.getPort(), security, AuthType.PLAIN,
                    URLDecoder.decode(userInfo[0], "UTF-8"), URLDecoder.decode(userInfo[1], "UTF-8"), null);
        } catch (Exception e) {
            throw new MessagingException("Invalid server URI " + uri, e);
        }
    }

    public String protocol() {
        String base = type == Type.IMAP ? "imap" : "smtp";
        return connectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED ? base + "s" : base;
    }

    public String connectHost() {
        return route()[0];
    }

    public int connectPort() {
        return Integer.parseInt(route()[1]);
    }

    private String[] route() {
        String to = System.getProperty("k9mail.route." + host + ":" + port);
        return (to != null ? to : host + ":" + port).split(":");
    }

    public Session newSession() {
        Properties props = new Properties();
        String p = protocol();
        props.put("mail." + p + ".connectiontimeout", "20000");
        props.put("mail." + p + ".timeout", "30000");
        if (type == Type.SMTP) {
            props.put("mail." + p + ".auth", "true");
        }
        return Session.getInstance(props);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MessagingException translate(String what, Exception e) {
        if (e instanceof jakarta.mail.AuthenticationFailedException) {
            return new AuthenticationFailedException(what + ": " + e.getMessage(), e);
        }
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof java.security.cert.CertificateException || t instanceof javax.net.ssl.SSLHandshakeException) {
                return new CertificateValidationException(what + ": " + t.getMessage(), e);
            }
        }
        return e instanceof MessagingException ? (MessagingException) e : new MessagingException(what + ": " + e.getMessage(), e);
    }
}
