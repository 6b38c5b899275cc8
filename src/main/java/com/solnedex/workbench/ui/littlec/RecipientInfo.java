/*
 * Holds one recipient's type, address, display name and notify value. For type 1, it also holds
 * group details read from CMContract.Group. The constructor sets the name to the address, so the
 * address serves as the display name until a group row supplies a subject. loadContactInfo chooses
 * a loader by type; for type 1 it queries the group table using the address as the group id. The
 * loaders and most getters synchronize on the instance.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;

import com.littlec.sdk.utils.MyLogger;

import java.io.IOException;
import java.io.InputStream;

/**
 * @detail 联系人
 */
public class RecipientInfo {
    private static final MyLogger logger = MyLogger.getLogger("RecipientInfo");
    /**
     * Group query projection; the GROUP_* indices below follow this order.
     */
    private static final String[] GROUP_PROJECTION = new String[]{
            "_id", "_subject",
            "_members", "_portrait",
            "_chairman", "_quit",
    };

    private static final int GROUP_ID_COLUMN = 0;
    private static final int GROUP_SUBJECT_COLUMN = 1;
    private static final int GROUP_MEMBER_COLUMN = 2;
    private static final int GROUP_PORTRAIT_COLUMN = 3;
    private static final int GROUP_CHAIRMAN_COLUMN = 4;
    private static final int GROUP_QUIT = 5;

    /**
     * Splits the stored member column, so "a;b;c" becomes three members.
     */
    public static final String GROUP_MEMBER_SEPARATOR = ";";
    /**
     * Matches the group id column against mAddress in loadContactInfoFromGroup.
     */
    private static final String GROUP_SELECTION = "_group_id = ? ";

    /**
     * Stays -1 until a group row is found.
     */
    private long mId = -1;
    private int mType;
    private String mName;
    private String mAddress;
    private BitmapDrawable mAvatar;
    private byte[] mAvatarData;
    private int mNotify;

    // if the contact is a group, below fields describe some group info.
    private String[] mGroupMemebers;
    private String mGroupUri;
    private String mGroupChairman;
    private boolean mGroupIsQuit;

    /**
     * Name starts equal to the address; for example, address "g1" displays as "g1" until a group
     * subject replaces it.
     */
    public RecipientInfo(int type, String address, int notify) {
        mType = type;
        mAddress = address;
        mName = address;
        mNotify = notify;
    }

    /**
     * Types other than 0 and 1 load nothing and keep the constructor values.
     */
    public synchronized void loadContactInfo(Context context) {
        switch (mType) {
            case 0: // address
                loadContactInfoFromPhoneNumber(context);
                break;

            case 1: // group
                loadContactInfoFromGroup(context);
                break;

            default:
                break;
        }
    }

    private synchronized void loadContactInfoFromPhoneNumber(Context context) {
    }

    private synchronized void loadContactInfoFromGroup(Context context) {
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(CMContract.Group.CONTENT_URI, GROUP_PROJECTION,
                    GROUP_SELECTION, new String[]{mAddress}, null);
            // Only the first matching row is used. With no row, every field keeps its earlier
            // value.
            if (cursor != null && cursor.moveToFirst()) {
                mId = cursor.getLong(GROUP_ID_COLUMN);
                mName = cursor.getString(GROUP_SUBJECT_COLUMN);
                // String.split drops trailing empty strings, so "a;b;" yields two members.
                mGroupMemebers = cursor.getString(GROUP_MEMBER_COLUMN).split(GROUP_MEMBER_SEPARATOR);
                mGroupChairman = cursor.getString(GROUP_CHAIRMAN_COLUMN);
                mGroupIsQuit = cursor.getInt(GROUP_QUIT) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns the photo bytes of the ContactsContract contact with the given id. It returns null
     * when mId is 0, when an avatar is already set, when there is no photo, or when reading fails.
     */
    private byte[] loadAvatarData(Context context, long id) {
        byte[] data = null;

        if (mId != 0 && mAvatar == null) {
            Uri contactUri = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, id);

            InputStream avatarDataStream = null;

            avatarDataStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.getContentResolver(), contactUri);

            try {
                if (avatarDataStream != null) {
                    data = new byte[avatarDataStream.available()];
                    avatarDataStream.read(data, 0, data.length);
                }
            } catch (IOException e) {
                // ignore it
            } finally {
                if (avatarDataStream != null) {
                    try {
                        avatarDataStream.close();
                    } catch (IOException e) {
                        // ignore it
                    }
                }
            }
        }

        return data;
    }

    public void dump() {
        // Logs every field on one line, and for groups adds one line per member.
        logger.d("RecipientInfo: " + mAddress + ", type: " + mType + ", id:" + mId + ", name: " + mName + ", portrait:" + mAvatarData + " [" + mGroupUri + "]Group QUIT:" + mGroupIsQuit);
        if (mType == 1 && mGroupMemebers != null) {
            for (String m : mGroupMemebers) {
                logger.d("     member:" + m);
            }
        }
    }

    public synchronized String getAddress() {
        return mAddress;
    }

    public synchronized boolean isQuitedGroup() {
        return this.mGroupIsQuit;
    }

    public synchronized String[] getGroupMemebers() {
        return mGroupMemebers;
    }

    public synchronized String getName() {
        return mName;
    }

    public synchronized int getNotify() {
        return mNotify;
    }

    public void setNotify(int mNotify) {
        this.mNotify = mNotify;
    }

    public synchronized String getGroupUri() {
        return this.mGroupUri;
    }

    public synchronized int getType() {
        return this.mType;
    }
}
