package com.solnedex.workbench.sign.bean;

/**
 * A recommendation allowed to the user (RecommandAllowEvent carries a list of them).
 */
public class RecommandBean {
}
