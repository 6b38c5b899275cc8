package com.solnedex.workbench.ui.db;

import com.solnedex.workbench.ui.mail.IEventType;

import java.util.List;

/**
 * Common CRUD contract for the greenDAO helpers. T is unchecked, so implementations cast to their
 * own entity type, and a wrong type fails at that cast.
 */
public interface IDaoHelper {
        /**
     * 增加单条数据
     *
     * @param data
     * @param <T>
     */
    <T> void addData(T data);

    /**
     * 增加多条数据
     *
     * @param list
     * @param <T>
     */
    <T> void addList(Iterable<T> list);

    /**
     * 更新多条数据
     * @param dataList
     * @param <T>
     */
    <T> void updateData(T dataList);

    /**
     * 删除指定数据
     * @param key
     */
    void deleteData(String key);

    /**
     * 删除多条数据
     * @param dataList
     * @param <T>
     */
    <T> void deleteList(Iterable<T> dataList);

    /**
     * 根据主键获取数据
     * @param id
     * @param <T>
     * @return
     */
    <T> T getDataById(String id);

    /**
     * 获取所有数据
     * @return
     */
    public List getAllData();

    /**
     * 是否存在相应key的数据
     * @param key
     * @return
     */
    boolean hasKey(String key);

    /**
     * 获取数据总数量
     * @return
     */
    long getTotalCount();

    /**
     * 删除所有数据
     */
    void deleteAll();

    /**
     * Implementations call this after a write, passing an event that tells listeners whether it
     * succeeded.
     */
    void notifyEventBus(IEventType events);
}
