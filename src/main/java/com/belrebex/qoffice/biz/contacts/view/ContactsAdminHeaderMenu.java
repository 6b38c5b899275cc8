package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.common.ServiceLocator;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The header of the organisation list. It asks, for the department shown, whether the
 * organisation has administrators and whether the user is one of them, and tells the list.
 */
public class ContactsAdminHeaderMenu extends LinearLayout {

    public interface MoreAction {
        /** status: 1 no administrator, 2 one exists, 3 the user is one (0 unknown). */
        void afterBuildView(int status);

        void onDeptDel();
    }

    private Disposable request;

    public ContactsAdminHeaderMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (request != null) {
            request.dispose();
            request = null;
        }
        super.onDetachedFromWindow();
    }

    public void showHeaderMenu(long orgId, String orgName, long deptId, String deptName, final MoreAction action) {
        if (request != null) {
            request.dispose();
        }
        request = ServiceLocator.getInstance().getContactManager().getAdminStatus(orgId)
                .compose(RxSchedulers.<Integer>applySchedulers())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer status) {
                        action.afterBuildView(status);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        action.afterBuildView(0);
                    }
                });
    }
}
