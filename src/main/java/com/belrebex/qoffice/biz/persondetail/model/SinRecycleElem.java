package com.belrebex.qoffice.biz.persondetail.model;

/**
 * A row of a person's detail. type: 0 a titled value, 1 the remark, 2 a gap. datatype: what the
 * value is (0 plain, 1 a mobile, 2 a hidden mobile, 3 an e-mail, 4 a custom field, 5 a department,
 * 6 a fixed phone). clickType: what a tap does (0 dial or copy a mobile, 1 a virtual number, 2 dial
 * a fixed phone, 3 dial a custom field's number, 4 open the department; -1 nothing).
 */
public class SinRecycleElem {
    private String title;
    private String value;
    private int type;
    private int clickType;
    private int datatype;
    private long departmentId;
    private String departmentName;

    public SinRecycleElem(String title, String value, int type, int datatype, int clickType) {
        this.title = title;
        this.value = value;
        this.type = type;
        this.clickType = clickType;
        this.datatype = datatype;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
