package com.belrebex.core;

/**
 * The base of the module fragments: a BaseFragment that may leave its presenter out.
 */
public class MBaseFragment<P extends BasePresenter> extends BaseFragment<P> {

    public void toast(String text) {
        showToast(text);
    }

    public void toast(int resId) {
        showToast(getString(resId));
    }
}
