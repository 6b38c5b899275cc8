/*
 * Binds a JSONArray of backup records to list rows in reverse order, so the last array element is
 * shown first. Each row shows the total count, a backup time formatted in GMT+8, the device model,
 * and a backup-type label followed by HTML-coloured add, update and delete counts. The restore
 * control carries the array index as its tag, and onClick looks up that record's backupNo and
 * passes it to the Restor callback.
 */
package com.solnedex.workbench.contacts;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnedex.workbench.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackupLogJsonAdapter extends BaseAdapter implements View.OnClickListener {

    LayoutInflater inflater;
    private Activity context;
    private JSONArray json;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.ENGLISH);
    private int size;
    private String methodText;
    private Restor restor;
    private StringBuffer buf;

    JSONObject obj;

    public void setJson(JSONArray json) {
        this.json = json;
        // size is the last index. For example, length 5 gives size 4, so position 0 maps to index
        // 4 and position 4 maps to index 0.
        size = json.length() - 1;
    }

    public BackupLogJsonAdapter(Activity context, JSONArray objs, Restor restor) {
        // A fixed GMT+8 zone makes backup times display the same whatever the device's own time
        // zone is.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        this.inflater = context.getLayoutInflater();
        this.json = objs;
        this.context = context;
        if (json != null) size = json.length() - 1;
        this.restor = restor;
    }

    @Override
    public int getCount() {
        return json == null ? 0 : json.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // Uses the same reversed index as getView, so the item matches the row shown.
        return json.optJSONObject(size - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if it already carries a holder, which keeps the click
        // listener from being attached again.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_backup_log, parent, false);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.model = (TextView) convertView.findViewById(R.id.model);
            holder.countText = (TextView) convertView.findViewById(R.id.t1);
            holder.summaryText = (TextView) convertView.findViewById(R.id.t2);
            holder.restoreButton = (TextView) convertView.findViewById(R.id.t4);
            holder.restoreButton.setOnClickListener(this);
            convertView.setTag(holder);
        }
        obj = json.optJSONObject(size - position);
        // The tag stores the reversed array index, which onClick uses directly to look up the
        // record.
        holder.restoreButton.setTag(size - position);

        if (obj != null) {
            holder.countText.setText("总数:" + obj.optInt("allCount") + "人");

            // backupDate is read as an epoch-milliseconds string. A missing or non-numeric value
            // makes Long.parseLong throw NumberFormatException.
            holder.time.setText(format.format(new Date(Long.parseLong(obj.optString("backupDate")))));
            // Any method other than "cover", including a missing one, is labelled as an
            // incremental backup.
            methodText = obj.optString("method").equals("cover") ? "覆盖备份" : "增量备份";
            holder.model.setText("机型:" + obj.optString("model"));
            buf = new StringBuffer();
            buf.append("云端: 增加")
                    .append("<font color='#888cf0'>")
                    .append(obj.optInt("addCount"))
                    .append("</font>")
                    .append(" 更新")
                    .append("<font color='#888cf0'>")
                    .append(obj.optInt("updateCount"))
                    .append("</font>")
                    .append(" 删除")
                    .append("<font color='#888cf0'>")
                    .append(obj.optInt("deleteCount"))
                    .append("</font>");
            // The plain label is set first and the parsed HTML is appended after it, so the
            // coloured counts follow the method text.
            holder.summaryText.setText(methodText + " ");
            holder.summaryText.append(Html.fromHtml(buf.toString()));
            holder.position = position;
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView countText;
        public TextView summaryText;
        public TextView time;
        public String ad_seq;
        public String task_send_id;
        public int position;
        public TextView restoreButton;
        public TextView model;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        // With no callback registered, a tap on restore does nothing.
        if (restor != null)
            restor.onRestor(json.optJSONObject(tag).optInt("backupNo"));
    }

    interface Restor {
        /**
         * 根据备份顺序码还原对应数据
         */
        public void onRestor(int backupNo);
    }

}
