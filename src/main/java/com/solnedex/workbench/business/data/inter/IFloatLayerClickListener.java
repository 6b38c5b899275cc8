/*
 * Callback fired when a float view is clicked, passing the context, an action type and the
 * contact.
 */
package com.solnedex.workbench.business.data.inter;

import android.content.Context;

import com.solnedex.workbenck.data.common.pojo.Contact;

/**
 * 浮层点击监听
 */

public interface IFloatLayerClickListener {
    void onFloatViewClick(Context context, int type, Contact contact);
}
