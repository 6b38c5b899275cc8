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

    @Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    /** Keeps what the fragment shows for its re-creation. */
    protected void onSaveState(android.os.Bundle outState) {
    }

    @Override
    public void onViewStateRestored(android.os.Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    /** Shows again what onSaveState kept. */
    protected void onRestoreState(android.os.Bundle savedInstanceState) {
    }
}
