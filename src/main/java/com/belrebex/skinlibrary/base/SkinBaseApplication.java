/*
 * At startup, copies every asset under skin/ that is missing from the skin directory into that
 * directory, then initialises SkinManager and loads a skin. The copy step runs first, so the files
 * are in place before load.
 */
package com.belrebex.skinlibrary.base;

import android.app.Application;

import com.belrebex.skinlibrary.loader.SkinManager;
import com.belrebex.skinlibrary.utils.SkinFileUtils;

import java.io.File;
import java.io.IOException;

public class SkinBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initSkinLoader();
    }

    private void initSkinLoader() {
        setUpSkinFile();
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().load();
    }

    private void setUpSkinFile() {
        try {
            // An IOException from listing or copying stops the remaining copies and is only
            // printed; SkinManager is still initialised afterwards.
            String[] skinFiles = getAssets().list("skin");
            for (String fileName : skinFiles) {
                File file = new File(SkinFileUtils.getSkinDir(this), fileName);
                // Files that already exist are never overwritten, so a changed asset with the same
                // name is not copied again.
                if (!file.exists()) {
                    SkinFileUtils.copySkinFromAssets(this, fileName, SkinFileUtils.getSkinDir(this));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
