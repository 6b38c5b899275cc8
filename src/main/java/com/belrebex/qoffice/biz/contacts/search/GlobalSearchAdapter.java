/*
 * Renders one list of global search results in a single ListView. The list holds section titles,
 * "more" rows, company contacts, groups, chat records, phone contacts, friends, business cards,
 * departments, apps and service accounts, and each item's integer type picks the layout and
 * holder. The caller supplies rows and the search key through setData or addData. Both methods
 * refresh the invite-state map for type-20 rows from FriendsManager before notifying the list, and
 * getView reads that map and the key while binding. getView creates a holder only for a freshly
 * inflated view, then a second switch on the same type fills that holder. App-cell and
 * invite-button clicks go back to the caller through the MoreAction callback.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.pinyin.PinyinMatcher;
import com.belrebex.component.utils.pinyin.PinyinUnit;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.friends.data.FriendsManager;
import com.belrebex.qoffice.biz.friends.data.PhoneContactState;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfo;
import com.belrebex.qoffice.file.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each row is a ViewItem whose type decides which of its payload fields getView reads: userVo,
 * publicItemVO, tribItemVO, mobileItemVO, friend, contactsMatchedVo, messageVO, searchRolodexInfo,
 * branchVo, apps, appInfo or openAccountVo. For the types bound below, the matching field is
 * dereferenced without a null check except appInfo and openAccountVo, so the caller must fill it.
 */
public class GlobalSearchAdapter extends BaseAdapter {
    /**
     * Used to inflate layouts, read strings, colors and drawables, and as the starting context for
     * the chat screen and the contact-action sheet.
     */
    private Activity context;
    /**
     * Rows in display order, kept by reference rather than copied. addData calls addAll on it, so
     * it must be a non-null, growable list by then.
     */
    private List<ViewItem> data;
    private LayoutInflater inflater;
    /**
     * Every highlight and contains() check in getView uses this text. Because contains("") is
     * true, the empty default makes every member name and every non-null number field count as a
     * match.
     */
    private String key = "";
    /**
     * Taken from ServiceLocator at construction and used only to look up invite states for type-20
     * rows.
     */
    private FriendsManager manager;
    /**
     * Maps a matched contact's uid to its invite state for type-20 rows. A uid with no entry
     * yields null, which getView handles in the non-UnInvited branch and labels with the "added"
     * text.
     */
    private Map<String, PhoneContactState> phoneContactStateMap = new HashMap<>();
    /**
     * When true, contact rows hide their call and chat buttons and show the edit view instead. The
     * flag is read only at bind time.
     */
    private boolean isFromManager;

    /**
     * Every use is null-checked, so app and status clicks do nothing until setMoreAction is
     * called.
     */
    private MoreAction moreAction;

    /**
     * The key stays empty and the invite map stays empty until setData is called. data may be null
     * here, and getCount handles that case.
     */
    public GlobalSearchAdapter(Activity context, List<ViewItem> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        manager = ServiceLocator.getInstance().getFriendsManager();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be shown before any data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when setData or addData reorders or grows the
        // list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type is returned directly as the view type. ListView requires it to lie in
        // 0..getViewTypeCount()-1, so every type must be in 0..28.
        return data.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Covers types 0 to 28. Adding a type of 29 or higher needs this count raised.
        return 29;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        // getView runs in two passes on the same type: the first creates a view and holder only if
        // none is recycled, and the second binds data to whatever holder the view carries.
        int viewType = getItemViewType(position);
        // A recycled convertView always comes from a row of the same view type. Its tag therefore
        // already holds the holder class that the casts in the binding switch expect.
        if (convertView == null) {
            switch (viewType) {
                //标题
                case 0:
                    view = inflater.inflate(R.layout.title_item, null);
                    view.setTag(new TitleViewHolder(view));
                    break;
                // 联系人
                case 1:
                // Types 1 and 21 share the layout and holder. They differ only in the binding
                // pass, where type 21 skips the user status.
                case 21: {
                    view = inflater.inflate(com.belrebex.uban.R.layout.simple_list_item_1, null);
                    UserViewHolder holder = new UserViewHolder(view);
                    view.setTag(holder);
                    break;
                }
                //公共号码更多
                case 2:
                    //群组更多
                case 3:
                    //手机通讯录更多
                case 4:
                    // 商务通讯录更多
                case 5:
                    //单聊记录更多
                case 12:
                    //群聊记录更多
                case 13:
                    //人脉更多
                case 14:
                    //部门更多
                case 16:
                    //我的好友更多
                case 19:
                    //分享联系人更多
                case 22:
                    // 常用应用更多
                case 25:
                    //聊天记录更多
                case 26:
                    //服务号更多
                case 28:
                    // All "more" types share one layout and holder. Only the category label set in
                    // the binding pass differs.
                    view = inflater.inflate(R.layout.more_item, null);
                    view.setTag(new MoreViewHolder(view));
                    break;
                //公共号码搜索
                case 6: {
                    // Public service numbers get their own layout with a title, subtitle and call
                    // icon.
                    view = inflater.inflate(R.layout.service_phone_item, null);
                    PhoneViewHolder holder = new PhoneViewHolder(view);
                    view.setTag(holder);
                    break;
                }
                //群组
                case 7:
                    //单聊记录
                case 10:
                    //群聊记录
                case 11:
                    // Groups and single and group chat records share one layout. Each type picks
                    // either the group avatar or the single avatar when bound.
                    view = inflater.inflate(R.layout.group_search_item, null);
                    view.setTag(new GroupViewHolder(view));
                    break;
                // 手机通讯录
                case 8:
                    //好友
                case 18:
                    //手机通讯录匹配
                case 20: {
                    // Phone contacts, friends and matched phone contacts share one layout and
                    // holder.
                    view = inflater.inflate(com.belrebex.uban.R.layout.simple_list_item_3, null);
                    MobileViewHolder holder = new MobileViewHolder(view);
                    view.setTag(holder);
                    // 默认隐藏状态按钮
                    holder.status.setVisibility(View.GONE);
                    break;
                }
                //名片夹搜索
                case 9:
                    view = inflater.inflate(com.belrebex.uban.R.layout.search_list_item_rolodex, null);
                    view.setTag(new RolodexViewHolder(view));
                    break;
                //部门搜索
                case 15:
                    view = inflater.inflate(R.layout.dept_search_item, null);
                    view.setTag(new DeptViewHolder(view));
                    break;
                // 应用
                case 23:
                //服务号
                case 27:
                    // App rows and service-account rows share one layout with a title and an
                    // image.
                    view = inflater.inflate(com.belrebex.uban.R.layout.simple_list_item_for_app, null);
                    view.setTag(new AppViewHolder(view));
                    break;
                // 根布局
                case 24:
                    // Type 24 is a single row holding up to four app cells side by side.
                    view = inflater.inflate(com.belrebex.uban.R.layout.simple_list_item_for_app_root, null);
                    view.setTag(new AppRootViewHolder(view));
                    break;
                default:
                    // An unknown type gets a bare View with no tag. The binding switch has no case
                    // for such types, so the missing tag is never read.
                    view = new View(context);
                    break;
            }
        } else {
            view = convertView;
        }
        // This pass runs for fresh and recycled views alike. Every visibility, text and listener
        // that some row changes must be set again here, or a recycled view would keep the previous
        // row's state.
        switch (viewType) {
            case 0: {
                TitleViewHolder holder = (TitleViewHolder) view.getTag();
                holder.title.setText(data.get(position).title);
                break;
            }
            // 联系人
            case 1:
            case 21: {
                UserViewHolder holder = (UserViewHolder) view.getTag();
                // uid is numeric on UserVo and turned into text once. The same text drives the
                // avatar, the badge, the chat start and the check for the signed-in user.
                final UserVo userItemVO = data.get(position).userVo;
                final String uid = String.valueOf(userItemVO.uid);
                // The organization header appears only on the row flagged as first of its group.
                // Other rows hide it explicitly, so a recycled first row does not leak its header.
                if (data.get(position).isFirstItem) {
                    holder.orgNameTV.setVisibility(View.VISIBLE);
                    holder.orgNameTV.setText(userItemVO.orgName);
                } else {
                    holder.orgNameTV.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind, so a recycled row opens a chat with its
                // current user, not the one it first showed.
                holder.imgChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent(AnalyticsEvents.CHAT_FROM_SEARCH);

                        ChatDetailActivity.start(context, uid, userItemVO.name, 1, false);
                    }
                });
                holder.avatarImg.setNameAvatar(userItemVO.name, uid);

                List<PinyinUnit> namePinYinUnits = userItemVO.getNamePinyinUnits();
                // PinyinMatcher writes the matched part of the name into this buffer, and that
                // text, not the raw key, is what gets highlighted on the name.
                StringBuffer highlightPinyinName = new StringBuffer();
                String normalName = userItemVO.name;
                String numText;
                String customNum = null;
                // Rows found as users try the name first and then the numbers. Rows of any other
                // search type show name and number plain and highlight the key inside the
                // department name.
                if (userItemVO.getSearchType() == UserVo.SearchType.User) {
                    // If the key matches the name directly or through its pinyin units, the name
                    // is highlighted and the number line shows the default display number.
                    if (PinyinMatcher.match(namePinYinUnits, normalName, key, highlightPinyinName)) {
                        AvatarLoader.highlight(holder.nameTV, userItemVO.name, highlightPinyinName.toString());
                        numText = getDisplayNum(userItemVO);
                        holder.numberTV.setText(numText);
                    } else {
                        // When the name does not match, the first standard number that contains
                        // the key is chosen. For example, key "138" with a null virtualCellPhone
                        // and mobile "13800001111" picks the mobile.
                        numText = getDisplayNum(userItemVO, key);
                        if (!TextUtils.isEmpty(numText)) {
                            AvatarLoader.highlight(holder.numberTV, numText, key);
                        } else if (!TextUtils.isEmpty(userItemVO.customField)) {
                            try {
                                Gson g = new Gson();
                                LinkedHashMap<String, String> params = g.fromJson(userItemVO.customField, new TypeToken<LinkedHashMap<String, String>>() {
                                }.getType());
                                if (params != null && params.size() > 0) {
                                    Set<Map.Entry<String, String>> entryset = params.entrySet();
                                    for (Map.Entry<String, String> e : entryset) {
                                        if (!TextUtils.isEmpty(e.getValue()) && TextUtils.isDigitsOnly(e.getValue()) && e.getValue().contains(key)) {
                                            AvatarLoader.highlight(holder.numberTV, e.getValue(), key);
                                            customNum = e.getValue();
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                            // numText still falls back to the default display number here.
                            // customNum alone carries the matched custom value into hidePhone
                            // below.
                            numText = getDisplayNum(userItemVO);
                        } else {
                            // Neither name, number nor custom field matched, so the default number
                            // is shown without a highlight.
                            numText = getDisplayNum(userItemVO);
                            holder.numberTV.setText(numText);
                        }
                        holder.nameTV.setText(userItemVO.name);
                    }
                    holder.branchNameTV.setText(userItemVO.departName);
                } else {
                    holder.nameTV.setText(userItemVO.name);
                    numText = getDisplayNum(userItemVO);
                    holder.numberTV.setText(numText);
                    AvatarLoader.highlight(holder.branchNameTV, userItemVO.departName, key);
                }
                // The department line collapses when the name is empty, so a recycled row does not
                // keep a blank gap.
                if (TextUtils.isEmpty(userItemVO.departName)) {
                    holder.branchNameTV.setVisibility(View.GONE);
                } else {
                    holder.branchNameTV.setVisibility(View.VISIBLE);
                }

                // The badge is looked up by organization id and uid on every bind.
                AvatarLoader.setBadge(holder.imgBadge, userItemVO.orgId, uid);

                // Type 21 rows leave the status views as they are. Types 1 and 21 never share
                // recycled views because their view types differ.
                if (viewType != 21)
                    AvatarLoader.setUserStatus(holder.avatarImg, holder.tvStatus, userItemVO);
                // This runs after all the branches above and sets numberTV again for every contact
                // row, from the matched custom field value if any, else from numText. The number is
                // masked when isPhoneVisible is false for this uid. The returned flag then greys
                // the phone icon.
                boolean isGray = hidePhone(holder.numberTV, customNum != null ? customNum : numText, userItemVO.orgId, uid, key);

                // In manager mode both button visibilities are set, so neither depends on what a
                // recycled row showed before.
                if (isFromManager) {
                    holder.btnLayout.setVisibility(View.GONE);
                    holder.editTv.setVisibility(View.VISIBLE);
                } else {
                    holder.btnLayout.setVisibility(View.VISIBLE);
                    holder.editTv.setVisibility(View.GONE);
                    // The phone icon follows numText, the standard number, and not customNum. It
                    // is greyed and its click removed whenever hidePhone masked the number.
                    setImageMobile(holder, numText, normalName, uid, isGray);
                    // The signed-in user's own row hides the buttons. This check overrides the
                    // VISIBLE set just above.
                    if (uid.equals(LoginDataManager.getInstance().getUid())) {
                        holder.btnLayout.setVisibility(View.GONE);
                    } else {
                        holder.btnLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            //公共号码更多
            case 2: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                // Each "more" label fills the same search_more_category format string with a
                // category name.
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.public_service_phone)));
                break;
            }
            //群组更多
            case 3: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.my_trib)));
                break;
            }
            //手机通讯录更多
            case 4: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.mobile_list)));
                break;
            }
            // 商务通讯录更多
            case 5: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(com.belrebex.uban.R.string.business_contacts)));
                break;
            }
            //公共号码
            case 6: {
                PhoneViewHolder holder = (PhoneViewHolder) view.getTag();
                // A public service row shows the phone plain and highlights the key in the
                // sub-service name.
                final ServiceVO publicItemVO = data.get(position).publicItemVO;
                holder.subTitleTV.setText(publicItemVO.phone);
                AvatarLoader.highlight(holder.titleTV, publicItemVO.subService, key);
                // Passing an empty uid and isGray false makes the icon brand-colored and clickable
                // whenever the phone is non-empty.
                setImageMobile(holder.imgMobile, publicItemVO.phone, publicItemVO.subService, "", false);
                break;
            }
            //群组
            case 7: {
                GroupViewHolder holder = (GroupViewHolder) view.getTag();
                GroupVo GroupVo = data.get(position).tribItemVO;
                List<GroupUser> GroupUserList = GroupVo.members;
                List<String> userNameList = GroupVo.memberNames;
                List<String> namelist = new ArrayList<>();
                String subTitle = "";
                if (userNameList != null && userNameList.size() > 0) {
                    for (String aUserNameList : userNameList) {
                        if (!TextUtils.isEmpty(aUserNameList) && aUserNameList.contains(key)) {
                            namelist.add(aUserNameList);
                        }
                    }
                    subTitle = Joiner.on("\u3001").join(namelist);
                } else if (GroupUserList != null && GroupUserList.size() > 0) {
                    List<String> nameList = new ArrayList<>();
                    for (GroupUser user : GroupUserList) {
                        if (user.getUserName() != null && user.getUserName().contains(key))
                            nameList.add(user.getUserName());
                    }
                    subTitle = Joiner.on("\u3001").join(nameList);
                }

                AvatarLoader.highlight(holder.titleTV, GroupVo.name, key);
                // The include text is highlighted only when some member matched. Otherwise the
                // subtitle is cleared, so a recycled row loses its old member list.
                if (!TextUtils.isEmpty(subTitle))
                    AvatarLoader.highlight(holder.subTitleTV, context.getString(R.string.include, subTitle), key);
                else
                    holder.subTitleTV.setText("");
                // The group layout holds both avatar views. A group shows only the group avatar.
                holder.avatarImg.setVisibility(View.GONE);
                holder.groupAvatarImg.setVisibility(View.VISIBLE);

                holder.groupAvatarImg.setAvatar(GroupVo);
                break;
            }
            // 手机通讯录
            case 8: {
                MobileViewHolder holder = (MobileViewHolder) view.getTag();
                final Contacts mobileItemVO = data.get(position).mobileItemVO;
                holder.titleTV.setText(mobileItemVO.getName());
                holder.subTitleTV.setText(mobileItemVO.getPhoneNumber());
                holder.avatarImg.setNameAvatar(mobileItemVO.getName(), null);
                // The search type picks which line gets the highlight, using the contact's own
                // matched keywords rather than the adapter key. Any other type keeps the plain
                // texts set just above.
                switch (mobileItemVO.getSearchType()) {
                    case Name:
                        AvatarLoader.highlight(holder.titleTV, mobileItemVO.getName(), mobileItemVO.getMatchKeywords().toString());
                        holder.subTitleTV.setText(mobileItemVO.getPhoneNumber());
                        break;
                    case Number:
                        holder.titleTV.setText(mobileItemVO.getName());
                        AvatarLoader.highlight(holder.subTitleTV, mobileItemVO.getPhoneNumber(), mobileItemVO.getMatchKeywords().toString());
                        break;
                }
                // Phone contacts have no uid, so an empty one is passed to the contact actions.
                setImageMobile(holder.imgMobile, mobileItemVO.getPhoneNumber(), mobileItemVO.getName(), "", false);
                break;
            }
            //好友
            case 18: {
                MobileViewHolder holder = (MobileViewHolder) view.getTag();
                // Friends bind like phone contacts, but their uid is passed on to the contact
                // actions.
                final FriendVo matchedData = data.get(position).friend;
                holder.titleTV.setText(matchedData.getName());
                holder.subTitleTV.setText(matchedData.getMobile());
                holder.avatarImg.setNameAvatar(matchedData.getName(), null);
                switch (matchedData.getSearchType()) {
                    case Name:
                        AvatarLoader.highlight(holder.titleTV, matchedData.getName(), matchedData.getMatchKeywords().toString());
                        holder.subTitleTV.setText(matchedData.getMobile());
                        break;
                    case Number:
                        holder.titleTV.setText(matchedData.getName());
                        AvatarLoader.highlight(holder.subTitleTV, matchedData.getMobile(), matchedData.getMatchKeywords().toString());
                        break;
                }
                // The friend's uid reaches showContactActions when the icon is tapped.
                setImageMobile(holder.imgMobile, matchedData.getMobile(), matchedData.getName(), matchedData.getUid(), false);
                break;
            }
            //手机通讯录匹配
            case 20: {
                MobileViewHolder holder = (MobileViewHolder) view.getTag();
                final ContactsMatchedVo matchedData = data.get(position).contactsMatchedVo;
                holder.titleTV.setText(matchedData.getName());
                holder.subTitleTV.setText(matchedData.getMobile());
                holder.avatarImg.setNameAvatar(matchedData.getName(), matchedData.getUid());
                // The state is read from the map built in setData or addData. It is null if this
                // uid was not returned by the lookup.
                final PhoneContactState t = phoneContactStateMap.get(matchedData.getUid());
                holder.status.setVisibility(View.VISIBLE);
                // Only UnInvited gives an enabled button, of button type 1. Its text depends on
                // whether getType() is 2.
                if (t == PhoneContactState.UnInvited) {
                    holder.status.setBtnType(1);
                    holder.status.update();
                    holder.status.setEnabled(true);
                    if (matchedData.getType() == 2) {
                        holder.status.setText(context.getString(R.string.has_been_unsent_unactivated));
                    } else {
                        holder.status.setText(context.getString(R.string.has_been_unsent));
                    }
                } else {
                    // Every other state, null included, gives a disabled grey button of type 3.
                    // Sended shows the sent text, and anything else shows the added text.
                    holder.status.setBtnType(3);
                    holder.status.update();
                    holder.status.setTextColor(ContextCompat.getColor(context, com.belrebex.uban.R.color.c_gray4));
                    holder.status.setEnabled(false);
                    if (t == PhoneContactState.Sended) {
                        holder.status.setText(context.getString(R.string.has_been_sent));
                    } else {
                        holder.status.setText(context.getString(R.string.has_been_add));
                    }
                }
                // The listener captures the contact and the state as they were at bind time. A
                // state change in the map reaches the callback only after the list rebinds.
                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (moreAction != null) {
                            moreAction.onBtnStatusClick(matchedData, t);
                        }
                    }
                });
                switch (matchedData.getSearchType()) {
                    case Name:
                        AvatarLoader.highlight(holder.titleTV, matchedData.getName(), matchedData.getMatchKeywords().toString());
                        holder.subTitleTV.setText(matchedData.getMobile());
                        break;
                    case Number:
                        holder.titleTV.setText(matchedData.getName());
                        AvatarLoader.highlight(holder.subTitleTV, matchedData.getMobile(), matchedData.getMatchKeywords().toString());
                        break;
                }
                // Matched phone contacts never show the call icon, since the status button takes
                // its place.
                holder.imgMobile.setVisibility(View.GONE);
                break;
            }
            //单聊记录更多
            case 12: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.single_chat_record)));
                break;
            }
            //单聊记录
            case 10: {
                GroupViewHolder holder = (GroupViewHolder) view.getTag();
                ViewItem viewItem = data.get(position);
                MessageVO messageVO = viewItem.messageVO;

                String id = messageVO.cid;
                String name = messageVO.name;
                String result = messageVO.lastMessage;
                int msgType = messageVO.messageType;
                // count is the number of matching messages in this conversation.
                int total = messageVO.count;
                // Always true for this case. The single avatar replaces the group avatar, and the
                // avatar is seeded by the conversation id.
                if (viewItem.type == 10) {
                    holder.groupAvatarImg.setVisibility(View.GONE);
                    holder.avatarImg.setVisibility(View.VISIBLE);
                    holder.titleTV.setText(name);
                    holder.avatarImg.setNameAvatar(name, id);

                    // With more than one match the subtitle shows the count, for example count 3
                    // fills n_chat_record with 3. With 0 or 1 it shows the last message with the
                    // key highlighted.
                    if (total > 1) {
                        holder.subTitleTV.setText(context.getString(R.string.n_chat_record, total));
                    } else {
                        AvatarLoader.highlight(holder.subTitleTV, result, key);
                    }
                }

                break;
            }
            //群聊记录更多
            case 13: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.group_chat_record)));
                break;
            }
            //群聊记录
            case 11: {
                GroupViewHolder holder = (GroupViewHolder) view.getTag();
                ViewItem viewItem = data.get(position);
                MessageVO messageVO = viewItem.messageVO;

                String id = messageVO.cid;
                String name = messageVO.name;
                String result = messageVO.lastMessage;
                int msgType = messageVO.messageType;
                int total = messageVO.count;
                if (viewItem.type == 11) {
                    // Group chat records use the same count rule as single chats, but show the
                    // group avatar.
                    holder.titleTV.setText(name);
                    if (total > 1) {
                        holder.subTitleTV.setText(context.getString(R.string.n_chat_record, total));
                    } else {
                        AvatarLoader.highlight(holder.subTitleTV, result, key);
                    }
                    holder.groupAvatarImg.setVisibility(View.VISIBLE);
                    holder.avatarImg.setVisibility(View.GONE);
                    // cid must be a decimal number here, since Long.valueOf throws
                    // NumberFormatException otherwise.
                    holder.groupAvatarImg.setAvatar(Long.valueOf(messageVO.cid));
                }
                break;
            }
            //名片夹
            case 9: {
                RolodexViewHolder holder = (RolodexViewHolder) view.getTag();
                final RolodexInfo info = data.get(position).searchRolodexInfo;
                // The avatar is seeded by the business card's contact uid, so getContact() must be
                // non-null.
                holder.avatarImg.setAvatar(info.getName(), info.getContact().getUid());
                AvatarLoader.highlight(holder.name, info.getName(), key);
                AvatarLoader.highlight(holder.org, info.getOrg(), key);
                // The third line shows the phone when the card allows it and the job title
                // otherwise. The key is highlighted in whichever is shown.
                if (info.isPhoneShown()) {
                    AvatarLoader.highlight(holder.phoneOrjob, info.getPhone(), key);
                } else {
                    AvatarLoader.highlight(holder.phoneOrjob, info.getJob(), key);
                }
                // The call icon takes the card's phone and an empty uid, and hides itself when
                // that phone is empty.
                setImageMobile(holder.imgMobile, info.getPhone(), info.getName(), "", false);
                break;
            }
            //人脉更多
            case 14: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.single_rolex)));
                break;
            }
            //部门
            case 15: {
                DeptViewHolder holder = (DeptViewHolder) view.getTag();
                BranchVo deptVo = data.get(position).branchVo;
                // Department rows follow the same first-of-organization header rule as contact
                // rows.
                if (data.get(position).isFirstItem) {
                    holder.orgNameTV.setVisibility(View.VISIBLE);
                    holder.orgNameTV.setText(deptVo.orgName);
                } else {
                    holder.orgNameTV.setVisibility(View.GONE);
                }
                AvatarLoader.highlight(holder.nameTV, deptVo.name, key);
                break;
            }
            //我的好友
            case 19: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.my_friends)));
                break;
            }
            //部门更多
            case 16: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.department)));
                break;
            }
            //分享联系人更多
            case 22: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.share_contacts)));
                break;
            }
            case 24: {
                AppRootViewHolder holder = (AppRootViewHolder) view.getTag();
                // Each app fills the cell matching its index. Each pass makes cells up to that
                // index visible and later ones invisible, so after the loop cells 1..n are
                // visible, with n = min(size, 4). For two apps, cells 1 and 2 show and cells 3 and
                // 4 keep their space but stay empty.
                List<AppInfoVo> appList = data.get(position).apps;
                if (CollectionUtils.isNotEmpty(appList)) {
                    for (int i = 0; i < appList.size(); i++) {
                        final AppInfoVo appInfoVo = appList.get(i);
                        if (i == 0) {
                            // The icon is passed to SimpleDraweeView as a URI string, and it loads
                            // from there.
                            holder.avatar1.setImageURI(appInfoVo.getIcon());
                            showHighlightText(holder.titleTV1, appInfoVo.getPinyinUnits(), appInfoVo.getName(), key);
                            // The listener captures this cell's app, so each of the four cells
                            // reports its own AppInfoVo to onAppClick.
                            holder.item1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (moreAction != null) {
                                        moreAction.onAppClick(appInfoVo);
                                    }
                                }
                            });

                            holder.item1.setVisibility(View.VISIBLE);
                            holder.item2.setVisibility(View.INVISIBLE);
                            holder.item3.setVisibility(View.INVISIBLE);
                            holder.item4.setVisibility(View.INVISIBLE);
                            // Filled cells get the white_item_click drawable, and cells not yet
                            // filled get a flat c_white background.
                            holder.item1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item2.setBackgroundColor(context.getResources().getColor(com.belrebex.uban.R.color.c_white));
                            holder.item3.setBackgroundColor(context.getResources().getColor(com.belrebex.uban.R.color.c_white));
                            holder.item4.setBackgroundColor(context.getResources().getColor(com.belrebex.uban.R.color.c_white));
                        } else if (i == 1) {
                            holder.avatar2.setImageURI(appInfoVo.getIcon());
                            showHighlightText(holder.titleTV2, appInfoVo.getPinyinUnits(), appInfoVo.getName(), key);
                            holder.item2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (moreAction != null) {
                                        moreAction.onAppClick(appInfoVo);
                                    }
                                }
                            });

                            holder.item1.setVisibility(View.VISIBLE);
                            holder.item2.setVisibility(View.VISIBLE);
                            holder.item3.setVisibility(View.INVISIBLE);
                            holder.item4.setVisibility(View.INVISIBLE);
                            holder.item1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item3.setBackgroundColor(context.getResources().getColor(com.belrebex.uban.R.color.c_white));
                            holder.item4.setBackgroundColor(context.getResources().getColor(com.belrebex.uban.R.color.c_white));
                        } else if (i == 2) {
                            holder.avatar3.setImageURI(appInfoVo.getIcon());
                            showHighlightText(holder.titleTV3, appInfoVo.getPinyinUnits(), appInfoVo.getName(), key);
                            holder.item3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (moreAction != null) {
                                        moreAction.onAppClick(appInfoVo);
                                    }
                                }
                            });

                            holder.item1.setVisibility(View.VISIBLE);
                            holder.item2.setVisibility(View.VISIBLE);
                            holder.item3.setVisibility(View.VISIBLE);
                            holder.item4.setVisibility(View.INVISIBLE);
                            holder.item1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item4.setBackgroundColor(context.getResources().getColor(com.belrebex.uban.R.color.c_white));
                        } else if (i == 3) {
                            holder.avatar4.setImageURI(appInfoVo.getIcon());
                            showHighlightText(holder.titleTV4, appInfoVo.getPinyinUnits(), appInfoVo.getName(), key);
                            holder.item4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (moreAction != null) {
                                        moreAction.onAppClick(appInfoVo);
                                    }
                                }
                            });

                            holder.item1.setVisibility(View.VISIBLE);
                            holder.item2.setVisibility(View.VISIBLE);
                            holder.item3.setVisibility(View.VISIBLE);
                            holder.item4.setVisibility(View.VISIBLE);
                            holder.item1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            holder.item4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_item_click));
                            // This break leaves the for loop, so apps after the fourth are never
                            // shown.
                            break;
                        }
                    }

                }

                break;
            }
            // 常用应用更多
            case 25: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.common_app)));
                break;
            }
            case 23: {
                AppViewHolder holder = (AppViewHolder) view.getTag();
                AppInfoVo appInfoVo = data.get(position).appInfo;
                // Nothing is bound when appInfo is null.
                if (appInfoVo != null) {
                    showHighlightText(holder.titleTV, appInfoVo.getPinyinUnits(), appInfoVo.getName(), key);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.avatar.setImageURI(appInfoVo.getIcon());
                }

                break;
            }
            // 聊天记录更多
            case 26: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.chat_record)));
                break;
            }
            case 28: {
                MoreViewHolder holder = (MoreViewHolder) view.getTag();
                holder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.servicenostring)));
                break;
            }
            case 27: {
                AppViewHolder holder = (AppViewHolder) view.getTag();
                OpenAccountVo openAccountVo = data.get(position).openAccountVo;
                if (openAccountVo != null) {
                    // Service accounts reuse the app layout, with the account's pinyin units, name
                    // and logo URL.
                    showHighlightText(holder.titleTV, openAccountVo.getPinyinUnits(), openAccountVo.name, key);
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.avatar.setImageURI(openAccountVo.logoUrl);
                }

                break;
            }
        }

        return view;
    }

    /**
     * The name is highlighted with the text PinyinMatcher found when it matches. Otherwise the raw
     * key is highlighted, which may match nothing.
     */
    private void showHighlightText(TextView titleTV, List<PinyinUnit> namePinYinUnits, String name, String key) {
        StringBuffer highlightPinyinName = new StringBuffer();
        if (PinyinMatcher.match(namePinYinUnits, name, key, highlightPinyinName)) {
            AvatarLoader.highlight(titleTV, name, highlightPinyinName.toString());
        } else {
            AvatarLoader.highlight(titleTV, name, key);
        }
    }

    /**
     * Returns true only when the number was masked. Visibility is decided per uid by
     * LoginDataManager, and the masked text from ClipboardUtils.maskPhone is still highlighted
     * with the key.
     */
    private boolean hidePhone(TextView tvNumber, String numText, long orgId, String uid, String key) {
        boolean isGray = false;
        if (!LoginDataManager.getInstance().isPhoneVisible(uid)) {
            String maskedPhone = ClipboardUtils.maskPhone(numText);
            AvatarLoader.highlight(tvNumber, maskedPhone, key);
            isGray = true;
        } else {
            AvatarLoader.highlight(tvNumber, numText, key);
        }
        return isGray;
    }

    /**
     * Contact rows pass their holder's icon through to the shared overload.
     */
    private void setImageMobile(UserViewHolder holder, String numText, final String normalName, final String uid, boolean isGray) {
        setImageMobile(holder.imgMobile, numText, normalName, uid, isGray);
    }

    /**
     * An empty or null phone hides the icon. Otherwise the icon is shown, and the color and
     * listener are set on every bind, so a recycled icon never dials a previous row's number.
     */
    private void setImageMobile(FontIcon imgMobile, final String phone, final String name, final String uid, boolean isGray) {
        if (!TextUtils.isEmpty(phone)) {
            imgMobile.setVisibility(View.VISIBLE);
            if (isGray) {
                // A grey icon has its click listener cleared.
                imgMobile.setTextColor(context.getResources().getColor(com.belrebex.uban.R.color.c_gray3));
                imgMobile.setOnClickListener(null);
            } else {
                imgMobile.setTextColor(context.getResources().getColor(com.belrebex.uban.R.color.c_brand));
                // The tap opens contact actions for this row's phone, name and uid, which may be
                // empty.
                imgMobile.setOnClickListener(clickedView -> AvatarLoader.showContactActions(context, phone, name, uid));
            }

        } else {
            imgMobile.setVisibility(View.GONE);

        }
    }

    /**
     * 号码的显示
     */
    private String getDisplayNum(UserVo userItemVO) {
        // The first non-empty field wins, in this order: virtualCellPhone, mobile, homePhone,
        // workPhone, workPhone2, shortNum, shortNum2. The result is "" when all are empty. With
        // only workPhone set, workPhone is returned.
        String numText = "";
        if (!TextUtils.isEmpty(userItemVO.virtualCellPhone)) {
            numText = userItemVO.virtualCellPhone;
        } else if (!TextUtils.isEmpty(userItemVO.mobile)) {
            numText = userItemVO.mobile;
        } else if (!TextUtils.isEmpty(userItemVO.homePhone)) {
            numText = userItemVO.homePhone;
        } else if (!TextUtils.isEmpty(userItemVO.workPhone)) {
            numText = userItemVO.workPhone;
        } else if (!TextUtils.isEmpty(userItemVO.workPhone2)) {
            numText = userItemVO.workPhone2;
        } else if (!TextUtils.isEmpty(userItemVO.shortNum)) {
            numText = userItemVO.shortNum;
        } else if (!TextUtils.isEmpty(userItemVO.shortNum2)) {
            numText = userItemVO.shortNum2;
        }
        return numText;
    }

    /**
     * Same order, but the first non-null field that contains the key wins, and "" means none does.
     * With an empty key a non-null but empty virtualCellPhone still wins and yields "", so the
     * caller goes on to the customField check.
     */
    private String getDisplayNum(UserVo userItemVO, String key) {
        String numText = "";
        if (userItemVO.virtualCellPhone != null && userItemVO.virtualCellPhone.contains(key)) {
            numText = userItemVO.virtualCellPhone;
        } else if (userItemVO.mobile != null && userItemVO.mobile.contains(key)) {
            numText = userItemVO.mobile;
        } else if (userItemVO.homePhone != null && userItemVO.homePhone.contains(key)) {
            numText = userItemVO.homePhone;
        } else if (userItemVO.workPhone != null && userItemVO.workPhone.contains(key)) {
            numText = userItemVO.workPhone;
        } else if (userItemVO.workPhone2 != null && userItemVO.workPhone2.contains(key)) {
            numText = userItemVO.workPhone2;
        } else if (userItemVO.shortNum != null && userItemVO.shortNum.contains(key)) {
            numText = userItemVO.shortNum;
        } else if (userItemVO.shortNum2 != null && userItemVO.shortNum2.contains(key)) {
            numText = userItemVO.shortNum2;
        }
        return numText;
    }

    /**
     * Replaces the rows by reference, stores the key and rebuilds the invite map from this list's
     * type-20 uids. If the lookup throws, the previous map is kept and the list still refreshes.
     */
    public void setData(List<ViewItem> data, String key) {
        this.data = data;
        this.key = key;
        try {
            phoneContactStateMap = manager.getPhoneContactStates(getPhoneList(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends into the list given by setData or the constructor, so that list must be non-null and
     * growable. The key is left unchanged.
     */
    public void addData(List<ViewItem> data) {
        this.data.addAll(data);
        try {
            // The states of the appended items are merged into the states already known, so
            // type-20 rows added earlier keep theirs. If the lookup throws, the previous map stays
            // in place.
            Map<String, PhoneContactState> states = new HashMap<>(phoneContactStateMap);
            states.putAll(manager.getPhoneContactStates(getPhoneList(data)));
            phoneContactStateMap = states;
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, which setData and addData replace rather than change in place.
     */
    public Map<String, PhoneContactState> getPhoneContactStateMap() {
        return phoneContactStateMap;
    }

    /**
     * Can be set at any time. Listeners read the field when clicked, not when bound.
     */
    public void setMoreAction(MoreAction moreAction) {
        this.moreAction = moreAction;
    }

    /**
     * Each holder looks up its views once when a row is first inflated and rides on the view's tag
     * from then on.
     */
    static class TitleViewHolder {
        TextView title;

        public TitleViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds the single label of every "more" row.
     */
    static class MoreViewHolder {
        TextView name;

        public MoreViewHolder(View view) {
            name = (TextView) view.findViewById(com.belrebex.uban.R.id.name);
        }
    }

    /**
     * Public service number row: service name, phone and call icon.
     */
    static class PhoneViewHolder {
        TextView titleTV;
        TextView subTitleTV;
        FontIcon imgMobile;

        public PhoneViewHolder(View view) {
            titleTV = (TextView) view.findViewById(R.id.tv_title);
            subTitleTV = (TextView) view.findViewById(R.id.tv_sub_title);
            imgMobile = (FontIcon) view.findViewById(R.id.img_mobile);
        }

    }

    /**
     * Shared by groups and both chat-record types. timeTV is looked up but not set during binding.
     */
    static class GroupViewHolder {
        TextView titleTV;
        TextView subTitleTV;
        TextView timeTV;
        GroupAvatarItemView groupAvatarImg;
        AvatarImageView avatarImg;

        public GroupViewHolder(View view) {
            titleTV = (TextView) view.findViewById(R.id.tv_title);
            subTitleTV = (TextView) view.findViewById(R.id.tv_sub_title);
            timeTV = (TextView) view.findViewById(R.id.send_time);
            groupAvatarImg = view.findViewById(R.id.img_group_avatar);
            avatarImg = view.findViewById(R.id.img_single_avatar);
        }
    }

    /**
     * Business card row. phoneOrjob shows either the phone or the job.
     */
    static class RolodexViewHolder {
        AvatarImageView avatarImg;
        TextView name;
        TextView org;
        TextView phoneOrjob;
        FontIcon imgMobile;

        public RolodexViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_title);
            org = (TextView) view.findViewById(R.id.tv_sub_title);
            phoneOrjob = (TextView) view.findViewById(com.belrebex.uban.R.id.tv_number_or_job);
            avatarImg = view.findViewById(R.id.img_avatar);
            imgMobile = view.findViewById(R.id.img_mobile);
        }
    }

    /**
     * Unlike the other holders this one is an inner class, so each instance holds a reference to
     * the adapter.
     */
    class UserViewHolder {
        TextView orgNameTV;
        TextView nameTV;
        TextView branchNameTV;
        TextView numberTV;
        TextView tvStatus;
        AvatarImageView avatarImg;
        ImageView imgBadge;
        FontIcon imgMobile;
        View imgChat;
        View btnLayout;
        View editTv;

        public UserViewHolder(View view) {
            orgNameTV = (TextView) view.findViewById(R.id.tv_head_title);
            nameTV = (TextView) view.findViewById(R.id.tv_title);
            branchNameTV = (TextView) view.findViewById(R.id.tv_sub_title);
            numberTV = (TextView) view.findViewById(com.belrebex.uban.R.id.tv_number);
            avatarImg = (AvatarImageView) view.findViewById(R.id.img_avatar);
            tvStatus = (TextView) view.findViewById(com.belrebex.uban.R.id.tv_status);
            imgBadge = (ImageView) view.findViewById(R.id.img_badge);
            imgMobile = (FontIcon) view.findViewById(R.id.img_mobile);

            imgChat = view.findViewById(com.belrebex.uban.R.id.img_chat);
            btnLayout = view.findViewById(R.id.btn_layout);
            editTv = view.findViewById(com.belrebex.uban.R.id.edit_tv);
            // The chat button is made visible once at creation. Binding only replaces its click
            // listener.
            imgChat.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Department row: an optional organization header and the department name.
     */
    static class DeptViewHolder {
        TextView orgNameTV;
        TextView nameTV;

        public DeptViewHolder(View view) {
            orgNameTV = (TextView) view.findViewById(R.id.tv_head_title);
            nameTV = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Used by types 8, 18 and 20. status is shown only for type 20.
     */
    static class MobileViewHolder {
        TextView titleTV;
        TextView subTitleTV;
        AvatarImageView avatarImg;
        FontIcon imgMobile;
        CustomizedButton status;

        public MobileViewHolder(View view) {
            titleTV = (TextView) view.findViewById(R.id.tv_title);
            status = (CustomizedButton) view.findViewById(com.belrebex.uban.R.id.status);
            subTitleTV = (TextView) view.findViewById(R.id.tv_sub_title);
            avatarImg = (AvatarImageView) view.findViewById(R.id.img_avatar);
            imgMobile = (FontIcon) view.findViewById(R.id.img_mobile);
        }
    }

    /**
     * Used by single app rows and service-account rows.
     */
    static class AppViewHolder {
        TextView titleTV;
        SimpleDraweeView avatar;

        AppViewHolder(View view) {
            titleTV = (TextView) view.findViewById(R.id.tv_title);
            avatar = (SimpleDraweeView) view.findViewById(R.id.img_avatar);
        }
    }

    /**
     * Four title, icon and cell sets for the type-24 row. Index i of the app list goes to set i+1.
     */
    static class AppRootViewHolder {
        TextView titleTV1;
        SimpleDraweeView avatar1;

        TextView titleTV2;
        SimpleDraweeView avatar2;

        TextView titleTV3;
        SimpleDraweeView avatar3;

        TextView titleTV4;
        SimpleDraweeView avatar4;

        View item1;
        View item2;
        View item3;
        View item4;

        AppRootViewHolder(View view) {
            titleTV1 = view.findViewById(com.belrebex.uban.R.id.tv_title1);
            avatar1 = view.findViewById(com.belrebex.uban.R.id.img_avatar1);
            titleTV2 = view.findViewById(com.belrebex.uban.R.id.tv_title2);
            avatar2 = view.findViewById(com.belrebex.uban.R.id.img_avatar2);
            titleTV3 = view.findViewById(com.belrebex.uban.R.id.tv_title3);
            avatar3 = view.findViewById(com.belrebex.uban.R.id.img_avatar3);
            titleTV4 = view.findViewById(com.belrebex.uban.R.id.tv_title4);
            avatar4 = view.findViewById(com.belrebex.uban.R.id.img_avatar4);

            item1 = view.findViewById(com.belrebex.uban.R.id.item_layout1);
            item2 = view.findViewById(com.belrebex.uban.R.id.item_layout2);
            item3 = view.findViewById(com.belrebex.uban.R.id.item_layout3);
            item4 = view.findViewById(com.belrebex.uban.R.id.item_layout4);
        }
    }

    /**
     * Collects, in order and with duplicates kept, the uid of every type-20 row. Each such row
     * must carry a non-null contactsMatchedVo.
     */
    private List<String> getPhoneList(List<ViewItem> datas) {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            ViewItem t = datas.get(i);
            if (t.type == 20) {
                uids.add(t.contactsMatchedVo.getUid());
            }
        }
        return uids;
    }

    /**
     * Does not refresh the list. The new mode shows on the next getView.
     */
    public void setFromManager(boolean fromManager) {
        isFromManager = fromManager;
    }

    /**
     * Callbacks for the two clickable parts that the adapter does not handle itself.
     */
    public interface MoreAction {
        /**
         * state is the value read at bind time and may be null.
         */
        void onBtnStatusClick(ContactsMatchedVo data, PhoneContactState state);

        /**
         * Receives the app of the tapped cell in a type-24 row.
         */
        void onAppClick(AppInfoVo data);
    }
}
