package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.R;

import java.util.Arrays;
import java.util.List;

/**
 * A choice among a few actions, with an optional title. The listener hears the chosen row; the
 * caller dismisses the dialog.
 */
public class ListDialog extends Dialog {

    private final ListView mListView;

    public ListDialog(Context context, List<String> items) {
        this(context, null, items, null);
    }

    public ListDialog(Context context, String[] items) {
        this(context, null, Arrays.asList(items), null);
    }

    public ListDialog(Context context, String title, String[] items) {
        this(context, title, Arrays.asList(items), null);
    }

    public ListDialog(Context context, String[] items, AdapterView.OnItemClickListener listener) {
        this(context, null, Arrays.asList(items), listener);
    }

    public ListDialog(Context context, String title, String[] items, AdapterView.OnItemClickListener listener) {
        this(context, title, Arrays.asList(items), listener);
    }

    /** A choice whose current item (checked) is marked. */
    public ListDialog(Context context, String title, String[] items, String checked, AdapterView.OnItemClickListener listener) {
        this(context, title, Arrays.asList(items), listener);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setItemChecked(Arrays.asList(items).indexOf(checked), true);
    }

    private ListDialog(Context context, String title, List<String> items, AdapterView.OnItemClickListener listener) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_list);
        TextView titleView = findViewById(R.id.list_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mListView = findViewById(R.id.list_view);
        mListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        mListView.setOnItemClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
