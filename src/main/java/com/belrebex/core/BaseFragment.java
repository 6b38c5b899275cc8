/*
 * Base fragment that inflates and binds an optional layout, attaches a fresh presenter each time
 * its view is built, and offers a loading dialog, centered toasts and throttled clicks.
 * Subscriptions start in onCreate and are released in onDestroy together with the bindings, the
 * presenter and the dialog. Most UI helpers return early when no activity is attached or the
 * fragment is detached, and showLoading, hideLoading and showError map the view contract onto
 * them.
 */
package com.belrebex.core;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;

import com.belrebex.base.R;
import com.belrebex.component.util.RxUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected CompositeDisposable mCompositeSubscription;

    protected P mPresenter;

    /**
     * Created lazily by showProgressDialog; hideProgressDialog and onDestroy set it to null so the
     * next show rebuilds it.
     */
    private LoadingDialog mProgressDialog;

    private Unbinder mUnbinder;


    protected void hideKeyBoard() {
        // Requires an attached activity, because getActivity is used here without a null check.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * -1 means no layout: onCreateView then returns the superclass view and binds nothing.
     */
    public int provideLayout() {
        return -1;
    }


    public P createPresenter() {
        return null;
    }


    public P getPresenter() {
        return mPresenter;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeSubscription = RxUtils.getOrCreate(mCompositeSubscription);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (provideLayout() != -1) {
            // attachToRoot is false, so the fragment manager adds the view to the container later.
            view = inflater.inflate(provideLayout(), container, false);
            mUnbinder = ButterKnife.bind(this, view);
        }

        // Runs on every view creation and replaces mPresenter. The previous presenter is
        // detached before it is replaced.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        // With no layout, super.onCreateView supplies the view, which the base Fragment returns as
        // null.
        return view == null ? super.onCreateView(inflater, container, savedInstanceState) : view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // 统计时长
        MobclickAgent.onPageStart(this.getClass().getName());
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        // 统计时长
        MobclickAgent.onPageEnd(this.getClass().getName());
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Everything is released here rather than in onDestroyView, so a fragment whose view is
        // rebuilt keeps its subscriptions and only its presenter is swapped.
        RxUtils.dispose(mCompositeSubscription);

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }


    protected void showProgressDialog() {
        // Each overload repeats this guard, so a call made after detaching does nothing.
        if (getActivity() == null || isDetached()) {
            return;
        }
        showProgressDialog(getString(R.string.loading));
    }


    protected void showProgressDialog(String message) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        showProgressDialog(message, true);
    }


    protected void showProgressDialog(String message, boolean cancelable) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        showProgressDialog("", message, cancelable);
    }


    /**
     * 加载时若需要显示进度提示信息，调用本方法
     *
     * @param title
     * @param message
     * @param cancelable
     */
    protected void showProgressDialog(String title, String message, boolean cancelable) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        // An existing dialog is shown again as it is, so a new title, message or cancelable value
        // is ignored until hideProgressDialog sets it to null.
        if (mProgressDialog == null) {
            mProgressDialog = LoadingDialog.create(getActivity(), title, message, true, cancelable,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mProgressDialog.dismiss();
                        }
                    });
        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

    }


    /**
     * 加载完成后，调用本方法取消提示
     */
    protected void hideProgressDialog() {
        // When detached, the reference is kept and onDestroy dismisses it later.
        if (getActivity() == null || isDetached()) {
            return;
        }
        if (null != mProgressDialog) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }


    public void showToast(String msg) {
        // Null or empty messages are dropped here, whereas showError passes its message straight
        // to ToastUtils.
        if (TextUtils.isEmpty(msg) || getActivity() == null || isDetached()) {
            return;
        }

        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Default is false; subclasses override it to report that they handled the back press.
     */
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public LayoutInflater getLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Uses the framework inflater, which routes nested fragments to the child fragment manager.
        return super.getLayoutInflater(savedInstanceState);
    }


    protected void setOnClickListener(final View view, final View.OnClickListener onClickListener) {
        // The first click passes and any others within 500 ms are dropped; taps at 0, 200 and 600
        // ms call the listener twice.
        RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }


    @Override
    public void showLoading() {
        showProgressDialog();
    }


    @Override
    public void hideLoading() {
        hideProgressDialog();
    }


    @Override
    public void showError(String msg) {
        // Skips when the host activity is finishing or the fragment has no context.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        ToastUtils.show(getContext(), msg);
    }
}
