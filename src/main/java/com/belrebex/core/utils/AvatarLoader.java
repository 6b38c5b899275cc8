package com.belrebex.core.utils;

import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Helpers of the screens that show people and organisations. */
public class AvatarLoader {

    /** The organisations in the order they are shown: by pinyin of their names. */
    public static List<OrganizationVo> sort(List<OrganizationVo> list) {
        List<OrganizationVo> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<OrganizationVo>() {
            @Override
            public int compare(OrganizationVo a, OrganizationVo b) {
                return String.valueOf(a.pinyin).compareTo(String.valueOf(b.pinyin));
            }
        });
        return sorted;
    }

    /** A copy of the list, so that the caller's changes leave the original alone. */
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
