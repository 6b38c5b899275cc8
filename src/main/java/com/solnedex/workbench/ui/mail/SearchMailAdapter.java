/*
 * Binds MailMessages rows to the mail list item layout for search results. onBindViewHolder shows
 * or hides the unread, attachment, star and task icons and adds up a dp allowance for them, which
 * caps the sender name width. populateSendInfo takes the first entry of the sender list, tries to
 * match a contact for name and avatar, and falls back to the raw text. Tapping a row looks up the
 * folder name and opens MailDetailActivity. The data list is held by reference, so the caller's
 * changes show once it notifies the adapter.
 */
package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.common.utils.ThemeUtil;
import com.solnedex.workbench.common.view.widget.RoundImageView;
import com.solnedex.workbench.ui.db.ContactDaoHelper;
import com.solnedex.workbench.ui.db.FoldersDaoHelper;
import com.solnedex.workbenck.data.greenDao.db.bean.Contact;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import java.util.List;

public class SearchMailAdapter extends RecyclerView.Adapter<SearchMailAdapter.MyViewItemHolder> {

    private List<MailMessages> mDatas;
    private Context mContext;
    /**
     * Read at bind time for the screen width in pixels.
     */
    private DisplayMetrics densityMetrics;

    public SearchMailAdapter(List<MailMessages> data, Context context) {
        mDatas = data;
        mContext = context;

        densityMetrics = mContext.getResources().getDisplayMetrics();
    }

    @Override
    public SearchMailAdapter.MyViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mail_list_item, parent, false);
        SearchMailAdapter.MyViewItemHolder holder = new SearchMailAdapter.MyViewItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchMailAdapter.MyViewItemHolder holder, int position) {

        // dp reserved for the icons beside the sender name: unread 14 or 0, attachment 21 or 5,
        // star 21 or 0, task 38 or 10.
        int tempdp = 0;

        final MailMessages message = mDatas.get(position);

        // 邮件未读标识
        if (message.getRead() > 0) {
            holder.unreadIv.setVisibility(View.GONE);
        } else {
            holder.unreadIv.setVisibility(View.VISIBLE);
            tempdp += 14;
        }

        // 邮件主题
        if (!TextUtils.isEmpty(message.getSubject())) {
            holder.subjectTv.setText(message.getSubject());
        } else {
            holder.subjectTv.setText("无主题");
        }

        // 邮件内容预览
        holder.previewTv.setText(message.getPreview());
        // 是否有附件
        if (message.getAttachment_count() > 0) {
            holder.attachmentIv.setVisibility(View.VISIBLE);
            tempdp += 21;
        } else {
            holder.attachmentIv.setVisibility(View.GONE);
            tempdp += 5;
        }
        // 标记为星号邮件
        if (message.getFlagged() > 0) {
            holder.starIv.setVisibility(View.VISIBLE);
            tempdp += 21;
        } else {
            // INVISIBLE keeps the star's layout space even when it is hidden.
            holder.starIv.setVisibility(View.INVISIBLE);
        }
        // 邮件任务信息
        if (message.getIs_task() !=null&& message.getIs_task() > 0) {
            holder.taskIv.setVisibility(View.VISIBLE);
            tempdp += 38;
        } else {
            holder.taskIv.setVisibility(View.GONE);
            tempdp += 10;
        }
        // 格式化时间
        holder.timeTv.setText(DateUtils.getRelativeTimeSpanString(message.getDate()));

        // 点击整个列表项，为查看邮件详细信息
        holder.wholeItem.setBackgroundColor(Color.WHITE);
        // Holders are recycled, so the background and the selection image are reset on every bind.
        holder.selectedIv.setVisibility(View.GONE);
        // Example: unread mail with an attachment, a star and a task adds 14+21+21+38 = 94, so the
        // name may use the screen width minus 164 dp. A read mail with none of these adds 0+5+0+10
        // = 15, which leaves the width minus 85 dp.
        holder.fromTv.setMaxWidth(densityMetrics.widthPixels - ThemeUtil.dpToPx(mContext, tempdp + 70));
        // The sender name and avatar are set from the sender list, and cleared when it is absent.
        if (!TextUtils.isEmpty(message.getSender_list())) {
            populateSendInfo(message.getSender_list(), holder);
        } else {
            holder.fromTv.setText("");
            holder.headIv.setImageDrawable(null);
        }
        holder.wholeItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The folder name is looked up only at click time, from the message captured when
                // the row was bound.
                String folderName = FoldersDaoHelper.getInstance().getFolderNameById(message.getFolder_id().intValue());
                MailDetailActivity.showMailDetailActivity(mContext, null, message.getUid(), folderName, 0);

            }
        });

    }


    @Override
    public int getItemCount() {
        // Reads the caller's list size directly, so that list must not change without a matching
        // notify call.
        return mDatas.size();
    }

    /**
     * The address is split on semicolons. part[0] goes to getContactByMail, and when no contact
     * matches, part[1] (if present) or else part[0] is shown as the sender.
     */
    private void populateSendInfo(String address, SearchMailAdapter.MyViewItemHolder holder) {
        String[] part = address.split(";");
        MyLogger.getLogger().d("MailListFragment:populateSendInfo:part[0]" + part[0] + ",address is :" + address);
        Contact contact = ContactDaoHelper.getInstance().getContactByMail(part[0]);

        if (contact != null) {
            HeadImgCreate.getAvatarBitmap(holder.headIv, contact != null ? contact.getUid() : "",
                    contact != null ? contact.getAvatarTime().longValue() : 0L, contact != null ? contact.getName() : "");
            holder.fromTv.setText(contact.getName());
        } else {
            if (part.length > 1) {
                // Without a contact, at most three leading characters go to the avatar call, so
                // "abcdef" gives "abc" and "ab" stays "ab".
                HeadImgCreate.getAvatarBitmap(holder.headIv, "", 0L, part[1].substring(0, part[1].length() <= 3 ? part[1].length() : 3));
                holder.fromTv.setText(part[1]);
            } else {
                HeadImgCreate.getAvatarBitmap(holder.headIv, "", 0L, part[0].substring(0, part[0].length() <= 3 ? part[0].length() : 3));
                holder.fromTv.setText(part[0]);
            }
        }

    }

    /**
     * Finds each row view once per inflated item so that binding does not repeat findViewById.
     */
    public static class MyViewItemHolder extends RecyclerView.ViewHolder {

        // 邮件未读标识
        public ImageView unreadIv;
        // 整个布局
        public View wholeItem;
        // 邮件发信人头像
        public RoundImageView headIv;
        // 编辑模式下选中发信人头像
        public RoundImageView selectedIv;
        // 附件小图标
        public ImageView attachmentIv;
        // 任务信息
        public ImageView taskIv;
        // 星号信息
        public ImageView starIv;
        // 邮件发信人名称
        public TextView fromTv;
        // 邮件主题
        public TextView subjectTv;
        // 邮件内容预览
        public TextView previewTv;
        // 邮件发送时间
        public TextView timeTv;

        public MyViewItemHolder(View itemView) {
            super(itemView);

            unreadIv = (ImageView) itemView.findViewById(R.id.iv_mail_unread);
            wholeItem = itemView.findViewById(R.id.rl_mail_list_item);
            headIv = (RoundImageView) itemView.findViewById(R.id.riv_mail_portrait);
            selectedIv = (RoundImageView) itemView.findViewById(R.id.riv_mail_select);
            attachmentIv = (ImageView) itemView.findViewById(R.id.iv_mail_attachment);
            taskIv = (ImageView) itemView.findViewById(R.id.iv_mail_task);
            starIv = (ImageView) itemView.findViewById(R.id.iv_mail_star);
            fromTv = (TextView) itemView.findViewById(R.id.tv_mail_sender);
            subjectTv = (TextView) itemView.findViewById(R.id.tv_mail_subject);
            previewTv = (TextView) itemView.findViewById(R.id.tv_mail_preview);
            timeTv = (TextView) itemView.findViewById(R.id.tv_mail_date);
        }
    }
}
