/*
 * Extends CMContact with a header, an unread count, a user type, and accept and friend flags that
 * default to true. clone makes a field-by-field copy through Object.clone, and toString serializes
 * the object with fastjson.
 */
package com.solnedex.workbench.ui.littlec;

import com.alibaba.fastjson.JSON;
import com.littlec.sdk.entity.CMContact;

public class User extends CMContact implements Cloneable {
    private String header ;
    private int unreadMsgCount;
    private boolean weatherAcceptThisUserMessage = true;
    private boolean weatherThisUserFriend = true;
    private int userType;

    public void setUserType(int type){
        userType = type;
    }

    public int getUserType(){
        return userType;
    }

    public String getHeader() {
        // Never returns null; an unset header reads as an empty string.
        return header == null ? "":header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setWeatherOrNotAcceptMessage(boolean weatherOrNot){
        this.weatherAcceptThisUserMessage = weatherOrNot;
    }

    public boolean getWeatherOrNotAcceptMessage(){
        return weatherAcceptThisUserMessage;
    }

    public boolean isWeatherOrNotUserFriend(){
        return weatherThisUserFriend;
    }

    public void setWeatherOrNotUserFriend(boolean weatherOrNotUserFriend){
        this.weatherThisUserFriend = weatherOrNotUserFriend;
    }

    /**
     * The copy is shallow, so reference fields are shared with the original. On
     * CloneNotSupportedException the trace is printed and null is returned.
     */
    public User clone(){
        User object = null;
        try {
            object = (User) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return object;
    }

    public String toString(){
        // fastjson's bean serialization builds the text from the public getters of this class and
        // CMContact.
        return JSON.toJSONString(this);
    }
}
