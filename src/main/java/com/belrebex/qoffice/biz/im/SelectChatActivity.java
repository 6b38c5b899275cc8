package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's conversations to pass a message on into: the message goes into that
 * conversation's messages as the user's own, and the conversation shows it last.
 */
public class SelectChatActivity extends Activity {

    public static void start(Activity activity, ForwardMessageVo message) {
        activity.startActivity(new Intent(activity, SelectChatActivity.class).putExtra("message", message));
    }

    public static void startForward(Activity activity, ForwardMessageVo message) {
        start(activity, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_chat);
        final List<ConversationInfo> chats = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ConversationInfo chat : ServiceLocator.getInstance().getConversationStore().getAllConversations()) {
            if (!chat.hidden) {
                chats.add(chat);
                names.add(chat.name);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> forward(chats.get(position)));
        setContentView(list);
    }

    private void forward(ConversationInfo chat) {
        ForwardMessageVo forward = (ForwardMessageVo) getIntent().getSerializableExtra("message");
        MessageVo message = new MessageVo();
        message.cid = chat.cid;
        message.type = forward.getType();
        message.content = forward.getContent();
        message.sendId = LoginDataManager.getInstance().getUserId();
        message.name = LoginDataManager.getInstance().getName();
        message.sendTime = System.currentTimeMillis();
        message.messageId = message.sendTime;
        ServiceLocator.getInstance().messageService().add(message);
        ServiceLocator.getInstance().getConversationStore().updateConversation(chat.cid, 0, forward.getContent());
        ToastUtils.show(this, R.string.forward_success);
        finish();
    }
}
