package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.core.eventbus.EventGetTeamDetail;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the user's schedule team. The first ask starts loading it from the server; once it has
 * arrived EventGetTeamDetail is posted and getTeamDetail returns it.
 */
public class TeamScheduleManager {

    private volatile TeamMemberDetailVo teamDetail;
    private volatile boolean loading;

    /** The team, or null while it is not loaded or the user has none. */
    public TeamMemberDetailVo getTeamDetail() {
        if (teamDetail == null && !loading) {
            refresh();
        }
        return teamDetail;
    }

    /** Loads the team again. */
    public void refresh() {
        loading = true;
        Observable.fromCallable(() -> new TeamMemberDetailVo[]{WorkbenchRepository.get().getTeamDetail()})
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    teamDetail = result[0];
                    if (teamDetail != null) {
                        EventBus.getDefault().post(new EventGetTeamDetail());
                    }
                }, e -> loading = false);
    }
}
