package com.belrebex.qoffice.biz.comment.data;

import com.belrebex.protocol.ProtocolClient;
import com.belrebex.protocol.commentstruct.CommentInfo;

/** The comment service's calls: comments on a thing (bid) of a kind (bType: 1 task). */
public class CommentRepository extends ProtocolClient {
    private static final CommentRepository INSTANCE = new CommentRepository();

    private CommentRepository() {
        super("comment");
    }

    public static CommentRepository get() {
        return INSTANCE;
    }

    public void addComment(String bid, int bType, long orgId, CommentInfo comment) throws Exception {
        check(request("addComment", bid, bType, orgId, comment));
    }
}
