/*
 * Keeps local copies of chat groups and users in content-provider tables reached through
 * CMContract URIs, converting between Group or User objects and ContentValues rows. One shared
 * instance uses a static ContentResolver, so getInstance must run before any other method. A group
 * save reads the stored valid and quit rows, deletes every group row, inserts the incoming list,
 * then re-inserts the quit groups the incoming list does not name. A user save first resets the
 * friend flag on every row, then inserts or updates each incoming user by user name. Group members
 * are stored as a JSON string through MsgUtil.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.littlec.sdk.entity.CMGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no public constructor; all access goes through getInstance, and every method works on
 * whatever resolver the latest getInstance call stored.
 */
public class HandleContactData {

    private static HandleContactData instance;
    /**
     * Static, so the resolver from the most recent getInstance call serves every caller.
     */
    private static ContentResolver contentResolver;
    private static Context mContext;

    private HandleContactData() {
    }

    /**
     * Creates the instance only once, but replaces the stored context and resolver on every call,
     * so the latest caller's context is the one used.
     */
    public static HandleContactData getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new HandleContactData();
        }
        contentResolver = context.getContentResolver();
        return instance;
    }

    /**
     * Both reads must happen before clearLocalDbGroups, because that call deletes every group row.
     * Example: stored quit groups {A, B}, incoming {A, C}. A is taken out of the quit list, and A
     * and C are inserted as ordinary rows. B is then re-inserted with _quit = 1.
     */
    public void saveGroupsToLocalDb(List<Group> groupList) {
        List<Group> existGroups = getGroupsFromLocalDb(Status.Valid);
        List<Group> existInvalidGroups = getGroupsFromLocalDb(Status.Invalid);
        clearLocalDbGroups();

        for (Group group : groupList) {
            // A stored quit group that also arrives in the incoming list is dropped from the quit
            // list, so it is not written again as quit.
            if (existInvalidGroups != null && existInvalidGroups.size() > 0) {
                for (Group invalidGroup : existInvalidGroups) {
                    if (invalidGroup != null && invalidGroup.getGroupId().equals(group.getGroupId())) {
                        existInvalidGroups.remove(invalidGroup);
                        // Leaving the loop right after remove avoids the
                        // ConcurrentModificationException that continuing the for-each over the
                        // changed list would raise.
                        break;
                    }
                }
            }
            insertGroupToLocalDb(group);

        }

        if (existGroups != null && existGroups.size() > 0) {
            for (Group existGroup : existGroups) {
                if (existGroup != null) {
                    for (Group validGroup : groupList) {
                        if (validGroup != null && validGroup.getGroupId().equals(existGroup.getGroupId())) {
                            break;
                        }
                    }
                }
            }
        }
        // Whatever is left in the quit list is a quit group the incoming list does not name; it is
        // written back so the local record of it survives the clear.
        if (existInvalidGroups != null && existInvalidGroups.size() > 0) {
            for (Group invalidGroup : existInvalidGroups) {
                if (invalidGroup != null) {
                    insertInvalidGroupToLocalDb(invalidGroup);
                }
            }
        }

    }

    /**
     * Writes neither _quit nor _groupstate, so those columns are left unset on these rows.
     */
    private void insertGroupToLocalDb(Group group) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_group_id", group.getGroupId());
        contentValues.put("_description", group.getGroupDesc());

        contentValues.put("_group_name", group.getGroupName());
        contentValues.put("_members", MsgUtil.gsontoJson(group.getMembers()));
        contentValues.put("_weather_accept_message_notification", group.getWeatherOrNotAcceptNotification());
        contentResolver.insert(CMContract.Group.CONTENT_URI, contentValues);
    }

    /**
     * Stores a quit group: notifications are forced to 0, _quit is 1, and the state enum is saved
     * by its name() string.
     */
    private void insertInvalidGroupToLocalDb(Group group) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_group_id", group.getGroupId());
        contentValues.put("_description", group.getGroupDesc());
        contentValues.put("_group_name", group.getGroupName());
        contentValues.put("_members", MsgUtil.gsontoJson(group.getMembers()));
        contentValues.put("_weather_accept_message_notification", 0);
        contentValues.put("_quit",1);
        contentValues.put("_groupstate",group.getGroupState().name());

        contentResolver.insert(CMContract.Group.CONTENT_URI, contentValues);

    }


    /**
     * Runs in two passes. First every group row is marked quit, then _quit is cleared for each id
     * the server returned. An empty server list leaves every row quit. A server id with no local
     * row matches nothing and adds no row.
     */
    public void setSuperfluousGroupToQuit(List<CMGroup> groupsInServer) {
        ContentValues cv = new ContentValues();
        cv.put("_quit", 1);
        contentResolver.update(CMContract.Group.CONTENT_URI,cv,null,null);

        ContentValues cv1 = new ContentValues();
        cv1.put("_quit", 0);
        for (CMGroup cmGroup : groupsInServer) {
                    contentResolver.update(CMContract.Group.CONTENT_URI, cv1, "_group_id=?", new String[]{cmGroup.getGroupId()});
        }

    }

    /**
     * Valid selects rows with _quit = 0, All uses no filter, and any other status selects rows
     * with non-zero _quit. The result is never null: a null cursor gives an empty list.
     */
    public List<Group> getGroupsFromLocalDb(Status valid) {
        List<Group> groupList = new ArrayList<Group>();
        Cursor cursor = null;
        // The "?" is bound to the string "0" in the Valid branch.
        String selection = "_quit = ? ";
        String selection_invalid = "_quit!=0";
        if (Status.All==valid){
            selection=null;
            cursor = contentResolver.query(CMContract.Group.CONTENT_URI, null, selection, null, null);
        }else {
            if (Status.Valid==valid){
                cursor = contentResolver.query(CMContract.Group.CONTENT_URI, null, selection, new String[]{String.valueOf(0)}, null);
            }else {
                cursor = contentResolver.query(CMContract.Group.CONTENT_URI, null, selection_invalid, null, null);
            }
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                Group group = new Group();
                // Only the id column uses getColumnIndexOrThrow; the other columns use
                // getColumnIndex.
                group.setGroupId(cursor.getString(cursor.getColumnIndexOrThrow("_group_id")));
                group.setGroupName(cursor.getString(cursor.getColumnIndex("_group_name")));
                group.setGroupDesc(cursor.getString(cursor.getColumnIndex("_description")));
                group.setGroupState(cursor.getString(cursor.getColumnIndex("_groupstate")));

                group.setMembers(MsgUtil.jsontoGson(cursor.getString(cursor.getColumnIndex("_members"))));
                group.setWeatherOrNotAcceptNotification(cursor.getInt(cursor.getColumnIndex("_weather_accept_message_notification")));
                // Only a stored 1 counts as quit; any other value gives false.
                group.setQuited(cursor.getInt(cursor.getColumnIndex("_quit")) == 1 ? true : false);
                groupList.add(group);
            }
            cursor.close();
        }
        return groupList;
    }

    /**
     * Looks up the id first. _group_id is set only on insert, and an update leaves _quit and
     * _groupstate as they were.
     */
    public void insertOrUpdateGroupToLocalDb(Group group) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_description", group.getGroupDesc());
        contentValues.put("_group_name", group.getGroupName());
        contentValues.put("_members", MsgUtil.gsontoJson(group.getMembers()));
        contentValues.put("_weather_accept_message_notification", group.getWeatherOrNotAcceptNotification());
        Group groupInLocalDb = getGroupByIdFromLocalDb(group.getGroupId());
        if (groupInLocalDb == null) {
            contentValues.put("_group_id", group.getGroupId());
            contentResolver.insert(CMContract.Group.CONTENT_URI, contentValues);
        } else {
            contentResolver.update(CMContract.Group.CONTENT_URI, contentValues, "_group_id=?", new String[]{group.getGroupId()});
        }
    }


    /**
     * Reads only the first matching row and fills neither the group state nor the quit flag. It
     * returns null when no row matches or the cursor is null.
     */
    public Group getGroupByIdFromLocalDb(String groupid) {
        Cursor cursor = contentResolver.query(CMContract.Group.CONTENT_URI, null, "_group_id=?", new String[]{groupid}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                Group group = new Group();
                group.setGroupId(cursor.getString(cursor.getColumnIndex("_group_id")));
                group.setGroupName(cursor.getString(cursor.getColumnIndex("_group_name")));
                group.setGroupDesc(cursor.getString(cursor.getColumnIndex("_description")));
                group.setMembers(MsgUtil.jsontoGson(cursor.getString(cursor.getColumnIndex("_members"))));
                group.setWeatherOrNotAcceptNotification(cursor.getInt(cursor.getColumnIndex("_weather_accept_message_notification")));
                cursor.close();
                return group;
            } else {
                cursor.close();
            }
        }

        return null;

    }

    public void clearLocalDbGroups() {
        contentResolver.delete(CMContract.Group.CONTENT_URI, null, null);

    }

    /**
     * The friend flags must be reset before the per-user upsert. Null entries in the list are
     * skipped.
     */
    public void saveUsersToLocalDb(List<User> userList) {
        setLocalDbUserValidity(userList);

        for (User user : userList) {
            if (user != null) {
                insertOrUpdateUserToLocaldb(user);
            }
        }
    }

    /**
     * A null or empty list changes nothing. Otherwise every user row gets _is_friend = 0 and
     * _weather_accept_message = true, and each listed user name is then set back to 1. For listed
     * users the final _is_friend value comes from the later upsert, which writes each User
     * object's own flag. Rows not in the list stay at 0.
     */
    private void setLocalDbUserValidity(List<User> userList) {
        if (userList != null && !userList.isEmpty()) {
            ContentValues cv = new ContentValues();
            cv.put("_is_friend", 0);
            cv.put("_weather_accept_message", true);
            contentResolver.update(CMContract.User.CONTENT_URI, cv, null, null);
            ContentValues cv1 = new ContentValues();
            cv1.put("_is_friend", 1);
            for (User _cmUser : userList) {
                    contentResolver.update(CMContract.User.CONTENT_URI, cv1, "_user_name=?", new String[]{_cmUser.getUserName()});
            }
        }
    }


    private void insertUserToLocaldb(User user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_user_name", user.getUserName());
        contentValues.put("_name", user.getName());
        contentValues.put("_header", user.getHeader());
        contentValues.put("_unread_msg_count", user.getUnreadMsgCount());
        contentValues.put("_user_type", user.getUserType());
        contentValues.put("_weather_accept_message", user.getWeatherOrNotAcceptMessage());
        contentResolver.insert(CMContract.User.CONTENT_URI, contentValues);

    }

    /**
     * Decides between insert and update with a lookup by user name. Both paths write the same
     * seven columns, including _is_friend taken from the object.
     */
    public void insertOrUpdateUserToLocaldb(User user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_user_name", user.getUserName());
        contentValues.put("_name", user.getName());
        contentValues.put("_header", user.getHeader());
        contentValues.put("_unread_msg_count", user.getUnreadMsgCount());
        contentValues.put("_user_type", user.getUserType());
        contentValues.put("_weather_accept_message", user.getWeatherOrNotAcceptMessage());
        contentValues.put("_is_friend", user.isWeatherOrNotUserFriend() ? 1 : 0);
        User userInLocalDb = getUserByUserNameFromLocalDb(user.getUserName());
        if (userInLocalDb == null) {
            contentResolver.insert(CMContract.User.CONTENT_URI, contentValues);
        } else {
            contentResolver.update(CMContract.User.CONTENT_URI, contentValues, "_user_name=? ", new String[]{user.getUserName()});
        }
    }

    /**
     * Maps the stored ints to booleans: only 1 counts as true. Returns null when no row matches or
     * the cursor is null.
     */
    public User getUserByUserNameFromLocalDb(String userName) {
        Cursor cursor = contentResolver.query(CMContract.User.CONTENT_URI, null, "_user_name=? ", new String[]{userName}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                User user = new User();
                user.setUserName(cursor.getString(cursor.getColumnIndex("_user_name")));
                user.setName(cursor.getString(cursor.getColumnIndex("_name")));
                user.setHeader(cursor.getString(cursor.getColumnIndex("_header")));
                user.setUnreadMsgCount(cursor.getInt(cursor.getColumnIndex("_unread_msg_count")));
                user.setUserType(cursor.getInt(cursor.getColumnIndex("_user_type")));
                user.setWeatherOrNotAcceptMessage(cursor.getInt(cursor.getColumnIndex("_weather_accept_message")) == 1 ? true : false);
                user.setWeatherOrNotUserFriend(cursor.getInt(cursor.getColumnIndex("_is_friend")) == 1 ? true : false);
                cursor.close();
                return user;
            } else {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Does not remove the row; it only clears _is_friend, so the user's other data stays readable.
     */
    public void deleteUserFromLocalDb(String username) {
        ContentValues cv = new ContentValues();
        cv.put("_is_friend", 0);
        contentResolver.update(CMContract.User.CONTENT_URI, cv, "_user_name=? ", new String[]{username});
    }

    public void clearLocalDbUsers() {
        // Removes every user row except those whose _user_type is 4.
        contentResolver.delete(CMContract.User.CONTENT_URI, "_user_type!=4", null);
    }
}
