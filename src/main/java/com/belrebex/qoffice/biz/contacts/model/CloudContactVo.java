package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.core.db.generator.CloudContactEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A contact of the user's cloud address book. */
public class CloudContactVo implements Serializable {
    public long id;
    public String username;
    public List<String> phonesary = new ArrayList<>();

    public CloudContactVo() {
    }

    public CloudContactVo(CloudContactEntity entity) {
        id = entity.getId() == null ? 0 : entity.getId();
        username = entity.getUsername();
        if (!TextUtils.isEmpty(entity.getPhones())) {
            phonesary = new ArrayList<>(Arrays.asList(entity.getPhones().split(",")));
        }
    }

    public CloudContactEntity getDbEntity() {
        return new CloudContactEntity(id, username, TextUtils.join(",", phonesary));
    }
}
