package com.belrebex.qoffice.biz.work.model;

import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.List;

/**
 * The work tab's hot services row: a title and its promoted items.
 */
public class HotService {
    private String name;
    private List<Customize> customizes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Customize> getCustomizes() {
        return customizes;
    }

    public void setCustomizes(List<Customize> customizes) {
        this.customizes = customizes;
    }
}
