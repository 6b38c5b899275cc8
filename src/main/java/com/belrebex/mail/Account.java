package com.belrebex.mail;

import java.io.Serializable;

/**
 * A mail account of the user: the address and password, and its servers, named after the
 * address's domain (smtp.domain:25, imap.domain:143). The setting k9mail.route.host:port (a
 * system property) sends a server's connections to another address.
 */
public class Account implements Serializable {
    private final String email;
    private final String password;

    public Account(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    /** Where the server of a kind ("smtp", "imap") on its port is reached: host:port. */
    public String server(String kind, int port) {
        String name = kind + "." + email.substring(email.indexOf('@') + 1) + ":" + port;
        return System.getProperty("k9mail.route." + name, name);
    }
}
