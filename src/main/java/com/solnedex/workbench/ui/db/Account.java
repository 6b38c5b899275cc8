/*
 * Holds the signed-in user's id and tokens, loaded from and written to the SharedPreferences that
 * AccountManager supplies. Name, phone, mail and avatar time are read and written live through
 * ContactDaoHelper, using userId as the key. getAccountFromSp builds a new instance from storage
 * on every call. save and delete act on storage only and leave the fields of existing instances
 * untouched. loginCorporation lives only in memory and save never stores it.
 */
package com.solnedex.workbench.ui.db;

import android.content.SharedPreferences;

import com.solnedex.workbench.main.bean.Corporation;
import com.solnedex.workbench.main.manager.AccountManager;
import com.solnedex.workbenck.data.greenDao.db.bean.Contact;

/**
 * Account
 */
public class Account {

    private String userId = "";
    private String access_token = "";
    private String refresh_token = "";
    /**
     * -1 marks that no expiry has been stored or set.
     */
    private long expiresIn = -1;

    private Corporation loginCorporation;


    public static Account getAccountFromSp(){
        Account account = new Account();
        account.loadAccount();
        return account;
    }

    /**
     * These key names must match those written by save and cleared by delete; an empty string and
     * -1 are used when a key is absent.
     */
    private synchronized void loadAccount(){
        SharedPreferences sp = AccountManager.getInstance().getPreferences();
        userId = sp.getString("userId", "");
        access_token = sp.getString("accessToken", "YOUR_DEFAULT_ACCESS_TOKEN");
        refresh_token = sp.getString("refreshToken", "");
        expiresIn = sp.getLong("expiresIn", -1);
    }

    /**
     * Also removes corpList and loginCorporation, keys that save does not write; commit writes
     * synchronously.
     */
    public synchronized void delete(){
        SharedPreferences.Editor editor =
                AccountManager.getInstance().getPreferences().edit();
        editor.remove("userId");
        editor.remove("accessToken");
        editor.remove("refreshToken");
        editor.remove("expiresIn");
        editor.remove("corpList");
        editor.remove("loginCorporation");
        editor.commit();
    }

    /**
     * Persists only the four token fields; loginCorporation and contact data are not stored here.
     */
    public synchronized void save(){
        SharedPreferences.Editor editor =
                AccountManager.getInstance().getPreferences().edit();
        editor.putString("userId", userId);
        editor.putString("accessToken", access_token);
        editor.putString("refreshToken", refresh_token);
        editor.putLong("expiresIn", expiresIn);
        editor.commit();
    }

    public synchronized void saveTeleconfTime() {
        SharedPreferences.Editor editor = AccountManager.getInstance().getPreferences()
                .edit();
        editor.commit();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Contact getContact(){
        return ContactDaoHelper.getInstance().getDataById(this.userId);
    }

    /**
     * Each profile getter does a fresh database lookup and falls back to an empty string or 0 when
     * no contact exists, which includes an empty userId, since getDataById returns null for it.
     */
    public String getName() {
        Contact contact =ContactDaoHelper.getInstance().getDataById(userId);
        return contact != null ? contact.getName() : "";
    }

    public String getPhone() {
        Contact contact =ContactDaoHelper.getInstance().getDataById(userId);
        return contact != null ? contact.getPhone() : "";
    }

    public String getEmail() {
        Contact contact =ContactDaoHelper.getInstance().getDataById(userId);
        return contact != null ? contact.getMail() : "";
    }

    public long getAvatarTime(){
        Contact contact =ContactDaoHelper.getInstance().getDataById(userId);
        return contact != null ? contact.getAvatarTime() : 0;
    }

    /**
     * The profile setters need a stored contact for userId, because getDataById returns null
     * otherwise and the next line would throw; updateData also posts a ContactDaoEvent.
     */
    public void setEmail(String email){
        Contact contact = ContactDaoHelper.getInstance().getDataById(userId);
        contact.setMail(email);
        ContactDaoHelper.getInstance().updateData(contact);
    }

    public void setName(String name){
        Contact contact = ContactDaoHelper.getInstance().getDataById(userId);
        contact.setName(name);
        ContactDaoHelper.getInstance().updateData(contact);
    }

    public void setAvatarTime(long avatarTime){
        Contact contact = ContactDaoHelper.getInstance().getDataById(userId);
        contact.setAvatarTime(avatarTime);
        ContactDaoHelper.getInstance().updateData(contact);
    }

    public void setPhone(String phone){
        Contact contact = ContactDaoHelper.getInstance().getDataById(userId);
        contact.setPhone(phone);
        ContactDaoHelper.getInstance().updateData(contact);
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * Lazily creates an empty Corporation, so callers never receive null.
     */
    public Corporation getLoginCorporation() {
        if(loginCorporation==null){
            loginCorporation = new Corporation();
        }
        return loginCorporation;
    }

    public void setLoginCorporation(Corporation loginCorporation) {
        this.loginCorporation = loginCorporation;
    }
}
