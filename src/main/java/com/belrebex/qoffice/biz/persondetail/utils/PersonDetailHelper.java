package com.belrebex.qoffice.biz.persondetail.utils;

import android.content.Context;

import com.belrebex.base.R;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.ToastUtils;

/** Actions on a shown detail. */
public class PersonDetailHelper {

    private static final PersonDetailHelper INSTANCE = new PersonDetailHelper();

    public static PersonDetailHelper getInstance() {
        return INSTANCE;
    }

    /** Copies the text to the clipboard and says so. */
    public void copy(Context context, String text) {
        ClipboardUtils.copy(text);
        ToastUtils.show(context, R.string.copied);
    }
}
