/*
 * Shows search results as an expandable list in which each group is one result category and each
 * child is a contact, a group chat or a chat record. setDataset supplies a map from category label
 * to its items, plus a list of labels that sets the group order. getGroup looks positions up
 * through that label list, so the list must be set before the view is drawn. Unless the adapter
 * was built with the flag true, a category shows at most three items, and a footer row takes the
 * fourth slot. Names, numbers and group names are drawn with the search keyword highlighted by the
 * KeyWord helpers, and the row buttons start calls, messages or reminders through Intents.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.littlec.sdk.entity.CMMember;
import com.solnedex.workbench.R;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageSearchResultItem;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.littlec.item.ConversationSearchView_;
import com.solnedex.workbench.ui.util.CallUtils;
import com.solnedex.workbench.ui.util.MyBitmapUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.activity.XxbdCreate_;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * T is not bounded, and getChildView casts each child to Contact, Group or MessageSearchResultItem
 * according to its category label, so each list in the map must hold the type its label calls for.
 */
public class SearchListViewAdapter<T> extends BaseExpandableListAdapter {
    private Context context;
    /**
     * getGroupCount counts the keys of this map, but getGroup resolves positions through type, so
     * type needs at least as many labels as the map has keys.
     */
    private HashMap<String, ArrayList<T>> dataset = new HashMap<String, ArrayList<T>>();// 数据集合
    /**
     * getChildType compares against these same literals: the first two labels give contact rows,
     * the third gives group rows, and any other label gives chat-record rows.
     */
    public static String[] parentList = {"企业通讯录", "个人通讯录", "群组", "聊天记录"};
    /**
     * Holds the display order of the categories and stays null until the three-argument setDataset
     * runs.
     */
    private List<String> type;
    /**
     * Row count reported for a collapsed category that has more than three items: three items plus
     * the footer.
     */
    private int itemCount = 4;
    /**
     * When true, every item of every category is listed and no footer row is inserted.
     */
    private boolean mBoolean;
    /**
     * Must be non-null before contact or group rows are bound, because both KeyWord helpers call
     * trim on it.
     */
    private String keyword;

    /**
     * A null map is replaced by an empty one, so getGroupCount returns 0 until data arrives.
     */
    public SearchListViewAdapter(Context context, HashMap<String, ArrayList<T>> dataset) {
        this.context = context;
        this.dataset = dataset == null ? new HashMap<>() : dataset;
    }

    /**
     * Leaves dataset at its empty default and type null, and it is the only constructor that can
     * set mBoolean to true.
     */
    public SearchListViewAdapter(Context context, boolean boo) {
        this.context = context;
        mBoolean = boo;
    }

    /**
     * Delegates with a null map, which the two-argument constructor turns into an empty one.
     */
    public SearchListViewAdapter(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Replaces only the map and keeps the earlier label list and keyword, so every key of the new
     * map must still appear in that list.
     */
    public void setDataset(HashMap<String, ArrayList<T>> dataset) {
        this.dataset = dataset;
        this.notifyDataSetChanged();
    }

    public void setDataset(HashMap<String, ArrayList<T>> dataset, List<String> type, String keyword) {
        this.dataset = dataset;
        this.type = type;
        this.keyword = keyword;
        this.notifyDataSetChanged();
    }

    @Override
    public T getChild(int parentPos, int childPos) {
        return getGroup(parentPos).get(childPos);
    }

    @Override
    public int getGroupCount() {
        return dataset.size();
    }

    @Override
    public int getChildrenCount(int parentPos) {
        // With mBoolean false, a category of 10 items reports 4 rows and one of 2 items reports 2;
        // with mBoolean true the first reports all 10. A category of exactly 4 also reports 4, and
        // its fourth row is drawn as the footer.
        return mBoolean ? getGroup(parentPos).size() : getGroup(parentPos).size() > 3 ? itemCount : getGroup(parentPos).size();
    }

    @Override
    public ArrayList<T> getGroup(int parentPos) {
        // Returns null when the label at this position has no entry in the map.
        return dataset.get(type.get(parentPos));
    }

    @Override
    public long getGroupId(int parentPos) {
        return parentPos;
    }

    @Override
    public long getChildId(int parentPos, int childPos) {
        return childPos;
    }

    @Override
    public int getChildTypeCount() {
        // Must match the three values getChildType can return, so that a recycled row is only
        // handed back to a row of the same kind.
        return 3;
    }

    @Override
    public int getChildType(int parentPos, int childPos) {
        return type.get(parentPos).equals("企业通讯录") || type.get(parentPos).equals("个人通讯录") ? 0 : type.get(parentPos).equals("群组") ? 1 : 2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which refer to different items once the data set is replaced.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int parentPos, boolean b, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.parent_item, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.parent_title);

        text.setText(type.get(parentPos));
        return convertView;
    }

    @Override
    public View getChildView(int parentPos, int childPos, boolean b, View convertView, ViewGroup viewGroup) {
        // This local hides the type field, which is why the code below reaches the label list as
        // this.type.
        int type = getChildType(parentPos, childPos);
        View view = null;
        switch (type) {
            case 0://通讯录
                // True only for the first label; rows of the second contact category take the SMS
                // path further down.
                final boolean isContact = this.type.get(parentPos).equals("企业通讯录") ? true : false;
                // Fourth slot of a collapsed category with more than three items: the footer
                // replaces the item.
                if (childPos == 3 && getChildrenCount(parentPos) == 4 && !mBoolean) {
                    // The footer view gets no Holder tag.
                    view = View.inflate(context, R.layout.child_footer, null);
                } else {
                    Holder holder;
                    if (convertView == null) {
                        holder = new Holder();
                        convertView = View.inflate(context, R.layout.search_contact_item, null);
                        holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
                        holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                        holder.tel = (TextView) convertView.findViewById(R.id.tv_contact_tel);
                        holder.iv_call_dh = (ImageView) convertView.findViewById(R.id.iv_call_dh);
                        holder.message = (ImageView) convertView.findViewById(R.id.iv_message);
                        holder.remind = (ImageView) convertView.findViewById(R.id.iv_remind);
                        holder.lastdepartment = (TextView) convertView.findViewById(R.id.tv_contact_last_department);
                        convertView.setTag(holder);
                    } else {
                        // A footer shares view type 0 with contact rows but carries no tag, so a
                        // recycled footer comes back with a null holder, and a new row is inflated
                        // instead.
                        holder = (Holder) convertView.getTag();
                        if (holder == null) {
                            holder = new Holder();
                            // 实例化控件
                            convertView = View.inflate(context, R.layout.search_contact_item, null);
                            holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
                            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                            holder.tel = (TextView) convertView.findViewById(R.id.tv_contact_tel);
                            holder.iv_call_dh = (ImageView) convertView.findViewById(R.id.iv_call_dh);
                            holder.message = (ImageView) convertView.findViewById(R.id.iv_message);
                            holder.remind = (ImageView) convertView.findViewById(R.id.iv_remind);
                            holder.lastdepartment = (TextView) convertView.findViewById(R.id.tv_contact_last_department);
                            convertView.setTag(holder);
                        }
                    }
                    final Contact contact = (Contact) getChild(parentPos, childPos);

                    // The name is highlighted by trying the keyword against XM first and then
                    // against the letter fields QP and SP.
                    holder.name.setText(KeyWord(keyword, contact));
                    if (contact.BMIDMC != null)
                        holder.lastdepartment.setText(contact.BMIDMC);
                    else
                        holder.lastdepartment.setText(R.string.nulldepart);

                    if (TextUtils.isEmpty(contact.DHM)) {
                        holder.tel.setText(KeyWord(keyword, contact.CHM));
                    } else {
                        // For example, CHM "123" with DHM "45" shows as "123(45)", and the
                        // highlight can fall in either part.
                        holder.tel.setText(KeyWord(keyword, contact.CHM + "(" + contact.DHM + ")"));
                    }

                    // The call button visibility set here is set again by the block further down.
                    if (contact.CHM.equals(TokenResponseEntity.getUserName())) {
                        holder.iv_call_dh.setVisibility(View.GONE);
                    } else {
                        holder.iv_call_dh.setVisibility(View.VISIBLE);
                    }
                    // Listeners are attached on every bind because a recycled holder would
                    // otherwise keep the closure of the contact it was first bound to.
                    holder.iv_call_dh.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                CallUtils.callFirmContact(context, contact);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Passes a one-element list holding this contact under SELECTED_CONTACTS.
                    holder.remind.setOnClickListener(v -> {
                        ArrayList<Contact> selects = new ArrayList<>();
                        selects.add(contact);
                        Intent intent = new Intent(context, XxbdCreate_.class);
                        intent.putExtra("SELECTED_CONTACTS", selects);
                        context.startActivity(intent);
                    });

                    // Decides the final state of the three buttons. On the user's own row in the
                    // first category all three are hidden, while every other row shows them,
                    // including the user's own row in the second category.
                    if (contact.CHM.equals(TokenResponseEntity.getUserName()) && isContact) {
                        holder.iv_call_dh.setVisibility(View.GONE);
                        holder.message.setVisibility(View.GONE);
                        holder.remind.setVisibility(View.GONE);
                    } else {
                        holder.iv_call_dh.setVisibility(View.VISIBLE);
                        holder.message.setVisibility(View.VISIBLE);
                        holder.remind.setVisibility(View.VISIBLE);
                    }

                    // Rows of the second contact category lose the department text and the remind
                    // button, and their message button sends the contact in a list under "select".
                    if (!isContact) {
                        holder.lastdepartment.setText("");
                        holder.remind.setVisibility(View.GONE);
                        holder.message.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent smsIntent = new Intent(context, ComposeMessageActivity.class);
                                ArrayList<Contact> contacts = new ArrayList<Contact>();
                                contacts.add(contact);
                                smsIntent.putExtra("select", contacts);
                                context.startActivity(smsIntent);
                            }
                        });
                    } else {
                        // Rows of the first category open a chat addressed to CHM and titled XM,
                        // with fixed chat_type 0 and user_type 2.
                        holder.message.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent smsIntent = new Intent(context, MessageActivity.class);
                                smsIntent.putExtra("address", contact.CHM);
                                smsIntent.putExtra("message_title", contact.XM);
                                smsIntent.putExtra("chat_type", 0);
                                smsIntent.putExtra("user_type", 2);
                                context.startActivity(smsIntent);
                            }
                        });
                    }
                    PicHeadUtil.setComlexAvatar(contact.IMG_URL, contact.XB, contact.JDGT, holder.image);
                    view = convertView;
                }
                break;
            case 1://群组
                // Same footer rule as the contact case.
                if (childPos == 3 && getChildrenCount(parentPos) == 4 && !mBoolean) {
                    view = View.inflate(context, R.layout.child_footer, null);
                } else {
                    Holder holder;
                    if (convertView == null) {
                        holder = new Holder();
                        convertView = View.inflate(context, R.layout.item_search_group, null);
                        holder.groupAvatarImageView = (ImageView) convertView.findViewById(R.id.group_avatar_imageView);
                        holder.groupNameTextView = (TextView) convertView.findViewById(R.id.group_name_textView);
                        holder.groupNumberTextView = (TextView) convertView.findViewById(R.id.group_number_textView);
                        holder.groupDetailTextView = (TextView) convertView.findViewById(R.id.group_detail_textView);
                        convertView.setTag(holder);
                    } else {
                        // As with contact rows, a recycled footer has no tag and forces a fresh
                        // inflate.
                        holder = (Holder) convertView.getTag();
                        if (holder == null) {
                            holder = new Holder();
                            // 实例化控件
                            convertView = View.inflate(context, R.layout.item_search_group, null);
                            holder.groupAvatarImageView = (ImageView) convertView.findViewById(R.id.group_avatar_imageView);
                            holder.groupNameTextView = (TextView) convertView.findViewById(R.id.group_name_textView);
                            holder.groupNumberTextView = (TextView) convertView.findViewById(R.id.group_number_textView);
                            holder.groupDetailTextView = (TextView) convertView.findViewById(R.id.group_detail_textView);
                            convertView.setTag(holder);
                        }
                    }
                    Group group = (Group) getChild(parentPos, childPos);
                    if (group != null) {
                        List<CMMember> members = group.getMembers();
                        List<String> stringList = new ArrayList<>();
                        List<String> GroupNameList = new ArrayList<>();
                        if (members != null && members.size() > 0) {
                            for (CMMember member : members) {
                                // Appending "" turns each id and nick into text, so a null nick
                                // shows as the word "null".
                                stringList.add(member.getMemberId() + "");
                                GroupNameList.add(member.getMemberNick() + "");
                            }
                            // The avatar is built from the member ids, and the count shows the
                            // number of members in brackets, for example "(3)".
                            new MyBitmapUtils().disPlay(context, holder.groupAvatarImageView, stringList);
                            holder.groupNumberTextView.setText("(" + stringList.size() + ")");
                            // List.toString gives a bracketed, comma-separated text, for example
                            // "[a, b]".
                            holder.groupDetailTextView.setText("成员:" + GroupNameList.toString());
                        } else {
                            holder.groupAvatarImageView.setImageResource(R.drawable.icon_default_group_avatar);
                            holder.groupNumberTextView.setText("");
                            holder.groupDetailTextView.setText("");
                        }
                    } else {
                        // Only the avatar is reset here, and the name is cleared a few lines
                        // below.
                        holder.groupAvatarImageView.setImageResource(R.drawable.icon_default_group_avatar);
                    }
                    holder.groupNameTextView.setText(group != null ? KeyWord(keyword, group.getGroupName()) : "");
                    view = convertView;
                }
                break;
            case 2://聊天记录
                // Chat-record rows ignore convertView and build a new view on each call, either a
                // footer or a ConversationSearchView_ bound to the item and its position.
                if (childPos == 3 && getChildrenCount(parentPos) == 4 && !mBoolean)
                    convertView = View.inflate(context, R.layout.child_footer, null);
                else {
                    convertView = ConversationSearchView_.build(context);
                    ((ConversationSearchView_) convertView).bind((MessageSearchResultItem) getChild(parentPos, childPos), childPos);
                }
                view = convertView;
                break;
            default:
                view = convertView;
                break;
        }
        return view;
    }

    /**
     * Chooses how to highlight a contact name: a direct match in XM, a letter match through SP and
     * QP, or the plain literal search.
     */
    private SpannableString KeyWord(String keyWrold, Contact contact) {
        String patten = keyWrold.trim();
        SpannableString spannableString = null;
        // Compares the untrimmed keyword with the lower-cased name, so a keyword that carries
        // upper-case letters fails here and moves on to the branches below.
        if (contact.XM.toLowerCase().contains(keyWrold)) {
            spannableString = KeyWord(keyWrold, contact.XM);
        } else {
            // A keyword made only of letters is matched against the letter fields, and the
            // resulting spans are placed on the characters of XM.
            if (isAlphabet(patten)) {
                spannableString = new SpannableString(contact.XM);
                StringBuilder NameQPBuilder = new StringBuilder(contact.QP);
                StringBuilder NameSPBuilder = new StringBuilder(contact.SP);
                List<String> strings = new ArrayList<String>();
                // Splits QP at its spaces into the segments that ChineseLight tries one by one.
                getIndexNumber(0, NameQPBuilder, strings);
                spannableString = ChineseLight(keyWrold, strings, spannableString, NameSPBuilder);
            } else {
                // The untrimmed keyword was not found above, but this helper trims it, so a
                // keyword such as "1 " with a trailing space can still match "1" here.
                spannableString = KeyWord(keyWrold, contact.XM);
            }
        }

        return spannableString;
    }

    /**
     * Lower-cases both the keyword and the text, searches for the keyword literally, and
     * highlights only the first match.
     */
    private SpannableString KeyWord(String keyWrold, String str) {
        String patten = keyWrold.trim().toLowerCase();
        SpannableString spannableString = new SpannableString(str);
        // The emptiness test uses the untrimmed keyword, so a keyword of only spaces still goes on
        // to the search.
        if (!keyWrold.equals("")) {
            // the keyword is matched literally, not as a regular expression
            Pattern p = Pattern.compile(Pattern.quote(patten));
            Matcher m = p.matcher(str.toLowerCase());
            // For "Banana" and keyword "AN", the lower-cased "an" is found at 1 to 3 and that span
            // is set; the loop then stops, so the second "an" at 3 to 5 stays plain.
            while (m.find()) {
                if (str.toLowerCase().contains(m.group())) {
                    spannableString.setSpan(new ForegroundColorSpan(0xffec8b44), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }

        return spannableString;
    }

    /**
     * Highlights name characters in two stages: first a match of the keyword inside sp, and, only
     * if that fails, a segment-by-segment match against the QP segments in strings.
     */
    private SpannableString ChineseLight(String keyWrold, List<String> strings, SpannableString spannableString, StringBuilder sp) {
        String patten = keyWrold.trim().toLowerCase();
        // The pattern is not quoted, but callers only reach here after isAlphabet passes, so it
        // holds only letters and matches literally.
        Pattern p = Pattern.compile(patten);
        Matcher m = p.matcher(sp);
        boolean b = true;
        while (m.find()) {
            if (sp.toString().contains(m.group())) {
                // The start and end positions found in sp are used unchanged as positions in the
                // name text.
                spannableString.setSpan(new ForegroundColorSpan(0xffec8b44), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                b = false;
                break;
            }
        }

        // Example with segments ["ab", "cd"] and keyword "abc": at i = 0, "ab" is found at 0, and
        // the rest "abc" differs from it, so character 1 is highlighted, and since "abc" contains
        // "ab" character 0 is too. At i = 1, "cd" matches nothing.
        if (b == true) {
            for (int i = 0; i < strings.size(); i++) {
                String temp = strings.get(i);
                // Searches the original, untrimmed keyword, while the test below uses the trimmed,
                // lower-cased one.
                int keyint = keyWrold.indexOf(temp);
                if (keyint >= 0)
                    if (i < strings.size() - 1) {
                        String sub = keyWrold.substring(keyint, keyWrold.length());
                        if (sub.contains(temp) && !temp.equals(sub)) {
                            // Highlights the character after segment i, because the keyword runs
                            // on past this segment.
                            spannableString.setSpan(new ForegroundColorSpan(0xffec8b44), i + 1, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                // An empty segment is always contained, so it highlights character i.
                if (patten.contains(temp)) {
                    spannableString.setSpan(new ForegroundColorSpan(0xffec8b44), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        return spannableString;
    }

    /**
     * Recursively splits at spaces, for example "ab cd ef" into ["ab", "cd", "ef"]. A leading
     * space gives an empty first segment, and each segment adds one level of recursion.
     */
    private void getIndexNumber(int index, StringBuilder NameQPBuilder, List<String> strings) {
        int i = NameQPBuilder.indexOf(" ", index);
        if (i == -1) {
            strings.add(NameQPBuilder.substring(index, NameQPBuilder.length()));
        } else {
            strings.add(NameQPBuilder.substring(index, i));
            // A single trailing space ends the split without adding an empty segment, so "ab "
            // gives ["ab"].
            if (i != NameQPBuilder.length() - 1)
                getIndexNumber(i + 1, NameQPBuilder, strings);
        }


    }

    /**
     * matches() needs the whole string to be letters, so "ab1" and "" both give false.
     */
    private boolean isAlphabet(String str) {
        Pattern pattern = Pattern.compile("^[A-Za-z]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * One holder type serves both row layouts: the first seven fields belong to contact rows and
     * the last four to group rows, and each row fills only its own set.
     */
    private static class Holder {
        private ImageView image;
        private TextView name;
        private TextView tel;
        private TextView lastdepartment;
        private ImageView iv_call_dh;
        private ImageView message;
        private ImageView remind;
        private ImageView groupAvatarImageView;

        private TextView groupNameTextView;
        private TextView groupNumberTextView;
        private TextView groupDetailTextView;
    }
}
