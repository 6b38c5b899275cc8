package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;

/**
 * 活动横幅（Gift 的列表项）
 */
public class Banner implements Serializable {
}
