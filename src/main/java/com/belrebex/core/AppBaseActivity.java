/*
 * Base activity that connects a view to an optional presenter, inflates and binds a layout, and
 * gives subclasses shared helpers for one loading dialog, toasts, the soft keyboard, throttled
 * clicks and background tasks. onCreate creates and attaches the presenter and the Rx disposable
 * container, and onDestroy releases each of these and cancels the tasks filed under getIdentifier.
 * onStop and onResume pass the process-wide notSave flag and a stored foreground flag between them
 * to decide when to open the gesture lock screen. onResume and onPause also start and end page
 * timing in the analytics agents, and onResume shows a stored enterprise notice.
 */
package com.belrebex.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.disposables.CompositeDisposable;

import com.eguan.monitor.EguanMonitorAgent;
import com.belrebex.base.R;
import com.belrebex.component.thread.task.Task;
import com.belrebex.component.thread.task.TaskCallback;
import com.belrebex.component.thread.task.manager.TaskManager;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.core.utils.ActivityUtils;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.model.EventEnterpriceNotice;
import com.belrebex.core.widget.LoadingDialog;
import com.belrebex.router.Router;
import com.belrebex.router.RouterServices;
import com.belrebex.router.ServiceLocator;
import com.belrebex.uban.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppBaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener,
        BaseView {

    /**
     * Set only by initBack; onClick sends a click on the view with id back to onBackPressed.
     */
    protected View mBack;

    /**
     * Null unless a subclass overrides createPresenter; it is attached in onCreate and detached in
     * onDestroy.
     */
    protected P mPresenter;

    /**
     * Holds this activity's Rx subscriptions; it is obtained in onCreate and disposed in
     * onDestroy.
     */
    protected CompositeDisposable mCompositeSubscription;

    /**
     * The single loading dialog: showProgressDialog creates it lazily, and hideProgressDialog and
     * onDestroy set it back to null, so the next show builds a fresh one.
     */
    private LoadingDialog mProgressDialog;

    /**
     * Static, so every activity in the process shares it: true makes the next onStop skip
     * recording the foreground state, and handLockShow sets it back to false on each resume.
     */
    public static boolean notSave = false;

    private Unbinder mUnbinder;

    /**
     * Compared with getClass().getName() so the splash and login screens are exempt from the
     * gesture lock and the enterprise notice.
     */
    private static final String sSplashActivityName = "com.belrebex.qoffice.biz.login.SplashActivity";

    private static final String sLoginActivityName = "com.belrebex.qoffice.biz.login.LoginActivity";

    /**
     * Each listener is released, and the list cleared, in onDestroy through
     * notifyLifecycleListener.
     */
    private List<ViewLifecycleListener> mViewLifeCycleListeners = new ArrayList<>();


    /**
     * Hook for subclasses; the default null means no presenter is attached and the null checks in
     * onCreate and onDestroy skip it.
     */
    public P createPresenter() {
        return null;
    }


    public P getPresenter() {
        return mPresenter;
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
    }


    @Override
    public void showLoading() {
        showProgressDialog();
    }


    @Override
    public void hideLoading() {
        hideProgressDialog();
    }


    /**
     * 使用兼容库时 再activity中重写此方法 调用invokeOnActivityResult 方法 分发onActivityResult到相关的fragment
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void invokeOnActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Only fragments that implement ActivityResultListener receive the result; any other
        // fragment is skipped without notice.
        if (fragment instanceof ActivityResultListener) {
            ((ActivityResultListener) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Precondition: the current layout must contain a view with id back, because findViewById
     * returns null otherwise and the listener cannot be set.
     */
    protected void initBack() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
    }


    /**
     * -1 means no layout: onCreate then neither calls setContentView nor binds views, which leaves
     * both to the subclass.
     */
    public int provideLayout() {
        return -1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter attaches before setContentView and binding, so views are not yet bound
        // while attachView runs.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        mCompositeSubscription = RxUtils.getOrCreate(mCompositeSubscription);

        DensityUtils.init(AppConfig.appContext);

        setColor();

        if (provideLayout() != -1) {
            setContentView(provideLayout());
            // Binding happens only once a layout is set; the unbinder is kept so onDestroy can
            // release the bindings.
            mUnbinder = ButterKnife.bind(this);
        }
    }

    public void setColor() {
        // getColor returns 0 by default, which selects the title_background resource; a subclass
        // that returns any other value sets its own status bar color.
        int color = getColor();
        if (color == 0) {
            color = getResources().getColor(R.color.title_background);
        }
        ActivityUtils.setStatusBarColor(this, color);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    private void getClassName() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
        String className = runningTaskInfo.topActivity.getClassName();
        LogUtil.d("getClassName", "@@@@ActivityName:" + className);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 统计时长
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
        if (ActivityUtils.isEguanEnabled()) {
            EguanMonitorAgent.getInstance().onResume(this);
        }
        // The lock check runs before the notice, so the lock screen launch is requested first on
        // each resume.
        handLockShow();

        boolean isSplashAct = getClass().getName().equals(sSplashActivityName);

        boolean isLoginAct = getClass().getName().equals(sLoginActivityName);

        boolean isLockAct = getClass().getName().equals("com.belrebex.qoffice.biz.setting.handlock.LockActivity");

        // 启动页、登录页、手势锁页面之外显示企业通告
        if (!isSplashAct && !isLoginAct && !isLockAct) {
            // The notice is read from preferences under company_notice_bean and shown on every
            // resume for as long as it stays stored.
            EventEnterpriceNotice notice = PreferenceUtil.getInstance()
                    .getObject("company_notice_bean", EventEnterpriceNotice.class);
            if (notice != null) {
                ActivityUtils.showEnterpriseNotice(notice);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Writes the shared static flag; passing true stops the next onStop from updating the stored
     * foreground state until a resume resets it.
     */
    public void setLockUnanable(boolean notSave) {
        AppBaseActivity.notSave = notSave;
    }


    /***
     * 应用程序进入foreground后，会触发本函数
     */
    private void handLockShow() {

        // Reset on every resume, so one setLockUnanable(true) call covers only a single trip to
        // the background.
        notSave = false;

        boolean isSplashAct = getClass().getName().equals(sSplashActivityName);

        boolean isLoginAct = getClass().getName().equals(sLoginActivityName);

        if (!isSplashAct && !isLoginAct) {
            if (ServiceLocator.get(RouterServices.UserService.class).isLogin()) {
                // 不是splashactivity页面才允许调起手势解锁
                boolean hasGesture = PreferenceUtil.getInstance().getBoolean("HasGesture");
                // 是否进入前台
                boolean isForeground = PreferenceUtil.getInstance().getBoolean("isCurrentRunningForeground");
                // The lock opens only if a gesture is set and the last onStop stored the app as
                // not in the foreground; once it opens, the current foreground state is stored, so
                // later resumes do not open it again while that state stays true.
                if (hasGesture && !isForeground) {
                    Router.with(this)
                            .open(this, "com.belrebex.qoffice.biz.setting.handlock.LockActivity", String.format("fromWhere=%s", "loading"));
                    boolean isFore = DensityUtils.isAppInForeground(getApplicationContext());
                    PreferenceUtil.getInstance().putBoolean("isCurrentRunningForeground", isFore);
                }
            }
        }
    }


    /***
     * 应用程序进入backgroud后，会触发本函数
     */
    private void handLockSave() {
        // While notSave is true the whole method is skipped and the stored flag keeps its previous
        // value.
        if (!notSave) {
            boolean isSplashAct = getClass().getName().equals(sSplashActivityName);
            boolean isLoginAct = getClass().getName().equals(sLoginActivityName);

            if (!isSplashAct && !isLoginAct) {
                if (ServiceLocator.get(RouterServices.UserService.class).isLogin()) {
                    boolean hasGesture = PreferenceUtil.getInstance().getBoolean("HasGesture");
                    if (hasGesture) {
                        // Written only when the user is logged in and has a gesture; the flag is
                        // never updated here otherwise.
                        boolean isForeground = DensityUtils.isAppInForeground(getApplicationContext());
                        PreferenceUtil.getInstance().putBoolean("isCurrentRunningForeground", isForeground);
                    }
                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 统计时长
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
        if (ActivityUtils.isEguanEnabled()) {
            EguanMonitorAgent.getInstance().onPause(this);
        }
    }


    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super, so the fragment back stack is never popped and
        // the activity closes on the first press.
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
        handLockSave();
    }


    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy in this order: presenter, view bindings, keyboard,
        // subscriptions, this instance's task group, lifecycle listeners, then the dialog.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        hideKeyBoard();

        RxUtils.dispose(mCompositeSubscription);

        // Only tasks filed under getIdentifier are cancelled; tasks submitted with an explicit
        // group keep running unless that group equals this identifier.
        TaskManager.cancelGroup(TaskManager.CANCEL_ALL, getIdentifier());

        notifyLifecycleListener();

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;

        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }


    protected void setOnClickListener(final View view, final View.OnClickListener onClickListener) {
        // throttleFirst lets the first click through and drops any others in the following 500 ms;
        // taps at 0, 200 and 600 ms call the listener at 0 and 600.
        RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden here as well as in onDestroy, using whichever view currently has
        // focus.
        hideKeyBoard();
    }


    public void showSoftKeyBoard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    public void hideKeyBoard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to use, so the hide call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Needs a dialog already created by showProgressDialog and not yet hidden; the new listener
     * replaces the one set at creation, dismisses the dialog and then calls onCancel2.
     */
    public void setProgressDialogCallBack(final ProgressCancelCallback progressCancelCallback) {
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                progressCancelCallback.onCancel2();
            }
        });
    }


    public interface ProgressCancelCallback {

        void onCancel2();
    }


    public interface ActivityResultListener {

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    public void showProgressDialog() {

        // Every overload feeds the three-argument form with an empty title; the defaults are the
        // loading string and cancelable true.
        showProgressDialog(getString(R.string.loading));
    }


    /**
     * 加载时若需要显示进度提示信息，调用本方法
     *
     * @param message
     */
    public void showProgressDialog(String message) {

        showProgressDialog(message, true);
    }


    /**
     * 加载时若不需要显示进度提示信息，调用本方法
     *
     * @param cancelable
     */
    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(getString(R.string.loading), cancelable);
    }


    public void showProgressDialog(String message, boolean cancelable) {

        showProgressDialog("", message, cancelable);
    }


    /**
     * 加载时若需要显示进度提示信息，调用本方法
     *
     * @param title
     * @param message
     */
    public void showProgressDialog(String title, String message, boolean cancelable) {
        // Nothing is shown once finishing. An existing dialog is shown again rather than rebuilt,
        // so a new title, message or cancelable value is ignored until hideProgressDialog clears
        // it.
        if (!isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog.create(this, title, message, true, cancelable,
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                        });
            } else {
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        }
    }


    /**
     * 加载完成后，调用本方法取消提示
     */
    public void hideProgressDialog() {
        // After destruction (or, before API 17, once finishing) the reference is left as it is,
        // and onDestroy dismisses and clears it instead.
        if (!isFinished() && mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }


    public boolean isFinished() {
        // isDestroyed exists only from API 17; older versions fall back to isFinishing, which
        // becomes true earlier in teardown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        } else {
            return isFinishing();
        }
    }


    public void submitTask(String name, Runnable task) {
        // Filed under this instance's group, so onDestroy cancels it.
        Task.of(task).setName(name).setGroup(getIdentifier()).setAutoCancel(false).execute();
    }


    public <Result> Task<Result> submitTask(String name, TaskCallback<Result> taskCallback) {
        // Priority defaults to 0, and the group defaults to getIdentifier through the
        // three-argument form.
        return submitTask(name, 0, taskCallback);
    }


    public <Result> Task<Result> submitTask(String name, int priority, TaskCallback<Result> taskCallback) {
        Task<Result> task = new Task<Result>(taskCallback, taskCallback).setName(name).setPriority(priority)
                .setGroup(getIdentifier())
                .setAutoCancel(false);
        task.execute();
        return task;
    }


    public <Result> Task<Result> submitTask(String name, String group, TaskCallback<Result> taskCallback) {
        return submitTask(name, group, 0, taskCallback);
    }


    public <Result> Task<Result> submitTask(String name, String group, int priority,
                                            TaskCallback<Result> taskCallback) {
        // The caller's group replaces getIdentifier, so onDestroy does not cancel these tasks;
        // cancelTaskByGroupName can.
        Task<Result> task = new Task<Result>(taskCallback, taskCallback).setName(name).setPriority(priority)
                .setGroup(group)
                .setAutoCancel(false);
        task.execute();
        return task;
    }


    public void cancelTaskByGroupName(String groupName) {
        TaskManager.cancelGroup(TaskManager.CANCEL_ALL, groupName);
    }


    /**
     * The fully qualified class name plus this instance's identity hash, so each live instance of
     * one activity class has its own task group.
     */
    public String getIdentifier() {
        // Example: an instance of com.belrebex.app.MainActivity whose identity hash is 0x1b6d3586
        // gets com.belrebex.app.MainActivity@1b6d3586.
        ComponentName cn = getComponentName();
        return cn.getClassName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }


    public void toast(String text) {
        showToast(this, text, Toast.LENGTH_SHORT);
    }


    public void toast(int resId) {
        showToast(this, getString(resId), Toast.LENGTH_SHORT);
    }


    protected int getColor() {
        // Zero means no custom color, and setColor then uses title_background.
        return 0;
    }


    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public static void showToast(Context context, String msg, int duration) {
        // Text and duration are set again after makeText, and then the toast is centered on
        // screen.
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }


    public void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public void fullScreenImmersive() {
        // Only reapplies the status bar color through setColor.
        setColor();
    }


    public void registerViewLifecycleListener(ViewLifecycleListener viewLifecycleListener) {
        // Listeners are held until onDestroy; a listener added twice is also released twice.
        mViewLifeCycleListeners.add(viewLifecycleListener);
    }


    public void notifyLifecycleListener() {
        for (ViewLifecycleListener viewLifecycleListener : mViewLifeCycleListeners) {
            viewLifecycleListener.release();
        }
        // Clearing after release stops a second call from releasing the same listeners again.
        mViewLifeCycleListeners.clear();
    }
}
