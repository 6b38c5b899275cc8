package com.belrebex.mail.manager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The mail attachments being downloaded, by their key (address and attachment). */
public class MailDownloadManager {
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public void addDownloading(String key) {
        downloading.add(key);
    }

    public void removeDownloading(String key) {
        downloading.remove(key);
    }

}
