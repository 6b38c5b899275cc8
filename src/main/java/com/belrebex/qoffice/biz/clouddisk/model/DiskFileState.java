package com.belrebex.qoffice.biz.clouddisk.model;

/** Where a disk file's transfer (download or upload) stands. */
public enum DiskFileState {
    NONE, WAITING, STARTED, FINISHED, ERROR
}
