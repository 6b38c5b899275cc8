/*
 * Loads the signed-in user's card data for the current organization, namely the user's profile and
 * the organization address, plus the admin list, and pushes each result to the view. Each request
 * comes from ContactManager, is switched to the threads set by RxSchedulers.applySchedulers, and
 * joins one CompositeDisposable. onDestroy disposes that set before clearing the view.
 * contactAdmin sorts the admins into three lists by role before showing the dialog.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.contacts.data.IContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class MyCardPresenter implements MyCardContract.Presenter {
    private IContactManager mContactManager;
    private MyCardContract.View mView;
    private CompositeDisposable mSubscription ;

    public MyCardPresenter(MyCardContract.View view){
        this.mView = view;
        mContactManager = new ContactManager();
        // mSubscription is still null at this point, so the helper is handed null.
        this.mSubscription =  RxUtils.getOrCreate(mSubscription);
    }
    @Override
    public void getMyInfo() {
        mSubscription.add(mContactManager.getMyInfo(LoginDataManager.getInstance().getCurrentOrgId()).compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<UserVo>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserVo userVo) {
                mView.showInfo(userVo);
            }
        }));
    }

    @Override
    public void getAddress() {
        mSubscription.add(mContactManager.getOrgAddress(LoginDataManager.getInstance().getCurrentOrgId()).compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                mView.showAddress(s);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending observers before mView becomes null, since their handlers
        // use mView without a null check.
        RxUtils.dispose(mSubscription);
        mView = null;
    }

    @Override
    public void contactAdmin(long orgId, long deptId) {
        mSubscription.add(mContactManager.getAllAdminInfosByOrgId(orgId).compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<List<AdminInfo>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog still opens, with all three lists empty.
                mView.showDialog(new ArrayList<UserVo>(), new ArrayList<UserVo>(), new ArrayList<UserVo>());
            }

            @Override
            public void onNext(List<AdminInfo> adminInfos) {
                List<UserVo> models = new ArrayList<>();
                List<UserVo> groupModels = new ArrayList<>();
                List<UserVo> tloginModels = new ArrayList<>();

                // Group the admins by role; role 3 only counts for admins of the given department
                if (!CollectionUtils.isEmpty(adminInfos)) {
                    for (AdminInfo info : adminInfos) {
                        List<Integer> roles = info.getRoles();
                        if (CollectionUtils.isEmpty(roles)) {
                            continue;
                        }
                        if (roles.contains(0)) {
                            // An admin holding several roles is added to each matching list, and
                            // getUserVo queries the database once per list.
                            models.add(getUserVo(info, orgId));
                        }
                        if (roles.contains(3)
                                && !CollectionUtils.isEmpty(info.getDeptIds())
                                && info.getDeptIds().contains(deptId)) {
                            groupModels.add(getUserVo(info, orgId));
                        }

                        if (roles.contains(5)) {
                            tloginModels.add(getUserVo(info, orgId));
                        }
                    }

                }
                mView.showDialog(models, groupModels, tloginModels);
            }
        }));
    }

    /**
     * Prefers the stored contact for this organization and uid. When none is stored, it builds a
     * stub holding only uid, mobile and name from the admin info. The uid string must be numeric,
     * or Long.parseLong throws NumberFormatException.
     */
    private UserVo getUserVo(AdminInfo info, long orgId) {
        UserVo user = DatabaseManager.getInstance().getContactsManager().getUserInfo(orgId, Long.parseLong(info.getUid()));
        if (user == null) {
            user = new UserVo();
            user.uid = Long.parseLong(info.getUid());
            user.mobile = info.getMobile();
            user.name = info.getUserName();
        }
        return user;
    }
}
