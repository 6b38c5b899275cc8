/*
 * Tinker entry application: enables every patch type, names the real application class and loader
 * by string, and turns load verification off.
 */
package com.belrebex.qoffice;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class YbTinkerApplication extends TinkerApplication {

    public YbTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.belrebex.qoffice.YbApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
