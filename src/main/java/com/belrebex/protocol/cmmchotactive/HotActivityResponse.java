package com.belrebex.protocol.cmmchotactive;

/** The hot activity of an organisation: its title, dates as shown, and the page that tells of it. */
public class HotActivityResponse {
    private String title;
    private String startTime;
    private String endTime;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }
}
