// Replacement of SwipeBackLayout (not served): W only names the type, in ui/mail/SwipeBackActivityBase.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }
}
