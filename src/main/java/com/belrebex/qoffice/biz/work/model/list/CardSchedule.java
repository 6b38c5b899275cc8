package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * The schedule card's content: today's schedules.
 */
public class CardSchedule {
    private List<ScheduleItem> data;

    public CardSchedule(List<ScheduleItem> data) {
        this.data = data;
    }

    public List<ScheduleItem> getData() {
        return data;
    }

    /** One schedule: its title and when it begins and ends. */
    public static class ScheduleItem {
        private long id;
        private String title;
        private long beginTime;
        private long endTime;

        public ScheduleItem(String title, long beginTime, long endTime) {
            this.title = title;
            this.beginTime = beginTime;
            this.endTime = endTime;
        }

        public String getTitle() {
            return title;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
