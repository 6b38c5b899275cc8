package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.uban.R;

import java.util.List;

/**
 * Rows of messages: sender, text and time. Each row carries its message as its tag and hands a
 * long press to the given listener.
 */
public class MessageBoxAdapter2 extends BaseAdapter {
    private final Context context;
    private final List<MessageVo> messages;
    private final View.OnLongClickListener longClickListener;

    /** The kind of list (1 the message box), which shows every row alike. */
    public MessageBoxAdapter2(Context context, List<MessageVo> messages, View.OnLongClickListener longClickListener, int kind) {
        this.context = context;
        this.messages = messages;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageVo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).messageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_message_box, parent, false);
        }
        MessageVo message = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(message.name);
        ((TextView) view.findViewById(R.id.tv_content)).setText(AvatarLoader.getMessageText(message));
        ((TextView) view.findViewById(R.id.tv_time)).setText(CalendarUtils.formatTime(message.sendTime));
        view.setTag(message);
        view.setOnLongClickListener(longClickListener);
        return view;
    }
}
