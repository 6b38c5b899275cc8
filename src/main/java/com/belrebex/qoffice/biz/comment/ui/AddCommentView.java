package com.belrebex.qoffice.biz.comment.ui;

import com.belrebex.core.BaseView;

public interface AddCommentView extends BaseView {
    /** The comment was saved. */
    void onFinishResult();
}
