/*
 * Fills one moment row from a MomentBean, using the i_home_page layout. The album list is shown
 * only when the moment has images. The date and time come from TimeFormatTool, and the content
 * goes to the expandable text view. The like and comment counts show only when they are positive.
 * The @ViewById fields must be bound before bind runs, since bind dereferences each of them.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.tools.TimeFormatTool;
import com.melmemex.tt.widget.textView.ExpandableTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_home_page)
public class HomePageItemView extends LinearLayout {

    @ViewById(R.id.i_home_page_album_recycler)
    public RecyclerView i_home_page_album_recycler;
    @ViewById(R.id.i_home_page_content)
    ExpandableTextView i_home_page_content;
    @ViewById(R.id.i_home_page_create_time_date)
    TextView i_home_page_create_time_date;
    @ViewById(R.id.i_home_page_create_time_time)
    TextView i_home_page_create_time_time;
    @ViewById(R.id.i_home_page_delete_btn)
    public Button i_home_page_delete_btn;
    @ViewById(R.id.l_home_page_left)
    public RelativeLayout l_home_page_left;

    @ViewById(R.id.i_home_page_like_count)
    public TextView i_home_page_like_count;
    @ViewById(R.id.i_home_page_comment_count)
    public TextView i_home_page_comment_count;
    @ViewById(R.id.i_home_page_right_layout)
    public LinearLayout i_home_page_right_layout;

    public HomePageItemView(Context context) {
        super(context);
    }

    public HomePageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(MomentBean momentBean) {
        // A fresh, empty array is passed with position 0 on every call, so this method keeps no
        // per-position state between binds.
        SparseBooleanArray sp = new SparseBooleanArray();

        // A null or empty image list sets the recycler to GONE, so it takes no space. Its adapter
        // and data are not set here.
        if (momentBean.getImageUrls() != null && momentBean.getImageUrls().size() > 0) {
            i_home_page_album_recycler.setVisibility(View.VISIBLE);
        } else {
            i_home_page_album_recycler.setVisibility(View.GONE);
        }

        // The same create time is formatted twice, once for the date field and once for the time
        // field.
        i_home_page_create_time_date.setText(TimeFormatTool.getInstance().format(momentBean.getCreate_time()).getDate());
        i_home_page_create_time_time.setText(TimeFormatTool.getInstance().format(momentBean.getCreate_time()).getTime());

        i_home_page_content.setText(momentBean.getContent(), sp, 0);
        // A count of zero or less shows blank text rather than "0". Adding "" turns the int into
        // decimal text, so 12 becomes "12". Each else branch clears text left over from an earlier
        // bind of this same view.
        if (momentBean.getLike_num() > 0) {
            i_home_page_like_count.setText(momentBean.getLike_num() + "");
        } else {
            i_home_page_like_count.setText("");
        }
        if (momentBean.getComment_num() > 0) {
            i_home_page_comment_count.setText(momentBean.getComment_num() + "");
        } else {
            i_home_page_comment_count.setText("");
        }
    }
}
