/*
 * Shows one message-search result row. bind fills the avatar, a title and an optional subtitle
 * from a MessageSearchResultItem, handling group, single-chat and single-history items
 * differently, and sets a click that opens MessageActivity for that conversation. Titles and
 * subtitles pass through getBuilderByText, which colors the first literal occurrence of the saved
 * search text. The three view fields are filled by the AndroidAnnotations subclass after
 * inflation, so bind must run only after that.
 */
package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.littlec.sdk.entity.CMMember;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CMSharedPreferences;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageSearchResultItem;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.util.MyBitmapUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_conversation_search_result)
public class ConversationSearchView extends LinearLayout {

    @ViewById(R.id.i_search_result_avatar)
    ImageView i_search_result_avatar;
    @ViewById(R.id.i_search_result_title)
    TextView i_search_result_title;
    @ViewById(R.id.i_search_result_subtitle)
    TextView i_search_result_subtitle;
    private ForegroundColorSpan blueSpan;

    public final static int SLIGHT_BEFORE = 16;
    public final static int SLIGHT_AFTER = 20;
    public static String searchKey = "";

    /**
     * Static, so one list is shared by every row. Each bind call overwrites it with the contacts
     * found for that row's address, and the single-chat branches read its first entry.
     */
    private static List<Contact> mSelects;

    public ConversationSearchView(Context context) {
        super(context, null);
        blueSpan = new ForegroundColorSpan(context.getResources().getColor(
                R.color.btn_blue_pre));
    }

    public ConversationSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blueSpan = new ForegroundColorSpan(context.getResources().getColor(
                R.color.btn_blue_pre));
    }

    public void bind(final MessageSearchResultItem searchResultItem, int position) {
        String address = searchResultItem.getRecipientAddress();
        String title = searchResultItem.getTitle();
        String subTitle = searchResultItem.getSubtitle();
        // Looks up contacts matching the recipient address within the firm resolved from
        // CacheData.user.JTID. The result replaces the shared mSelects before any branch reads it.
        mSelects = BusinessManager
                .getSearchFirmContactList(
                        getContext(),
                        address,
                        BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
        // These defaults apply when no contact is found. An empty name makes the single-chat
        // branches fall back to the item title, and bothGT stays false.
        String name = "";
        String headPic = "";
        String jid = "";
        boolean bothGT = false;
        searchResultItem.getCount();
        switch (searchResultItem.getResultItemType()) {

            // Group-chat hits are filled the same way as group history hits.
            case GROUP_CHAT:
            case HISTORY_MESSAGE_GROUP:
                // The group is looked up by recipient address in the application-wide group map.
                // Its member ids, as strings, feed a composite avatar; when it has no members, the
                // avatar is left as it was.
                Group currentGroup = TApplication.getInstance().getGroupMap().get(address);
                List<CMMember> currentGroupMembers = currentGroup.getMembers();
                if (currentGroupMembers.size() > 0) {
                    List<String> contacts = new ArrayList<String>();
                    for (CMMember cmMember : currentGroupMembers) {
                        contacts.add(cmMember.getMemberId() + "");
                    }
                    new MyBitmapUtils().disPlay(getContext(), i_search_result_avatar, contacts);
                }
                i_search_result_title.setText(getBuilderByText(title));
                i_search_result_subtitle.setText(getBuilderByText(subTitle));
                i_search_result_subtitle.setVisibility(View.VISIBLE);
                break;

            case SINGLE_CHAT:
                // Any exception while reading the first contact is printed and the defaults stay,
                // so the row falls back to the item title. JDGT is not read here, so bothGT stays
                // false for live single chats.
                try {
                    if (mSelects.size() > 0) {
                        name = mSelects.get(0).XM;
                        headPic = mSelects.get(0).IMG_URL;
                        jid = mSelects.get(0).CHM;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String showText;
                // Example: contact name N and address A give the title N(A). With no name, the
                // item title T gives T(A).
                if (!TextUtils.isEmpty(name)) {
                    String userNickName = name;
                    showText = userNickName + "(" + searchResultItem.getRecipientAddress() + ")";
                    PicHeadUtil.setComlexAvatar(headPic, jid, bothGT, i_search_result_avatar);
                } else {
                    showText = title + "(" + searchResultItem.getRecipientAddress() + ")";
                    PicHeadUtil.setComlexAvatar(headPic, jid, bothGT, i_search_result_avatar);
                }
                // built-in accounts show only the plain title
                if (searchResultItem.getRecipientAddress().endsWith("default_user_1")
                        || searchResultItem.getRecipientAddress().endsWith("default_user_2")) {
                    // Reached when the address ends with either literal.
                    showText = title;
                }
                i_search_result_title.setText(getBuilderByText(showText));
                i_search_result_subtitle.setVisibility(View.GONE);
                break;

            case HISTORY_MESSAGE_SINGLE:
                try {
                    // Unlike the live single-chat case, this also reads JDGT into bothGT before
                    // the avatar is built.
                    if (mSelects.size() > 0) {
                        name = mSelects.get(0).XM;
                        headPic = mSelects.get(0).IMG_URL;
                        jid = mSelects.get(0).CHM;
                        bothGT = mSelects.get(0).JDGT;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A found contact name replaces the item title for display only. No address suffix
                // is added, and the subtitle stays visible.
                if (!TextUtils.isEmpty(name)) {
                    title = name;
                    i_search_result_title.setText(getBuilderByText(title));
                    PicHeadUtil.setComlexAvatar(headPic, jid, bothGT, i_search_result_avatar);
                } else {
                    i_search_result_title.setText(getBuilderByText(title));
                    PicHeadUtil.setComlexAvatar(headPic, jid, bothGT, i_search_result_avatar);
                }
                i_search_result_subtitle.setText(getBuilderByText(subTitle));
                i_search_result_subtitle.setVisibility(View.VISIBLE);
                break;
        }

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extras carry the item's own title, not the contact name shown on the row.
                Intent intent = new Intent(getContext(), MessageActivity.class);
                intent.putExtra("conversation_id", searchResultItem.getConversationId());
                intent.putExtra("message_title", searchResultItem.getTitle());
                intent.putExtra("address", searchResultItem.getRecipientAddress());
                // chatType becomes 0 for either single type and 1 for either group type, and stays
                // -1 for any other type.
                int chatType = -1;
                switch (searchResultItem.getResultItemType()) {
                    case SINGLE_CHAT:
                    case HISTORY_MESSAGE_SINGLE:
                        chatType = 0;
                        break;

                    case GROUP_CHAT:
                    case HISTORY_MESSAGE_GROUP:
                        chatType = 1;
                        break;

                    default:
                        break;
                }
                intent.putExtra("chat_type", chatType);
                getContext().startActivity(intent);
            }
        });
    }

    private SpannableString getBuilderByText(String text){
        // The text to highlight is read from CMSharedPreferences under "searchText" (default " ")
        // and trimmed; searchKey is only logged. Pattern.quote makes the key match literally, so
        // characters such as "." or "(" are not read as regex syntax.
        Log.d("SpannableString", searchKey);
        String Key = CMSharedPreferences.getString("searchText", " ");
        String patten = Key.trim();
        SpannableString spansKey = new SpannableString(text);
        if (!Key.equals("")){
        Pattern p = Pattern.compile(Pattern.quote(patten));//正则表达式
        Matcher m = p.matcher(text);//操作的字符串
        // Example: key "ab" in "xabyab" first matches at 1..3, so characters 1 and 2 get the fixed
        // color. The break then ends the loop, leaving the later "ab" uncolored.
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at its edges.
        while (m.find()){ //找出第一个符合正则表达式的字符串
            if (text.contains(m.group())){
                //通过.start() .end()确定位置
                spansKey.setSpan(new ForegroundColorSpan(0xFFEC875C), m.start(),
                        m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        }
        return spansKey;
    }
}
