/*
 * One row of a popup menu: a LinearLayout whose icon and label fields are filled in from the row
 * layout, with bind setting the label and showing or hiding the icon.
 */
package com.melmemex.tt.widget.popupWindow;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 弹出菜单item
 */
@EViewGroup(resName = "i_pop_menu")
public class ItemPopMenuView extends LinearLayout {

    /**
     * Both fields stay null until the layout is inflated and bound, so bind must run after that.
     */
    @ViewById(resName = "i_pop_menu_icon")
    public ImageView menuIcon;

    @ViewById(resName = "i_pop_menu_text")
    public TextView menuText;


    public ItemPopMenuView(Context context) {
        super(context);
    }

    public ItemPopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPopMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Null or empty text keeps the current label; the uri only decides visibility, e.g. null hides
     * the icon and removes its space.
     */
    public void bind(String text, Uri uri) {
        if (text != null && !text.equals("") )
            menuText.setText(text);

        if (uri != null){
            menuIcon.setVisibility(VISIBLE);
        } else{
            menuIcon.setVisibility(GONE);//没有图标，隐藏
        }
    }
}
