package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.protocol.work.WorkClient;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Loads the work tab from the work service: the layout, the figures' numbers and each data card's
 * content, and sends the card actions (approve, finish a task) back to it.
 */
public class WorkPresenter extends BasePresenter<WorkListView> {
    private static final Gson GSON = new Gson();

    /** The card shown at each list position, as last loaded. */
    private final Map<Integer, BaseCardData> cards = new HashMap<>();

    private static long orgId() {
        return LoginDataManager.getInstance().getCurrentOrgId();
    }

    /** Runs a server call off the main thread; the result arrives on it while the view is attached. */
    private <T> void call(java.util.concurrent.Callable<T> call, io.reactivex.functions.Consumer<T> result) {
        call(call, result, () -> { });
    }

    private <T> void call(java.util.concurrent.Callable<T> call, io.reactivex.functions.Consumer<T> result,
                          io.reactivex.functions.Action failed) {
        Observable.fromCallable(() -> Collections.singletonList(call.call()))
                .compose(RxSchedulers.<List<T>>ioToMain())
                .subscribe(list -> {
                    if (mView != null) {
                        result.accept(list.get(0));
                    }
                }, e -> {
                    e.printStackTrace();
                    if (mView != null) {
                        failed.run();
                    }
                });
    }

    public void loadWorkData() {
        call(() -> GSON.fromJson(WorkClient.get().getWorkData(orgId()), WorkVo.class), vo -> {
            mView.showWorkData(vo);
            mView.finishRefresh();
        }, () -> mView.finishRefresh());
    }

    public void reloadWorkData() {
        cards.clear();
        loadWorkData();
    }

    /** Counts every figure of the layout. */
    public void loadWorkNumbers(List<WorkData> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (WorkData data : datas) {
            ids.add(data.getDataId());
        }
        call(() -> WorkClient.get().getWorkNumbers(orgId(), ids), map -> {
            if (map == null) {
                return;
            }
            for (WorkData data : datas) {
                if (map.containsKey(data.getDataId())) {
                    data.setNumber(map.get(data.getDataId()));
                }
            }
            mView.updateWorkDatas(datas);
        });
    }

    /** Counts one figure again. */
    public void loadCardData(int dataId) {
        call(() -> WorkClient.get().getWorkNumbers(orgId(), Collections.singletonList(dataId)), map -> {
            if (map != null && map.containsKey(dataId)) {
                mView.updateWorkNumber(dataId, map.get(dataId));
            }
        });
    }

    /** The data card id of a card row type, and the model of its content. */
    private static long cardId(int type) {
        switch (type) {
            case 6: return 10;
            case 7: return 11;
            case 8: return 12;
            case 9: return 14;
            case 10: return 15;
            default: return 13;
        }
    }

    private static Class<?> cardClass(int type) {
        switch (type) {
            case 6: return CardApproveHandle.class;
            case 7: return CardApproveStart.class;
            case 8: return CardTask.class;
            case 9: return CardAttendance.class;
            case 10: return CardOrgStatus.class;
            default: return CardSchedule.class;
        }
    }

    /**
     * Loads a card's content: loading until it arrives, then real data or failed. Holders ask for
     * it while they bind, so the row is redrawn only when the answer is in.
     */
    private void loadCard(int position, BaseCardData card) {
        if (card == null) {
            return;
        }
        cards.put(position, card);
        card.setNeedRequest(false);
        card.setShowType(0);
        Object asked = card.getCardData();
        call(() -> asked instanceof CardAttendance
                ? WorkClient.get().getCardData(orgId(), cardId(card.getType()), ((CardAttendance) asked).getParamsDeptId(), ((CardAttendance) asked).getParamsTime())
                : WorkClient.get().getCardData(orgId(), cardId(card.getType())), json -> {
            if (json == null) {
                card.setShowType(2);
            } else {
                card.setCardData(GSON.fromJson(json, cardClass(card.getType())));
                card.setShowType(3);
            }
            mView.refreshItem(position);
        }, () -> {
            card.setShowType(2);
            mView.refreshItem(position);
        });
    }

    /** A click on a card (or its sample) shows its real content from then on. */
    public void handleCardAction(int position, long cardId, BaseCardData card) {
        if (card != null) {
            card.setClicked(1);
        }
        loadCard(position, card);
    }

    public void loadApproveHandle(int position, BaseCardData<CardApproveHandle> data) {
        loadCard(position, data);
    }

    public void loadApproveStart(int position, BaseCardData<CardApproveStart> data) {
        loadCard(position, data);
    }

    public void loadTasks(int position, BaseCardData<CardTask> data) {
        loadCard(position, data);
    }

    public void loadSchedule(int position, BaseCardData<CardSchedule> data) {
        loadCard(position, data);
    }

    public void handleOrgStatus(int position, BaseCardData<CardOrgStatus> card) {
        loadCard(position, card);
    }

    /** Shows the attendance of another department or day. */
    public void updateAttendance(int position, BaseCardData<CardAttendance> card, int mode, long deptId, String time, String deptName) {
        if (card != null && card.getCardData() != null) {
            card.getCardData().setParamsDeptId(deptId);
            card.getCardData().setParamsTime(time);
            card.getCardData().setDeptName(deptName);
        }
        loadCard(position, card);
    }

    /** Agrees to or rejects an approval, then shows the card without it. */
    public void handleApprove(int action, CardApproveHandle.ApproveHandle data, int position) {
        act(position, 10, data.getId(), action);
    }

    /** Finishes a task, then shows the card without it. */
    public void handleTask(int position, CardTask.CardTaskVo task, BaseCardData<CardTask> card) {
        cards.put(position, card);
        act(position, 12, task.getId(), 1);
    }

    private void act(int position, long cardId, long entryId, int action) {
        call(() -> WorkClient.get().cardAction(orgId(), cardId, entryId, action), code -> {
            if (code != 0) {
                mView.showToast2(R.string.work_action_failed);
            }
            loadCard(position, cards.get(position));
        });
    }

    public void openUrl(String url) {
        CommonRedirectActivity.redirect(AppConfig.appContext, url);
    }
}
