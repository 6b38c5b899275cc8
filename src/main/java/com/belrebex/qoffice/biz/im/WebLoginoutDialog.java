package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.core.utils.ConfirmDialogUtil;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

/**
 * Asks whether to log the web out while the account is also logged in there.
 */
public class WebLoginoutDialog {

    public static void show(Context context) {
        ConfirmDialogUtil.show(context, context.getString(R.string.web_logout_confirm),
                () -> ServiceLocator.getInstance().getWebLoginManager().logout());
    }
}
