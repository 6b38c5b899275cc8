package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.qoffice.biz.work.NewWorkSettingActivity;

/**
 * The last row of the work list: opens the choice of cards.
 */
public class SettingHolder extends RecyclerView.ViewHolder {
    public static final int REQUEST_SETTING = 2006;

    public SettingHolder(View view, Activity activity) {
        super(view);
        view.setOnClickListener(v -> NewWorkSettingActivity.start(activity, REQUEST_SETTING));
    }
}
