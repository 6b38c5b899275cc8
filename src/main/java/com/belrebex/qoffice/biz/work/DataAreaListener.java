package com.belrebex.qoffice.biz.work;

/**
 * What the work list's data area asks of its host: reload one figure.
 */
public interface DataAreaListener {

    void loadCardData(int dataId);

    default void onDataSelected(int dataId) {
        loadCardData(dataId);
    }
}
