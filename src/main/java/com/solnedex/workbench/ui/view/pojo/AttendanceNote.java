/*
 * Plain holder of four public string fields for an attendance record, with no behavior.
 */
package com.solnedex.workbench.ui.view.pojo;

public class AttendanceNote {

    public String KQRQStr;

    public String SBQDSJ;

    public String XBQDSJ;

    public String KQFS_CONVERT;

}
