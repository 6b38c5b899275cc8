package com.belrebex.protocol.commentstruct;

/** An attachment of a comment: source 1 picture, 2 cloud disk file (url the file's JSON). */
public class CommentFile {
    public String name;
    public String originalUrl;
    public int source;
    public long fileSize;
    public String fileType;
}
