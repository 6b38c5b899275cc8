/*
 * Shows one row of an app list: a logo, a name, a summary and an add/cancel button. The button
 * toggles the entity's isInstall flag and reports the change. The view fields are filled by
 * ItemAppList_ after it inflates i_app_list. A caller sets OnAddOrCancelAppListener to learn which
 * position changed and what its new isInstall value is.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.bean.AppWorkEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_app_list)
public class ItemAppList extends RelativeLayout{

    /**
     * Receives the bound position and the isInstall value after a button press, which is 2 after
     * adding and 0 after cancelling.
     */
    public interface  OnAddOrCancelAppListener{
         void OnAddOrCancelApp(int index,int isInstall);
    }

    /**
     * May be null, and presses then only change the entity and the label.
     */
    OnAddOrCancelAppListener onAddOrCancelAppListener;

    public OnAddOrCancelAppListener getOnAddOrCancelAppListener() {
        return onAddOrCancelAppListener;
    }

    public void setOnAddOrCancelAppListener(OnAddOrCancelAppListener onAddOrCancelAppListener) {
        this.onAddOrCancelAppListener = onAddOrCancelAppListener;
    }

    @ViewById(R.id.iv_app_img)
    SimpleDraweeView iv_app_img;
    @ViewById(R.id.tv_app_name) TextView tv_app_name;
    @ViewById(R.id.tv_app_summary) TextView tv_app_summary;
    @ViewById(R.id.btn_app_add_or_del) Button btn_app_add_or_del;

    public ItemAppList(Context context) {
        super(context);
    }

    public ItemAppList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemAppList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The logo URL is always built as the "JMeetingUrl" property followed by getLOGOURL(), with no
     * empty check. The label shows the cancel text only when isInstall is 2 and the add text for
     * any other value. The click listener captures this entity and position, and each bind
     * replaces the previous listener, so a recycled row reports its newest binding.
     */
    public void bind(final AppWorkEntity entity, final int position){
        String logoUrl = PropertiesUtil.getProperties("JMeetingUrl") + entity.getLOGOURL();
        iv_app_img.setImageURI(Uri.parse(logoUrl));
        tv_app_name.setText(entity.getYYMC());
        tv_app_summary.setText(entity.getSM());
        if (entity.isInstall==2) {
            btn_app_add_or_del.setText("取消");
        } else {
            btn_app_add_or_del.setText("添加");
        }
        btn_app_add_or_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles in place on the shared entity, so the list's data reflects the press
                // without a rebind. Only 0 becomes 2, and any other value, such as 1 or 2, becomes
                // 0.
                if (entity.isInstall == 0) {
                    btn_app_add_or_del.setText("取消");
                    entity.isInstall=2;
                } else {
                    btn_app_add_or_del.setText("添加");
                    entity.isInstall=0;
                }
                // Runs after the entity changes, so the listener sees the new isInstall value.
                if(onAddOrCancelAppListener!=null){
                    onAddOrCancelAppListener.OnAddOrCancelApp(position,entity.isInstall);
                }
            }
        });
    }
}
