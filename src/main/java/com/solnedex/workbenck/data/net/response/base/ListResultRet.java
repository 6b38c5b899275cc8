package com.solnedex.workbenck.data.net.response.base;

import java.util.List;

/**
 * 数据为列表的网络返回结果
 */
public class ListResultRet<T> extends ResultRet<List<T>> {
}
