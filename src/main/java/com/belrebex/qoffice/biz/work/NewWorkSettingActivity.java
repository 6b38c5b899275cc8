/*
 * Lets the user choose which work cards are shown. onCreate builds an adapter over the shown-card
 * and other-card lists and asks the WorkSettingCallback presenter to load cards and config. The
 * presenter then calls showWorkCards, which refills both lists plus a snapshot of the loaded
 * cards. The done button hands the current cards to saveCards, and onSaveSuccess broadcasts an
 * update, sets RESULT_OK and finishes. Back finishes at once only if the cards still equal the
 * snapshot; otherwise it asks for confirmation first.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.utils.ConfirmDialogUtil;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.adapter.NewWorkSettingAdapter;
import com.belrebex.qoffice.biz.work.presenter.WorkSettingCallback;
import com.belrebex.qoffice.biz.work.presenter.WorkSettingView;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewWorkSettingActivity extends AppBaseActivity implements WorkSettingView {
    @BindView(R.id.back)
    FontIcon back;
    @BindView(com.happly.link.R.id.title)
    TextView title;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private NewWorkSettingAdapter adapter;
    private List<WorkCardVo> cards = new ArrayList<>();
    private List<WorkCardVo> otherCards = new ArrayList<>();
    /**
     * Holds a separate copy of the loaded card list. Reordering or removing items in cards leaves
     * it unchanged, so onBackPressed can tell whether anything was edited.
     */
    private List<WorkCardVo> originalCards = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public WorkSettingCallback newPresenter() {
        return new WorkSettingCallback();
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NewWorkSettingActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_newworksetting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置要显示的卡片和其他的卡片的adapter
        adapter = new NewWorkSettingAdapter(this, cards, otherCards, (WorkSettingCallback) getPresenter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //点击返回或者完成，回调触发
        back.setOnClickListener(v -> onBackPressed());
        rightTv.setOnClickListener(v -> ((WorkSettingCallback) getPresenter()).saveCards(cards));

        //初始化回调
        ((WorkSettingCallback) getPresenter()).loadCards();
        ((WorkSettingCallback) getPresenter()).loadConfig();
    }


    @Override
    public void onBackPressed() {
        // List.equals compares element by element in order. If [A, B] was loaded and cards is now
        // [B, A], the two are not equal and the discard dialog appears.
        if (originalCards.equals(cards)) {
            finish();
        } else {
            ConfirmDialogUtil.show(this, getString(R.string.work_manager_common_tool_give_up),
                    this::finish);
        }
    }

    @Override
    public void showWorkCards(List<WorkCardVo> cardList, List<WorkCardVo> otherCardList) {
        // All three lists are cleared first, so a repeat load replaces the old data instead of
        // adding to it. A null or empty input leaves the matching lists empty.
        cards.clear();
        originalCards.clear();
        otherCards.clear();
        if (!CollectionUtils.isEmpty(cardList)) {
            cards.addAll(cardList);
            originalCards.addAll(cardList);
        }
        if (!CollectionUtils.isEmpty(otherCardList)) {
            otherCards.addAll(otherCardList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveSuccess() {
        // EventUpdateWork goes to every EventBus subscriber, on top of the RESULT_OK delivered to
        // the caller of start.
        EventBus.getDefault().post(new EventUpdateWork());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCountChanged(int selectedCount) {
        // Skips the update if this is called before onCreate has created the adapter.
        if (adapter != null) {
            adapter.setSelectedIndex(selectedCount);

        }
    }

}
