package com.belrebex.core;

/**
 * What a presenter asks of its screen.
 */
public interface BaseView {

    void showError(String msg);

    void showLoading();

    void hideLoading();
}
