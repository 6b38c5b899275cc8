package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * The work tab's message box row: the newest notices and how many are unread.
 */
public class MessageBox {
    private List<NewMessage> messages;
    private int newMessageCount;

    public MessageBox(List<NewMessage> messages, int newMessageCount) {
        this.messages = messages;
        this.newMessageCount = newMessageCount;
    }

    public List<NewMessage> getMessages() {
        return messages;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    /** One notice: its text and when it came. */
    public static class NewMessage {
        private String title;
        private String time;

        public NewMessage(String title, String time) {
            this.title = title;
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
