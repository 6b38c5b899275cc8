package com.solnedex.workbench.common.bean;

/**
 * 定义event接口
 */
public interface IEventType {

}
