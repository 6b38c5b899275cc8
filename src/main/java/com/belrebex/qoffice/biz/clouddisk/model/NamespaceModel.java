/*
 * Plain bean holding a namespace's name and the id of its top directory; both fields start null
 * and the setters accept any value.
 */
package com.belrebex.qoffice.biz.clouddisk.model;

public class NamespaceModel {
    private String topDirId;
    private String namespaceName;
    public String getTopDirId() {
        return topDirId;
    }
    public void setTopDirId(String topDirId) {
        this.topDirId = topDirId;
    }
    public String getNamespaceName() {
        return namespaceName;
    }
    public void setNamespaceName(String namespaceName) {
        this.namespaceName = namespaceName;
    }

}
