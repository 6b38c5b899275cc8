package com.belrebex.qoffice.biz.work.model.list;

import android.util.Pair;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The attendance card: attended/total of one department on one day, the count and label of each
 * remark type (1 late, 2 early, 3 out, 4 no sign, 5 leave, 6 business trip, 7 outside, 11 normal)
 * and the parameters the figures were asked with.
 */
public class CardAttendance {
    private int attendance;
    private int total;
    private String time;
    private String deptName;
    private TreeMap<Integer, Pair<Integer, String>> remarks;
    private int adminType;
    private ArrayList<BranchVo> departments;
    private long paramsOrgId;
    private long paramsDeptId;
    private String paramsTime;

    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public TreeMap<Integer, Pair<Integer, String>> getRemarks() {
        return remarks;
    }

    public void setRemarks(TreeMap<Integer, Pair<Integer, String>> remarks) {
        this.remarks = remarks;
    }

    /**
     * 2: the user administers several departments and picks among them.
     */
    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public ArrayList<BranchVo> getDepartments() {
        return departments;
    }

    public void setDepartments(ArrayList<BranchVo> departments) {
        this.departments = departments;
    }

    public long getParamsOrgId() {
        return paramsOrgId;
    }

    public void setParamsOrgId(long paramsOrgId) {
        this.paramsOrgId = paramsOrgId;
    }

    public long getParamsDeptId() {
        return paramsDeptId;
    }

    public void setParamsDeptId(long paramsDeptId) {
        this.paramsDeptId = paramsDeptId;
    }

    public String getParamsTime() {
        return paramsTime;
    }

    public void setParamsTime(String paramsTime) {
        this.paramsTime = paramsTime;
    }
}
