// Replacement of the IM SDK's configuration (com.littlec.sdk, not served): the app key and the
// address of the IM server (stubs.im.ImServer), a setting that runs point at this machine.
package com.littlec.sdk;

public class CMChatConfig {

    /** Suffix that turns a user name into the user's id on the IM server. */
    public static String appKey = "_workbench";

    /** host:port of the IM server, from the system property littlec.server. */
    public static String getServerAddress() {
        return System.getProperty("littlec.server", "localhost:5222");
    }
}
