/*
 * Turns a list of CommentBean items into CommentView rows. Tapping a row opens a
 * DynamicCommentManagePw popup with copy, reply, delete and cancel actions. Reply and delete go to
 * OnCommentListener with the adapter's positionOuter and true as isLevelTwo. Delete first asks for
 * confirmation, then calls onDelete, which sends the removal to the server and, for the handled
 * result codes, drops the row and reports to ResponseOnItemManageListener. Set positionOuter and
 * dynamicId before any delete, since the request and both callbacks read them.
 */
package com.melmemex.tt.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.entity.BaseResult;
import com.melmemex.tt.entity.CommentBean;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.ui.item.CommentView;
import com.melmemex.tt.ui.item.CommentView_;
import com.melmemex.tt.widget.popupWindow.DynamicCommentManagePw;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DynamicCommentAdapterNew extends RecyclerViewAdapterBase<CommentBean, CommentView> {

    /**
     * Used to build rows, create the popup, reach the clipboard and show toasts and the confirm
     * dialog.
     */
    Context context;

    private OnCommentListener onCommentListener;

    public OnCommentListener getOnCommentListener() {
        return onCommentListener;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }


    public DynamicCommentAdapterNew(Context context) {
        this.context = context;
    }

    /**
     * positionOuter receives this adapter's positionOuter field and positionSub a row index in
     * this list; this adapter passes true for isLevelTwo on every call.
     */
    public interface OnCommentListener{
        void delComment(int positionOuter,int positionSub,boolean isLevelTwo);
        void replyComment(int positionOuter,int positionSub,boolean isLevelTwo);
    }

    /**
     * Called only from onDelete after the server reply matches one of the handled result codes;
     * while null, removals happen without a report.
     */
    private ResponseOnItemManageListener responseOnItemManageListener = null;


    public ResponseOnItemManageListener getResponseOnItemManageListener() {
        return responseOnItemManageListener;
    }

    public void setResponseOnItemManageListener(ResponseOnItemManageListener responseOnItemManageListener) {
        this.responseOnItemManageListener = responseOnItemManageListener;
    }

    /**
     * Not used to look anything up here, only passed through to both listeners; it stays 0 until
     * setPositionOuter is called.
     */
    private int positionOuter = 0;

    public int getPositionOuter() {
        return positionOuter;
    }

    public void setPositionOuter(int positionOuter) {
        this.positionOuter = positionOuter;
    }

    /**
     * Sent with every delete request; it stays the empty string until setDynamicId is called.
     */
    private String dynamicId = "";

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    @Override
    protected CommentView onCreateItemView(ViewGroup parent, int viewType) {
        return CommentView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<CommentView> holder, final int position) {
        final CommentView view = holder.getView();
        // position is fixed when the row is bound, while commentBean keeps the same object even if
        // other rows are removed later.
        final CommentBean commentBean = items.get(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is made on each tap and stored in the shared field, so the inner
                // listeners dismiss whichever popup was created most recently.
                dynamicCommentManagePw = new DynamicCommentManagePw(context);
                if (dynamicCommentManagePw != null) {
                    // The delete-capable self mode needs both checks: the phone equals
                    // NetConfig.CHM and the id contains NetConfig.UID. getUserinfo() and
                    // getPhone() must be non-null, or equals throws here.
                    if (commentBean.getUserinfo().getPhone().equals(NetConfig.CHM) && commentBean.getUserinfo().getId().contains(NetConfig.UID)) {
                        dynamicCommentManagePw.isMySelf(true);
                    }else {
                        dynamicCommentManagePw.isMySelf(false);
                    }
                    dynamicCommentManagePw.setOnCopyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(commentBean.getContent());
                            ToastUtils.showCenter(context,"内容已经复制到剪切板");
                            if (dynamicCommentManagePw.isShowing()) {
                                dynamicCommentManagePw.dismiss();
                            }
                        }
                    }).setOnReplyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCommentListener != null) {
                                // Reply passes the position captured at bind time, not an index
                                // looked up at click time as delete does.
                                onCommentListener.replyComment(positionOuter, position,true);
                            }
                            if (dynamicCommentManagePw.isShowing()) {
                                dynamicCommentManagePw.dismiss();
                            }
                        }
                    }).setOnDelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.confirmDialog(context, "温馨提示", "确定要删除该评论?", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // delComment is told before the request goes out, so the
                                    // listener hears of the deletion whatever the server later
                                    // answers.
                                    int current = items.indexOf(commentBean);
                                    if (onCommentListener != null) {
                                        onCommentListener.delComment(positionOuter, current,true);
                                    }
                                    onDelete(commentBean.getComment_id(),dynamicId,current);
                                    if (dynamicCommentManagePw.isShowing()) {
                                        dynamicCommentManagePw.dismiss();
                                    }
                                }
                            }, null);
                        }
                    }).setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dynamicCommentManagePw.isShowing()) {
                                dynamicCommentManagePw.dismiss();
                            }
                        }
                    }).show(view);
                }
            }
        });
        // Listeners are set before bind so a recycled view gets the handlers for its current
        // comment.
        view.bind(commentBean);
    }

    @Override
    public int getItemCount() {
        // There is no footer row here, so the count is exactly the list size.
        return items.size();
    }

    /**
     * The list changes only when the server replies with result 1, 1006 or 1007. A network error,
     * a null parse or any other code leaves the list and the listeners untouched; a network error
     * shows a toast. position is the index looked up at click time.
     */
    public void onDelete(String commentId, String dynamicId, final int position) {
        NetRequest.delDynamicComment(NetConfig.UID, NetConfig.GID, commentId, dynamicId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showCenter(context, "删除失败,请检查网络");
            }

            @Override
            public void onResponse(String response) {
                BaseResult result = JSON.parseObject(response, BaseResult.class);
                if (result != null && result instanceof BaseResult) {
                    if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                        // The list, the animation and the listener all use the same index, so they
                        // stay in step. An index that is no longer valid would make remove throw.
                        items.remove(position);
                        notifyItemRemoved(position);
                        if (responseOnItemManageListener != null) {
                            responseOnItemManageListener.onItemRemoved(positionOuter, position);
                        }
                    } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                        ToastUtils.showCenter(context, "动态已被删除");
                        items.remove(position);
                        notifyItemRemoved(position);
                        if (responseOnItemManageListener != null) {
                            // When the whole dynamic is gone, -1000 is passed instead of the row
                            // index.
                            responseOnItemManageListener.onItemRemoved(positionOuter, -1000);
                        }
                    } else if (result.getResult() == NetConfig.RESPONSE_CODE_COMMENT_NOT_EXIST) {
                        ToastUtils.showCenter(context, "评论已被删除");
                        items.remove(position);
                        notifyItemRemoved(position);
                        if (responseOnItemManageListener != null) {
                            responseOnItemManageListener.onItemRemoved(positionOuter, position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by every row; only the latest popup instance is reachable through it.
     */
    DynamicCommentManagePw dynamicCommentManagePw;

}
