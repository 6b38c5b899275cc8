/*
 * Extends AddressBookFragment by filling its view fields and adapters before the parent's logic
 * uses them. In onCreate it installs its own notifier, gets the four adapters and registers itself
 * as a view-change listener. Once the view exists, onViewCreated fires that notifier, so
 * onViewChanged looks up each widget, attaches click handlers to the three radio buttons and calls
 * afterViews. onDestroyView clears those references, and the nested builder creates instances that
 * carry arguments.
 */
package com.solnedex.workbench.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.adapter.FirmAdapter_;
import com.solnedex.workbench.ui.adapter.FirmContactsAdapter_;
import com.solnedex.workbench.ui.adapter.FirmDepartmentAdapter_;
import com.solnedex.workbench.ui.adapter.FirmNavAdapter_;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.view.Sidebar;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressBookFragment_ extends AddressBookFragment implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        // This notifier stays active while init_ and super.onCreate run, so the listener
        // registered in init_ attaches to this fragment's notifier. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups search only this fragment's content view, so they return null before onCreateView or
     * after onDestroyView.
     */
    public View findViewById(int id) {
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public  View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent returns no view, a_firm is inflated with attachToRoot false, because the
        // framework attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.a_firm, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields stops the fragment from holding widgets of a destroyed view
        // hierarchy. They are looked up again by the next onViewChanged.
        contentView_ = null;
        toolBar = null;
        panelRg = null;
        firmRb = null;
        individualRb = null;
        groupRb = null;
        navRcv = null;
        ptrStoreHouseLayout = null;
        contentRcv = null;
        sidebar = null;
    }

    private void init_( Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        firmNavAdapter = FirmNavAdapter_.getInstance_(getActivity());
        firmAdapter = FirmAdapter_.getInstance_(getActivity());
        departmentAdapter = FirmDepartmentAdapter_.getInstance_(getActivity());
        firmContactsAdapter = FirmContactsAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after super.onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged( HasViews hasViews) {
        toolBar = (BaseToolbar) hasViews.findViewById(R.id.toolbar);
        panelRg = (RadioGroup) hasViews.findViewById(R.id.panel_rg);
        firmRb = (RadioButton) hasViews.findViewById(R.id.firm_rb);
        individualRb = (RadioButton) hasViews.findViewById(R.id.individual_rb);
        groupRb = (RadioButton) hasViews.findViewById(R.id.group_rb);
        navRcv = (RecyclerView) hasViews.findViewById(R.id.nav_rcv);
        ptrStoreHouseLayout = (PtrFrameLayout) hasViews.findViewById(R.id.ptr_store_house_layout);
        contentRcv = (RecyclerView) hasViews.findViewById(R.id.content_rcv);
        sidebar = (Sidebar) hasViews.findViewById(R.id.sidebar);
        // Each button is checked because findViewById may return null. All three buttons send
        // their clicks to the same clickEvents method, which receives the clicked view.
        if (firmRb != null) {
            firmRb.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    AddressBookFragment_.this.clickEvents(view);
                }
            });
        }
        if (individualRb != null) {
            individualRb.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    AddressBookFragment_.this.clickEvents(view);
                }
            });
        }
        if (groupRb != null) {
            groupRb.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    AddressBookFragment_.this.clickEvents(view);
                }
            });
        }
        // Runs last, once every widget field and click listener is set.
        afterViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AddressBookFragment> {


        @Override
        public AddressBookFragment build() {
            AddressBookFragment_ fragment_ = new AddressBookFragment_();
            // The new instance receives the arguments collected by the builder before it is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
