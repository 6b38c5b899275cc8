package com.solnedex.workbench.common.utils.xutils;

/**
 * The HTTP client of the program's xUtils copy; the attendance manager only keeps a reference.
 */
public class HttpUtils {
}
