/*
 * Callback that receives the changed Model and a flag saying whether its data changed.
 */
package com.solnedex.workbench.module.smsmms.model;

/**
 * 数据变化监听器.
 */
public interface IModelChangedObserver {
    public void onModelChanged(Model model, boolean dataChanged);
}
