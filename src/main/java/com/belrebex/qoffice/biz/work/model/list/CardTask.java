package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * The task card: the user's open tasks.
 */
public class CardTask {
    private List<CardTaskVo> data;

    public List<CardTaskVo> getData() {
        return data;
    }

    public void setData(List<CardTaskVo> data) {
        this.data = data;
    }

    public static class CardTaskVo {
        private long id;
        /** The parent task's id, 0 for a top-level task. */
        private long fpid;
        private String title;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getFpid() {
            return fpid;
        }

        public void setFpid(long fpid) {
            this.fpid = fpid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
