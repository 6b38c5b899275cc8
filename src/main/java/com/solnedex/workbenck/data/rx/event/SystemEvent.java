package com.solnedex.workbenck.data.rx.event;

import com.solnedex.workbenck.data.rx.event.base.BaseEvent;

/**
 * 系统事件：登出（LogOutEvent）与登录结果（LoginEvent），flag 为 0 表示成功/需要回到登录页
 */
public class SystemEvent extends BaseEvent {

    public static class LogOutEvent extends SystemEvent {
        private int flag;
        private String msg;

        public LogOutEvent(int flag, String msg) {
            this.flag = flag;
            this.msg = msg;
        }

        public int getFlag() {
            return flag;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class LoginEvent extends SystemEvent {
        private int flag;
        private String msg;

        public LoginEvent(int flag, String msg) {
            this.flag = flag;
            this.msg = msg;
        }

        public int getFlag() {
            return flag;
        }

        public String getMsg() {
            return msg;
        }
    }
}
