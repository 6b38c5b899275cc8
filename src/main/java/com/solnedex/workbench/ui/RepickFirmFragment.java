/*
 * Lists the firms of the cached user and lets the user switch to one of them. init fills
 * RepickFirmAdapter from BusinessManager.getUserJtmc and marks the firm passed under REPICK_FIRM
 * as the current one. A tap does one of two things. It may resolve the firm through
 * BusinessManager.getToJtmc and hand it to the host activity's xyfirm. Or, when
 * MainBusinessManager.isFirmNullDepart is true for that firm, it starts a contact download; the
 * answer comes back through onResponse and refreshes the list on the UI thread.
 */
package com.solnedex.workbench.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.ui.adapter.RepickFirmAdapter;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.util.ToastUtil;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.util.ArrayList;

public class RepickFirmFragment extends Fragment implements NetRequest.NetRequestCallBack {

    /**
     * Argument key holding the currently selected firm as a Serializable JtmcEntity.
     */
    public static final String REPICK_FIRM = "repick";

    /**
     * Request code given to the contact download and matched again in onResponse.
     */
    public static final int REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS = 0;

    @Bind(R.id.repick_list)
    ListView listView;

    public RepickFirmAdapter adapter;

    private ArrayList<JtmcEntity> list;

    private JtmcEntity jtmc;

    /**
     * List position of the firm whose contact download was last started from a tap.
     */
    private int tempposition;


    public JtmcEntity getJtmc() {
        return jtmc;
    }

    public void setJtmc(JtmcEntity jtmc) {
        this.jtmc = jtmc;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.repick_firm_activity, null);
        // Fills listView through the generated binder; onDestroyView undoes this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the bound listView, so it runs only once the view exists.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void init() {
        adapter = new RepickFirmAdapter(getContext());
        // Without arguments the adapter is created but never set on listView, so the list shows
        // nothing and no item can be tapped.
        if (getArguments() != null) {
            jtmc = (JtmcEntity) getArguments().getSerializable(REPICK_FIRM);
            // With no cached user the list is not loaded, and the adapter gets whatever list
            // already holds, which is null on the first call.
            if (CacheData.user != null) {
                list = BusinessManager.getUserJtmc(CacheData.user.ID);
                for (JtmcEntity el : list) {
                    Log.d("getArguments", el.toString());
                }
            }
            adapter.setList(list);
            adapter.setJtmc(jtmc);
            setJtmc(jtmc);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter's own list, the one set in init.
                JtmcEntity j = adapter.getList().get(position);
                if (!MainBusinessManager.isFirmNullDepart(j.JTID)) {
                    JtmcEntity jemp = BusinessManager.getToJtmc(j.JTID);
                    setJtmc(jemp);
                    // The host is tried as FirmContactsActivity first and, on ClassCastException,
                    // as SelectFirmContactActivity; any other host makes the second cast throw.
                    try {
                        ((FirmContactsActivity) getActivity()).xyfirm(jemp);
                    } catch (ClassCastException e) {
                        ((SelectFirmContactActivity) getActivity()).xyfirm(jemp);
                    }
                } else {
                    tempposition = position;
                    pullFirmContactsFromNet(j.JTID);
                }
            }
        });
    }

    public void pullFirmContactsFromNet(int JTID) {
        // Without a network connection no request starts and only a toast is shown.
        if (CommonUtils.isNetWork(getContext())) {
            DialogUtil.showProgressDialog(getContext());
            // The result arrives in onResponse under REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS.
            MainBusinessManager.getPagingFirmContacts(REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS, JTID, this, true);
        } else {
            ToastUtil.showToast(getContext(), "网络异常，下载失败");
        }
    }

    @Override
    public void onResponse(final int requestCode, final int responseCode, final String msg) {
        final FragmentActivity activity = getActivity();
        // Once the fragment is detached there is no activity, so the response is dropped.
        if (activity == null) {
            return;
        }
        // The adapter refresh and the toasts run on the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (requestCode) {
                    case REQUEST_CODE_DOWNLOAD_FIRM_CONTACTS:
                        // Codes 2451, 2452 and 2457 each refresh the list, 2451 and 2457 also show
                        // a toast, and any other code is ignored.
                        switch (responseCode) {
                            case 2451:
                                adapter.notifyDataSetChanged();
                                ToastUtil.showToast(getContext(), "下载失败");
                                break;
                            case 2452:
                                adapter.notifyDataSetChanged();
                                break;
                            case 2457:
                                adapter.notifyDataSetChanged();
                                ToastUtil.showToast(getContext(), "token过期，请重新登入");
                                break;
                        }
                        break;
                }
            }
        });
    }
}
