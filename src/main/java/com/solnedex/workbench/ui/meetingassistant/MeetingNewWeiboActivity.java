/*
 * Screen for writing either a new meeting topic or a comment on an existing one, with the Intent
 * flags choosing the mode. A TextWatcher on the content field rolls back any insertion that holds
 * a character outside the allowed set, using a snapshot taken just before the change. It also
 * keeps a 140-character counter, turning the hint red and disabling publish past the limit.
 * Publishing checks the text, shows a loading overlay and sends it through
 * MeetingBusinessManager.publishPost. Response 2452 finishes the screen with RESULT_OK, while 2451
 * shows the server message and keeps the screen open.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DateUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.common.pojo.HYHDEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

/**
 * 发表新的主题
 */
public class MeetingNewWeiboActivity extends BaseActivity {

    /**
     * Passed as the request code to publishPost.
     */
    public static final int REQUEST_CODE_PUBLISH_POST = 0;
    public static final int HUDONG_SUCCESS = 1;
    public static final int SYSTEM_ERROR = 3;
    private LoadStateView loading = null;
    TextView mainTitle; //主标题

    EditText content;//内容
    TextView tips;//提示语
    private int cursorPos;
    /**
     * Text as it was just before the latest edit; the watcher restores this when an insertion is
     * rejected.
     */
    private String inputAfterText;
    /**
     * True while the watcher restores text itself, so the nested beforeTextChanged does not
     * overwrite the snapshot with the rejected text.
     */
    private boolean resetText;
    Button publish;

    /**
     * Raw Intent flags, not an extra; 1002 means comment mode.
     */
    int flag;
    /**
     * Id of the post being commented on, or -1 for a new topic.
     */
    int parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_new_weibo);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingNewWeiboActivity.this.finish();
            }
        });
        mainTitle = (TextView) findViewById(R.id.main_title_name);
        tips = (TextView) findViewById(R.id.tips);
        content = (EditText) findViewById(R.id.content);
        content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Takes only the newly inserted characters; for example, typing "a" after "hi"
                // gives start 2 and count 1, so input is "a".
                CharSequence input = s.subSequence(start, start + count);
                if (containsEmoji(input.toString())) {
                    resetText = true;
                    Toast.makeText(MeetingNewWeiboActivity.this,
                            "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                    // 是表情符号就将文本还原为输入表情符号之前的内容
                    content.setText(inputAfterText);
                    // The setText above fires this watcher again with resetText true, which keeps
                    // the snapshot; the nested onTextChanged then sees the restored text and sets
                    // resetText back to false. The cursor is moved to the end because setText
                    // resets it.
                    CharSequence text = content.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (!resetText) {
                    cursorPos = content.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情符号的判断永远是false
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (content.getText() == null
                        && "".equals(content.getText().toString())) {
                    tips.setText("0/140");
                } else {
                    String weibo = content.getText().toString();

                    // The limit counts UTF-16 chars; for example, 150 chars shows "已超出10字…" in red
                    // and disables publish until the text is back at 140 or below.
                    if (weibo.length() > 140) {
                        tips.setTextColor(MeetingNewWeiboActivity.this.getResources().getColor(R.color.red));
                        tips.setText("已超出" + (weibo.length() - 140) + "字，请您输入规定范围内字数");
                        tips.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        // publish is assigned further down in initViews, so this only works
                        // because no text change fires before that assignment.
                        publish.setClickable(false);
                        publish.setEnabled(false);
                    } else {
                        tips.setTextColor(MeetingNewWeiboActivity.this.getResources().getColor(R.color.gray_char));
                        tips.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        tips.setText(weibo.length() + "/" + 140);
                        publish.setEnabled(true);
                        publish.setClickable(true);
                    }
                }
            }
        });


        publish = (Button) findViewById(R.id.publish);
        publish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                publish();
            }
        });

        Intent intent = getIntent();
        // Defaults to 0 when the caller passes no id; the id is only used in comment mode.
        int id = intent.getIntExtra("id", 0);
        flag = intent.getFlags();
        if (flag == 1002) {
            parentId = id;
            mainTitle.setText("评论");
        } else {
            parentId = -1;
            mainTitle.setText("发布新主题");
        }


        loading = (LoadStateView) findViewById(R.id.loading);


    }

    public void publish() {
        HYHDEntity weibo = new HYHDEntity();
        String sContent = content.getText().toString();
        // toString never returns null here, so the real check is for empty text, which sets a
        // field error and sends nothing.
        if (sContent != null && !"".equals(sContent)) {
            // Needs CacheData.user to be set; the author name comes from the cached user.
            weibo.XM = CacheData.user.XM.toString();
            weibo.NR = sContent;
            String datetime = "";
            try {
                // If getting the time throws, FBSJ stays an empty string.
                datetime = DateUtil.getCurrentTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            weibo.FBSJ = datetime;
            publishHd(weibo);
        } else {
            content.setError("请输入内容");
        }
    }

    @SuppressLint("NewApi")
    public void publishHd(HYHDEntity weibo) {
        if (weibo != null) {
            // Only the content (NR) goes to the server; the name and time set in publish are not
            // passed to publishPost, which takes the token user name and the cached meeting ID
            // instead.
            String contentString = weibo.NR;
            loading.setVisibility(View.VISIBLE);
            loading.setMsg("发送中...");
            MeetingBusinessManager.publishPost(REQUEST_CODE_PUBLISH_POST, TokenResponseEntity.getUserName(), CacheData.meeting.ID, parentId, "", contentString, new NetRequest.NetRequestCallBack() {
                @Override
                public void onResponse(int requestCode, int responseCode, String msg) {
                    // The overlay is hidden for every response code; codes other than 2451 and
                    // 2452 give no feedback.
                    loading.setVisibility(View.GONE);
                    switch (responseCode) {
                        case 2451:
                            ToastUtils.showCenter(MeetingNewWeiboActivity.this, msg);
                            break;
                        case 2452:
                            content.setText("");
                            if (flag == 1002) {
                                Toast.makeText(MeetingNewWeiboActivity.this, "发送评论成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MeetingNewWeiboActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                            }
                            content.setText("");
                            // Tells the starting activity that a post was made before this screen
                            // closes.
                            setResult(RESULT_OK);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    public void cancel(View v) {
        // Uses the same result code as a successful post, so the caller cannot tell cancel from
        // publish by the code alone.
        setResult(RESULT_OK);

        content.clearFocus();

        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the loading overlay is showing, back only hides it and consumes the event; the
        // request keeps running and its callback can still finish the screen. A second back press
        // closes normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                if (loading != null) {

                    if (loading.isShown()) {
                        loading.setVisibility(View.GONE);
                        return true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * 判断是否有Emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that isEmojiCharacter rejects, so, despite its name,
        // isEmojiCharacter returns true for allowed chars.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // A char never exceeds 0xFFFF, so characters outside the Basic Multilingual Plane arrive
        // as surrogate halves (0xD800–0xDFFF) that no range here covers, and they are rejected.
        // Most control chars other than tab, LF and CR are rejected too; for example, 'a' (0x61)
        // falls in 0x20–0xD7FF and passes.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
