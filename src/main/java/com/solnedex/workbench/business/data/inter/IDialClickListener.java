/*
 * Callback for a dial pad that reports button taps and long presses, changes to the edited text,
 * and changes in the pad's visibility.
 */
package com.solnedex.workbench.business.data.inter;

import android.view.View;

public interface IDialClickListener {
    void clickButton(View view);

    void longClickButton(View view);

    void editStringChange(String editStr);

    void dialShowChange(boolean isShow);
}
