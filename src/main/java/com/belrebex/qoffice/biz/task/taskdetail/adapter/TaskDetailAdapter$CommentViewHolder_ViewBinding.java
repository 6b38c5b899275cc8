/*
 * Connects each view field of a task comment row holder to its view in the inflated row, and later
 * releases those fields. The constructor looks up twelve ids in the source view and casts each
 * view to the field's widget type. unbind nulls the same twelve fields and then the target, so
 * each binding instance can be unbound only once.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class TaskDetailAdapter$CommentViewHolder_ViewBinding<T extends TaskDetailAdapter.CommentViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here. It becomes null after unbind, and that null is how a
   * second unbind call is detected.
   */
  protected T target;

  public TaskDetailAdapter$CommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not of the given class. The
    // quoted field name only feeds that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_sender_avatar, "field 'avatar'", AvatarImageView.class);
    target.txtSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'txtSenderName'", TextView.class);
    target.txtPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'txtPrompt'", TextView.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'txtReceiverName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'txtContent'", TextView.class);
    target.mImageList = Utils.findRequiredViewAsType(source, R.id.fl_image_list, "field 'mImageList'", FlowLayout.class);
    target.mFileList = Utils.findRequiredViewAsType(source, R.id.fl_file_list, "field 'mFileList'", FlowLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'txtDate'", TextView.class);
    target.fiComment = Utils.findRequiredViewAsType(source, R.id.fi_comment, "field 'fiComment'", FontIcon.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'txtComment'", TextView.class);
    target.fiDelete = Utils.findRequiredViewAsType(source, R.id.fi_delete, "field 'fiDelete'", FontIcon.class);
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'txtDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These are the same fields the constructor filled, so the holder keeps no references to the
    // row's views once unbound.
    target.avatar = null;
    target.txtSenderName = null;
    target.txtPrompt = null;
    target.txtReceiverName = null;
    target.txtContent = null;
    target.mImageList = null;
    target.mFileList = null;
    target.txtDate = null;
    target.fiComment = null;
    target.txtComment = null;
    target.fiDelete = null;
    target.txtDelete = null;

    // Clearing the target last means any later unbind call reaches the exception above.
    this.target = null;
  }
}
