/*
 * Shows the user's individual contacts in a list with an index sidebar. The contacts load on a
 * background thread, and the result reaches the UI through a Handler that hides the loading
 * indicator and refreshes the adapter. Tapping a row opens a detail screen. Long-pressing a row
 * opens a contact dialog, and the chosen item comes back to onDialogClick, which dispatches by
 * index to calling, messaging, viewing details, sharing or dialing on a chosen card. Several
 * branches read the static FirmContactsActivity.CUR_TYPE to pick their behaviour, and the dialing
 * options first check that the SIM is ready.
 */
package com.solnedex.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.inter.IDialogOnClickListener;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbench.ui.adapter.LocalContactAdapter;
import com.solnedex.workbench.ui.util.CallUtils;
import com.solnedex.workbench.ui.util.SimUtil;
import com.solnedex.workbench.ui.view.Sidebar;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

public class PersonnelFragment extends Fragment implements IDialogOnClickListener{
	/**
	 * The inflated root is kept in this field, so a later onCreateView returns the same View
	 * instead of inflating the layout again.
	 */
	private View mView;
	private ListView list_person_contact;
    public static final String sIndividual="Individual";
    private LocalContactAdapter adapter;//更新UI的核心 adapter
    private LinearLayout ll_loading;
    /**
     * The click listeners index into this field, so it must refer to the list whose rows are on
     * screen; the loader thread later replaces it with a new list.
     */
    private List<Contact> mContactList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null){
        	mView = inflater.inflate(R.layout.fragment_personnel, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData and registerListener use the views and the
        // list that it sets up.
        initView();
        initData();
        registerListener();
    }

    private void initView() {
    	list_person_contact = (ListView) mView.findViewById(R.id.list_person_contact);
        // The list starts empty, so no rows show until the loader delivers its result.
        mContactList = new ArrayList<Contact>();
        adapter = new LocalContactAdapter(getActivity(), mContactList);
        list_person_contact.setAdapter(adapter);
        ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);
        
        Sidebar sidebar = (Sidebar)mView.findViewById(R.id.sidebar);
        sidebar.setListView(list_person_contact);
	}
    
    private void initData() {
        // The loading indicator stays visible until the handler receives message 0.
        ll_loading.setVisibility(View.VISIBLE);
        if (mContactList != null) {
        	mContactList.clear();
        }
        // The contact query runs off the UI thread; the thread stores the result in the field and
        // then posts message 0, so the view changes happen on the handler's looper.
        new Thread(new Runnable() {
			@Override
			public void run() {
				mContactList = getIndividualData();
				myHandler.sendEmptyMessage(0);
			}
		}).start();
	}
    
    private void registerListener() {
    	list_person_contact.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent DetailIntent = new Intent(getActivity(), ContactDetailActivity.class);
                // The detail screen receives sIndividual under "sex" and the tapped contact,
                // serialized, under "CONTACT".
                DetailIntent.putExtra("sex", sIndividual);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CONTACT", mContactList.get(position));
                DetailIntent.putExtras(bundle);
                startActivity(DetailIntent);
			}
            
           
        });
    	list_person_contact.setOnItemLongClickListener(new OnItemLongClickListener() {
	    			
	    			@Override
	    			public boolean onItemLongClick(AdapterView<?> parent, View view,
	    					int position, long id) {
	    				ShowDialog(mContactList.get(position));
	    				// Returning true consumes the long press, so the normal click handler does
	    				// not also fire for it.
	    				return true;
	    			}
	    		});
	}
    
    /**
     * Any exception from BusinessManager is printed and swallowed, so the caller gets an empty
     * list rather than a failure, never null.
     */
    private ArrayList<Contact> getIndividualData(){
    	ArrayList<Contact> contact = new ArrayList<Contact>();
    	try{
    		contact.addAll(BusinessManager.getIndividualContactList(getActivity()));
        }catch(Exception e){
            e.printStackTrace();
        }
    	return contact;
    }
    
    /**
     * This fragment is passed as the listener, so the user's choice in the dialog comes back
     * through onDialogClick; failures are printed and reported through UMengUtlis.
     */
    private void ShowDialog(Contact contact){
    	try {
    		DialogUtil.showContactDialog(getActivity(), PersonnelFragment.this, contact);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		UMengUtlis.reportError(getActivity().getApplicationContext(), ex);
    	}
    }
    
    /**
     * which is the index of the chosen dialog item: 0, 1, 2, 3, 5, 6 and 7 are handled, and any
     * other value does nothing. The SIM state is read once, before the switch.
     */
    @Override
	public void onDialogClick(int which, Contact contact) {
		TelephonyManager mTelephonyManager = (TelephonyManager)getActivity().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = mTelephonyManager.getSimState();
        try {
			switch (which) {
				case 0: // 拨打电话
					if (simState == TelephonyManager.SIM_STATE_READY) {       				
	        			// The third argument to callPhone is false only when CUR_TYPE is 1, and
	        			// true for every other type.
	        			if(FirmContactsActivity.CUR_TYPE != 1){		
	        				PhoneUtil.callPhone(getActivity(), contact, true);
	        			}else{
	        				PhoneUtil.callPhone(getActivity(), contact, false);
	        			}
	        		}else{
		        		Toast.makeText(getActivity(), "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
	        		}
					break;
				case 1: // 发短信
					Intent smsIntent=new Intent(getActivity(), ComposeMessageActivity.class);
					// CHM goes to the compose screen as the recipient address and XM as the
					// display name; this case needs no SIM check.
					smsIntent.putExtra("address", contact.CHM);
					smsIntent.putExtra("xm", contact.XM);
					startActivity(smsIntent);
					break;
				case 2:
					if (simState == TelephonyManager.SIM_STATE_READY) {
						// This case leaves the dialing to CallUtils.callFirmContact but, like the
						// other call options, only runs when the SIM is ready.
						CallUtils.callFirmContact(getContext(), contact);
					}else {
						Toast.makeText(getActivity(), "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
					}
					break;
				case 3: // 查看详情
					Intent intent= new Intent();
            		// Only CUR_TYPE 0, 1 and 3 open a detail screen: 1 opens
            		// IndividualContactDetailActivity and the others ContactDetailActivity. Any
            		// other value returns without starting anything.
            		if(FirmContactsActivity.CUR_TYPE==0){
            			intent.setClass(getActivity(), ContactDetailActivity.class);
            		}else if(FirmContactsActivity.CUR_TYPE==1){
            			intent.setClass(getActivity(), IndividualContactDetailActivity.class);
            		}else if(FirmContactsActivity.CUR_TYPE==3){
            			intent.setClass(getActivity(), ContactDetailActivity.class);
            		}else{
            			return;
            		}
            		Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("CONTACT", contact);
                    intent.putExtras(bundle2);
                    startActivity(intent);
					break;
				case 5: // 以短信发送联系人信息
					Intent sendIntent= new Intent();
            		// All three accepted types open the same compose screen; any other CUR_TYPE
            		// returns before starting it.
            		if(FirmContactsActivity.CUR_TYPE==0){
            			sendIntent.setClass(getActivity(), ComposeMessageActivity.class);
            		}else if(FirmContactsActivity.CUR_TYPE==1){
            			sendIntent.setClass(getActivity(), ComposeMessageActivity.class);
            		}else if(FirmContactsActivity.CUR_TYPE==3){
            			sendIntent.setClass(getActivity(), ComposeMessageActivity.class);
            		}else{
            			return;
            		}
            		// The message body carries the contact's name and CHM as plain text.
            		sendIntent.putExtra("sms_body", "姓名："+contact.XM+";电话："+contact.CHM+";");
                    startActivity(sendIntent);		
					break;
				case 6: // 用卡1拨打
					if (simState == TelephonyManager.SIM_STATE_READY) {
	        			String number1="";
	            		// 同一集团内且本人有短号时优先使用短号
	            		if (contact.DHM == null || "".equals(contact.DHM.trim()) || CacheData.user.DHM.equals("") || contact.JTID != CacheData.user.JTID) {
	    					if (contact.CHM == null || "".equals(contact.CHM.trim())) {
	    					}else {
	    						number1 = contact.CHM;
	    					}
	    				}else {
	    					number1 = contact.DHM;
	    				}
	        			// This option passes index 0 to SimUtil.call, and case 7 passes 1.
	        			SimUtil.call(getActivity(), number1, 0);
	        		}else{
	        			Toast.makeText(getActivity(), "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
	        		}
					break;
				case 7: // 用卡2拨打
					if (simState == TelephonyManager.SIM_STATE_READY) {
	        			String number2="";
	            		// 同一集团内且本人有短号时优先使用短号
	            		if (contact.DHM == null || "".equals(String.valueOf(contact.DHM.trim())) || CacheData.user.DHM.equals("") || contact.JTID != CacheData.user.JTID) {
	    					if (contact.CHM == null || "".equals(contact.CHM.trim())) {
	    					}else {
	    						number2 = contact.CHM;
	    					}
	    				}else {
	    					number2 = contact.DHM;
	    				}
	    				SimUtil.call(getActivity(), number2, 1);
	        		}else{
	        			Toast.makeText(getActivity(), "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
	        		}
					break;
				default:
					break;
				}
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(getActivity().getApplicationContext(), e);
		}

	}
    
	/**
	 * The Handler is created with the looper of the thread that builds the fragment. Message 0 is
	 * the only one handled: it hides the loader and hands the list now in mContactList to the
	 * adapter.
	 */
	private Handler myHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ll_loading.setVisibility(View.GONE);
				adapter.refresData(mContactList);					
				break;

			default:
				break;
			}
		}		
	};
}
