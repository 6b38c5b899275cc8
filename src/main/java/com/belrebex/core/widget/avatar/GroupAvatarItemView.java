package com.belrebex.core.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.common.ServiceLocator;

import java.util.List;

/**
 * A group's avatar: the avatars of up to four of its members in a square, or the group's name
 * disc when its members are not known.
 */
public class GroupAvatarItemView extends ViewGroup {

    private static final int MAX = 4;

    public GroupAvatarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The group as the local group list has it. */
    public void setAvatar(long groupId) {
        setAvatar(ServiceLocator.getInstance().getGroupManager().getGroup(groupId));
    }

    public void setAvatar(GroupVo group) {
        removeAllViews();
        List<GroupUser> members = group == null ? null : group.getAvatarUser();
        if (members == null || members.isEmpty()) {
            AvatarImageView single = new AvatarImageView(getContext());
            single.loadAvatarUrl(group == null ? "" : group.getGroupName(), null);
            addView(single);
            return;
        }
        for (int i = 0; i < members.size() && i < MAX; i++) {
            AvatarImageView avatar = new AvatarImageView(getContext());
            avatar.setAvatar(members.get(i).getUserName(), members.get(i).getUserId());
            addView(avatar);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = Math.min(r - l, b - t);
        int count = getChildCount();
        if (count == 1) {
            getChildAt(0).layout(0, 0, size, size);
            return;
        }
        int cell = size / 2;
        for (int i = 0; i < count; i++) {
            int row = count == 2 ? 0 : i / 2;
            int column = i % 2;
            int top = count == 2 ? cell / 2 : (count == 3 && i == 2 ? cell : row * cell);
            int left = count == 3 && i == 2 ? cell / 2 : column * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        int cell = getChildCount() == 1 ? size : size / 2;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }
}
