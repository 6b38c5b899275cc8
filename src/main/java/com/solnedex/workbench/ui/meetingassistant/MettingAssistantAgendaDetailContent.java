/*
 * Shows the topic text of one agenda item, found in CacheData.meetingsYC by the id passed under
 * KEY_YCID. Only the first entry with that ID is used. A null or empty YTNR gives a toast and
 * leaves the text view as laid out, and with no matching entry nothing is shown.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.common.pojo.HYYCEntity;

public class MettingAssistantAgendaDetailContent extends BaseActivity {

    public static final String KEY_YCID = "KEY_YCID";
    private int ycID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_agenda_detail_content);
        // A missing extra gives 0.
        ycID = getIntent().getIntExtra(KEY_YCID, 0);
        TextView title = (TextView) findViewById(R.id.title);
        for(HYYCEntity data : CacheData.meetingsYC) {
            if(data.ID != ycID)
                continue;
            if(data.YTNR==null || "".equals(data.YTNR)){
                Toast.makeText(this, "对不起，暂时没有可查看的议题内容", Toast.LENGTH_LONG).show();
            }else{
                title.setText(data.YTNR);
            }
            break;
        }
    }

}
