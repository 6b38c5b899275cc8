/*
 * Shows one cell of a group member grid: an ordinary member, an add button, a remove button or a
 * notice that the group is full. bind first runs initVisible to choose which child views show for
 * the cell type and kick mode. bindData then fills the member's name and avatar or a fixed icon,
 * adjusts the owner and kick markers by position, and calls bindListener to route taps to the
 * OnGroupItemListener. The child view fields are only filled once the layout has been inflated, so
 * bind must not run before that. When a member's contact is not held locally, a network request is
 * started with the stored netRequestCallBack.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.tools.HeadCreateUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.GroupActivity;
import com.solnedex.workbench.ui.adapter.GroupDetailAdapter;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetRequest;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_group_member)
public class ItemGroup extends RelativeLayout {

    /**
     * Cell types passed to bind; initVisible, bindData and bindListener each branch on these
     * values, and any other value leaves visibility, content and listeners as they were.
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_REMOVE = 2;
    public static final int TYPE_FULL = 3;

    @ViewById(R.id.member_framelayout)
    FrameLayout member_framelayout;
    @ViewById(R.id.member_avatar_imageView)
    SimpleDraweeView member_avatar_imageView;
    @ViewById(R.id.group_owner_icon)
    ImageView group_owner_icon;
    @ViewById(R.id.member_kick_imageview)
    ImageView member_kick_imageview;
    @ViewById(R.id.member_name_textView)
    TextView member_name_textView;
    @ViewById(R.id.group_member_full_tv)
    TextView group_member_full_tv;

    /**
     * bindListener wires click listeners only when this is non-null; bind also passes it as the
     * itemListener argument that the click callbacks call.
     */
    private GroupDetailAdapter.OnGroupItemListener onGroupItemListener;
    /**
     * Handed to BusinessManager.getContactRequest when a member is missing locally; the value held
     * at the time of bind is the one used.
     */
    private NetRequest.NetRequestCallBack netRequestCallBack;

    public GroupDetailAdapter.OnGroupItemListener getOnGroupItemListener() {
        return onGroupItemListener;
    }

    public void setOnGroupItemListener(GroupDetailAdapter.OnGroupItemListener onGroupItemListener) {
        this.onGroupItemListener = onGroupItemListener;
    }

    public NetRequest.NetRequestCallBack getNetRequestCallBack() {
        return netRequestCallBack;
    }

    public void setNetRequestCallBack(NetRequest.NetRequestCallBack netRequestCallBack) {
        this.netRequestCallBack = netRequestCallBack;
    }

    public ItemGroup(Context context) {
        super(context);
    }

    public ItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: initVisible resets every child's visibility for the type, then bindData
     * overrides the kick and owner markers for common cells, so swapping the calls would undo
     * those overrides.
     */
    public void bind(GroupActivity.GroupMember createGroup, int position, boolean kickFlag, int type) {
        initVisible(type, kickFlag);
        bindData(createGroup, type, position, kickFlag, onGroupItemListener);
    }

    /**
     * 初始化可见性
     */
    public void initVisible(int type, boolean kickFlag) {
        switch (type) {
            case TYPE_COMMON:
                member_framelayout.setVisibility(View.VISIBLE);
                member_avatar_imageView.setVisibility(View.VISIBLE);
                member_name_textView.setVisibility(View.VISIBLE);
                member_kick_imageview.setVisibility(View.GONE);
                group_owner_icon.setVisibility(View.GONE);
                group_member_full_tv.setVisibility(View.GONE);
                break;
            case TYPE_ADD:
                member_framelayout.setVisibility(View.VISIBLE);
                // In kick mode the add and remove cells keep their frame but hide the icon image.
                if (kickFlag) {
                    member_avatar_imageView.setVisibility(View.GONE);
                } else {
                    member_avatar_imageView.setVisibility(View.VISIBLE);
                }
                member_name_textView.setVisibility(View.GONE);
                member_kick_imageview.setVisibility(View.GONE);
                group_owner_icon.setVisibility(View.GONE);
                group_member_full_tv.setVisibility(View.GONE);
                break;
            case TYPE_REMOVE:
                member_framelayout.setVisibility(View.VISIBLE);
                if (kickFlag) {
                    member_avatar_imageView.setVisibility(View.GONE);
                } else {
                    member_avatar_imageView.setVisibility(View.VISIBLE);
                }
                member_name_textView.setVisibility(View.GONE);
                member_kick_imageview.setVisibility(View.GONE);
                group_owner_icon.setVisibility(View.GONE);
                group_member_full_tv.setVisibility(View.GONE);
                break;
            case TYPE_FULL:
                member_framelayout.setVisibility(View.GONE);
                member_avatar_imageView.setVisibility(View.GONE);
                member_name_textView.setVisibility(View.GONE);
                member_kick_imageview.setVisibility(View.GONE);
                group_owner_icon.setVisibility(View.GONE);
                // The full notice is hidden in kick mode, which leaves a cell with every child
                // gone.
                if (kickFlag) {
                    group_member_full_tv.setVisibility(View.GONE);
                } else {
                    group_member_full_tv.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * 绑定数据
     *
     * @param createGroup 群成员
     * @param type        行类型
     * @param position    位置
     */
    public void bindData(final GroupActivity.GroupMember createGroup, final int type, final int position, final boolean kickFlag, final GroupDetailAdapter.OnGroupItemListener itemListener) {
        if (type == TYPE_COMMON) {//普通成员
            //设置踢除标识是否显示
            if (kickFlag) {
                // Position 0 is treated as the group owner: it gets the owner marker and never
                // shows the kick marker, even in kick mode. For example, kickFlag true at position
                // 3 shows the kick marker and hides the owner marker.
                if (position > 0) {
                    member_kick_imageview.setVisibility(View.VISIBLE);
                } else {
                    member_kick_imageview.setVisibility(View.GONE);
                }
            } else {
                member_kick_imageview.setVisibility(View.GONE);
            }
            //设置群主的标识
            if (position == 0) {
                group_owner_icon.setVisibility(View.VISIBLE);
            } else {
                group_owner_icon.setVisibility(View.GONE);
            }

            Contact contact = null;
            //判断成员存不存在，防止闪退出现
            if (createGroup != null) {
                try {
                    // Looks the member up by user name across the locally held firm contacts.
                    contact = BusinessManager.getContactsByTelInAllFirm(createGroup.getUserName());
                    // With no local contact, a fetch is started, the name is cleared and an avatar
                    // is drawn from the user name alone. Listeners are bound with a null contact
                    // and the method returns early, so onItemClick receives null for this cell
                    // until it is bound again.
                    if (contact == null) {
                        BusinessManager.getContactRequest(createGroup.getUserName(), netRequestCallBack);
                        member_name_textView.setText("");
                        PicHeadUtil.setFrescoHead(member_avatar_imageView, "", createGroup.getUserName());
                        bindListener(contact, TYPE_COMMON, position, kickFlag, itemListener);
                        return;
                    }

                    member_name_textView.setText(contact.XM);
                    HeadCreateUtils.setSingleFrescoHead(member_avatar_imageView, contact.IMG_URL, contact.XM, contact.JDGT, contact.XB);
                } catch (Exception e) {
                    member_name_textView.setText("");
                    HeadCreateUtils.setSingleFrescoHead(member_avatar_imageView, "", "", "");
                    e.printStackTrace();
                }
            } else {
                member_name_textView.setText("");
                HeadCreateUtils.setSingleFrescoHead(member_avatar_imageView, "", "", "");
            }
            bindListener(contact, TYPE_COMMON, position, kickFlag, itemListener);

        } else if (type == TYPE_ADD) {
            bindListener(null, TYPE_ADD, position, kickFlag, itemListener);
            Uri uri = Uri.parse("res://com.solnedex.workbench/2130838242");
            member_avatar_imageView.setImageURI(uri);
        } else if (type == TYPE_REMOVE) {
            bindListener(null, TYPE_REMOVE, position, kickFlag, itemListener);
            Uri uri = Uri.parse("res://com.solnedex.workbench/2130838293");
            member_avatar_imageView.setImageURI(uri);
        } else if (type == TYPE_FULL) {
            // The full cell gets no click handling, since bindListener has no branch for
            // TYPE_FULL.
            bindListener(null, TYPE_FULL, position, kickFlag, itemListener);

            // Fixed notice text stating that the group has reached its 500-member limit.
            group_member_full_tv.setText("群成员已达500人上限");
        }

    }

    /**
     * 事件绑定
     */
    public void bindListener(final Contact contact, int type, final int position, final boolean kickFlag, final GroupDetailAdapter.OnGroupItemListener itemListener) {
        // Each branch replaces the click listeners of the frame and avatar, so a rebind with a
        // different type or kick mode redirects taps. The callbacks use the position and contact
        // captured at bind time.
        if (onGroupItemListener != null) {
            switch (type) {
                case TYPE_COMMON:
                    // In kick mode, a tap on the kick marker, frame or avatar calls onRemove with
                    // this cell's position. Otherwise frame and avatar taps call onItemClick with
                    // the resolved contact, which may be null.
                    if (kickFlag) {
                        member_kick_imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemListener.onRemove(position);
                            }
                        });
                        member_framelayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemListener.onRemove(position);
                            }
                        });
                        member_avatar_imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemListener.onRemove(position);
                            }
                        });
                    } else {
                        member_framelayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemListener.onItemClick(contact);
                            }
                        });
                        member_avatar_imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemListener.onItemClick(contact);
                            }
                        });
                    }
                    break;
                // Add cells call onAdd and remove cells call onWeatherRemove, whether the tap
                // lands on the frame or on the avatar.
                case TYPE_ADD:
                    member_framelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onAdd();
                        }
                    });
                    member_avatar_imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onAdd();
                        }
                    });
                    break;
                case TYPE_REMOVE:
                    member_framelayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onWeatherRemove();
                        }
                    });
                    member_avatar_imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onWeatherRemove();
                        }
                    });
                    break;
            }
        }
    }

}
