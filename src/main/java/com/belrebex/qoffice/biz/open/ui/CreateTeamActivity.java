package com.belrebex.qoffice.biz.open.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.uban.R;

/**
 * The entry to creating a team (an enterprise of one's own). Creating one is the enterprise
 * opening service's work, which this program does not hold: the screen says so.
 */
public class CreateTeamActivity extends AppBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CreateTeamActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.work_create_team_tips);
        setContentView(text);
    }
}
