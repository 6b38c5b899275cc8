/*
 * Holds a list of ImagesBean items in a model field; the setter stores the list it is given and
 * the getter returns that same list.
 */
package com.solnedex.workbench.ui.xxbd.show.bean;

import java.io.Serializable;
import java.util.List;

public class ImagesRp implements Serializable {

    private List<ImagesBean> model;

    public List<ImagesBean> getModel() {
        return model;
    }

    public void setModel(List<ImagesBean> model) {
        this.model = model;
    }


}
