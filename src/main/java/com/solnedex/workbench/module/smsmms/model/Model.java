package com.solnedex.workbench.module.smsmms.model;

/**
 * A part of a message's content that IModelChangedObserver instances watch.
 */
public class Model {
}
