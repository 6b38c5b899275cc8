/*
 * Shows three fixed traffic-for-credit exchange tiers as a single-choice list under a header of
 * remaining, used and total traffic and credits. The "next" button opens the exchange step for the
 * chosen tier only if its credit price fits the balance in leftCredits. The header and leftCredits
 * are filled in one of two ways. When the boolean extra "1" is true, a sign-in request is sent and
 * the SigninEvent result arrives in onEventMainThread. Otherwise they come from the
 * comma-separated "datas" extra that showActivity passes.
 */
package com.solnedex.workbench.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.event.base.IEventType;
import com.solnedex.workbench.event.sign.SigninEvent;
import com.solnedex.workbench.sign.base.BaseEventActivity;
import com.solnedex.workbench.sign.bean.SigninBean;
import com.solnedex.workbench.sign.bean.SigninDataBean;
import com.solnedex.workbench.sign.manager.ActivityManager;
import com.solnedex.workbench.ui.util.ToastUtil;

/**
 * 进入可以积分兑换的界面
 */
public class SignedScoreExchangeActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * Filled from the sign-in event; the traffic values leftFee and usedFee are derived as credits
     * divided by 5.
     */
    private int totalFee = 0;//获得总流量
    private int leftFee = 0; //剩余流量
    private int usedFee = 0; //已用流量
    private int totalCredit = 0; //总积分
    private int leftCredit = 0; //剩余积分
    private int usedCredit = 0; //已用积分
    private ListView listView;
    private ListViewAdapter adapter;
    /**
     * Parallel to credits: tier i costs credits[i] for fees[i] MB, 5 credits per MB. The two
     * arrays must keep the same length because the adapter takes its row count from fees.
     */
    private String[] fees = new String[]{"100", "300", "500"};
    private String[] credits = new String[]{"500", "1500", "2500"};
    /**
     * The balance PickNum checks against, kept apart from leftCredit so both data paths can set
     * it.
     */
    private int leftCredits = 0;

    public SignedScoreExchangeActivity() {
    }

    /**
     * Does not set the "1" extra, so onCreate takes the initDatas path and reads strDatas.
     */
    public static void showActivity(Context activity, String strDatas) {
        Intent intent = new Intent(activity, SignedScoreExchangeActivity.class);
        intent.putExtra("datas", strDatas);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singed_score_exchange);
        initView();
        // When true, the header is drawn at once with the zero defaults and redrawn when the
        // requested sign-in event arrives.
        boolean hasData = getIntent().getBooleanExtra("1", false);
        if (hasData) {
            setTopText();
            ActivityManager.getInstance().getSignin();
        } else {
            initDatas();
        }
    }

    @Override
    protected void clickRight() {
        super.clickRight();
        SignedExchangeHistoryActivity.showActivity(this);
    }

    private void initDatas() {
        // Expects at least five integers: left traffic, left credits, used traffic, total traffic,
        // total credits. For example, "60,300,40,100,500" sets leftCredits to 300. With fewer
        // fields the header keeps its layout text and leftCredits stays 0, so every tier is
        // refused.
        String signinString = getIntent().getStringExtra("datas");
        String[] arrs = signinString.split(",");
        if (arrs.length >= 5) {
            leftCredits = Integer.valueOf(arrs[1]);
            TextView tv = (TextView) findViewById(R.id.tv_top_left);
            tv.setText(getString(R.string.left_fee_and_left_scores
                    , Integer.valueOf(arrs[0]), Integer.valueOf(arrs[1])));
            tv = (TextView) findViewById(R.id.tv_top_middle);
            tv.setText(getString(R.string.used_fee_and_used_scores, Integer.valueOf(arrs[2])));
            tv = (TextView) findViewById(R.id.tv_top_right);
            tv.setText(getString(R.string.total_fee_and_total_scores
                    , Integer.valueOf(arrs[3]), Integer.valueOf(arrs[4])));
        }
    }

    private void setTopText() {
        // Copies the fetched balance into the field PickNum checks. Total traffic is shown as
        // totalCredit / 5 with integer division, not as totalFee: 2500 gives 500 and 7 gives 1.
        leftCredits = leftCredit;
        TextView tv = (TextView) findViewById(R.id.tv_top_left);
        tv.setText(getString(R.string.left_fee_and_left_scores, Integer.valueOf(leftFee), Integer.valueOf(leftCredit)));
        tv = (TextView) findViewById(R.id.tv_top_middle);
        tv.setText(getString(R.string.used_fee_and_used_scores, Integer.valueOf(usedFee)));
        tv = (TextView) findViewById(R.id.tv_top_right);
        tv.setText(getString(R.string.total_fee_and_total_scores, Integer.valueOf(totalCredit/5), Integer.valueOf(totalCredit)));
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("积分兑换");
        tvLeftText.setText("");
        tvRight.setText("");
        Drawable img = getResources().getDrawable(
                R.drawable.icon_record);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tvRight.setCompoundDrawables(null, null, img, null);

        listView = (ListView) findViewById(R.id.lv_scores_list);
        adapter = new ListViewAdapter(this, fees, credits);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Redrawing every row is what unchecks the previously chosen radio button.
                adapter.setChosePos(position);
                adapter.notifyDataSetChanged();
            }
        });
        // Measures each row with an unspecified spec and sets the list height to the sum plus the
        // dividers between rows, so all rows are laid out at full height. For example, three 120px
        // rows with 1px dividers give 362px.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listitem = adapter.getView(i, null, listView);
            listitem.measure(0, 0);
            totalHeight += listitem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listView.getCount() - 1);
        listView.setLayoutParams(params);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(IEventType iEventType) {
        if (iEventType instanceof SigninEvent) {
            SigninEvent event = (SigninEvent) iEventType;
            if (SigninEvent.EventType.GET_SIGNIN == event.getEvent()) {
                // A result of 0 means success and msg holds a SigninBean; any other result treats
                // msg as an error string. Both branches redraw the header, so after a failure the
                // earlier values, initially zeros, are shown and become the balance.
                if (event.getEventResult() == 0) {
                    SigninBean bean = (SigninBean) event.getMsg();
                    SigninDataBean data = bean.getSignin();
                    if (data != null) {
                        totalCredit = data.getTotalCredit();
                        leftCredit = data.getLeftCredit();
                        usedCredit = data.getCreditForFee();
                        totalFee = data.getFeeGot();
                        // Traffic is derived at 5 credits per unit, so a leftCredit of 1200 gives
                        // a leftFee of 240.
                        leftFee = leftCredit / 5;
                        usedFee = usedCredit / 5;
                    }
                    setTopText();
                } else {
                    if (!TextUtils.isEmpty((String) event.getMsg())) {
                        Toast.makeText(this, (String) event.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtil.showToast(this, "服务器连接失败");
                    }
                    setTopText();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_next:
                PickNum();
                break;
            default:
                break;
        }
    }

    private void PickNum() {
        // chosenPos starts at 0, so the first tier is preselected.
        int chose = adapter.getChosenPos();
        if (-1 == chose) {
            return;
        }
        // With leftCredits 1200, tier 1 costs 1500 and shows "积分不足", while tier 0 costs 500 and
        // opens the step screen with "100" and "500".
        int credit = Integer.valueOf(credits[chose]);
        if (leftCredits < credit) {
            ToastUtil.showToast(this, "积分不足");
        } else {
            SignedExchangeStepActivity.showActivity(this, fees[chose], credits[chose]);
        }
    }

    /**
     * Holds the selected row index and renders each tier with a radio button that reflects it.
     */
    private class ListViewAdapter extends BaseAdapter {

        private String[] fees;
        private String[] scores;
        private Context context;
        /**
         * Index of the checked row, read by PickNum.
         */
        private int chosenPos = 0;

        public ListViewAdapter(Context context, String[] fees, String[] scores) {
            this.fees = fees;
            this.scores = scores;
            this.context = context;
        }

        @Override
        public int getCount() {
            return fees.length;
        }

        @Override
        public Object getItem(int position) {
            return fees[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getChosenPos() {
            return chosenPos;
        }

        public synchronized void setChosePos(int position) {
            this.chosenPos = position;
        }

        /**
         * Reuses a recycled row through its ViewHolder, but looks up the radio button and binds a
         * new click listener on every call so the listener captures the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.scores_exchange_item_single, null);
                holder = new ViewHolder();
                holder.tvFee = (TextView) convertView.findViewById(R.id.tv_fee);
                holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvFee.setText(fees[position] + "M流量");
            holder.tvScore.setText(scores[position] + "积分");
            RadioButton radio = (RadioButton) convertView.findViewById(R.id.rb_light);
            holder.rb_state = radio;
            holder.rb_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((RadioButton) v).setChecked(true);
                    // Records this row and redraws the list, so the radio button and a row click
                    // both select the same way.
                    setChosePos(position);
                    notifyDataSetChanged();
                }
            });
            // Both branches are needed because a recycled row keeps the checked state of the
            // position it showed before.
            if (chosenPos == position) {
                holder.rb_state.setChecked(true);
            } else {
                holder.rb_state.setChecked(false);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView tvFee;
        TextView tvScore;
        RadioButton rb_state;
    }
}
