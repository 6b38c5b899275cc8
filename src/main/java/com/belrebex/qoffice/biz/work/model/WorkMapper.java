package com.belrebex.qoffice.biz.work.model;

import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationStore;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.work.data.AppOrderManager;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.MessageBox;
import com.belrebex.qoffice.biz.work.model.list.WorkUserVo;
import com.belrebex.qoffice.biz.work.widget.LineChart;
import com.belrebex.qoffice.common.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the work tab's server data into what its rows show.
 */
public enum WorkMapper {
    INSTANCE;

    /**
     * One chart point per day of the activation card, in the server's order.
     */
    public List<LineChart.ChartPoint> vosToChartData(List<CardOrgStatus.ActiveDesc> vos) {
        List<LineChart.ChartPoint> points = new ArrayList<>();
        if (vos != null) {
            for (CardOrgStatus.ActiveDesc vo : vos) {
                points.add(new LineChart.ChartPoint(vo.getDate(), vo.getCount()));
            }
        }
        return points;
    }

    /**
     * The rows of the work list: the user, the admin options (administrators only), the figures,
     * the message box, each chosen card (data cards as cards to load, app groups as shortcut
     * groups), the hot services and the setting row.
     */
    public List<MainListVo> generateMainListVo(WorkVo workVo, int mode) {
        List<MainListVo> list = new ArrayList<>();
        list.add(getWorkUser(mode));
        if ((mode == 1 || mode == 2) && workVo.getAdmins() != null && !workVo.getAdmins().isEmpty()) {
            list.add(new MainListVo(2, workVo.getAdmins()));
        }
        if (workVo.getDatas() != null && !workVo.getDatas().isEmpty()) {
            list.add(new MainListVo(3, workVo.getDatas()));
        }
        list.add(new MainListVo(4, getMessageBox()));
        if (workVo.getCards() != null) {
            for (WorkCardVo card : workVo.getCards()) {
                if (card.getCardType() == 2) {
                    BaseCardData data = new BaseCardData();
                    data.setType(rowType(card.getDatacard().getCardId()));
                    data.setName(card.getName());
                    data.setShowType(0);
                    data.setNeedRequest(true);
                    list.add(new MainListVo(data.getType(), data));
                } else if (card.getGroup() != null) {
                    if (card.getGroup().getType() == 2) {
                        AppOrderManager.getInstance().setShortcuts(card.getGroup().getShortCuts());
                    }
                    list.add(new MainListVo(5, card.getGroup()));
                }
            }
        }
        if (workVo.getHotService() != null) {
            list.add(new MainListVo(13, workVo.getHotService()));
        }
        list.add(new MainListVo(12));
        return list;
    }

    /** The list row type of a data card: 10 to 6, 11 to 7, 12 to 8, 14 to 9, 15 to 10, else 11. */
    private static int rowType(long cardId) {
        switch ((int) cardId) {
            case 10: return 6;
            case 11: return 7;
            case 12: return 8;
            case 14: return 9;
            case 15: return 10;
            default: return 11;
        }
    }

    /** The user row in the given mode (1 administrator, 2 department administrator, 3 member). */
    public MainListVo getWorkUser(int mode) {
        LoginDataManager login = LoginDataManager.getInstance();
        return new MainListVo(1, new WorkUserVo(login.getUserId(), login.getUserName(), login.getCurrentOrgName(),
                mode, login.getOrgIds().size() > 1));
    }

    /** The message box: the last message of each notice conversation, newest first, and their unread count. */
    public MessageBox getMessageBox() {
        List<MessageBox.NewMessage> messages = new ArrayList<>();
        int unread = 0;
        ConversationStore store = ServiceLocator.getInstance().getConversationStore();
        if (store != null) {
            for (ConversationInfo info : store.getAllConversations()) {
                if (AvatarLoader.isBoxMessage(info.getCid())) {
                    messages.add(new MessageBox.NewMessage(info.getLastMessage(), ""));
                    unread += info.getUnreadCount();
                }
            }
        }
        return new MessageBox(messages, unread);
    }
}
