/*
 * Base activity for a chat function panel. getPanelBeanArrayList fills one shared list with
 * entries, each holding an icon, a label and an action type, for the chosen panel type.
 * getIconData turns that list into maps keyed "image", "text" and "type" for an adapter, and drops
 * each entry whose position was cleared by setIconDisappear. getIconData also hides the page
 * indicator when six or fewer maps remain, so mIndicator must be assigned before it runs. Hidden
 * positions stay hidden across calls because they live in this instance's iconName array.
 */
package com.solnedex.workbench.ui.littlec.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melmemex.tt.tools.StatueBarTools;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.FragmentViewPageAdapter;
import com.solnedex.workbench.ui.littlec.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseViewPageFragmentActivity extends AppCompatActivity {

    protected ViewPager mPager;
    /**
     * getIconData calls setVisibility on this field, so it must be non-null before that call.
     */
    protected CirclePageIndicator mIndicator;
    protected FragmentViewPageAdapter mAdapter;

    public static final String PANEL_TYPE = "PANEL_TYPE";
    public static final int PANEL_TYPE_COMMON = 0; //通用面板
    public static final int PANEL_TYPE_SECRETARY = 1; //小秘面板

    protected int panelType = PANEL_TYPE_COMMON;

    private static int[] type = {
            1, 2, 3, 5, 4, 8, 6, 9, 7
    };
    public static final int TYPE_ACTION_TAKE_PHOTO = 1;
    public static final int TYPE_ACTION_SELECT_PHOTO = 2;
    public static final int TYPE_ACTION_SELECT_VIDEO = 3;
    public static final int TYPE_ACTION_FILE = 4;
    public static final int TYPE_ACTION_MESSAGE_MUST_REACH = 5;
    public static final int TYPE_ACTION_CALL_VIDEO = 6; //暂不提供该功能
    public static final int TYPE_ACTION_VCARD = 7;
    public static final int TYPE_ACTION_MAIL = 8;
    public static final int TYPE_ACTION_SMS = 9;


    /**
     * Drawable ids in the same order as iconName and as the six entries of the common panel.
     */
    public static int[] icon = {R.drawable.chat_take_photo_bg,
            R.drawable.chat_image_select_bg, R.drawable.chat_video_select_bg,
            R.drawable.ding_access_notice, R.drawable.chat_icon_file_nm,
            R.drawable.ic_more_mail
    };
    /**
     * Built when the instance is constructed, from the application instance's resources. Slot i
     * decides whether list entry i appears in getIconData.
     */
    private String[] iconName = {
            TApplication.getInstance().getResources().getString(R.string.chatting_camera),
            TApplication.getInstance().getResources().getString(R.string.chatting_photos),
            TApplication.getInstance().getResources().getString(R.string.chatting_video),
            "提醒", "文件", "邮件"
    };
    protected ArrayList<ControlPanelBean> panelBeanArrayList = new ArrayList<>();

    public ArrayList<ControlPanelBean> getPanelBeanArrayList(int panelType, int ttype) {
        if (panelBeanArrayList == null) {
            panelBeanArrayList = new ArrayList<>();
        }
        // The same list object is cleared and refilled, so a list returned by an earlier call
        // changes too.
        panelBeanArrayList.clear();
        switch (panelType) {
            case PANEL_TYPE_COMMON:
                panelBeanArrayList.add(new ControlPanelBean(R.drawable.chat_take_photo_bg, "拍照", TYPE_ACTION_TAKE_PHOTO));
                panelBeanArrayList.add(new ControlPanelBean(R.drawable.chat_image_select_bg, "图片", TYPE_ACTION_SELECT_PHOTO));
                panelBeanArrayList.add(new ControlPanelBean(R.drawable.chat_video_select_bg, "视频", TYPE_ACTION_SELECT_VIDEO));

                panelBeanArrayList.add(new ControlPanelBean(R.drawable.ding_access_notice, "提醒", TYPE_ACTION_MESSAGE_MUST_REACH));
                panelBeanArrayList.add(new ControlPanelBean(R.drawable.chat_icon_file_nm, "文件", TYPE_ACTION_FILE));
                // Only ttype 0 adds mail as the sixth entry, so the common panel holds six
                // entries, or five otherwise.
                if (ttype == 0) {
                    panelBeanArrayList.add(new ControlPanelBean(R.drawable.ic_more_mail, "邮件", TYPE_ACTION_MAIL));
                }
                break;
            case PANEL_TYPE_SECRETARY:
                panelBeanArrayList.add(new ControlPanelBean(R.drawable.chat_take_photo_bg, "拍照", TYPE_ACTION_TAKE_PHOTO));
                panelBeanArrayList.add(new ControlPanelBean(R.drawable.chat_image_select_bg, "图片", TYPE_ACTION_SELECT_PHOTO));
                break;
            // Any other panel type leaves the list empty, and getIconData then returns no maps.
            default:
                break;
        }
        return panelBeanArrayList;
    }

    /**
     * Inner class for one panel entry. Its third field receives one of the TYPE_ACTION_ constants,
     * not a PANEL_TYPE_ value.
     */
    class ControlPanelBean {
        private int resId; //图标
        private String functionName; //功能名
        private int panelType; //功能类型

        public ControlPanelBean(int resId, String functionName, int panelType) {
            super();
            this.resId = resId;
            this.functionName = functionName;
            this.panelType = panelType;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public int getPanelType() {
            return panelType;
        }

        public void setPanelType(int panelType) {
            this.panelType = panelType;
        }

    }

    /**
     * 设置图标不显示
     * "拍照", "图片", "视频", "提醒", "文件", "邮件"
     */
    protected void setIconDisappear(int... indexs) {
        // Each index must lie from 0 to 5, or ArrayIndexOutOfBoundsException is thrown. No method
        // here restores a cleared slot.
        for (int index : indexs) {
            this.iconName[index] = null;
        }
    }

    /**
     * 获取面板图标数据
     */
    protected ArrayList<Map<String, Object>> getIconData(int panelType, int type) {

        // The return value is ignored because the method refills the panelBeanArrayList field,
        // which the loop below reads.
        getPanelBeanArrayList(panelType, type);
        ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>() {

        };

        // indexOf finds each bean's own position because ControlPanelBean does not override
        // equals, so entry i is checked against iconName[i]. For example, after
        // setIconDisappear(3) the common panel drops the "提醒" entry at index 3 and keeps the rest.
        for (ControlPanelBean temp : panelBeanArrayList) {
            // Entries are built in iconName's order, so an entry whose iconName slot was cleared
            // by setIconDisappear is skipped.
            if (temp.getFunctionName() != null && iconName[panelBeanArrayList.indexOf(temp)] != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", temp.getResId());
                map.put("text", temp.getFunctionName());
                map.put("type", temp.getPanelType());
                data_list.add(map);
            }
        }

        // For example, the common panel with ttype 1 gives five maps, so the indicator becomes
        // invisible. Above six, its visibility is left as it was.
        if (data_list.size() <= 6) {
            mIndicator.setVisibility(View.INVISIBLE);
        }

        return data_list;
    }


    /**
     * 设置状态栏颜色
     */
    public void setStatueBarColor(Activity activity, int color) {
        // Both status bar methods pass the given activity and value straight to StatueBarTools.
        StatueBarTools.setStatueBarColor(activity, color);
    }

    /**
     * 设置状态栏背景图片
     */
    public void setStatueBarDrawable(Activity activity, Drawable drawable) {
        StatueBarTools.setStatueBarDrawable(activity, drawable);
    }


}
