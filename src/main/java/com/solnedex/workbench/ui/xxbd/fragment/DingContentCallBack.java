/*
 * Declares the two ways the fragments below report typed text or a recorded voice file.
 */
package com.solnedex.workbench.ui.xxbd.fragment;

import android.support.annotation.NonNull;

import java.io.File;

public interface DingContentCallBack {

    void setContent(@NonNull String text);

    void saveVoiceFile(File file);

}
