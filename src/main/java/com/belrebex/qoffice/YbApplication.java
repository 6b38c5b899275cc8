package com.belrebex.qoffice;

import android.app.Application;
import android.content.Intent;

import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.utils.ActivityUtils;
import com.belrebex.skinlibrary.loader.SkinManager;
import com.belrebex.uban.AppConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.tinker.entry.DefaultApplicationLike;

import org.xutils.x;

/**
 * The application's own start, run by the Tinker shell YbTinkerApplication: it sets up the
 * configuration, the context holders, the skin loader, Fresco and xUtils.
 */
public class YbApplication extends DefaultApplicationLike {

    public YbApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                         long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        AppConfig.appContext = application;
        AppContextHolder.init(application);
        DensityUtils.init(application);
        ActivityUtils.init(application);
        initSkinLoader(application);
        Fresco.initialize(application);
        x.Ext.init(application);
    }

    private void initSkinLoader(Application application) {
        SkinManager.getInstance().init(application);
        SkinManager.getInstance().load();
    }
}
