package com.solnedex.workbench.ui.littlec;

/**
 * A plain holder with public fields, set and read directly without any checks.
 */
public class VideoEntity {

    public int ID;
    public int size;// 占用空间大小
    public int duration; //视频时长
    public String title; //视频标题
    public String filePath; //视频路径
}
