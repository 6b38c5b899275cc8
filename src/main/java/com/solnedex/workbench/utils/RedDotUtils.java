/*
 * Keeps five per-tab red-dot flags in persistent preferences through PreferenceUtils and reads
 * them back, either by name or by tab index. Each getter and setter goes to the preference store
 * on every call, with no in-memory copy, so a value set anywhere is seen by the next read. Every
 * call goes through TApplication.context.
 */
package com.solnedex.workbench.utils;

import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

public class RedDotUtils {

    public static final String CONVERSATION_RED_DOT = "CONVERSATION_RED_DOT";
    public static final String ADDRESS_BOOK_RED_DOT = "ADDRESS_BOOK_RED_DOT";
    public static final String WORK_CIRCLE_RED_DOT = "WORK_CIRCLE_RED_DOT";
    public static final String WORK_RED_DOT = "WORK_RED_DOT";
    public static final String MINE_RED_DOT = "MINE_RED_DOT";

    /**
     * A flag that was never stored reads as false, so a dot stays hidden until a setter turns it
     * on.
     */
    public static boolean getConversationRedDot() {
        return PreferenceUtils.getInstance(TApplication.context).getBoolean(CONVERSATION_RED_DOT, false);
    }

    public static void setConversationRedDot(boolean showRedDot) {
        PreferenceUtils.getInstance(TApplication.context).putBoolean(CONVERSATION_RED_DOT, showRedDot);
    }

    public static boolean getAddressBookRedDot() {
        return PreferenceUtils.getInstance(TApplication.context).getBoolean(ADDRESS_BOOK_RED_DOT, false);
    }

    public static void setAddressBookRedDot(boolean showRedDot) {
        PreferenceUtils.getInstance(TApplication.context).putBoolean(ADDRESS_BOOK_RED_DOT, showRedDot);
    }

    public static boolean getWorkCircleRedDot() {
        return PreferenceUtils.getInstance(TApplication.context).getBoolean(WORK_CIRCLE_RED_DOT, false);
    }

    public static void setWorkCircleRedDot(boolean showRedDot) {
        PreferenceUtils.getInstance(TApplication.context).putBoolean(WORK_CIRCLE_RED_DOT, showRedDot);
    }

    public static boolean getWorkRedDot() {
        return PreferenceUtils.getInstance(TApplication.context).getBoolean(WORK_RED_DOT, false);
    }

    public static void setWorkRedDot(boolean showRedDot) {
        PreferenceUtils.getInstance(TApplication.context).putBoolean(WORK_RED_DOT, showRedDot);
    }

    public static boolean getMineRedDot() {
        return PreferenceUtils.getInstance(TApplication.context).getBoolean(MINE_RED_DOT, false);
    }

    public static void setMineRedDot(boolean showRedDot) {
        PreferenceUtils.getInstance(TApplication.context).putBoolean(MINE_RED_DOT, showRedDot);
    }

    /**
     * Maps tab positions 0 to 4 to conversation, address book, work circle, work and mine, in that
     * order. Any other index, negative ones included, gives false. For example, index 2 returns
     * the stored WORK_CIRCLE_RED_DOT value.
     */
    public static boolean getRedDot(int currentTabIndex) {
        boolean showRedDot = false;
        switch (currentTabIndex) {
            case 0:
                showRedDot = getConversationRedDot();
                break;
            case 1:
                showRedDot = getAddressBookRedDot();
                break;
            case 2:
                showRedDot = getWorkCircleRedDot();
                break;
            case 3:
                showRedDot = getWorkRedDot();
                break;
            case 4:
                showRedDot = getMineRedDot();
                break;
            default:
                showRedDot = false;
                break;
        }
        return showRedDot;
    }
}
