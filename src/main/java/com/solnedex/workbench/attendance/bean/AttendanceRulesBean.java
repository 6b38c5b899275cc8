/*
 * Holds one attendance-rule record in plain Serializable fields: group and name, a response code,
 * message and time, a rule type, a working-time block with optional per-weekday entries, and a
 * list of location and Wi-Fi entries. The nested TimeBean, TimeDetailsBean and LocationWifisBean
 * are also Serializable, so the whole tree can go through Java serialization together. Each field
 * keeps its Java default (0, 0.0 or null) until a setter or setDefaultValue fills it.
 * setDefaultValue builds a complete sample tree with one location and five weekday entries.
 */
package com.solnedex.workbench.attendance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考勤规则
 */
public class AttendanceRulesBean implements Serializable{

    private int already_set;
    private long group_id;
    private String name;
    /**
     * res_code, res_msg and res_time are stored as given and nothing here checks them;
     * setDefaultValue sets res_code to 200 and res_msg to an empty string.
     */
    private int res_code;
    private String res_msg;
    private String res_time;
    /**
     * Null until setTime or setDefaultValue runs, so reading getTime().getBegin() on a fresh bean
     * throws a NullPointerException.
     */
    private TimeBean time;
    private int type;
    /**
     * The getter returns the stored list itself, so changes made through it show in this bean; the
     * list is null on a fresh bean.
     */
    private List<LocationWifisBean> location_wifis;

    public int getAlready_set() {
        return already_set;
    }

    public void setAlready_set(int already_set) {
        this.already_set = already_set;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes_code() {
        return res_code;
    }

    public void setRes_code(int res_code) {
        this.res_code = res_code;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }

    public String getRes_time() {
        return res_time;
    }

    public void setRes_time(String res_time) {
        this.res_time = res_time;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LocationWifisBean> getLocation_wifis() {
        return location_wifis;
    }

    public void setLocation_wifis(List<LocationWifisBean> location_wifis) {
        this.location_wifis = location_wifis;
    }

    /**
     * Working hours as strings, plus an optional list of per-weekday entries; setDefaultValue
     * stores hour:minute text such as 09:30, but nothing here parses or checks the format.
     */
    public static class TimeBean implements Serializable{

        private String begin;
        private String end;
        private List<TimeDetailsBean> time_details;

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public List<TimeDetailsBean> getTime_details() {
            return time_details;
        }

        public void setTime_details(List<TimeDetailsBean> time_details) {
            this.time_details = time_details;
        }

        /**
         * A null list and an empty list both give false, so callers can test this before iterating
         * the details.
         */
        public boolean hasTimeDetail(){
        	return time_details != null && !time_details.isEmpty();
        }
        
        /**
         * One weekday's begin and end strings; week_day is a plain int with no range check, and
         * the default tree uses 2 through 6.
         */
        public static class TimeDetailsBean implements Serializable{

            private String begin;
            private String end;
            private int week_day;

            public String getBegin() {
                return begin;
            }

            public void setBegin(String begin) {
                this.begin = begin;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public int getWeek_day() {
                return week_day;
            }

            public void setWeek_day(int week_day) {
                this.week_day = week_day;
            }
        }
    }

    /**
     * One allowed location with coordinates, name, address, a mac string, a Wi-Fi name and an
     * integer scope, none of them validated; unset coordinates read as 0.0, the same as a real
     * zero.
     */
    public static class LocationWifisBean implements Serializable{

        private String address;
        private int id;
        private double latitude;
        private String location_name;
        private double longitude;
        private String mac;
        private int scope;
        private String wifi_name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getLocation_name() {
            return location_name;
        }

        public void setLocation_name(String location_name) {
            this.location_name = location_name;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public int getScope() {
            return scope;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }

        public String getWifi_name() {
            return wifi_name;
        }

        public void setWifi_name(String wifi_name) {
            this.wifi_name = wifi_name;
        }
    }
    /**
     * Overwrites every top-level field with fixed sample values, including the res_ fields, so
     * calling it on a filled bean replaces all of that data. Both lists are new ArrayList
     * instances, so any list a caller passed in earlier is dropped, not changed.
     */
    public void setDefaultValue(){
        already_set=1;
        group_id=12345678;
        name="默认企业";
        res_code=200;
        res_msg="";
        res_time="2016-07-13 10:14:34";
        type=1;
        List<LocationWifisBean> list=new ArrayList<LocationWifisBean>();
        LocationWifisBean lwb=new LocationWifisBean();
        lwb.setAddress("示例园区");
        lwb.setId(1);
        lwb.setLatitude(30.267869);
        lwb.setLocation_name("示例");
        lwb.setLongitude(120.110120);
        lwb.setMac("48:59:29:f3:7c:24");
        lwb.setScope(300);
        lwb.setWifi_name("zyhcy");
        list.add(lwb);
        location_wifis=list;
        // This local shadows the time field, so the TimeBean built below reaches the bean only
        // through the setTime call at the end.
        TimeBean time =new TimeBean();
        time.setBegin("09:30");
        time.setEnd("18:30");
        // The five entries share the same 09:30 to 18:30 span and differ only in week_day, which
        // takes 2, 3, 4, 5 and 6 in that order.
        List<TimeBean.TimeDetailsBean> tlist = new ArrayList<TimeBean.TimeDetailsBean>();
        TimeBean.TimeDetailsBean timeDetailsBean = new TimeBean.TimeDetailsBean();
        timeDetailsBean.setBegin("09:30");
        timeDetailsBean.setEnd("18:30");
        timeDetailsBean.setWeek_day(2);
        tlist.add(timeDetailsBean);
        TimeBean.TimeDetailsBean timeDetailsBean1 = new TimeBean.TimeDetailsBean();
        timeDetailsBean1.setBegin("09:30");
        timeDetailsBean1.setEnd("18:30");
        timeDetailsBean1.setWeek_day(3);
        tlist.add(timeDetailsBean1);
        TimeBean.TimeDetailsBean timeDetailsBean2 = new TimeBean.TimeDetailsBean();
        timeDetailsBean2.setBegin("09:30");
        timeDetailsBean2.setEnd("18:30");
        timeDetailsBean2.setWeek_day(4);
        tlist.add(timeDetailsBean2);
        TimeBean.TimeDetailsBean timeDetailsBean3 = new TimeBean.TimeDetailsBean();
        timeDetailsBean3.setBegin("09:30");
        timeDetailsBean3.setEnd("18:30");
        timeDetailsBean3.setWeek_day(5);
        tlist.add(timeDetailsBean3);
        TimeBean.TimeDetailsBean timeDetailsBean4 = new TimeBean.TimeDetailsBean();
        timeDetailsBean4.setBegin("09:30");
        timeDetailsBean4.setEnd("18:30");
        timeDetailsBean4.setWeek_day(6);
        tlist.add(timeDetailsBean4);
        time.setTime_details(tlist);
        setTime(time);
    }
}
