/*
 * Shows the file-attributes layout in a swipe-back screen and does nothing more.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import android.os.Bundle;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.uban.R;

public class FileAttributesActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_attributes);

    }
}
