package com.belrebex.qoffice.biz.comment.data;

import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.NetworkConnectionException;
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
        Reply r = request("addComment", bid, bType, orgId, comment);
        if (r.code == NETWORK_ERROR) {
            throw new NetworkConnectionException();
        }
        if (r.code != 0) {
            throw new AceException(r.code);
        }
    }
}
