package com.belrebex.qoffice.biz.comment.model;

import com.belrebex.protocol.commentstruct.CommentFile;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.util.ArrayList;
import java.util.List;

/** Attachments as the comment service takes them. */
public enum CommentMapper {
    INSTANCE;

    public List<CommentFile> vosToAces(List<AttachmentVO> vos) {
        List<CommentFile> files = new ArrayList<>();
        for (AttachmentVO vo : vos) {
            CommentFile file = new CommentFile();
            file.name = vo.getName();
            file.originalUrl = vo.getSource() == 1 && vo.getOriginalUrl() == null ? "file://" + vo.getLocalPath() : vo.getOriginalUrl();
            file.source = vo.getSource();
            file.fileSize = vo.getFileSize();
            file.fileType = vo.getFileType();
            files.add(file);
        }
        return files;
    }
}
