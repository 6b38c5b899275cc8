/*
 * Shows a task's detail screen as a single RecyclerView list: a task header, comment rows, an
 * empty-comment row and a footer, all taken from one shared list of CommentListVo items. Each
 * item's getType() picks the row layout and holder, and onBindViewHolder reads the task, comment
 * or footer state from that same item. Comment rows render sender, mentions, receiver and
 * attachments, and they send reply and delete taps to the presenter and router. The footer's tap
 * asks the presenter to load more comments. getTask assumes the first list item carries the task,
 * and every comment row uses it for ids, permissions and status.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.clouddisk.util.DiskFileIconUtils;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.task.TaskRouter;
import com.belrebex.qoffice.biz.task.util.TaskNameFormatter;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CommentListVo;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailContract;
import com.belrebex.qoffice.biz.task.taskdetail.TaskPermissionHelper;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. getItemViewType returns each item's getType() unchanged, so the items must
     * use these values.
     */
    private static final int TYPE_TASK = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_COMMENT_EMPTY = 2;
    private static final int TYPE_COMMENT_LOAD_MORE = 3;
    private static final int TYPE_COMMENT_LOADING = 4;

    private Activity activity;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up here. Item 0
     * is expected to hold the task, as getTask reads it.
     */
    private List<CommentListVo> comments;
    /**
     * Latest header holder built; it is reassigned whenever a task header row is inflated.
     */
    private HeaderViewHolder headerViewHolder;

    /**
     * Most recent delete confirmation, replaced on each delete tap.
     */
    private ConfirmDialog dialog;

    private TaskDetailContract.TaskPresenter presenter;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TASK:
                view = inflater.inflate(R.layout.header_task_detail, parent, false);
                headerViewHolder = new HeaderViewHolder(view, presenter);
                viewHolder = headerViewHolder;
                break;
            case TYPE_COMMENT:
                view = inflater.inflate(R.layout.task_comment_list_item, parent, false);
                viewHolder = new CommentViewHolder(view);
                break;
            case TYPE_COMMENT_EMPTY:
                view = inflater.inflate(R.layout.empty_comment_item, parent, false);
                viewHolder = new EmptyCommentViewHolder(view);
                break;
            case TYPE_COMMENT_LOAD_MORE:
            // Both footer types share one layout. LoadMoreViewHolder.bind tells them apart by the
            // item's type.
            case TYPE_COMMENT_LOADING:
                view = inflater.inflate(R.layout.item_task_detail_foot, parent, false);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            // Any unknown type code falls back to a comment row.
            default:
                view = inflater.inflate(R.layout.task_comment_list_item, parent, false);
                viewHolder = new CommentViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class, chosen through getItemViewType, decides which part of the item is
        // read. Empty-comment holders get no binding at all.
        CommentListVo commentListVo = comments.get(position);
        if (viewHolder instanceof HeaderViewHolder) {
            TaskVO task = commentListVo.getTaskVO();
            // When the payload is null the holder is not rebound and keeps whatever it last
            // showed.
            if (task != null) {
                ((HeaderViewHolder) viewHolder).bindTask(task);
            }
        } else if (viewHolder instanceof CommentViewHolder) {
            CommentVO comment = commentListVo.getCommentVO();
            if (comment != null) {
                ((CommentViewHolder) viewHolder).bind(comment);
            }
        } else if (viewHolder instanceof LoadMoreViewHolder){
            ((LoadMoreViewHolder) viewHolder).bind(commentListVo);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read per position from the item itself, so inserting or removing items
        // changes row layouts with no other bookkeeping.
        return comments.get(position).getType();
    }


    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sender_avatar)
        AvatarImageView avatar;
        @BindView(R.id.tv_sender_name)
        TextView txtSenderName;
        @BindView(R.id.tv_prompt)
        TextView txtPrompt;
        @BindView(R.id.tv_receiver_name)
        TextView txtReceiverName;
        @BindView(R.id.tv_content)
        TextView txtContent;
        @BindView(R.id.fl_image_list)
        FlowLayout mImageList;
        @BindView(R.id.fl_file_list)
        FlowLayout mFileList;
        @BindView(R.id.tv_date)
        TextView txtDate;
        @BindView(R.id.fi_comment)
        FontIcon fiComment;
        @BindView(R.id.tv_comment)
        TextView txtComment;
        @BindView(R.id.fi_delete)
        FontIcon fiDelete;
        @BindView(R.id.tv_delete)
        TextView txtDelete;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Icon and label share one listener, so tapping either one triggers the same reply or
            // delete action.
            fiComment.setOnClickListener(replyClickListener);
            txtComment.setOnClickListener(replyClickListener);
            fiDelete.setOnClickListener(deleteClickListener);
            txtDelete.setOnClickListener(deleteClickListener);
        }

        View.OnClickListener replyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(AnalyticsEvents.TASK_COMMENT_REPLY);
                // The row's current position indexes the shared list at tap time, not at bind
                // time. A row that has shifted since binding therefore still resolves to its
                // present item.
                CommentVO comment = comments.get(getPosition()).getCommentVO();
                if (comment != null) {
                    TaskVO task = presenter.getTask();
                    ArrayList<TaskUserVO> userVOs = (ArrayList<TaskUserVO>) task.getMembers();
                    if (task.getMembers() == null) {
                        userVOs = new ArrayList<>();
                    }
                    // Creator and charger are added only if the list does not already contain them
                    // by equals. When members is non-null, these adds go into the same list object
                    // that getMembers returned.
                    if (!userVOs.contains(task.getCreator())) {
                        userVOs.add(task.getCreator());
                    }
                    if (!userVOs.contains(task.getCharger())) {
                        userVOs.add(task.getCharger());
                    }
                    // Opens the comment screen with the task id, the task's first id, this
                    // comment's sender as the one being answered, and the assembled users.
                    TaskRouter.getInstance().startComment(activity, comment.getTaskId(), getTask().getFirstId(), comment.getFromUser(), userVOs, 1003);
                }
            }
        };

        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Analytics.onEvent(AnalyticsEvents.TASK_COMMENT_DELETE);
                final CommentVO comment = comments.get(getPosition()).getCommentVO();
                // The task is fetched when the tap happens, and the confirm callback reuses that
                // same task.
                final TaskVO task = getTask();
                if (comment != null) {
                    dialog = new ConfirmDialog(v.getContext(), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // getPosition() is read only when the user confirms, so the presenter
                            // receives the row's position at that moment.
                            presenter.deleteComment(task.getTaskId(), task.getFirstId(), comment.getCommentId(), getPosition());
                        }
                    });
                    dialog.setTitleText(v.getResources().getString(R.string.delete_comment_title));
                    dialog.show();
                }

            }
        };

        public void bind(CommentVO comment) {
            // Rebinds every part of a recycled row, resetting each view's text and visibility so
            // nothing carries over from the comment shown before.
            Resources resources = txtSenderName.getResources();
            TaskUserVO sender = comment.getFromUser();
            avatar.setAvatar(sender.getName(), sender.getUid());
            txtSenderName.setText(TaskNameFormatter.format(sender.getName()));
            String content = comment.getContent();
            if (content == null) {
                content = "";
            }
            List<TaskUserVO> atList = comment.getAtMembers();
            SpannableString style = new SpannableString(content);
            if (atList != null) {
                int startIndex;
                int endIndex = 0;
                // Finds each '@', takes text up to the next space as a name, and colors that span
                // if the name matches a mention. For example, "@Ann hi" gives startIndex 0 and
                // endIndex 4, so "Ann" is checked and characters 0 to 4 are colored.
                while ((startIndex = content.indexOf("@", endIndex)) != -1) {
                    endIndex = content.indexOf(" ", startIndex);
                    // Scanning stops at the first '@' with no space after it, so a mention at the
                    // very end of the text stays uncolored.
                    if (endIndex == -1 || (endIndex - startIndex) < 1) break;
                    String name = content.substring(startIndex + 1, endIndex);
                    for (TaskUserVO a : atList) {
                        // Only an exact match with an at-member's name is colored. Non-matching
                        // @words are skipped, and the scan resumes from their end.
                        if (a.getName().equals(name)) {
                            style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.c_brand)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            txtContent.setText(style);
            // Empty or null content hides the text view instead of leaving a blank line.
            if (TextUtils.isEmpty(content)) {
                txtContent.setVisibility(View.GONE);
            } else {
                txtContent.setVisibility(View.VISIBLE);
            }


            txtDate.setText(CalendarUtils.formatTime(comment.getCreateTime()));

            TaskUserVO receiver = comment.getToUser();
            // A receiver counts only if it has a non-empty name. Otherwise the row shows the
            // publish prompt and hides the receiver name.
            if (receiver != null && !TextUtils.isEmpty(receiver.getName())) {
                txtPrompt.setText(txtPrompt.getResources().getString(R.string.comment_reply));
                txtReceiverName.setText(TaskNameFormatter.format(receiver.getName()));
                txtReceiverName.setVisibility(View.VISIBLE);
            } else {
                txtPrompt.setText(txtPrompt.getResources().getString(R.string.comment_publish));
                txtReceiverName.setVisibility(View.GONE);
            }

			//相册、文件容器，每次都先清空
            mImageList.removeAllViews();
            // Holders are recycled, so without clearing, attachment views from an earlier comment
            // would pile up in the containers.
            mFileList.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);

            List<AttachmentVO> attachments = comment.getFiles();
            // With a null file list both containers stay empty, and their visibility stays as the
            // previous bind left it.
            if (attachments != null) {
                ArrayList<AttachmentVO> imageList = new ArrayList<>();
                ArrayList<AttachmentVO> fileList = new ArrayList<>();
                for (AttachmentVO attachment : attachments) {
					//图片/文件，分两种容器
                    if (attachment.getSource() == 1) {
                        imageList.add(attachment);
                    } else {
                        fileList.add(attachment);
                    }
                }

                if (imageList.size() == 0) {
                    mImageList.setVisibility(View.GONE);
                } else {
                    mImageList.setVisibility(View.VISIBLE);
                }

                if (fileList.size() == 0) {
                    mFileList.setVisibility(View.GONE);
                } else {
                    mFileList.setVisibility(View.VISIBLE);
                }

                // i counts images in imageList order and is copied into position for each view.
                // Tapping the third image, for example, opens the viewer at index 2 of the same
                // list.
                int i = 0;
				//处理图片
                for (final AttachmentVO attachment : imageList) {
                    SimpleDraweeView attachmentView = (SimpleDraweeView) inflater.inflate(R.layout.item_attachment_view,
                            mImageList, false);
                    // Loads a resized thumbnail built from the original URL; see loadImage.
                    loadImage(attachment.getOriginalUrl(), attachmentView);
                    mImageList.addView(attachmentView);
                    final int position = i;
                    attachmentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowImageActivity.launch(activity, imageList, position, 1);
                        }
                    });
                    i++;
                }
				//处理文件
                for (final AttachmentVO attachment : fileList) {
                    View attachmentView = inflater.inflate(R.layout.item_attachment_file_view, mFileList, false);
                    ImageView fileType = (ImageView) attachmentView.findViewById(R.id.iv_file_type);
                    TextView fileName = (TextView) attachmentView.findViewById(R.id.tv_file_name);
                    // The icon resource is looked up from the file name. The whole attachment is
                    // handed on when the row is tapped.
                    fileType.setImageResource(DiskFileIconUtils.getIconRes(attachment.getName()));
                    fileName.setText(attachment.getName());
                    mFileList.addView(attachmentView);
                    attachmentView.setOnClickListener(v -> AvatarLoader.openAttachment(attachmentView.getContext(), attachment));
                }
            }

            //有删除评论权限，或者自己发的评论可以删除
            if (!TaskPermissionHelper.hasPermission(12, getTask(), false)
                    && !comment.getFromUser().getUid().equals(LoginDataManager.getInstance().getUserId())) {
                // Hidden only when both checks fail: the task does not grant permission 12, and
                // the comment's sender uid differs from the logged-in user's id.
                fiDelete.setVisibility(View.GONE);
                txtDelete.setVisibility(View.GONE);
            } else {
                fiDelete.setVisibility(View.VISIBLE);
                txtDelete.setVisibility(View.VISIBLE);
            }

            // A task status of 1 disables reply and delete on every comment row; any other status
            // enables them.
            if (getTask().getStatus() == 1) {
                setActionsEnabled(false);
            } else {
                setActionsEnabled(true);
            }
        }

        /**
         * Enabling toggles icon and label together, so the two always agree.
         */
        private void setActionsEnabled (boolean enabled) {
            fiComment.setEnabled(enabled);
            txtComment.setEnabled(enabled);
            fiDelete.setEnabled(enabled);
            txtDelete.setEnabled(enabled);
        }

    }

    /**
     * The empty-comment row has no binding, and its layout alone supplies the content.
     */
    static class EmptyCommentViewHolder extends RecyclerView.ViewHolder {
        public EmptyCommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(com.belrebex.base.R.id.load_more)
        TextView mTextView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap swaps the label for the spinner and asks the presenter for more comments,
            // passing false. The label returns only through onDataSuccess.
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTextView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    presenter.loadComments(new DataCallback2<Void>(null) {
                        @Override
                        public void onDataSuccess(Void result) {
                            restoreLoadMoreState(result);
                        }

                        public void restoreLoadMoreState(Void result) {
                            mTextView.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }, false);

                }
            });
        }

        public void bind(CommentListVo vo) {
            // Only the load-more type gets the clickable label. Any other item bound here,
            // including the loading type, shows the non-clickable no-more text in gray.
            if (vo.getType() == TYPE_COMMENT_LOAD_MORE) {
                mTextView.setText(mTextView.getResources().getString(com.belrebex.base.R.string.mail_load_more));
                mTextView.setTextColor(mTextView.getResources().getColor(com.belrebex.base.R.color.c_a_blue));
                mTextView.setClickable(true);
            } else {
                mTextView.setText(mTextView.getResources().getString(R.string.comment_no_more));
                mTextView.setTextColor(mTextView.getResources().getColor(R.color.c_gray2));
                mTextView.setClickable(false);
            }
        }
    }

    /**
     * Takes the activity from the presenter, so the presenter must already return it when the
     * adapter is built. Inflation and navigation use that activity.
     */
    public TaskDetailAdapter(List<CommentListVo> comments, TaskDetailContract.TaskPresenter presenter) {
        this.comments = comments;
        this.activity = presenter.DtActivity();
        this.presenter = presenter;
    }


    protected void loadImage(String path, SimpleDraweeView view) {
        DisplayMetrics density = view.getResources().getDisplayMetrics();
        // Requests a square thumbnail of 80 density-scaled pixels per side. At density 2.0 both
        // width and height become 160, and the fractional results are truncated by the int cast.
        String url = path + String.format("?imageView2/1/w/%s/h/%s", (int) (80 * density.density), (int)(80 * density.density));
        Uri uri = Uri.parse(url);
        // The placeholder shows until the request finishes, or on a recycled view until the new
        // image replaces the old one.
        view.getHierarchy().setPlaceholderImage(R.drawable.chat_picture_holder);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // Animated images start playing as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build();
        view.setController(controller);
    }

    /**
     * Assumes the list is non-empty and that item 0 is the task header. Comment rows call this for
     * ids, permission and status, so an empty list would throw here.
     */
    public TaskVO getTask() {
        return comments.get(0).getTaskVO();
    }

}
