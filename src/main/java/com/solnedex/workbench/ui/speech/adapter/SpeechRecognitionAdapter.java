/*
 * Shows a chat-style list of speech-assistant messages in a RecyclerView and drives an iFlytek
 * dictation recognizer that fills in draft messages by voice. getItemViewType picks one of seven
 * view types from each message's class and its from or type field. onCreateViewHolder inflates a
 * layout for that type, and onBindViewHolder fills the views and wires buttons that call back into
 * the hosting activity or remove the row. A voice-input click starts the recognizer and stores the
 * row's index in dictationPosition; the listener's onResult later reads that index, appends the
 * recognized words to that message and rebinds the row. The context must be a
 * SpeechRecognitionActivity for the contact buttons' casts to succeed, and cancel() releases the
 * recognizer.
 */
package com.solnedex.workbench.ui.speech.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.xxbd.show.base.CommonViewHolder;
import com.solnedex.workbench.ui.speech.activity.SpeechRecognitionActivity;
import com.solnedex.workbench.ui.speech.bean.DictationResult;
import com.solnedex.workbench.ui.speech.manager.SpeechManager;
import com.solnedex.workbench.ui.speech.message.SpeechAppMessage;
import com.solnedex.workbench.ui.speech.message.SpeechContactMessage;
import com.solnedex.workbench.ui.speech.message.SpeechHelpMessage;
import com.solnedex.workbench.ui.speech.message.SpeechMessage;
import com.solnedex.workbench.ui.speech.message.SpeechSendMessage;
import com.solnedex.workbench.ui.speech.message.SpeechTextMessage;
import com.solnedex.workbench.ui.speech.view.DictationDialog;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognitionAdapter extends RecyclerView.Adapter {
    private static final int TYPE_TEXT_SEND = 0;
    private static final int TYPE_TEXT_RECEIVE = 1;
    private static final int TYPE_CONTACT = 2;
    private static final int TYPE_SEND_MESSAGE = 3;
    private static final int TYPE_SEND_SHORT_MESSAGE = 4;
    private static final int TYPE_APP = 5;
    private static final int TYPE_HELP = 6;
    private Context context;
    private ArrayList<SpeechMessage> messages;
    private DictationDialog dictationDialog;
    /**
     * Index in messages of the draft that dictation writes into, shared by every row. It is set
     * only when startListening succeeds and read by onResult, so only one row can be the dictation
     * target at a time.
     */
    private int dictationPosition;
    private SpeechRecognizer mIat;

    public SpeechRecognitionAdapter(Context context, ArrayList<SpeechMessage> messages) {
        this.context = context;
        this.messages = messages;

        dictationDialog = new DictationDialog(context);

        // The dialog listeners use mIat, which is assigned further down in this constructor; they
        // only run on user clicks, after construction has finished.
        dictationDialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dictationDialog.dismiss();
                // Dismisses the dialog and abandons the running session, so nothing is appended to
                // the draft.
                mIat.cancel();
            }
        });

        dictationDialog.setEndSpeakClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ends audio capture and leaves the dialog open; the final text then reaches
                // mRecognizerListener.onResult, which dismisses the dialog.
                mIat.stopListening();
            }
        });

        mIat = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                // A code of 0 means the recognizer initialised; any other code only shows a toast,
                // and mIat is still kept and used later.
                if (code != 0) {
                    Toast.makeText(context, "初始化语音听写失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Parameters are applied once, right after creation, and stay in force for every dictation
        // session this adapter starts.
        setParam();
    }

    /**
     * Text messages split on getFrom() (0 is the user's side, anything else a reply), and send
     * drafts split on getType() (0 is an in-app message, anything else a short message). Messages
     * of any other class fall back to the base implementation, which returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        SpeechMessage speechMessage = messages.get(position);
        if (speechMessage instanceof SpeechTextMessage) {
            if (speechMessage.getFrom() == 0)
                return TYPE_TEXT_SEND;
            else
                return TYPE_TEXT_RECEIVE;
        } else if (speechMessage instanceof SpeechContactMessage) {
            return TYPE_CONTACT;
        } else if (speechMessage instanceof SpeechSendMessage) {
            if (((SpeechSendMessage) speechMessage).getType() == 0) {
                return TYPE_SEND_MESSAGE;
            } else {
                return TYPE_SEND_SHORT_MESSAGE;
            }
        } else if (speechMessage instanceof SpeechAppMessage) {
            return TYPE_APP;
        } else if (speechMessage instanceof SpeechHelpMessage) {
            return TYPE_HELP;
        }
        return super.getItemViewType(position);
    }

    /**
     * Both send-draft types inflate the same item_speech_message layout; only the binding code
     * tells them apart.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TEXT_SEND:
                viewHolder = new CommonViewHolder(View.inflate(context, R.layout.item_speech_text_send, null));
                break;
            case TYPE_TEXT_RECEIVE:
                viewHolder = new CommonViewHolder(View.inflate(context, R.layout.item_speech_text_receive, null));
                break;
            case TYPE_CONTACT:
                viewHolder = new CommonViewHolder(View.inflate(context, R.layout.item_speech_contact, null));
                break;
            case TYPE_SEND_MESSAGE:
                viewHolder = new CommonViewHolder(View.inflate(context, R.layout.item_speech_message, null));
                break;
            case TYPE_SEND_SHORT_MESSAGE:
                viewHolder = new CommonViewHolder(View.inflate(context, R.layout.item_speech_message, null));
                break;
            case TYPE_APP:
                viewHolder = new CommonViewHolder(View.inflate(context, R.layout.item_speech_app, null));
                break;
            case TYPE_HELP:
                viewHolder = new CommonViewHolder(View.inflate(context, R.layout.item_speech_help, null));
                break;
        }
        return viewHolder;
    }

    /**
     * Handlers capture the message object instead of the bind-time position and look up its
     * current index with indexOf when clicked, because removing other rows shifts positions after
     * binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommonViewHolder viewHolder = (CommonViewHolder) holder;
        final SpeechMessage message = messages.get(position);

        switch (getItemViewType(position)) {
            case TYPE_TEXT_SEND:
                viewHolder.getTv(R.id.tv_text).setText(((SpeechTextMessage) message).getText());
                break;
            case TYPE_TEXT_RECEIVE:
                viewHolder.getTv(R.id.tv_text).setText(((SpeechTextMessage) message).getText());
                break;
            case TYPE_CONTACT:
                final Contact contact = ((SpeechContactMessage) message).getContact();
                final String phone = SpeechManager.getPhoneNumber(contact);

                setContactView(viewHolder, contact);

                viewHolder.getTv(R.id.tv_phone).setText(phone);
                // The phone number is resolved once, at bind time, and captured by this handler.
                viewHolder.getIv(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SpeechRecognitionActivity) context).call(phone);
                    }
                });

                // Adds a new in-app draft (type 0) with empty content for this contact through the
                // activity; it shows up as a TYPE_SEND_MESSAGE row.
                viewHolder.getIv(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SpeechRecognitionActivity) context).addMessage(new SpeechSendMessage(0, contact, ""));
                    }
                });

                // Same as above but with type 1, which getItemViewType maps to
                // TYPE_SEND_SHORT_MESSAGE.
                viewHolder.getIv(R.id.iv_short_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SpeechRecognitionActivity) context).addMessage(new SpeechSendMessage(1, contact, ""));
                    }
                });
                break;
            case TYPE_SEND_MESSAGE:
                final Contact mContact = ((SpeechSendMessage) message).getContact();
                String mContent = ((SpeechSendMessage) message).getContent();

                setContactView(viewHolder, mContact);

                final EditText et_message = (EditText) viewHolder.getView(R.id.et_message);
                et_message.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Keep the parent from stealing the scroll while the text box is touched
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_UP:
                                // On ACTION_UP the parent may intercept again so the list scrolls
                                // normally. Returning false lets the EditText still handle the
                                // touch for focus and cursor placement.
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        return false;
                    }
                });
                // A recycled holder still carries the watcher of the row it showed before, stored
                // under the R.id.et_message tag. Removing it before setText keeps this row's text
                // from being written into that earlier message.
                Object mOldWatcher = et_message.getTag(R.id.et_message);
                if (mOldWatcher instanceof TextWatcher) {
                    et_message.removeTextChangedListener((TextWatcher) mOldWatcher);
                }
                // The text is set before the new watcher is attached, so filling the box during
                // binding does not feed back into the message.
                et_message.setText(mContent);
                TextWatcher mWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    // Every edit is written back to the message, so typed text survives recycling
                    // and later dictation appends to it rather than replacing it.
                    @Override
                    public void afterTextChanged(Editable editable) {
                        ((SpeechSendMessage) message).setContent(editable.toString());
                    }
                };
                et_message.addTextChangedListener(mWatcher);
                // The watcher is stored on the view so the next bind of this holder can detach it.
                et_message.setTag(R.id.et_message, mWatcher);

                viewHolder.getView(R.id.ll_voice_input).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startListening returns 0 when the session starts; results arrive in the
                        // shared mRecognizerListener.
                        int ret = mIat.startListening(mRecognizerListener);
                        if (ret != 0) {
                            Toast.makeText(context, "听写失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // The index is taken at click time with indexOf, so it matches the
                            // list as it is when dictation starts.
                            dictationPosition = messages.indexOf(message);
                            dictationDialog.show();
                        }
                    }
                });

                viewHolder.getTv(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the short-message path, the text is not checked for emptiness and
                        // no result is consulted; the draft row is removed right after the send
                        // call.
                        SpeechManager.sendMessage(context, mContact, ((EditText) viewHolder.getView(R.id.et_message)).getText().toString());

                        // remove and notifyItemRemoved use the same index, so the list and the
                        // RecyclerView animation stay in step.
                        int pos = messages.indexOf(message);
                        messages.remove(pos);
                        notifyItemRemoved(pos);
                    }
                });

                viewHolder.getTv(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = messages.indexOf(message);
                        messages.remove(pos);
                        notifyItemRemoved(pos);
                    }
                });
                break;
            case TYPE_SEND_SHORT_MESSAGE:
                final Contact sContact = ((SpeechSendMessage) message).getContact();
                String sContent = ((SpeechSendMessage) message).getContent();

                // The phone number is derived from the contact once per bind and captured for the
                // send handler.
                final String sPhone = SpeechManager.getPhoneNumber(sContact);

                final EditText et_short_message = (EditText) viewHolder.getView(R.id.et_message);
                et_short_message.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Keep the parent from stealing the scroll while the text box is touched
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_UP:
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        return false;
                    }
                });
                Object sOldWatcher = et_short_message.getTag(R.id.et_message);
                if (sOldWatcher instanceof TextWatcher) {
                    et_short_message.removeTextChangedListener((TextWatcher) sOldWatcher);
                }
                et_short_message.setText(sContent);
                TextWatcher sWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        ((SpeechSendMessage) message).setContent(editable.toString());
                    }
                };
                et_short_message.addTextChangedListener(sWatcher);
                et_short_message.setTag(R.id.et_message, sWatcher);

                setContactView(viewHolder, sContact);

                viewHolder.getView(R.id.ll_voice_input).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int ret = mIat.startListening(mRecognizerListener);
                        if (ret != 0) {
                            Toast.makeText(context, "听写失败", Toast.LENGTH_SHORT).show();
                        } else {
                            dictationPosition = messages.indexOf(message);
                            dictationDialog.show();
                        }
                    }
                });

                viewHolder.getTv(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = ((EditText) viewHolder.getView(R.id.et_message)).getText().toString();
                        // Empty text stops here with a toast, and the draft stays in the list.
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(context, "请填写短信内容", Toast.LENGTH_SHORT).show();
                        } else {
                            // The row is removed only when sendShortMessage returns true, so a
                            // failed send leaves the draft and its text in place for another try.
                            if (SpeechManager.sendShortMessage(context, sPhone, text)) {
                                int pos = messages.indexOf(message);
                                messages.remove(pos);
                                notifyItemRemoved(pos);
                            }
                        }
                    }
                });

                viewHolder.getTv(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = messages.indexOf(message);
                        messages.remove(pos);
                        notifyItemRemoved(pos);
                    }
                });
                break;
            case TYPE_APP:
                String name = ((SpeechAppMessage) message).getAppName();
                // Known app names map to fixed icons. For any other name the icon view is left as
                // it was, which on a recycled holder is whatever the last binding set.
                switch (name) {
                    case "移动考勤":
                        viewHolder.getIv(R.id.iv_icon).setImageResource(R.drawable.icon_mobile_sign);
                        break;
                    case "邮箱":
                        viewHolder.getIv(R.id.iv_icon).setImageResource(R.drawable.icon_email);
                        break;
                    case "掌上营业厅":
                        viewHolder.getIv(R.id.iv_icon).setImageResource(R.drawable.icon_zhang_shang);
                        break;
                    case "会议助理":
                        viewHolder.getIv(R.id.iv_icon).setImageResource(R.drawable.icon_meeting_assistant);
                        break;
                    case "电话会议":
                        viewHolder.getIv(R.id.iv_icon).setImageResource(R.drawable.icon_phone_metting);
                        break;
                    case "智办公":
                        viewHolder.getIv(R.id.iv_icon).setImageResource(R.drawable.smart_working);
                        break;
                    case "请示审批":
                        viewHolder.getIv(R.id.iv_icon).setImageResource(R.drawable.icon_qingshishenpi);
                        break;
                    default:
                        break;
                }
                viewHolder.getTv(R.id.tv_name).setText(name);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return messages == null ? 0 : messages.size();
    }

    /**
     * Fills the shared contact header: avatar, name, the full department path and its last
     * element. For names ["A","B","C"] the loop builds "A/B/C/", the trailing slash is cut to give
     * "A/B/C" for tv_deps, and tv_dep shows "C". This expects getDepNames to return at least one
     * name, because both deleteCharAt and get index from the end of the list.
     */
    private void setContactView(CommonViewHolder viewHolder, Contact contact) {
        PicHeadUtil.setSingleAvatar(contact.IMG_URL, contact.XB, viewHolder.getIv(R.id.iv_avatar));

        viewHolder.getTv(R.id.tv_name).setText(contact.XM);
        StringBuilder deps = new StringBuilder();
        List<String> names = BusinessManager.getDepNames(String.valueOf(contact.ID));
        for(int i = 0; i < names.size(); i++) {
            deps.append(names.get(i)).append("/");
        }
        deps.deleteCharAt(deps.length() - 1);

        viewHolder.getTv(R.id.tv_dep).setText(names.get(names.size() - 1));
        viewHolder.getTv(R.id.tv_deps).setText(deps.toString());
    }

    /**
     * One listener serves every row. It does not know which row started the session and relies on
     * dictationPosition instead.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The target is looked up by the stored index and cast to SpeechSendMessage, so the
            // list must not have shifted or changed that slot since listening began.
            SpeechSendMessage meassage = (SpeechSendMessage) messages.get(dictationPosition);

            String text = results.getResultString();
            Log.i("test", text);
            // The text is JSON because setParam asks for result_type json, and Gson maps it onto
            // DictationResult.
            DictationResult result = new Gson().fromJson(text, DictationResult.class);
            List<DictationResult.WsBean> wslist = result.getWs();
            StringBuilder content = new StringBuilder();
            for (DictationResult.WsBean ws : wslist) {
                // Only the first candidate of each word slot is used, and null words are skipped.
                // For slots whose first candidates are "hello", null and "." the appended text is
                // "hello.".
                String msg = ws.getCw().get(0).getW();
                if (msg != null) {
                    content.append(msg);
                }
            }
            // Recognized text is appended to the draft, with null content treated as "", so typed
            // text and earlier dictation are kept. Every onResult call appends, whether or not
            // isLast is set.
            meassage.setContent((meassage.getContent() == null ? "" : meassage.getContent()) + content.toString());
            // Rebinding the row runs the bind code again, which detaches the old watcher and puts
            // the new content into the EditText.
            notifyItemChanged(dictationPosition);
            dictationDialog.dismiss();
        }

        @Override
        public void onError(SpeechError speechError) {
            // On any recognizer error the dialog closes and the draft is left unchanged.
            dictationDialog.dismiss();
            Toast.makeText(context, "听写失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    };

    /**
     * Called from the constructor. Settings made here apply to every startListening call on mIat.
     */
    private void setParam() {
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        mIat.setParameter("language", "zh_cn");

        // The front endpoint gets 4000 against 1000 for the back endpoint below, so the user has
        // longer to start speaking than the pause that ends a session.
        mIat.setParameter("vad_bos", "4000");

        // 设置语音后端点
        mIat.setParameter("vad_eos", "1000");

        // 设置标点符号
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存格式和路径
        mIat.setParameter("audio_format","wav");

        // Recorded audio is written as iat.wav in the activity's SPEECH_DIR, matching the wav
        // format set just above.
        mIat.setParameter("asr_audio_path", SpeechRecognitionActivity.SPEECH_DIR + "/iat.wav");
    }

    /**
     * Stops any running session and then destroys the recognizer. mIat still holds the destroyed
     * instance, so call this only when the host is finishing and no further voice input will be
     * started.
     */
    public void cancel() {
        mIat.cancel();
        mIat.destroy();
    }
}
