/*
 * Declares the checks MMS content must pass: the message size after adding more content, the
 * image, audio and video content types, and image resolution. Each check reports a violation by
 * throwing ContentRestrictionException instead of returning a result.
 */
package com.solnedex.workbench.module.smsmms.model;

import android.content.ContentResolver;

import com.solnedex.workbench.module.smsmms.ContentRestrictionException;

/**
 * 指定MMS允许范围的接口.
 */
public interface ContentRestriction {

    public abstract void checkMessageSize(int messageSize, int increaseSize,
            ContentResolver resolver) throws ContentRestrictionException;
    
    public abstract void checkImageContentType(String contentType)
            throws ContentRestrictionException;

    public abstract void checkResolution(int width, int height)
            throws ContentRestrictionException;

    public abstract void checkAudioContentType(String contentType)
            throws ContentRestrictionException;

    public abstract void checkVideoContentType(String contentType)
            throws ContentRestrictionException;
}
