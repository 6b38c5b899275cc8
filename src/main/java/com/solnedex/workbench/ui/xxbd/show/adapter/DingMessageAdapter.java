/*
 * Binds rows of a message cursor into list items that use one of two layouts, text or voice,
 * chosen by the integer "ttype" column. getViewTypeCount and getItemViewType tell the list which
 * recycled views fit which row. newView inflates the matching layout and stores a CommonViewHolder
 * in the view's tag, and bindView reads that holder back to fill the parts both layouts share
 * before the type-specific content. One spinner ProgressDialog, built in the constructor, is
 * shared by every row and handed to the confirm-status helper.
 */
package com.solnedex.workbench.ui.xxbd.show.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.xxbd.net.NetRequestBase;
import com.solnedex.workbench.ui.xxbd.show.base.CommonViewHolder;
import com.solnedex.workbench.ui.xxbd.show.base.StringUtil;
import com.solnedex.workbench.ui.xxbd.show.tools.SetContactUtll;
import com.solnedex.workbench.ui.xxbd.show.tools.SetDingPicUtil;
import com.solnedex.workbench.ui.xxbd.show.tools.SetItemBgAndConfirmUtil;
import com.solnedex.workbench.ui.xxbd.show.tools.TimeShowUtil;
import com.solnedex.workbench.ui.xxbd.show.tools.VoiceFilePathUtil;
import com.solnedex.workbench.ui.xxbd.show.tools.VoiceMessagePlayListener;

public class DingMessageAdapter extends CursorAdapter {

    /**
     * Values of the "ttype" column, also returned as view-type indices, so they must stay within 0
     * to getViewTypeCount() - 1.
     */
    public static final int TYPE_TEXT = 0x00;

    public static final int TYPE_VOICE = 0x01;

    private CursorAdapter mAdapter;

    /**
     * Single dialog reused by all rows rather than one per item.
     */
    private ProgressDialog progressDialog;

    private Handler handle;

    public DingMessageAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.mAdapter = this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back key cannot dismiss the spinner.
        progressDialog.setCancelable(false);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Moves the adapter's own cursor to the row, because the view type is read straight from
        // that row's "ttype" value.
        Cursor tempCursor = getCursor();
        tempCursor.moveToPosition(position);
        return tempCursor.getInt(tempCursor.getColumnIndex("ttype"));
    }

    @Override
    public Object getItem(int position) {
        // Returning null means getItemAtPosition on the list yields null for every row, so row
        // data is reachable only through the cursor.
        return null;
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {
        //初始化item
        View view = null;
        // CursorAdapter has already moved the cursor to the row being created, so reading "ttype"
        // here picks the layout for that row.
        switch (cursor.getInt(cursor.getColumnIndex("ttype"))) {
            case TYPE_TEXT:
                view = View.inflate(context, R.layout.item_ding_text, null);
                CommonViewHolder holderText = new CommonViewHolder(view);
                view.setTag(holderText);
                break;
            case TYPE_VOICE:
                view = View.inflate(context, R.layout.item_ding_voice, null);
                CommonViewHolder holderVoice = new CommonViewHolder(view);
                view.setTag(holderVoice);
                break;

        }
        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // When the cursor is null or closed, nothing is bound, and a recycled view keeps whatever
        // the previous row put in it.
        if (cursor != null && !cursor.isClosed()) {
            // The holder set in newView caches the child views, so lookups below go through it
            // instead of searching the layout again.
            CommonViewHolder h = (CommonViewHolder) view.getTag();
            Integer msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            String imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
            String mediaUrl = cursor.getString(cursor.getColumnIndex("mediaUrl"));
            Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            Integer confirmStatus = cursor.getInt(cursor.getColumnIndex("confirmStatus"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            Integer unConfirmCount = cursor.getInt(cursor.getColumnIndex("unConfirmCount"));
            Long confirmTime = cursor.getLong(cursor.getColumnIndex("confirmTime"));
            Integer reachId = cursor.getInt(cursor.getColumnIndex("reachId"));
            String content = cursor.getString(cursor.getColumnIndex("message"));
            Integer ttype = cursor.getInt(cursor.getColumnIndex("ttype"));

            RelativeLayout ll_bg = h.getRl(R.id.rl_ding_bg);
            ImageView iv_headPic = h.getIv(R.id.iv_ding_headPic);
            TextView name_Tv = h.getTv(R.id.tv_ding_name);
            TextView time_Tv = h.getTv(R.id.tv_ding_time);
            ImageView pic_Iv = h.getIv(R.id.iv_ding_picContent);
            TextView status_Tv = h.getTv(R.id.tv_status_confim);
            ImageView status_Iv = h.getIv(R.id.iv_status_confim);

            // Gets the live cursor and the shared dialog along with the row's unconfirmed count
            // and confirm status, and sets the item background and status views.
            SetItemBgAndConfirmUtil.setItemColorAndStauts(status_Iv,progressDialog,cursor,ll_bg,unConfirmCount,confirmStatus,context,status_Tv);

            //设置用户头像，姓名
            SetContactUtll.setContact(uid,iv_headPic,name_Tv);

            //设置时间
            time_Tv.setText(TimeShowUtil.getTimeShow(createTime));

            //设置钉的图片
            SetDingPicUtil.setPic(context,pic_Iv,imageUrl);

            //设置内容

            switch (ttype) {
                case TYPE_TEXT:
                    // Only the text layout has this view, so it is looked up inside the matching
                    // case.
                    TextView content_Tv = h.getTv(R.id.tv_ding_textContent);
                    content_Tv.setText(content);
                    break;
                case TYPE_VOICE:
                    RelativeLayout playVoice_Ll = h.getRl(R.id.rl_paly_voice);
                    ProgressBar loading_Pb = h.getPb(R.id.pb_voice_loading);
                    TextView playVoice_Tv = h.getTv(R.id.tv_voicePlay_duration);
                    ImageView palying_Iv = h.getIv(R.id.iv_palying_animation);
                    // A voice row with a blank mediaUrl gets no player. Otherwise the URL is
                    // appended to NetRequestBase.PIC, and the local path returned for it is what
                    // the click listener plays.
                    if (StringUtil.isNotBlank(mediaUrl)) {
                        String voice_path = VoiceFilePathUtil.getVoiceFilePath(handle,loading_Pb,playVoice_Ll,playVoice_Tv,context,NetRequestBase.PIC + mediaUrl);
                        playVoice_Ll.setOnClickListener(new VoiceMessagePlayListener(context,
                                voice_path, palying_Iv));
                    } else {
                        // Views are recycled, so the listener must be cleared. Otherwise tapping
                        // this row would play the voice of the row that last used the view.
                        playVoice_Ll.setOnClickListener(null);
                    }
                    break;
            }
        }


    }
}
