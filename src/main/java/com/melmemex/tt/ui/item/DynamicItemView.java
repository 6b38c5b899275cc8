/*
 * Card view for one moment in a feed. It shows the avatar, name, department, creation time,
 * expandable text, and like and comment counts, and decides per moment whether the album, the
 * separator line and the delete control are visible. bind stores the moment, and clickEvents later
 * reads it to open the author's HomePage_ activity, so bind must run before any click. The expand
 * state of the text lives in one static map keyed by list position, so it survives view recycling.
 * The DynamicItemView_ subclass inflates the layout, fills the view fields and routes the avatar
 * and nickname clicks here.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.tools.HeadCreateUtils;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.TimeFormatTool;
import com.melmemex.tt.ui.activity.HomePage_;
import com.melmemex.tt.widget.recyclerView.FrescoRecyclerView;
import com.melmemex.tt.widget.textView.ExpandableTextView;

import java.lang.reflect.InvocationTargetException;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "i_dynamic")
public class DynamicItemView extends CardView {
    @ViewById(resName = "i_dynamic_avatar")
    public SimpleDraweeView i_dynamic_avatar;
    @ViewById(resName = "i_dynamic_nick")
    TextView i_dynamic_nick;
    @ViewById(resName = "i_dynamic_create_time")
    TextView i_dynamic_create_time;
    @ViewById(resName = "i_dynamic_delete")
    public TextView i_dynamic_delete;
    @ViewById(resName = "i_dynamic_content")
    ExpandableTextView i_dynamic_content;
    @ViewById(resName = "i_dynamic_album_recycler")
    public FrescoRecyclerView i_dynamic_album_recycler;
    @ViewById(resName = "i_dynamic_like_count")
    public TextView i_dynamic_like_count;
    @ViewById(resName = "i_dynamic_comment_count")
    public TextView i_dynamic_comment_count;
    @ViewById(resName = "i_dynamic_liker")
    public TextView i_dynamic_liker;
    @ViewById(resName = "i_dynamic_critics_recycler")
    public FrescoRecyclerView i_dynamic_critics_recycler;
    @ViewById(resName = "i_dynamic_line")
    View i_dynamic_line;
    @ViewById(resName = "i_dynamic_department")
    TextView i_dynamic_department;


    /**
     * The moment last passed to bind; it is null until the first bind.
     */
    MomentBean momentBean;

    // Expand state of each moment's text, keyed by its position, shared by all reused item views.
    private static final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public DynamicItemView(Context context) {
        super(context);
    }

    public DynamicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * outerPosition is the key under which this moment's expand state is stored in
     * mCollapsedStatus.
     */
    public void bind(MomentBean momentBean, Context context, int outerPosition) {
        UserInfo userInfo = momentBean.getUserinfo();
        if (null == userInfo) {
            userInfo = new UserInfo();
        }
        // headPic stays empty if the reflective lookup throws; each exception is printed and
        // binding carries on.
        String headPic = "";
        String name = userInfo.getName();
        String phone = userInfo.getPhone();
        String id = userInfo.getId();
        try {
            headPic = ImageUtils.invokeStaticMethod(context, phone);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // phone and id must be non-null here, since they are trimmed and searched without a check.
        // A phone ending in NetConfig.CHM whose id lacks NetConfig.UID gets a head generated from
        // the name; every other case loads headPic through Fresco.
        if (phone.trim().endsWith(NetConfig.CHM) && !userInfo.getId().contains(NetConfig.UID)) {
            HeadCreateUtils.getSingleHeadPic(i_dynamic_avatar, name);
        } else {
            HeadCreateUtils.setSingleFrescoHead(i_dynamic_avatar, headPic, name, phone);
        }
        this.momentBean = new MomentBean();
        this.momentBean = momentBean;
        // The delete control is shown only when the phone ends in NetConfig.CHM and the id
        // contains NetConfig.UID; otherwise it is removed from the layout.
        if (phone.trim().endsWith(NetConfig.CHM) && id.contains(NetConfig.UID)) {
            i_dynamic_delete.setVisibility(View.VISIBLE);
        } else {
            i_dynamic_delete.setVisibility(View.GONE);
        }
        if (phone.trim().endsWith(NetConfig.CHM) && !id.contains(NetConfig.UID)) {
            HeadCreateUtils.getSingleHeadPic(i_dynamic_avatar, name);
        }
        // A null or empty image list hides the album entirely.
        if (null != momentBean.getImageUrls() && momentBean.getImageUrls().size() > 0) { // 相册！
            i_dynamic_album_recycler.setVisibility(VISIBLE);
        } else {
            i_dynamic_album_recycler.setVisibility(GONE);
        }
        // The separator appears only when both counts are positive; for example, 3 likes and 0
        // comments hide it.
        if (momentBean.getLike_num() > 0 && momentBean.getComment_num() > 0) { // 分割线
            i_dynamic_line.setVisibility(View.VISIBLE);
        } else {
            i_dynamic_line.setVisibility(View.GONE);
        }

        i_dynamic_nick.setText(userInfo.getName());
        i_dynamic_create_time.setText(TimeFormatTool.getInstance().format(momentBean.getCreate_time()).getFormatDateTime());
        // The shared map and position let the expandable text restore the expanded or collapsed
        // state this moment had before the view was recycled.
        i_dynamic_content.setText(momentBean.getContent(), mCollapsedStatus, outerPosition);

        // A count of zero or less shows empty text rather than "0".
        if (momentBean.getLike_num() > 0) {
            i_dynamic_like_count.setText(momentBean.getLike_num() + "");
        } else {
            i_dynamic_like_count.setText("");
        }
        // A liked value of "0" selects ic_like1, and any other value selects ic_like. getLiked()
        // must be non-null. Bounds are set because setCompoundDrawables draws with the drawable's
        // own bounds.
        if (momentBean.getLiked().equals("0")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_like1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            i_dynamic_like_count.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            i_dynamic_like_count.setCompoundDrawables(drawable, null, null, null);
        }
        if (momentBean.getComment_num() > 0) {
            i_dynamic_comment_count.setText(momentBean.getComment_num() + "");
        } else {
            i_dynamic_comment_count.setText("");
        }
        i_dynamic_department.setText(userInfo.getOrgname());
    }

    @Click(resName = {"i_dynamic_avatar", "i_dynamic_nick"})
    public void clickEvents(View view) {
        // A moment without user info makes this a no-op, unlike bind, which substitutes a blank
        // user.
        if (view.getId() == R.id.i_dynamic_avatar || view.getId() == R.id.i_dynamic_nick) {
            Intent intent = new Intent(getContext(), HomePage_.class);
            UserInfo ui = momentBean.getUserinfo();
            if (null != ui) {
                intent.putExtra("ui_avatar", ui.getAvatar());
                intent.putExtra("ui_name", ui.getName());
                intent.putExtra("ui_orgname", ui.getOrgname());
                intent.putExtra("ui_phone", ui.getPhone());
                intent.putExtra("ui", ui);
                getContext().startActivity(intent);
            }
        }
    }
}
