package com.belrebex.qoffice.biz.clouddiskv2.model;

import java.io.Serializable;

/**
 * A file or directory of the cloud disk (v2 screens): passed between them as an Intent extra.
 */
public class DiskFileInfoVo implements Serializable {
    public long id;
    public String name;
    public boolean isDir;
    /** Last change, in milliseconds. */
    public long time;
    /** Bytes. */
    public long fileSize;

    /** Files are the same when their ids are (the list removes deleted files by id). */
    @Override
    public boolean equals(Object o) {
        return o instanceof DiskFileInfoVo && ((DiskFileInfoVo) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
