package com.belrebex.component.widget.link;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The one movement method that lets taps reach the clickable spans of a text view.
 */
public class LinkMovementFactory {

    public static MovementMethod getInstance() {
        return LinkMovementMethod.getInstance();
    }
}
