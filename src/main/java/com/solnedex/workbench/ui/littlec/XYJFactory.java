/*
 * Turns an SDK contact list into a user map keyed by user name, and turns that map into an ordered
 * list for display. contactListToUserMap first adds fixed entries for the notification row, the
 * group-chat row and the current user. It then adds two default users, creating them on the first
 * run or reloading them from the local database afterwards, and finally adds one type-2 entry per
 * contact. getSortedUserListByUserMap sorts only the type-2 entries and then pushes the fixed rows
 * on top according to the requested list type. getHeader and getPinyin work out the one-character
 * index letter stored on each contact.
 */
package com.solnedex.workbench.ui.littlec;

import android.text.TextUtils;

import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.MyLogger;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class XYJFactory
{
    public enum GetUserListType
    {
        ONLY_USERS, ONLY_USERS_WITH_MYSELF, USERS_WITH_APPLYNOTIFY_AND_GROUPUSER, USERS_WITH_DEFAULT, ALL
    }

    private final static MyLogger logger = MyLogger.getLogger("XYJFactory");

    public static Map<String, User> contactListToUserMap(List<CMContact> contactList)
    {
        // A null list yields null rather than an empty map, so callers must check before passing
        // the result to getSortedUserListByUserMap, which iterates the map directly.
        if (contactList == null)
        {
            return null;
        }

        Map<String, User> users = new HashMap<String, User>();

        User applyUser = new User();

        applyUser.setHeader("");
        applyUser.setName("申请与通知");
        applyUser.setUserType(0);
        applyUser.setUnreadMsgCount(0);
        applyUser.setUserName("apply_and_notify");

        User groupUser = new User();

        groupUser.setHeader("");
        groupUser.setName("群聊");
        groupUser.setUserType(1);
        groupUser.setUnreadMsgCount(0);
        groupUser.setUserName("group_chat");

        User myUser = new User();

        myUser.setHeader("");
        myUser.setName("我");
        myUser.setUnreadMsgCount(0);

        // The key is lower-cased so that the ALL and ONLY_USERS_WITH_MYSELF lookups, which
        // lower-case the same name, find this entry. If the name is null, the user name stays
        // unset.
        String curUserName = TApplication.getInstance().getCurrentUserName();

        if (curUserName != null)
        {
            myUser.setUserName(curUserName.toLowerCase());
        }

        myUser.setPhoneNumber(TokenResponseEntity.getUserName());
        myUser.setUserType(3);

        users.put(applyUser.getUserName(), applyUser);
        users.put(groupUser.getUserName(), groupUser);
        users.put(myUser.getUserName(), myUser);

        // The default users are built only once. The flag is cleared in memory and in shared
        // preferences, so every later call takes the else branch and reads whatever the local
        // database holds for those two names.
        if (SettingEntity.getInstance().getIsFirstExecute())
        {
            // The loop runs for i = 1 and i = 2 only, giving the keys default_user_1 and
            // default_user_2 that the sort method looks up.
            for (int i = 1; i < 3; i++)
            {
                User newFriend = new User();

                newFriend.setHeader("");

                if (i == 1)
                {
                    newFriend.setName("小小");
                }

                else
                {
                    newFriend.setName("溪溪");
                }

                newFriend.setUnreadMsgCount(0);
                newFriend.setUserName("default_user_" + i);

                newFriend.setUserType(4);
                users.put("default_user_" + i, newFriend);
            }

            SettingEntity.getInstance().setIsFirstExecute(false);
            SettingEntity.getInstance().saveSingleSettingToSharedPreference("is_first_execute", false);
        }

        else
        {
            User user1 = HandleContactData.getInstance(TApplication.getInstance().getApplicationContext())
                    .getUserByUserNameFromLocalDb("default_user_1");

            User user2 = HandleContactData.getInstance(TApplication.getInstance().getApplicationContext())
                    .getUserByUserNameFromLocalDb("default_user_2");

            // A default user that is missing from the database is simply left out, which is why
            // the sort method checks containsKey before inserting either one.
            if (user1 != null)
            {
                users.put("default_user_1", user1);
            }

            if (user2 != null)
            {
                users.put("default_user_2", user2);
            }
        }

        // Contacts are inserted last, so a contact whose user name equals one of the fixed keys
        // replaces that fixed entry. Null entries in the list are skipped.
        for (CMContact contact : contactList)
        {
            if (contact != null)
            {
                User user = contactToUser(contact);
                user.setUserType(2);
                users.put(user.getUserName(), user);
            }
        }
        return users;
    }

    /**
     * The user type is not set here; contactListToUserMap assigns type 2 after the call. The
     * header comes from the contact's display name.
     */
    public static User contactToUser(CMContact contact)
    {
        if (contact == null)
        {
            return null;
        }
        User user = new User();
        user.setUserName(contact.getUserName());
        user.setName(contact.getName());
        user.setPhoneNumber(contact.getPhoneNumber());
        user.setHeader(getHeader(contact.getName()));
        user.setUnreadMsgCount(0);
        return user;
    }

    /**
     * Example traces: "Zhang" becomes "Z", "li" becomes "L", and "3abc" becomes "#". A name
     * starting with a character at code 256 or above goes through getPinyin. Characters below 256
     * that are not ASCII letters, such as '[' or '{', match none of the branches and keep "#".
     */
    public static String getHeader(String pinyin)
    {

        String header = "#";
        if (pinyin == null || pinyin.isEmpty())
        {
            return header;
        }

        char ch = pinyin.charAt(0);

        if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z'))
        {
            header = ("" + ch).toUpperCase();
        }

        else if (ch < ('A'))
        {
            // header stays "#"
        }

        else if (((ch >= 'A' && ch <= 'Z') || ch >= 'a') && ((ch <= 'z') || (ch >= 256)))
        {
            header = getPinyin(pinyin.charAt(0));
        }

        return header;
    }

    /**
     * Only type-2 entries, the converted contacts, are sorted. Each later add at index 0 goes in
     * front of the previous one, so for ALL the final order is notification row, group-chat row,
     * current user, default_user_1, default_user_2, then the sorted contacts.
     */
    public static List<User> getSortedUserListByUserMap(Map<String, User> userMap, GetUserListType getListType)
    {
        List<User> userList = new ArrayList<User>();
        for (User user : userMap.values())
        {
            if (user.getUserType() == 2)
            {
                userList.add(user);
            }
        }

        Collections.sort(userList, new Comparator<User>()
        {
            // Collator.getInstance uses the default locale. Each comparison builds fresh collation
            // keys from the NickNameSort result for both names, and a null name is compared as the
            // empty string.
            @SuppressWarnings("unchecked")
            private Comparator cmp = Collator.getInstance();

            @Override
            @SuppressWarnings("unchecked")
            public int compare(User lhs, User rhs)
            {

                String left = lhs.getName() == null ? "" : lhs.getName().toString();
                String right = rhs.getName() == null ? "" : rhs.getName().toString();

                left = NickNameSort.getPinYinHeadChar(left);
                right = NickNameSort.getPinYinHeadChar(right);

                CollationKey key1 = ((Collator) cmp).getCollationKey(left);
                CollationKey key2 = ((Collator) cmp).getCollationKey(right);

                return key1.compareTo(key2);
            }
        });

        switch (getListType)
        {
            case ALL:
            {
                // default_user_2 is inserted before default_user_1 so that default_user_1 ends up
                // above it.
                if (userMap.containsKey("default_user_2"))
                {
                    userList.add(0, userMap.get("default_user_2"));
                }

                if (userMap.containsKey("default_user_1"))
                {
                    userList.add(0, userMap.get("default_user_1"));
                }

                User lastUser = null;
                String curName = TApplication.getInstance().getCurrentUserName();
                lastUser = userMap.get(curName == null ? null : curName.toLowerCase());

                // The current user is renamed through the object returned by clone, falling back
                // to the map's own instance when that is null, before it is placed at the head.
                User tmpLastUser = lastUser.clone();

                if (tmpLastUser == null)
                {
                    tmpLastUser = lastUser;
                }

                tmpLastUser.setName("我");

                userList.add(0, tmpLastUser);

                userList.add(0, userMap.get("group_chat"));
                userList.add(0, userMap.get("apply_and_notify"));

            }
            break;

            case ONLY_USERS:
            {

            }
            break;

            case ONLY_USERS_WITH_MYSELF:
            {
                User lastUser = null;
                String curName = TApplication.getInstance().getCurrentUserName();
                lastUser = userMap.get(curName == null ? null : curName.toLowerCase());

                // Unlike ALL, this branch renames the map's own entry in place, using the account
                // name from the SDK when a current account exists.
                CMContact currentAccount = CMIMHelper.getCmAccountManager().getCurrentAccount();

                if (currentAccount != null)
                {
                    lastUser.setName(currentAccount.getName());
                }
                userList.add(0, lastUser);
            }
            break;

            case USERS_WITH_APPLYNOTIFY_AND_GROUPUSER:
            {
                // If either fixed key is missing from the map, get returns null and a null element
                // is inserted into the list.
                userList.add(0, userMap.get("group_chat"));
                userList.add(0, userMap.get("apply_and_notify"));
            }
            break;

            case USERS_WITH_DEFAULT:
            {
                if (userMap.containsKey("default_user_2"))
                {
                    userList.add(0, userMap.get("default_user_2"));
                }

                if (userMap.containsKey("default_user_1"))
                {
                    userList.add(0, userMap.get("default_user_1"));
                }
            }
            break;

            default:
            {
            }
            break;
        }

        return userList;
    }

    /**
     * 获取单个拼音首字母
     */
    public static String getPinyin(char input)
    {
        // Characters with codes 1 to 255 are returned unchanged rather than converted. Code 0 and
        // anything at 256 or above go to pinyin4j.
        String output = "";

        try
        {
            if (input > 0 && input < 256)
            {
                output = "" + input;
            }

            else
            {
                String output_english_arr[] = PinyinHelper.toHanyuPinyinStringArray(input);

                // pinyin4j returns null for a character that has no Hanyu Pinyin reading.
                // Otherwise the first letter of the first reading is upper-cased, so a reading
                // "zhang1" gives "Z".
                if (output_english_arr != null && !TextUtils.isEmpty(output_english_arr[0]))
                {
                    output = "" + output_english_arr[0].substring(0, 1).toUpperCase();
                }
                else
                {
                    output = "#";
                }
            }

        }

        catch (Exception e)
        {
            // Any exception thrown during conversion is printed, and the character falls back to
            // the "#" bucket.
            e.printStackTrace();
            output = "#";
        }

        return output;
    }
}
