// Replacement of the IM SDK's contact (com.littlec.sdk, not served).
package com.littlec.sdk.entity;

public class CMContact {

    private String userName;
    private String name;
    private String phoneNumber;

    public CMContact() {
    }

    public CMContact(String userName, String name, String phoneNumber) {
        this.userName = userName;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
