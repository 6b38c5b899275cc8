/*
 * Displays one announcement card. bind copies an AnnouncementEntity's title, formatted creation
 * time, image, publisher name and detail text into the child views, then attaches a click listener
 * to the inner linear layout. That listener keeps the entity's string form and its url, and opens
 * a web page screen only when the network is connected and the url is non-empty; otherwise it
 * shows a centered toast. bind needs the view fields to be filled first, which the subclass does
 * while inflating. accWeb wraps a NetManager call, printing and reporting any exception instead of
 * passing it on.
 */
package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.NetManager;
import com.solnedex.workbench.ui.LoadWebActivity_;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbench.ui.xxbd.show.tools.TimeShowUtil;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_announcement)
public class AnnouncementView extends RelativeLayout {

    @ViewById(R.id.tv_announcement_card)
    public CardView tv_announcement_card;
    @ViewById(R.id.tv_announcement_ll)
    public LinearLayout tv_announcement_ll;
    @ViewById(R.id.tv_announcement_title)
    AlwaysMarqueeTextView tv_announcement_title;
    @ViewById(R.id.tv_announcement_time)
    TextView tv_announcement_time;
    @ViewById(R.id.iv_announcement_img)
    SimpleDraweeView iv_announcement_img;
    @ViewById(R.id.tv_announcement_content)
    TextView tv_announcement_content;
    @ViewById(R.id.tv_announcement_uname)
    TextView tv_announcement_uname;
    @ViewById(R.id.tv_announcement_goto)
    TextView tv_announcement_goto;

    /**
     * Holds the url of the most recently bound entity; each bind overwrites it, and the listener
     * gets the value as it is at that moment.
     */
    private String url="";
    public AnnouncementView(Context context) {
        super(context);
    }

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a non-null entity whose layout fields are already set; calling it again on a reused
     * view replaces every shown value.
     */
    public void bind(AnnouncementEntity announcementEntity){
        tv_announcement_title.setText(announcementEntity.getTitle());
        tv_announcement_time.setText(TimeShowUtil.getTimeShow(announcementEntity.getCreateTime()));
        // The image address is the "JMeetingUrl" property followed directly by the picture path,
        // so a base of B and a path of p/x.jpg load Bp/x.jpg with no separator added.
        iv_announcement_img.setImageURI(Uri.parse(PropertiesUtil.getProperties("JMeetingUrl")+announcementEntity.getPicurl()));
        tv_announcement_uname.setText("发布人："+announcementEntity.getUname());
        tv_announcement_content.setText(announcementEntity.getDetail());
        url=announcementEntity.getUrl();
        // A fresh listener on every bind replaces the previous one on the same layout, so a reused
        // card always opens the latest entity's page.
        OnItemClickListener onItemClickListener = new OnItemClickListener(announcementEntity.toString(),url);
        tv_announcement_ll.setOnClickListener(onItemClickListener);
    }


    /**
     * An inner class, so it can reach the enclosing view's getContext() to start activities and
     * show toasts.
     */
    class OnItemClickListener implements OnClickListener {

        private String content = "";
        private String webUrl = "";

        OnItemClickListener(String content,String webUrl) {
            this.content = content;
            this.webUrl = webUrl;
        }

        @Override
        public void onClick(View v) {
            // Connectivity is checked before the link, so with no network the network toast wins
            // even when the url is empty.
            if (NetUtils.isConnected(getContext())) {
                // Both a null and an empty url lead to the expired-link toast rather than an empty
                // page.
                if (webUrl != null && !webUrl.equals("")) {
                    //取webUrl,显示加载页
                    Intent intent = new Intent(getContext(), LoadWebActivity_.class);
                    intent.putExtra("title", "公告详情");
                    // Uses the same base property as the image, so webUrl must be a path relative
                    // to it.
                    intent.putExtra("url", PropertiesUtil.getProperties("JMeetingUrl") + webUrl);
                    intent.putExtra("content", content);
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.showCenter(getContext(), "公告链接已失效");
                }
            } else {
                ToastUtils.showCenter(getContext(), "当前网络不可用，请检查网络设置");
            }
        }
    }


    /**
     * Any exception from the access is caught here, printed and reported with the same context, so
     * callers never see a failure.
     */
    public void accWeb(final Context context, final String path) {
        try {
            NetManager.accessWeb(context, path);
        } catch (Exception e) {
            e.printStackTrace();
            UMengUtlis.reportError(context, e);
        }
    }
}
