package com.belrebex.qoffice.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrebex.core.BaseFragment;

/**
 * A pager page that loads its data the first time it is both created and shown, not when the
 * pager builds it in advance.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean mViewCreated;

    private boolean mLoaded;

    public abstract void loadData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mLoaded = false;
    }

    private void loadIfShown() {
        if (mViewCreated && getUserVisibleHint() && !mLoaded) {
            mLoaded = true;
            loadData();
        }
    }

    public void toast(String msg) {
        showToast(msg);
    }

    public void toast(int resId) {
        showToast(getString(resId));
    }
}
