package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The breadcrumb of the organisation screen: the organisation (department 0), then each
 * department down to the one shown, in a row (DepartmentAdapter). A tap on an earlier entry goes
 * back up to it.
 */
public class DepartmentNavigation extends RecyclerView {

    public interface NavigationAction {
        void onNavigationItemClick(long orgId, long departmentId, String name);

        void onEmpty();
    }

    private final List<Pair<Long, String>> data = new ArrayList<>();
    private final DepartmentAdapter adapter;
    private long orgId;
    private NavigationAction navigationAction;

    public DepartmentNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DepartmentAdapter(context, data);
        setAdapter(adapter);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getChildAdapterPosition(v);
                        if (index >= 0 && index < data.size() - 1) {
                            onItemClick(index);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setNavigationAction(NavigationAction navigationAction) {
        this.navigationAction = navigationAction;
    }

    /** The path from the organisation down to departmentId, from the local database. */
    public void initDepartmentNavigation(long orgId, long departmentId, String name, boolean isShareContact) {
        this.orgId = orgId;
        data.clear();
        OrganizationVo org = isShareContact ? DatabaseManager.getInstance().getShareOrgDao().getOrgById(orgId)
                : DatabaseManager.getInstance().getOrgDao().getOrgById(orgId);
        if (departmentId == 0) {
            data.add(new Pair<>(0L, name));
        } else {
            data.add(new Pair<>(0L, org == null ? "" : org.name));
            BranchVo branch = getDepartment(orgId, departmentId, isShareContact);
            if (branch != null && !TextUtils.isEmpty(branch.parentIds)) {
                String[] parents = branch.parentIds.split(",");
                for (int i = parents.length - 1; i >= 0; i--) {
                    BranchVo parent = TextUtils.isEmpty(parents[i].trim()) ? null
                            : getDepartment(orgId, Long.parseLong(parents[i].trim()), isShareContact);
                    if (parent != null && parent.departmentId != 0) {
                        data.add(new Pair<>(parent.departmentId, parent.name));
                    }
                }
            }
            data.add(new Pair<>(departmentId, name));
        }
        refresh();
    }

    private BranchVo getDepartment(long orgId, long departmentId, boolean isShareContact) {
        return isShareContact ? DatabaseManager.getInstance().getShareOrgDao().getDepartment(orgId, departmentId)
                : DatabaseManager.getInstance().getOrgDao().getDepartment(orgId, departmentId);
    }

    public void push(long departmentId, String name) {
        data.add(new Pair<>(departmentId, name));
        refresh();
    }

    /**
     * Leaves the last entry and gives the one now shown; (defaultId, null) when none is left.
     */
    public Pair pop(long defaultId) {
        if (!data.isEmpty()) {
            data.remove(data.size() - 1);
        }
        refresh();
        return data.isEmpty() ? new Pair<>(defaultId, null) : getLastData();
    }

    public Pair getLastData() {
        return data.isEmpty() ? null : data.get(data.size() - 1);
    }

    public int getCount() {
        return data.size();
    }

    private void refresh() {
        adapter.setData(data);
        if (!data.isEmpty()) {
            scrollToPosition(data.size() - 1);
        }
    }

    private void onItemClick(int index) {
        while (data.size() > index + 1) {
            data.remove(data.size() - 1);
        }
        refresh();
        if (navigationAction == null) {
            return;
        }
        Pair<Long, String> item = getLastData();
        if (item == null) {
            navigationAction.onEmpty();
        } else {
            navigationAction.onNavigationItemClick(orgId, item.first, item.second);
        }
    }
}
