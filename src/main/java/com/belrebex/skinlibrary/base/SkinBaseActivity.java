/*
 * Serves as a base activity that sends layout inflation through a SkinInflaterFactory and
 * registers with SkinManager as a skin observer. When the theme updates, it re-applies the skin to
 * the views the factory inflated and tints the status bar again. The factory exists from onCreate
 * until onDestroy, and the same instance serves every skin update in between.
 */
package com.belrebex.skinlibrary.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.belrebex.skinlibrary.config.StatusBarSupportChecker;
import com.belrebex.skinlibrary.listener.SkinObserver;
import com.belrebex.skinlibrary.listener.ThemeUpdateListener;
import com.belrebex.skinlibrary.loader.SkinInflaterFactory;
import com.belrebex.skinlibrary.loader.SkinManager;
import com.belrebex.skinlibrary.statusbar.StatusBarTinter;
import com.belrebex.skinlibrary.utils.SkinLog;

public class SkinBaseActivity extends AppCompatActivity implements ThemeUpdateListener, SkinObserver {

    private SkinInflaterFactory inflaterFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The factory is installed before super.onCreate, because AppCompatActivity installs its
        // own factory there and a LayoutInflater accepts only one factory.
        inflaterFactory = new SkinInflaterFactory();
        // 设置SkinBaseActivity监听
        inflaterFactory.setThemeUpdateListener(this);
        LayoutInflaterCompat.setFactory(getLayoutInflater(), inflaterFactory);

        super.onCreate(savedInstanceState);
        updateStatusBar();
    }

    @Override
    protected void onResume() {
        // Registration happens on every resume, but removal happens only in onDestroy.
        super.onResume();
        // 加入皮肤观察者列表
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
        // clean runs after the activity has left the observer list, so no further theme update
        // reaches the factory.
        inflaterFactory.clean();
    }

    @Override
    public void onThemeUpdate() {
        Log.i("SkinBaseActivity", "onThemeUpdate");
        //注入皮肤包
        inflaterFactory.applySkin();
        updateStatusBar();
    }

    public void updateStatusBar() {
        // Tinting requires the checker to be enabled and API level 19 or higher.
        if (StatusBarSupportChecker.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SkinLog.log("SkinBaseActivity", "changeStatus");
            int color = SkinManager.getInstance().getStatusBarColor();
            StatusBarTinter tinter = new StatusBarTinter(this, color);
            // A color of -1 skips apply, although the tinter is still constructed.
            if(color != -1) {
                tinter.apply();
            }
        }
    }
}
