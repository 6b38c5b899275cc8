/*
 * Shows one app-center tile: an icon, an app name and an optional "new" badge, all taken from a
 * YYLBEntity. The view fields are filled by the subclass ItemAppCenter_ after it inflates
 * i_app_center, so bind must only run on an instance that has finished inflating.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_app_center)
public class ItemAppCenter extends LinearLayout{

    @ViewById(R.id.tv_topicon)
    public TextView tv_topicon;
    @ViewById(R.id.iv_i_app_center_icon)
    SimpleDraweeView iv_i_app_center_icon;

    @ViewById(R.id.iv_i_app_center_text)TextView iv_i_app_center_text;

    @ViewById(R.id.i_app_center_layout)
    public LinearLayout i_app_center_layout;

    public ItemAppCenter(Context context) {
        super(context);
    }

    public ItemAppCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemAppCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the icon source in priority order. A positive IconRes wins and is shown through a
     * "res" scheme URI whose path is that resource id. A null or empty LOGOURL leaves the icon as
     * it was. Any other LOGOURL is appended to the "JMeetingUrl" property, so prefix P and LOGOURL
     * "a.png" load "Pa.png".
     */
    public void bind(YYLBEntity yylbEntity){
        if(yylbEntity.IconRes >0 ){
            Uri imgUri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(yylbEntity.IconRes))
                    .build();
            iv_i_app_center_icon.setImageURI(imgUri);
        }else if(yylbEntity.LOGOURL == null || yylbEntity.LOGOURL.equals("")){
        }else{
            String logoUrl = PropertiesUtil.getProperties("JMeetingUrl") + yylbEntity.LOGOURL;
            iv_i_app_center_icon.setImageURI(Uri.parse(logoUrl));
        }

        iv_i_app_center_text.setText(yylbEntity.YYMC);
        // The badge is set in both branches, so a rebound view never keeps the previous entity's
        // badge state.
        if (yylbEntity.newIcon) {
            tv_topicon.setVisibility(VISIBLE);
        } else {
            tv_topicon.setVisibility(GONE);
        }
    }
}
