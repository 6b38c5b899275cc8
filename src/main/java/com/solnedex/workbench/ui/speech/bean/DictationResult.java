package com.solnedex.workbench.ui.speech.bean;

import java.util.List;

/**
 * A dictation result (JSON, read with Gson): words (ws), each with its candidates (cw), the best
 * first, whose text is w.
 */
public class DictationResult {

    private List<WsBean> ws;

    public List<WsBean> getWs() {
        return ws;
    }

    public static class WsBean {
        private List<CwBean> cw;

        public List<CwBean> getCw() {
            return cw;
        }
    }

    public static class CwBean {
        private String w;

        public String getW() {
            return w;
        }
    }
}
