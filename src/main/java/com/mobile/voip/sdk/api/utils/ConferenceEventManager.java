/*
 * Singleton that gathers conference member updates and passes them to registered member listeners.
 * Each event string goes through addToTaskQueue or getConferenceEvent to ConferenceUtil. Its
 * result callback queues non-null members in meeting_members. notice then hands every listener a
 * snapshot and empties the queue, and collectAllMembers merges the same members, on a background
 * thread, into meeting_all_members, the roster that username-to-memberId lookups read. Both lists
 * are static and are cleared by the constructor and by destroy, so a new instance after destroy
 * starts empty.
 */
package com.mobile.voip.sdk.api.utils;

import android.text.TextUtils;

import com.mobile.voip.sdk.callback.VoIP;
import com.mobile.voip.sdk.callback.VoIpConferenceMemberStatusCallBack2;
import com.mobile.voip.sdk.model.Member;
import com.solnedex.workbench.common.utils.MyLogger;
import com.suwoit.sip.android.SipMsgManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConferenceEventManager {

	private final static MyLogger logger = MyLogger.getLogger("ConferenceEventManager");
	/**
	 * Pending batch for the next notice; being static, it outlives any one instance until
	 * something clears it.
	 */
	private final static List<Member> meeting_members= new CopyOnWriteArrayList<Member>();;
	/**
	 * Roster searched by username: a user is added once and afterwards only has memberId updated;
	 * CopyOnWriteArrayList lets lookups iterate while a collector thread adds.
	 */
	private final static List<Member> meeting_all_members= new CopyOnWriteArrayList<Member>();;
	private static ConferenceEventManager mInstance = null;
	private final Collection<VoIP.OnMemberUpdatedListener> memberUpdatedListeners = new CopyOnWriteArrayList<>();

	private ConferenceEventManager() {
		meeting_members.clear();
		meeting_all_members.clear();
	}

	/**
	 * destroy resets mInstance, so a later call builds a new instance whose constructor empties
	 * both static lists.
	 */
	public static ConferenceEventManager getInstance() {
		if (mInstance == null) {
			synchronized (ConferenceEventManager.class) {
				if (mInstance == null) {
					mInstance = new ConferenceEventManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 添加会议结束监听
	 * @param callBack
	 */
	public void setConferenceEndListener(VoIP.OnConferenceEndListener callBack) {

		if (callBack == null) {
			throw new NullPointerException("回调接口不能为null");
		}

		SipMsgManager.getInstance().addEventCallBack(callBack);
	}

	/**
	* 添加会议成员状态改变监听
	 * */
	public void addConferenceUpdateListener(VoIP.OnMemberUpdatedListener callBack ) {
		if (callBack == null) {
			throw new NullPointerException("回调接口不能为null");
		}
		// The contains check keeps one local entry per listener, so each listener hears a batch or
		// kick once from this class; the SipMsgManager registration below still happens on every
		// call.
		if(!memberUpdatedListeners.contains(callBack)){
			memberUpdatedListeners.add(callBack);
		}
		SipMsgManager.getInstance().addEventCallBack(callBack);
	}
		
	
	/**
	 * 删除会议成员变更事件监听器
	 * @param callBack
	* */
	public void removeConferenceUpdateListener(VoIP.OnMemberUpdatedListener callBack){
		memberUpdatedListeners.remove(callBack);
		SipMsgManager.getInstance().removeEventCallBack(callBack);
	}

	public void destroy() {
		logger.d("destroy!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		memberUpdatedListeners.clear();
		SipMsgManager.getInstance().destroy();
		meeting_members.clear();
		meeting_all_members.clear();
		mInstance = null;
	}

	/**
	 * Empties only the roster and leaves the pending batch, so username lookups fail until
	 * collectAllMembers fills it again.
	 */
	public void clearMembers(){
		meeting_all_members.clear();
	}

	/**
	 * 调用VoIp的方法获取会议成员信息
	 * @synchronized
	 * @param bodyParam
	 * @param eventSize
	 */
	public synchronized void getConferenceEvent(String bodyParam,int eventSize) {
		ConferenceUtil.getConferenceEvent(new VoIpConferenceMemberStatusCallBack2() {
			@Override
			public void onResult(List<Member> result, int events) {
				// A null or empty result stops here: listeners are not notified and the roster is
				// untouched.
				if (result == null || result.size() == 0) {
					return;
				}
				for (Member meetingMember : result) {
					if (null != meetingMember) {
						meeting_members.add(meetingMember);
					}
				}
				// notice runs before the roster merge, which happens on its own thread, so a
				// listener that looks up member ids inside onResult may not yet see this batch.
				notice(events);
				collectAllMembers(result);
			}
		},bodyParam,eventSize);
	}

	/**
	 * 添加进会议事件
	 * @param eventString
	 */
	public synchronized void addToTaskQueue(final String eventString){
		getConferenceEvent(eventString,1);
	}


	/**
	 * 踢出会议广播
	 * @param conferenceId
	 * @param deleterName 删除者的服务器绑定账号
	 */
	public synchronized void onKickedOut(final String conferenceId, final String deleterName) {

		// CopyOnWriteArrayList iterates a snapshot, so a listener may remove itself inside
		// onKicked without breaking the loop.
		for(VoIP.OnMemberUpdatedListener listener:memberUpdatedListeners){
			if(listener!=null){
				listener.onKicked(conferenceId,deleterName);
			}
		}
	}


	/**
	 * 通知给会议通知会议成员状态更新
	 */
	private synchronized void notice(int events) {
		// With no listeners the method returns before clearing, so the batch stays queued and is
		// delivered together with the next batch once a listener exists.
		if(meeting_members==null||meeting_members.size()==0){
			return;
		}
		if(memberUpdatedListeners==null||memberUpdatedListeners.size()<=0){
			return;
		}
			// Listeners receive a copy, so clearing meeting_members afterwards does not empty the
			// list they hold.
			List<Member> _meeting_members = new CopyOnWriteArrayList<> ();
			_meeting_members.clear();
			_meeting_members.addAll(meeting_members);
			for(VoIP.OnMemberUpdatedListener listener:memberUpdatedListeners){
				if(listener!=null){
					listener.onResult(_meeting_members);
				}
			}
			meeting_members.clear();
	}


	/**
	 * 根据apk接入方userid获取对应的VoIp的memberId
	 */
	public List<String> getConferenceMemberIdsByUserName(List<String> memberList) {
		// Keeps the order of memberList; usernames missing from the roster, or whose member has an
		// empty memberId, are logged and skipped, so the result can be shorter than the input.
		List<String> memberIds = new ArrayList<>();
		if (memberList == null || memberList.isEmpty()) {
			return memberIds;
		}
		for (String _userName : memberList) {
			Member _member = getMemberByUsername(_userName);
			if (_member == null) {
				logger.e("getConferenceMemberIdsByUserName:username=" + _userName + " not find  id" + "\n");
				continue;
			} else {
				if (TextUtils.isEmpty(_member.getMemberId())) {
					logger.e("getConferenceMemberIdsByUserName:username=" + _userName + " not find  id=" + _member.getMemberId() + "\n");
				} else {
					logger.e("getConferenceMemberIdsByUserName:username=" + _userName + " memberId=" + _member.getMemberId() + "\n");
					memberIds.add(_member.getMemberId());
				}
			}
		}
		return memberIds;
	}

	private Member getMemberByUsername(String userName) {
		if(TextUtils.isEmpty(userName)){
			return  null;
		}
		// Linear scan returning the first match; null entries are skipped.
		for (Member _member : meeting_all_members) {
			if(_member!=null&&userName.equals(_member.getUserName())){
				return  _member;
			}
		}
		return null;
	}

	// 在后台线程中采集所有成员，已存在的成员只更新memberId
	private void collectAllMembers(final List<Member> members){
		if(members==null||members.isEmpty()){
			return;
		}
		// A new thread per batch, so the callback returns without waiting for the merge.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Member _member : members) {
					String _userName = _member == null ? null : _member.getUserName();
					if(TextUtils.isEmpty(_userName)){
						continue;
					}
					// The lock makes find-then-add atomic across collector threads, so two batches
					// naming the same user add it once. Example: the roster holds alice with id A;
					// a batch with alice and id B keeps the stored object and sets its id to B.
					synchronized (meeting_all_members) {
					Member _tempMember = getMemberByUsername(_userName);
					if(_tempMember==null) {
						logger.e("collectAllMembers:add  username=" + _userName + "\n");
						meeting_all_members.add(_member);
					}else{
							_tempMember.setMemberId(_member.getMemberId());
						logger.e("collectAllMembers:username=" + _userName
								+ "is existed" + "memberId is:"+_member.getMemberId()+"\n");
					}
					}
				}
			}
		}).start();
	}
}
