/*
 * Groups three nested static event classes for address-book pushes. One wraps a list of
 * AddressBookUpdateBean. The other two extend FirmInfoChangeBean and MasterFirmChangeBean and fill
 * their inherited fields in the constructor. Each prints itself as JSON through fastjson.
 */
package com.solnedex.workbenck.data.rx.event;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.parse.push.message.AddressBookUpdateBean;
import com.solnedex.workbenck.data.parse.push.message.FirmInfoChangeBean;
import com.solnedex.workbenck.data.parse.push.message.MasterFirmChangeBean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class has no members of its own; it only namespaces the nested types.
 */
public class AddressBookEvent {

    // 通讯录更新推送event
    public static class AddressBookUpdatePushEvent implements Serializable {
        /**
         * The list is stored as passed, not copied, so later changes to the caller's list show
         * through getMessage.
         */
        private List<AddressBookUpdateBean> message;

        public AddressBookUpdatePushEvent(List<AddressBookUpdateBean> message) {
            this.message = message;
        }

        public List<AddressBookUpdateBean> getMessage() {
            return message;
        }

        public void setMessage(List<AddressBookUpdateBean> message) {
            this.message = message;
        }

        @Override
        public String toString() {
            // By default fastjson leaves out null properties, so a null list is omitted from this
            // output.
            return JSON.toJSONString(this);
        }
    }

    // 通讯录变更推送event
    public static class FirmInfoChangePushEvent extends FirmInfoChangeBean {
        public FirmInfoChangePushEvent(String jtid, String content) {
            this.jtid = jtid;
            this.content = content;
        }

        /**
         * This constructor leaves the inherited jtid and content unset, so they can be filled in
         * afterwards.
         */
        public FirmInfoChangePushEvent() {
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    // 通讯录管理员身份变更推送event
    public static class MasterFirmChangePushEvent extends MasterFirmChangeBean {

        public MasterFirmChangePushEvent(String master, String content) {
            this.master = master;
            this.content = content;
        }

        public MasterFirmChangePushEvent() {
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }
}
