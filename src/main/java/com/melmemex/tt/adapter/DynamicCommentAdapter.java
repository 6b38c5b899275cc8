/*
 * Lists the comments of one moment, using the base class's items list. refresh and loadMore set up
 * the shared PageInfo and call getData, which fetches with the moment owner's uid and gid, then
 * replaces or appends rows and reports to OnCommentListener. Tapping a comment opens a popup with
 * copy, reply, delete and cancel actions. Delete asks for confirmation, then calls deleteComment,
 * which removes the row and tells ResponseOnItemManageListener how many rows remain. Tapping the
 * avatar or nickname opens the author's profile page. setMomentBean must be called before refresh
 * or loadMore, or they fetch nothing.
 */
package com.melmemex.tt.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.entity.CommentBean;
import com.melmemex.tt.entity.CommentListResult;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.entity.PageInfo;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.tools.pase.Response;
import com.melmemex.tt.ui.activity.HomePage_;
import com.melmemex.tt.ui.item.CommentDetailView;
import com.melmemex.tt.ui.item.CommentDetailView_;
import com.melmemex.tt.widget.popupWindow.DynamicCommentManagePw;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DynamicCommentAdapter extends RecyclerViewAdapterBase<CommentBean, CommentDetailView> {
    private static final int STATE_REFRESH = 0; // 下拉刷新
    private static final int STATE_LOAD_MORE = 1;// 加载更多
    @RootContext
    Context context;
    private OnCommentListener onCommentListener;
    private MomentBean momentBean;
    /**
     * Passed back unchanged as the first argument of replyComment and onItemRemoved, so the
     * listener can tell which adapter the event came from.
     */
    private int positionOuter = 0;
    /**
     * Sent with each delete request. It stays "" until setDynamicId is called.
     */
    private String dynamicId = "";
    /**
     * Rebuilt on every comment tap. The action callbacks read this field to dismiss the popup.
     */
    DynamicCommentManagePw dynamicCommentManagePw;
    /**
     * One PageInfo is reused by every fetch. refresh sets rows to 2000 and loadMore never resets
     * it, so later load-more requests also ask for 2000 rows.
     */
    PageInfo info = new PageInfo();
    int rows = 10;
    int page = 0;

    /**
     * Called after a row is deleted, with positionOuter and the remaining row count.
     */
    private ResponseOnItemManageListener responseOnItemManageListener = null;

    public ResponseOnItemManageListener getResponseOnItemManageListener() {
        return responseOnItemManageListener;
    }

    public void setResponseOnItemManageListener(ResponseOnItemManageListener responseOnItemManageListener) {
        this.responseOnItemManageListener = responseOnItemManageListener;
    }

    public OnCommentListener getOnCommentListener() {
        return onCommentListener;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /**
     * replyComment fires from the popup's reply action with isReply true. onRefreshed fires after
     * a successful fetch or a not-exist response.
     */
    public interface OnCommentListener {
        public void replyComment(int positionOuter, int position, boolean isReply);
        public abstract void onRefreshed(CommentListResult commentListResult);
    }

    public MomentBean getMomentBean() {
        return momentBean;
    }

    public void setMomentBean(MomentBean momentBean) {
        this.momentBean = momentBean;
    }

    public int getPositionOuter() {
        return positionOuter;
    }

    public void setPositionOuter(int positionOuter) {
        this.positionOuter = positionOuter;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    @Override
    protected CommentDetailView onCreateItemView(ViewGroup parent, int viewType) {
        return CommentDetailView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<CommentDetailView> holder, final int position) {
        final CommentDetailView view = holder.getView();
        final CommentBean commentBean = items.get(position);
        view.i_comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicCommentManagePw = new DynamicCommentManagePw(context);
                if (dynamicCommentManagePw != null) {
                    // The popup is put in own-comment mode only when both hold: the author's phone
                    // equals NetConfig.CHM and the author's id contains NetConfig.UID.
                    if (commentBean.getUserinfo().getPhone().equals(NetConfig.CHM) && commentBean.getUserinfo().getId().contains(NetConfig.UID)) {
                        dynamicCommentManagePw.isMySelf(true);
                    } else {
                        dynamicCommentManagePw.isMySelf(false);
                    }
                    dynamicCommentManagePw.setOnCopyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(commentBean.getContent());

                            ToastUtils.showCenter(context, "内容已经复制到剪切板");
                            if (dynamicCommentManagePw.isShowing()) {
                                dynamicCommentManagePw.dismiss();
                            }
                        }
                    }).setOnReplyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offline, the reply tap does nothing and the popup stays open.
                            if (isConnected(context)) {
                                if (onCommentListener != null) {
                                    onCommentListener.replyComment(positionOuter, position, true);
                                }
                                if (dynamicCommentManagePw.isShowing()) {
                                    dynamicCommentManagePw.dismiss();
                                }
                            }
                        }
                    }).setOnDelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("Position", "Position  " + position);

                            if (isConnected(context)) {
                                // Deletion runs only from the confirm button. The cancel handler
                                // is null, so cancelling just closes the dialog.
                                DialogUtils.confirmDialog(context, "温馨提示", "确定要删除该评论?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Uses the position captured when this row was bound, not
                                        // a position looked up at click time.
                                        deleteComment(commentBean.getComment_id(), dynamicId, position);
                                        if (dynamicCommentManagePw.isShowing()) {
                                            dynamicCommentManagePw.dismiss();
                                        }
                                    }
                                }, null);
                            }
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

        // Puts the author's fields and the whole user object into the intent for the profile page.
        view.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看个人信息
                Intent intent = new Intent(context, HomePage_.class);
                intent.putExtra("ui_avatar", commentBean.getUserinfo().getAvatar());
                intent.putExtra("ui_name", commentBean.getUserinfo().getName());
                intent.putExtra("ui_orgname", commentBean.getUserinfo().getOrgname());
                intent.putExtra("ui_phone", commentBean.getUserinfo().getPhone());
                intent.putExtra("ui", commentBean.getUserinfo());
                context.startActivity(intent);
            }
        });
        // Opens the same profile page as the avatar tap, with the same extras.
        view.nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看个人信息
                Intent intent = new Intent(context, HomePage_.class);
                intent.putExtra("ui_avatar", commentBean.getUserinfo().getAvatar());
                intent.putExtra("ui_name", commentBean.getUserinfo().getName());
                intent.putExtra("ui_orgname", commentBean.getUserinfo().getOrgname());
                intent.putExtra("ui_phone", commentBean.getUserinfo().getPhone());
                intent.putExtra("ui", commentBean.getUserinfo());
                context.startActivity(intent);
            }
        });
        view.bind(commentBean);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void deleteComment(String commentId, String dynamicId, final int position) {
        Log.e("position", "deleteComment position  " + position);

        // Uses the global NetConfig ids, while getData uses the uid and gid of the moment's owner.
        NetRequest.delDynamicComment(NetConfig.UID, NetConfig.GID, commentId, dynamicId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showCenter(context, "删除失败,请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                Log.e("delDynamicComment", "delDynamicComment    response    " + response);
                Response rsp = JSON.parseObject(response, Response.class);
                if (rsp != null) {
                    // notifyItemRangeChanged makes the rows after the deleted one rebind, so their
                    // click listeners capture their new positions. With 5 rows and position 1
                    // deleted, 4 remain and rows 1 to 3 (count 3) are rebound.
                    if (rsp.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                        items.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, items.size() - position);
                        if (position != items.size() - 1) {

                        }
                        if (responseOnItemManageListener != null) {
                            responseOnItemManageListener.onItemRemoved(positionOuter, getItemCount());
                        }
                    } else if (1007 == rsp.getResult() || 1006 == rsp.getResult()) {
                        ToastUtils.showByResponseCode(context, rsp.getResult());
                        items.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, items.size() - position);
                        if (position != items.size() - 1) {

                        }
                        if (responseOnItemManageListener != null) {
                            responseOnItemManageListener.onItemRemoved(positionOuter, getItemCount());
                        }
                    }
                }
            }
        });

    }

    @Override
    public void loadMore() {
        // Load-more uses page -1 and uses the last comment's id as maxId. With an empty list, both
        // sinceId and maxId fall back to "0".
        info.setPage(-1);
        if (items != null && items.size() > 0) {
            info.setMaxId(items.get(items.size() - 1).getComment_id());
        } else {
            info.setSinceId("0");
            info.setMaxId("0");
        }
        // Without a moment there is nothing to query, so no request is made.
        if (momentBean != null) {
            getData(info, STATE_LOAD_MORE);
        }
    }

    @Override
    public void refresh() {
        // Resets the cursor to "0" and asks for up to 2000 rows, so one refresh usually brings the
        // whole comment list.
        info.setPage(0);
        info.setRows(2000);
        info.setSinceId("0");
        info.setMaxId("0");
        if (momentBean != null) {
            getData(info, STATE_REFRESH);
        }
    }

    /**
     * Needs momentBean to be non-null, since its user info is read without a check. When offline,
     * or when the user info is null, it returns without a request and without calling setLoadText.
     */
    public void getData(final PageInfo info, final int type) {
        if (isConnected(context)) {
            UserInfo userInfo = momentBean.getUserinfo();
            if (userInfo != null) {
                NetRequest.getDynamicComments(userInfo.getUid(), userInfo.getGid(), momentBean.getMoment_id(), info, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        setLoadText(5);
                    }

                    @Override
                    public void onResponse(String response) {
                        // An unparseable or empty response yields null and is handled like a
                        // network error.
                        CommentListResult result = JSON.parseObject(response, CommentListResult.class);
                        if (result == null) {
                            setLoadText(5);
                            return;
                        }
                        if (result.getResult() == NetConfig.RESPONSE_CODE_SUCCESS) {
                            // Load-more appends to the current rows. Refresh replaces them, and
                            // the cast requires the parsed comment list to be an ArrayList.
                            if (type == STATE_LOAD_MORE) {
                                items.addAll(result.getComments());
                            } else {
                                setItems((ArrayList<CommentBean>) result.getComments());
                            }
                            // Rows are updated before the listener runs, so onRefreshed sees the
                            // new rows.
                            notifyDataSetChanged();
                            setLoadText(6);
                            if (onCommentListener != null) {
                                onCommentListener.onRefreshed(result);
                            }
                        } else if (result.getResult() == NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST) {
                            ToastUtils.showByResponseCode(context, result.getResult());
                            if (onCommentListener != null) {
                                onCommentListener.onRefreshed(result);
                            }
                        }

                    }
                });
            }
        }
    }
}
