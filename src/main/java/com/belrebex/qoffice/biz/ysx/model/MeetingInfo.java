package com.belrebex.qoffice.biz.ysx.model;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A video meeting: its topic, start and end ("yyyy-MM-dd HH:mm:ss"), status (0 not started,
 * 1 going on, 2 over), its host (ownerId in the meeting service, ownerUId the user, displayName
 * the host's name) and the people invited besides the host.
 */
public class MeetingInfo implements Serializable, Cloneable {
    private String id;
    private String topic;
    private String startTime;
    private String endTime;
    private int status;
    private String ownerId;
    private String ownerUId;
    private String displayName;
    private boolean openHostVideo;
    private List<ParticipantInfo> participants;

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getStartTimeLong() {
        return startTime == null ? 0 : CalendarUtils.parseDateTime(startTime);
    }

    public int getStatus() {
        return status;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerUId() {
        return ownerUId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean getOpenHostVideo() {
        return openHostVideo;
    }

    public void setOpenHostVideo(boolean openHostVideo) {
        this.openHostVideo = openHostVideo;
    }

    public List<ParticipantInfo> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ParticipantInfo> participants) {
        this.participants = participants;
    }

    /** Whether the user hosts it. */
    public boolean belongMe() {
        return ownerUId != null && ownerUId.equals(LoginDataManager.getInstance().getUserId());
    }

    /** The host may change it until it starts. */
    public boolean canEdit() {
        return belongMe() && status == 0;
    }

    /** The invited people's names, "、"-joined. */
    public String getMemberName() {
        StringBuilder sb = new StringBuilder();
        if (participants != null) {
            for (ParticipantInfo p : participants) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(p.getDisplayName());
            }
        }
        return sb.toString();
    }

    @Override
    public MeetingInfo clone() {
        try {
            MeetingInfo info = (MeetingInfo) super.clone();
            if (participants != null) {
                info.participants = new ArrayList<>();
                for (ParticipantInfo p : participants) {
                    info.participants.add(p.clone());
                }
            }
            return info;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
