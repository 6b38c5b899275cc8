/*
 * Holds process-wide VoIP settings in static fields and builds server URLs from them. The adapter
 * host and server addresses are loaded lazily from VoIPSharedPreferences on first read and then
 * cached. clear drops the caches so the next getter reloads them. Every conference URL is built
 * from getAddressConfer at call time.
 */
package com.mobile.voip.sdk.config;

import com.mobile.voip.sdk.constants.VoIPSharedPreferences;

public class VoIpConfig {
    public static final boolean LOG_OUT = true;
    public final static int DEFAULT_VOIP_DECODE = 8;
    /**
     * Public and mutable. getServerConfigAddress appends it, and ConferenceEventTask strips it
     * from user names.
     */
    public static String appkey = "";

    private static String adapterHost = null;
    private static String address1v1 = null; //voip server address
    private static String addressConfer = null; //conference server address

    private static final String CUSTOM_PORT_HOST = "adapter.voip.example";

    /**
     * Resets only the cached copies; stored preferences are untouched.
     */
    public static void clear(){
        adapterHost = null;
        address1v1 = null;
        addressConfer = null;
    }

    /**
     * Persists the host and updates the cache, so later reads see it without a reload.
     */
    public static void setAdapterHost(String host) {
        VoIPSharedPreferences.putString("cmcc-im-adapter", host);
        adapterHost = host;
    }

    private static String getAdapterHost() {
        if (adapterHost == null) {
            // Falls back to CUSTOM_PORT_HOST when nothing is stored.
            adapterHost = VoIPSharedPreferences.getString("cmcc-im-adapter", CUSTOM_PORT_HOST);
        }
        return adapterHost;
    }

    public static String getAddress1v1() {
        if (address1v1 == null) {
            address1v1 = VoIPSharedPreferences.getString("cmcc-im-service-voip", address1v1);
        }
        return address1v1;
    }

    public static String getAddressConfer() {
        if (addressConfer == null) {
            // The default is whatever address1v1 holds at this moment, so whether getAddress1v1
            // ran first changes what an unset conference address resolves to.
            addressConfer = VoIPSharedPreferences.getString("cmcc-im-service-conference", address1v1);
        }
        return addressConfer;
    }

    public static String getConferenceCreateUrl() {
        return "http://" + getAddressConfer() + "/conference/api/joinConf.action";
    }

    public static String getConferenceMemberStatusUrl() {
        return "http://" + getAddressConfer() + "/conference/api/checkStatus.action";
    }

    public static String getQueryConferenceStatusUrl() {
        return "http://" + getAddressConfer() + "/conference/api/getMeetInfo.action";
    }

    public static String getConferenceEventGetUrl() {
        return "http://" + getAddressConfer() + "/conference/api/clientEvent.action";
    }

    public static String getServerConfigAddress() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://" + getAdapterHost());
        // Two specific adapter hosts get port 8100 appended; every other host uses the default
        // HTTP port.
        if (getAdapterHost().equals("203.0.113.50") || getAdapterHost().equals("203.0.113.32")) {
            sb.append(":8100");
        }
    	sb.append("/imadapter/client/params?appkey=" + appkey);
        return sb.toString();
    }

    public static int getPort() {
        int port = VoIPSharedPreferences.getPort(0);
        return port;
    }

    public static void setPort(int port) {
        VoIPSharedPreferences.putPort(port);
    }

    /**
     * The returned string is a format template. %1$s, %2$s and %3$s are positional String.format
     * placeholders for the members, the access code and the inviteMember value.
     */
    public static String getAddConferenceMembersUrl() {
        return "http://" + VoIpConfig.getAddressConfer()
                + "/conference/api/operate_addMembers.action?members=%1$s&accessCode=%2$s&inviteMember=%3$s";
    }

    /**
     * Also a String.format template, taking the member ids, the access code and the creator value
     * in that order.
     */
    public static String getKickMembersFromConferenceUrl() {
        return "http://" + VoIpConfig.getAddressConfer()
                + "/conference/api/operate_delMembers.action?memberIds=%1$s&accessCode=%2$s&creator=%3$s";
    }

}
