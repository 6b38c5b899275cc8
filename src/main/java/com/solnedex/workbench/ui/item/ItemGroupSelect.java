/*
 * Displays a group's name with a check box in a selectable list row, and reports check changes
 * together with the row's position. bind records the position and sets the check state and the
 * name. clickEvents runs for taps on the row or the check box, settles the new state, and passes
 * position and state to OnItemSelectAppListener when one is set.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.Group;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_group_select)
public class ItemGroupSelect extends RelativeLayout {
    @ViewById(R.id.iv_group_layout)
    RelativeLayout iv_group_layout;
    @ViewById(R.id.iv_group_select_img)
    SimpleDraweeView iv_group_select_img;
    @ViewById(R.id.tv_group_select_name)
    TextView tv_group_select_name;
    @ViewById(R.id.cb_check)
    CheckBox cb_check;
    // 代表位置
    private int savedPosition = 0;

    // 监听事件
    OnItemSelectAppListener onItemSelectAppListener;

    public ItemGroupSelect(Context context) {
        super(context);
    }


    public ItemGroupSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemGroupSelect(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnItemSelectAppListener getOnItemSelectAppListener() {
        return onItemSelectAppListener;
    }


    public void setOnItemSelectAppListener(
            OnItemSelectAppListener onItemSelectAppListener) {
        this.onItemSelectAppListener = onItemSelectAppListener;
    }


    /**
     * group must not be null, since its name is read directly.
     */
    public void bind(Group group, int position, boolean isSelect) {
        savedPosition = position;
        cb_check.setChecked(isSelect);
        tv_group_select_name.setText(group.getGroupName());
    }

    @Click({R.id.iv_group_layout, R.id.cb_check})
    public void clickEvents(final View view) {
        //不同行为所相应的不同操作
        switch (view.getId()) {
            //点击整行时切换选中状态
            case R.id.iv_group_layout:
                // A row tap flips the box here; a tap on the check box itself needs no flip,
                // because the CheckBox has already toggled itself before its click listener runs.
                cb_check.setChecked(!cb_check.isChecked());
                break;
        }
        // The reported state is the box's state after the tap; for example, tapping the row of an
        // unchecked item at position 2 reports (2, true).
        if (onItemSelectAppListener != null) {
            onItemSelectAppListener.OnItemSelect(savedPosition, cb_check.isChecked());
        }
    }

    public interface OnItemSelectAppListener {

        /**
         * 选中状态变化
         *
         * @param position 位置
         * @param checked  是否选中
         */
        void OnItemSelect(int position, boolean checked);
    }

}
