/*
 * Feeds a list of mixed contact-search results to a ListView: each ViewItem's type number picks a
 * row layout and which of its payload fields (user, department, phone contact, rolodex card, group
 * or title) is shown. getView inflates a layout and stores a view holder in the view's tag only
 * when no recycled view is passed in, then binds that holder by the same type number. Selection
 * state lives in selectedMap, defaultSelectedMap and branchSet, which are read on every bind;
 * department clicks leave them as they are and instead post an EventSelectPerson on the default
 * EventBus for a listener to act on. The search key, given to the constructor or to setKey, drives
 * text highlighting and the group-member filter.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Joiner;
import com.belrebex.base.R;
import com.belrebex.component.util.pinyin.PinyinMatcher;
import com.belrebex.component.utils.pinyin.PinyinUnit;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectSearchAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount treats null as empty, but getItem and
     * getItemViewType index it directly.
     */
    private List<ViewItem>     data;
    private Context            context;
    private LayoutInflater     inflater;
    /**
     * Starts as ""; every String contains "", so with an empty key the group rows list every
     * member name. Group rows call String.contains with it, so it must not be null when they are
     * bound.
     */
    private String             key               = "";

    /**
     * Both maps are handed to AvatarLoader.bindCheckBox on every user, phone and rolodex bind, so
     * a recycled checkbox takes its state from them rather than from its previous row.
     */
    private Map<String, UserVo> selectedMap;
    private Map<String, UserVo> defaultSelectedMap;
    /**
     * Holds department tags as returned by BranchVo.getTag(); department clicks test membership
     * here to decide whether to drill in and whether a toggle adds or removes.
     */
    private Set<String>        branchSet;

    /**
     * Passed to the checkbox binders; in department checkbox clicks a value of 1 makes the click
     * do nothing.
     */
    private int                mode;

    /**
     * Only passed on to AvatarLoader.bindSelectMe for user-style rows.
     */
    private int                selectMeType;

    /**
     * Passed to the AvatarLoader helpers, and decides through shouldShowEmail whether type 1 and
     * 21 rows show the e-mail line.
     */
    private int                mType;

    /**
     * Stores its arguments as given; nothing is inflated or bound until getView runs.
     */
    public SelectSearchAdapter(Context context, String key, List<ViewItem> data, Map<String, UserVo> selectedMap,
                               Map<String, UserVo> defaultSelectedMap, int mode, int type, int selectMeType, Set<String> branchSet) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.selectedMap = selectedMap;
        this.defaultSelectedMap = defaultSelectedMap;
        this.mode = mode;
        this.mType = type;
        this.key = key;
        this.selectMeType = selectMeType;
        this.branchSet = branchSet;

    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView requires every getItemViewType value to be at least 0 and below this count; the
     * largest type handled here is 22, so 29 covers all of them.
     */
    @Override
    public int getViewTypeCount() {
        return 29;
    }

    /**
     * The same number later chooses both the layout to inflate and the binding branch, so a
     * recycled view always matches the holder cast that follows.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // view types: 0 title, 1/8/9/18/21 user rows, 7 group, 15 department, the rest "more" rows
        if (convertView == null) {
            switch (type) {
                case 1:
                    case 21:

            case 9:
            case 8:
            case 18:
                // Types 1, 21, 9, 8 and 18 share one layout and UserViewHolder; each binding
                // branch hides or fills its fields on its own.
                convertView = inflater.inflate(com.belrebex.uban.R.layout.select_search_user_item, null);
                UserViewHolder userVh = new UserViewHolder(convertView);
                convertView.setTag(userVh);
                break;
            case 15:
                convertView = inflater.inflate(com.belrebex.uban.R.layout.select_department_item2, null);
                DeptViewHolder deptViewHolder = new DeptViewHolder(convertView);
                convertView.setTag(deptViewHolder);
                break;
            case 0:
                convertView = inflater.inflate(R.layout.title_item, null);
                TitleViewHolder titleViewHolder = new TitleViewHolder(convertView);
                convertView.setTag(titleViewHolder);
                break;
            case 7:
                convertView = inflater.inflate(R.layout.group_search_item, null);
                GroupViewHolder groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
                break;
            case 3:
            case 4:
            case 5:
            case 14:
            case 16:
            case 19:
            case 22:
                convertView = inflater.inflate(R.layout.more_item, null);
                MoreViewHolder moreViewHolder = new MoreViewHolder(convertView);
                convertView.setTag(moreViewHolder);
                break;
            default:
                break;
            }
        }

        // Every branch sets visibility and text on each field it uses, because a recycled view
        // still shows whatever the previous row left there.
        switch (type) {
        case 1:
            case 21:
            UserViewHolder holder = (UserViewHolder) convertView.getTag();
            UserVo vo = data.get(position).userVo;
            // The organization name header appears only on rows flagged as the first of their
            // group; hiding it on the other rows clears a header left over from recycling.
            if (data.get(position).isFirstItem) {
                holder.headTV.setVisibility(View.VISIBLE);
                holder.headTV.setText(vo.orgName);
            } else {
                holder.headTV.setVisibility(View.GONE);
            }

            // The e-mail line shows only when mType allows it and the address is non-empty; in
            // either other case it is set to GONE.
            if (AvatarLoader.shouldShowEmail(mType)) {
                if (!TextUtils.isEmpty(vo.email)) {
                    holder.numberTV.setVisibility(View.VISIBLE);
                    holder.numberTV.setText(vo.email);
                } else {
                    holder.numberTV.setVisibility(View.GONE);
                }
            } else {
                holder.numberTV.setVisibility(View.GONE);
            }
            holder.avatarImg.loadAvatar(vo.name, String.valueOf(vo.uid));

            List<PinyinUnit> pinyinUnits = vo.getNamePinyinUnits();
            // Passed to PinyinMatcher.match as an output buffer; its contents, not the raw key,
            // become the highlighted text. This lets a pinyin or initials match highlight the
            // matched part of the name.
            StringBuffer matchKeywords = new StringBuffer();
            String name = vo.name;
            AvatarLoader.bindSelectMe(holder.checkBox, holder.avatarImg, holder.nameTV, vo, mType, selectMeType);

            // A user hit highlights the name; any other search type highlights the department name
            // with the raw key instead.
            if (vo.getSearchType() == UserVo.SearchType.User) {
                if (PinyinMatcher.match(pinyinUnits, name, key, matchKeywords)) {
                    AvatarLoader.setHighlightText(holder.nameTV,vo.name, matchKeywords.toString());
                } else {
                    holder.nameTV.setText(vo.name);
                }
                holder.branchNameTV.setText(vo.departName);
            } else {
                holder.nameTV.setText(vo.name);
                AvatarLoader.setHighlightText(holder.branchNameTV, vo.departName, key);
            }

            // The department line is hidden when empty, so an empty row leaves no blank space.
            if(TextUtils.isEmpty(vo.departName)) {
                holder.branchNameTV.setVisibility(View.GONE);
            } else {
                holder.branchNameTV.setVisibility(View.VISIBLE);
            }

            // Checkbox state is derived from the selection maps, mode and mType on each bind.
            AvatarLoader.bindCheckBox(holder.checkBox, vo, selectedMap, defaultSelectedMap, mode, mType);

            AvatarLoader.setBadge(holder.imgBadge, vo.orgId, String.valueOf(vo.uid));

            AvatarLoader.setUserStatus(holder.avatarImg,holder.tvStatus, vo);
            break;
        case 0:
            TitleViewHolder titleViewHolder = (TitleViewHolder) convertView.getTag();
            titleViewHolder.title.setText(data.get(position).title);
            break;
        case 15:
            DeptViewHolder deptViewHolder = (DeptViewHolder) convertView.getTag();
            BranchVo branchVo = data.get(position).branchVo;

            // Same first-of-group header rule as the user rows, using the department's
            // organization name.
            if (data.get(position).isFirstItem) {
                deptViewHolder.orgNameTV.setVisibility(View.VISIBLE);
                deptViewHolder.orgNameTV.setText(branchVo.orgName);
            } else {
                deptViewHolder.orgNameTV.setVisibility(View.GONE);
            }

            AvatarLoader.bindBranchCheckBox(deptViewHolder.checkBox,branchSet, branchVo, mode);
            AvatarLoader.bindBranchNext(deptViewHolder.next,branchSet, branchVo);
            AvatarLoader.setHighlightText(deptViewHolder.nameTV, branchVo.name, key);

            // The listeners are replaced on each bind, so the tag read in onClick and the captured
            // branchVo refer to the same department.
            deptViewHolder.next.setTag(branchVo);
            deptViewHolder.next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BranchVo clickedBranch = (BranchVo) v.getTag();
                    // Drilling into a department is skipped when it or one of its parents is
                    // already selected; otherwise an event carrying branchVo is posted for a
                    // listener to open that department.
                    if(AvatarLoader.isParentSelected(branchSet,clickedBranch)||branchSet.contains(clickedBranch.getTag())){
                        return;
                    }
                    EventSelectPerson selectPerson = new EventSelectPerson();
                    selectPerson.branchVo = branchVo;
                    EventBus.getDefault().post(selectPerson);
                }
            });

            deptViewHolder.checkBox.setTag(branchVo);
            deptViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With mode 1, department checkbox clicks are ignored here.
                    if (mode == 1) {
                        return;
                    }
                    BranchVo branchVo = (BranchVo) v.getTag();
                    if(AvatarLoader.isParentSelected(branchSet,branchVo)){
                        return;
                    }
                    EventSelectPerson selectPerson = new EventSelectPerson();
                    selectPerson.selectBranch = branchVo;
                    // isAdd tells the listener which way to toggle: a tag not yet in branchSet
                    // gives true (select), a tag already there gives false (deselect). The adapter
                    // does not change branchSet itself.
                    selectPerson.isAdd = !branchSet.contains(branchVo.getTag());
                    EventBus.getDefault().post(selectPerson);
                }
            });
            break;
        // Phone contact rows show the name with the number as the sub line. The checkbox and
        // select-me state use the ViewItem's userVo, not the Contacts object.
        case 8:
            holder = (UserViewHolder) convertView.getTag();
            holder.headTV.setVisibility(View.GONE);
            holder.numberTV.setVisibility(View.GONE);
            Contacts mobileItemVo = data.get(position).mobileItemVO;
            holder.nameTV.setText(mobileItemVo.getName());
            holder.branchNameTV.setText(mobileItemVo.getPhoneNumber());
            holder.avatarImg.loadAvatar(mobileItemVo.getName(), null);

            AvatarLoader.bindSelectMe(holder.checkBox, holder.avatarImg, holder.nameTV, data.get(position).userVo, mType, selectMeType);

            // The contact's own search type decides which line is highlighted, using the match
            // keywords stored on the contact rather than the adapter's key; other search types
            // keep the plain text set above.
            switch (mobileItemVo.getSearchType()) {
            case Name:
                AvatarLoader.setHighlightText(holder.nameTV, mobileItemVo.getName(), mobileItemVo.getMatchKeywords().toString());
                holder.branchNameTV.setText(mobileItemVo.getPhoneNumber());
                break;
            case Number:
                holder.nameTV.setText(mobileItemVo.getName());
                AvatarLoader.setHighlightText(holder.branchNameTV, mobileItemVo.getPhoneNumber(), mobileItemVo.getMatchKeywords().toString());
                break;
            default:
                break;
            }
            AvatarLoader.bindCheckBox(holder.checkBox, data.get(position).userVo, selectedMap, defaultSelectedMap, mode, mType);

            break;
        // Rolodex rows load the avatar from the card's URL. The sub line shows the company when
        // the match was on the company, and the position otherwise, each highlighted with the key.
        case 9:
            holder = (UserViewHolder) convertView.getTag();
            holder.headTV.setVisibility(View.GONE);
            holder.numberTV.setVisibility(View.GONE);

            RolodexInfo rolodexInfo = data.get(position).searchRolodexInfo;
            holder.avatarImg.loadAvatarUrl(rolodexInfo.getName(), rolodexInfo.getCard().getAvatarUrl());
            AvatarLoader.setHighlightText(holder.nameTV, rolodexInfo.getName(), key);
            AvatarLoader.bindSelectMe(holder.checkBox, holder.avatarImg, holder.nameTV, data.get(position).userVo, mType, selectMeType);

            if (rolodexInfo.isCompanyMatch()) {
                AvatarLoader.setHighlightText(holder.branchNameTV, rolodexInfo.getCompany(), key);
            } else {
                AvatarLoader.setHighlightText(holder.branchNameTV, rolodexInfo.getPosition(), key);
            }

            AvatarLoader.bindCheckBox(holder.checkBox, data.get(position).userVo, selectedMap, defaultSelectedMap, mode, mType);

            break;
        // Type 18 rows show the mobile number as the sub line and highlight the key in the name.
        case 18:
            holder = (UserViewHolder) convertView.getTag();
            vo = data.get(position).userVo;
            holder.headTV.setVisibility(View.GONE);
            holder.numberTV.setVisibility(View.GONE);
            holder.branchNameTV.setText(vo.mobile);
            holder.avatarImg.loadAvatar(vo.name, String.valueOf(vo.uid));
            AvatarLoader.bindSelectMe(holder.checkBox, holder.avatarImg, holder.nameTV, vo, mType, selectMeType);
            holder.nameTV.setText(vo.name);
            AvatarLoader.setHighlightText(holder.nameTV, vo.name, key);
            AvatarLoader.bindCheckBox(holder.checkBox, vo, selectedMap, defaultSelectedMap, mode, mType);
            break;
        // Group rows show the group name and a line listing the members whose names contain the
        // key.
        case 7:
            GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag();
            GroupVo tribItemVo = data.get(position).tribItemVO;

            List<GroupUser> members = tribItemVo.members;

            List<String> userNames = tribItemVo.memberNames;
            List<String> users = new ArrayList<String>();
            String groupSub = "";

            // memberNames is used when non-empty; otherwise the user names from members are used,
            // skipping nulls. Matching is a case-sensitive substring test. Example: key "an" with
            // names Ann, Bob and Dan gives "Ann、Dan".
            if (userNames != null && userNames.size() > 0) {
                for (String s : userNames) {
                    if (s.contains(key)) {
                        users.add(s);
                    }
                }
                groupSub = Joiner.on("、").join(users);
            } else if (members != null && members.size() > 0) {
                List<String> accounts = new ArrayList<String>();
                for (GroupUser user : members) {
                    String userName = user.getUserName();
                    if (userName != null && userName.contains(key)) {
                        accounts.add(userName);
                    }
                }
                groupSub = Joiner.on("、").join(accounts);
            }

            AvatarLoader.setHighlightText(groupViewHolder.titleTV, tribItemVo.name, key);

            // The member line is emptied when no member matched, so a recycled row does not keep
            // the previous group's list.
            if (!TextUtils.isEmpty(groupSub)) {

                AvatarLoader.setHighlightText(groupViewHolder.subTitleTV, context.getString(R.string.include, groupSub), key);
            } else {
                groupViewHolder.subTitleTV.setText("");
            }
            // This layout holds both a single avatar and a group avatar; group rows always show
            // the group one.
            groupViewHolder.avatarImg.setVisibility(View.GONE);
            groupViewHolder.groupAvatarImg.setVisibility(View.VISIBLE);
            groupViewHolder.groupAvatarImg.setAvatar(tribItemVo);
            break;
        // "More" rows differ only in the category name that is formatted into the
        // search_more_category string; the category is chosen by type.
        case 3:
        case 4:
        case 5:
        case 14:
        case 16:
        case 19:
        case 22:
            MoreViewHolder moreViewHolder = (MoreViewHolder) convertView.getTag();
            switch (type) {
            case 3:
                moreViewHolder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.my_trib)));
                break;
            case 16:
                moreViewHolder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.department)));
                break;
            case 14:
                moreViewHolder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.single_rolex)));
                break;
            case 4:
                moreViewHolder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.mobile_list)));
                break;
            case 19:
                moreViewHolder.name.setText(context.getString(R.string.search_more_category, context.getString(R.string.my_friends)));
                break;
            case 22:
                moreViewHolder.name.setText(context
                        .getString(R.string.search_more_category, context.getString(R.string.share_contacts)));
                break;
            case 5:
                moreViewHolder.name
                        .setText(context.getString(R.string.search_more_category, context.getString(com.belrebex.uban.R.string.business_contacts)));
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
        return convertView;
    }

    /**
     * Like the other holders, it caches the findViewById result once per inflated view so later
     * binds skip the lookups.
     */
    class MoreViewHolder {
        public TextView name;

        public MoreViewHolder(View itemView) {
            name = (TextView) itemView.findViewById(com.belrebex.uban.R.id.name);
        }
    }

    class TitleViewHolder {
        public TextView title;

        public TitleViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * One holder serves five row types, which is why each binding branch hides fields such as
     * headTV and numberTV when its type does not use them.
     */
    class UserViewHolder {
        public TextView    headTV;
        public TextView    nameTV;
        public TextView    numberTV;
        public AvatarImageView avatarImg;
        public ImageView   imgBadge;
        public CheckBox    checkBox;
        public TextView    branchNameTV;
        public TextView    tvStatus;

        public UserViewHolder(View itemView) {
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            nameTV = (TextView) itemView.findViewById(R.id.tv_title);
            headTV = (TextView) itemView.findViewById(R.id.tv_head_title);
            numberTV = (TextView) itemView.findViewById(com.belrebex.uban.R.id.tv_number);
            branchNameTV = (TextView) itemView.findViewById(R.id.tv_sub_title);
            avatarImg = (AvatarImageView) itemView.findViewById(R.id.img_avatar);
            tvStatus = (TextView) itemView.findViewById(com.belrebex.uban.R.id.tv_status);
            imgBadge = (ImageView) itemView.findViewById(R.id.img_badge);
        }
    }

    class GroupViewHolder {
        public TextView            titleTV;
        public TextView            subTitleTV;
        public TextView            timeTV;
        public GroupAvatarItemView groupAvatarImg;
        public AvatarImageView avatarImg;

        public GroupViewHolder(View itemView) {
            titleTV = (TextView) itemView.findViewById(R.id.tv_title);
            subTitleTV = (TextView) itemView.findViewById(R.id.tv_sub_title);
            timeTV = (TextView) itemView.findViewById(R.id.send_time);
            groupAvatarImg = (GroupAvatarItemView) itemView.findViewById(R.id.img_group_avatar);
            avatarImg = (AvatarImageView) itemView.findViewById(R.id.img_single_avatar);
        }
    }

    /**
     * next is the drill-in control and checkBox the select toggle; getView gives both their click
     * listeners and a BranchVo tag on each bind.
     */
    class DeptViewHolder {
        public TextView orgNameTV;
        public TextView nameTV;
        public CheckBox checkBox;
        public View     next;

        public DeptViewHolder(View itemView) {
            orgNameTV = (TextView) itemView.findViewById(R.id.tv_head_title);
            nameTV = (TextView) itemView.findViewById(R.id.department_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            next = itemView.findViewById(com.belrebex.uban.R.id.department_next);
        }
    }

    /**
     * Only stores the key. Rows already on screen keep their old highlighting until they are bound
     * again, so callers need to trigger a refresh such as notifyDataSetChanged.
     */
    public void setKey(String key) {
        this.key = key;
    }

}
