/*
 * Dual-SIM settings: renaming the two card slots and choosing which slot, or always asking, is
 * used for calls and for messages, all kept in preferences. onCreate finds the views, loads the
 * names and the two choices, then makes this activity the click listener of every row, label and
 * radio button. Tapping the call or message row records which one is being edited in position and
 * toggles a single shared radio group. Tapping a radio button then saves 0 (ask), 1 (card one) or
 * 2 (card two) for that position through updateChoose and hides the group. A touch down outside
 * the focused radio button also hides it.
 */
package com.solnedex.workbench.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.widget.dialog.EditDialog;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

/**
 * @Description:<p>双卡设置</p>
 */
public class SimSetActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout sim_1_layout, sim_2_layout, dial, msg;

    TextView name_sim1, name_sim2, call_card_name, msg_card_name;
    private RadioGroup choseGroup;
    private RadioButton choseGroup_ask;
    private RadioButton choseGroup_card1;
    private RadioButton choseGroup_card2;

    /**
     * Call and message choice, each 0, 1 or 2, mirroring CARD_CALL and CARD_MSG.
     */
    private int stateDial = 0, stateMsg = 0;
    /**
     * Slot names, loaded from CARD_1_NAME and CARD_2_NAME, with defaults when nothing is stored.
     */
    String card_1_name = "", card_2_name = "";

    /**
     * Which choice the shared radio group is editing: 0 for calls, 1 for messages. A row tap sets
     * it before the group is shown, and a radio tap reads it.
     */
    private int position = 0;

    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_simset);
        // Views must be found before initData, because onUiUpdate writes to them.
        initWidget();
        initData();
        initListeners();
    }

    public void initListeners() {
        choseGroup.setOnClickListener(this);
        choseGroup_ask.setOnClickListener(this);
        choseGroup_card1.setOnClickListener(this);
        choseGroup_card2.setOnClickListener(this);
        sim_1_layout.setOnClickListener(this);
        sim_2_layout.setOnClickListener(this);
        name_sim1.setOnClickListener(this);
        name_sim2.setOnClickListener(this);
        call_card_name.setOnClickListener(this);
        msg_card_name.setOnClickListener(this);
        dial.setOnClickListener(this);
        msg.setOnClickListener(this);
    }

    public void initWidget() {
        choseGroup = (RadioGroup) findViewById(R.id.choseGroup);
        choseGroup_ask = (RadioButton) findViewById(R.id.choseGroup_ask);
        choseGroup_card1 = (RadioButton) findViewById(R.id.choseGroup_card1);
        choseGroup_card2 = (RadioButton) findViewById(R.id.choseGroup_card2);

        sim_1_layout = (RelativeLayout) findViewById(R.id.sim_1_layout);
        sim_2_layout = (RelativeLayout) findViewById(R.id.sim_2_layout);
        dial = (RelativeLayout) findViewById(R.id.dial);
        msg = (RelativeLayout) findViewById(R.id.msg);

        name_sim1 = (TextView) findViewById(R.id.name_sim1);
        name_sim2 = (TextView) findViewById(R.id.name_sim2);

        call_card_name = (TextView) findViewById(R.id.call_card_name);
        msg_card_name = (TextView) findViewById(R.id.msg_card_name);

    }

    public void initData() {
        PreferenceUtils.getInstance(this).getInt("CARD_CALL", 0);
        card_1_name = PreferenceUtils.getInstance(this).getString("CARD_1_NAME", "卡一");
        card_2_name = PreferenceUtils.getInstance(this).getString("CARD_2_NAME", "卡二");

        // Both choices default to 0 (always ask) when nothing is stored.
        stateDial = PreferenceUtils.getInstance(this).getInt("CARD_CALL", 0);
        stateMsg = PreferenceUtils.getInstance(this).getInt("CARD_MSG", 0);
        onUiUpdate();
    }

    /**
     * Refreshes both names and both choice labels. updateChoose also writes each state back to
     * preferences, so every refresh rewrites CARD_CALL and CARD_MSG with their current values.
     */
    public void onUiUpdate() {
        name_sim1.setText(card_1_name);
        name_sim2.setText(card_2_name);

        updateChoose(0, stateDial);
        updateChoose(1, stateMsg);

    }
    /**
     * Each onShowCardChoose call flips the group's visibility, so calling both leaves it as it
     * was, with the checks set for the message state.
     */
    public void showCardChoose(){
        onShowCardChoose(0,stateDial);
        onShowCardChoose(1,stateMsg);
    }

    /**
     * Hides the radio group, then edits one slot name. Blank or all-space input, such as "  ",
     * keeps the old name; other input is stored as typed, without trimming, and is also copied to
     * TApplication.sim1 or sim2. onUiUpdate then redraws the call and message labels, which show
     * the new name when they point at that slot.
     */
    public void onCardNameEdit(String card_name, final int position) {
        choseGroup.setVisibility(View.GONE);
        DialogUtils.editDialog(this, "编辑卡槽名称", card_name, new EditDialog.OnConfirmListener() {
            @Override
            public void confirm(String content) {
                switch (position) {
                    case 0:
                        if (!content.trim().equals("")) {
                            PreferenceUtils.getInstance(SimSetActivity.this).putString("CARD_1_NAME", content);
                            card_1_name = TApplication.sim1 = content;
                            name_sim1.setText(card_1_name);
                        }
                        onUiUpdate();
                        break;
                    case 1:
                        if (!content.trim().equals("")) {
                            PreferenceUtils.getInstance(SimSetActivity.this).putString("CARD_2_NAME", content);
                            card_2_name = TApplication.sim2 = content;
                            name_sim2.setText(card_2_name);
                        }
                        onUiUpdate();
                        break;
                }
            }
        });
    }

    /**
     * Sets the radio labels to the current names and flips the group's visibility, so tapping the
     * same row twice opens and then closes it. Both position branches set the same checks, so only
     * state decides: 0 checks ask, 1 card one, 2 card two, and any other value leaves the checks
     * unchanged.
     */
    public void onShowCardChoose(int position, int state) {
        choseGroup_card1.setText(card_1_name);
        choseGroup_card2.setText(card_2_name);

        if (choseGroup.getVisibility() == View.VISIBLE) {
            choseGroup.setVisibility(View.GONE);
        } else {
            choseGroup.setVisibility(View.VISIBLE);
        }
        switch (position) {
            case 0:
                switch (state) {
                    case 0:
                        choseGroup_ask.setChecked(true);
                        choseGroup_card1.setChecked(false);
                        choseGroup_card2.setChecked(false);
                        break;
                    case 1:
                        choseGroup_ask.setChecked(false);
                        choseGroup_card1.setChecked(true);
                        choseGroup_card2.setChecked(false);
                        break;
                    case 2:
                        choseGroup_ask.setChecked(false);
                        choseGroup_card1.setChecked(false);
                        choseGroup_card2.setChecked(true);
                        break;
                }
                break;
            case 1:
                switch (state) {
                    case 0:
                        choseGroup_ask.setChecked(true);
                        choseGroup_card1.setChecked(false);
                        choseGroup_card2.setChecked(false);
                        break;
                    case 1:
                        choseGroup_ask.setChecked(false);
                        choseGroup_card1.setChecked(true);
                        choseGroup_card2.setChecked(false);
                        break;
                    case 2:
                        choseGroup_ask.setChecked(false);
                        choseGroup_card1.setChecked(false);
                        choseGroup_card2.setChecked(true);
                        break;
                }

                break;
        }
    }

    /**
     * Saves state under CARD_CALL (position 0) or CARD_MSG (position 1), reads it back into the
     * field and sets that row's label. A state outside 0 to 2 is still saved but leaves the label
     * unchanged, and any other position does nothing. For example, updateChoose(1, 2) stores 2 in
     * CARD_MSG and shows card two's name in the message row.
     */
    public void updateChoose(int position, int state) {
        switch (position) {
            case 0:
                PreferenceUtils.getInstance(this).putInt("CARD_CALL", state);
                stateDial = PreferenceUtils.getInstance(this).getInt("CARD_CALL", 0);
                switch (state) {
                    case 0:
                        call_card_name.setText("总是询问");
                        break;
                    case 1:
                        call_card_name.setText(card_1_name);
                        break;
                    case 2:
                        call_card_name.setText(card_2_name);
                        break;

                }

                break;
            case 1:
                PreferenceUtils.getInstance(this).putInt("CARD_MSG", state);
                stateMsg = PreferenceUtils.getInstance(this).getInt("CARD_MSG", 0);
                switch (state) {
                    case 0:
                        msg_card_name.setText("总是询问");
                        break;
                    case 1:
                        msg_card_name.setText(card_1_name);
                        break;
                    case 2:
                        msg_card_name.setText(card_2_name);
                        break;

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void doBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A row and its label text trigger the same action.
            case R.id.sim_1_layout:
            case R.id.name_sim1:
                onCardNameEdit(card_1_name, 0);
                break;

            case R.id.sim_2_layout:
            case R.id.name_sim2:
                onCardNameEdit(card_2_name, 1);
                break;

            case R.id.dial:
            case R.id.call_card_name:
                // position must be set before the group is shown, since the radio taps below save
                // to whichever choice it names.
                position = 0;
                onShowCardChoose(position, stateDial);
                break;
            case R.id.msg:
            case R.id.msg_card_name:
                position = 1;
                onShowCardChoose(position, stateMsg);
                break;

            // Each radio tap saves its value for the current position and hides the group.
            case R.id.choseGroup_ask:
                updateChoose(position, 0);
                choseGroup.setVisibility(View.GONE);
                break;
            case R.id.choseGroup_card1:
                updateChoose(position, 1);
                choseGroup.setVisibility(View.GONE);
                break;
            case R.id.choseGroup_card2:
                updateChoose(position, 2);
                choseGroup.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * On a touch down the group is hidden when the touch falls outside the focused radio button,
     * then the event is dispatched as usual. Other actions skip the super call and go straight to
     * the window and then onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHide(v, ev)) {
                if (choseGroup.getVisibility() == View.VISIBLE) {
                    choseGroup.setVisibility(View.GONE);
                }

            }
            return super.dispatchTouchEvent(ev);
        }else{
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }
    /**
     * True only when the focused view is a RadioButton and the touch lies strictly outside its
     * bounds, compared with its position in the window; with no focus or another kind of view it
     * is false. Example: a button at left 100, top 400, 200 wide and 80 high spans 100 to 300 and
     * 400 to 480. A touch at (50, 420) gives true and one at (150, 440) gives false, and a touch
     * exactly on x = 100 counts as outside.
     */
    public boolean isShouldHide(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof RadioButton)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击在当前获得焦点的选项区域内
                result = false;
            } else {
                // 点击在选项区域外
                result = true;
            }
        }
        return result;
    }
}
