package com.belrebex.qoffice.biz.task.util;

/** A person's name as task screens show it: at most 6 characters, then "…". */
public class TaskNameFormatter {

    public static String format(String name) {
        if (name == null) {
            return "";
        }
        return name.length() > 6 ? name.substring(0, 6) + "…" : name;
    }
}
