/*
 * Shows the server's list of backup records and lets the user restore one to the phone after
 * confirming. onCreate shows the loading view, creates the manager and adapter, then starts
 * GetLog. If the response has errCode 1, GetLog's result fills the adapter. Tapping a row's
 * restore control opens a confirmation dialog. Confirming passes the record's backupNo and
 * loadHandler to doRestore, and the handler then updates or hides the loading view according to
 * the message codes it receives.
 */
package com.solnedex.workbench.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.IndividualManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.view.LoadStateView;

import org.json.JSONArray;

public class BackupLogActivity extends Activity {


    private ListView loglist;
    private JSONArray objs;
    private BackupLogJsonAdapter adapter;
    private LoadStateView loading;
    private IndividualManager backManger;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_backuplog);
        loading = (LoadStateView) findViewById(R.id.loading);
        loading.setMsg("加载中...");
        loading.setVisibility(View.VISIBLE);
        backManger = new IndividualManager();
        // init must run before GetLog starts, because onPostExecute writes into the adapter that
        // init creates.
        init();
        // The empty argument array is never read, since doInBackground ignores its params.
        new GetLog().execute(new String[0]);
    }


    private void init() {
        loglist = (ListView) findViewById(R.id.loglist);
        // objs has not been assigned at this point, so the adapter starts with no JSON and reports
        // zero rows until GetLog supplies the array.
        adapter = new BackupLogJsonAdapter(this, objs, new BackupLogJsonAdapter.Restor() {
            @Override
            public void onRestor(int tag) {
                // tag is the backupNo of the tapped record, not a list position, and is passed on
                // unchanged as the restore id.
                showSmsDialog("将还原当前条目数据到手机端!", tag);
            }
        });
        loglist.setAdapter(adapter);
        loglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

            }
        });
    }

    public void onBack(View v) {
        // Result code 300 tells the calling activity this screen was closed through the back
        // control.
        setResult(300);
        finish();
    }

    // 构造一个确认还原数据的dialog
    public void showSmsDialog(final String stitutle, final int tag) {
        View view = View.inflate(this, R.layout.confirm_dialog_layout, null);
        final Dialog dialog = new Dialog(this, R.style.Theme_WorkLogDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_bottom_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(stitutle);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view is shown before doRestore so progress text from loadHandler has
                // somewhere visible to appear.
                loading.setVisibility(View.VISIBLE);
                loading.setMsg("正在准备恢复数据...");
                // The backup number is sent as a string, and progress and completion come back as
                // messages on loadHandler.
                backManger.doRestore(BackupLogActivity.this, loadHandler, String.valueOf(tag));
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }


    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null payload becomes an empty string so the toString calls below cannot throw.
            if (msg.obj == null) {
                msg.obj = "";
            }
            try {
                // 1024 only updates the progress text and keeps the view shown. 1025 only hides
                // it. 1010 sets the text, hides the view and cancels. 1019 and 1026 toast the
                // text, hide the view and cancel. Any other code is ignored.
                switch (msg.what) {
                    case 1010: {
                        loading.setMsg(msg.obj.toString());
                        loading.setVisibility(View.GONE);
                        backManger.cancel();
                        break;
                    }
                    case 1019: {
                        Toast.makeText(BackupLogActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        backManger.cancel();
                        loading.setVisibility(View.GONE);
                        break;
                    }
                    case 1024:
                        loading.setMsg(msg.obj.toString());
                        break;
                    case 1025:
                        loading.setVisibility(View.GONE);
                        break;
                    case 1026: {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(BackupLogActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        backManger.cancel();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UMengUtlis.reportError(getApplicationContext(), e);
            }
        }
    };

    class GetLog extends AsyncTask<String, String, Response> {

        @Override
        protected Response doInBackground(String... params) {
            // Runs off the main thread. The fetched Response is handed to onPostExecute on the
            // main thread.
            return ServerAgent.timeLine(BackupLogActivity.this);
        }

        @Override
        protected void onPostExecute(Response result) {
            // A null response leaves the loading view visible. A non-1 errCode hides it but leaves
            // the list empty.
            if (result != null) {
                loading.setVisibility(View.GONE);
                if (result.errCode == 1) {
                    adapter.setJson(result.jArray);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }
}
