/*
 * handleAnnouncementMsg accepts an announcement entity and currently does nothing with it.
 */
package com.solnedex.workbench.ui.littlec.utils;

import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;

public class MessagePushUtils {


    public void handleAnnouncementMsg(AnnouncementEntity announcementEntity){
    }


}
