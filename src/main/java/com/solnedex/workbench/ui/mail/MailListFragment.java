/*
 * Shows one folder of one mail account as a pull-to-refresh list with swipe-to-delete rows, and
 * adds a batch mode for marking, moving and deleting mail. getMailListDate replaces mailList with
 * up to showListLenth messages read from the local folder, and MailListAdapter2 draws rows
 * straight from mailList and selectedSet. Refresh and load-more ask MessagingController for work.
 * The results come back as EventBus events in onEventMainThread, which reloads mailList and
 * notifies the adapter. selectedSet holds message UIDs and is shared by the adapter, the
 * action-mode callback, the mark popup and the bottom bar. Event delivery runs from the register
 * call in onCreate to the unregister call in onDestroy.
 */
package com.solnedex.workbench.ui.mail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmri.ercs.k9mail_library.Flag;
import com.cmri.ercs.k9mail_library.Folder;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.umeng.analytics.MobclickAgent;
import com.solnedex.workbench.R;
import com.solnedex.workbench.common.view.widget.RoundImageView;
import com.solnedex.workbench.ui.db.ContactDaoHelper;
import com.solnedex.workbench.ui.db.FoldersDaoHelper;
import com.solnedex.workbench.ui.db.MailMessageDaoHelper;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbenck.data.greenDao.db.bean.Contact;
import com.solnedex.workbenck.data.greenDao.db.bean.Folders;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 显示邮件列表的fragment，单个账号下的一个文件夹属于一个fragment.
 */
public class MailListFragment extends Fragment implements
		PullToRefreshSwipeMenuListView.IXListViewListener {
	/**
	 * Bundle keys that newInstance writes and onCreate reads back; the two must use the same key
	 * for each value.
	 */
	private static final String ARG_UUID = "uuid";
	private static final String ARG_FOLDERNAME = "foldername";
	private static final String ARG_FOLDERID = "folderid";
	private PullToRefreshSwipeMenuListView pullToRefreshListView;
	private ListView actualListView;
    /**
     * Filled by the popup's content layout outside the button area; a tap on it dismisses the
     * popup, and it stays invisible while the popup is hidden.
     */
    private View maskingView;// popupWindow内PopupWindow外对应区域的view

	private MailListAdapter2 mailListAdapter;// listView的Adapter

	/**
	 * getMailListDate replaces this reference rather than filling it, and the adapter reads the
	 * field on every call, so a reload shows once notifyDataSetChanged runs.
	 */
	private List<MailMessages> mailList = new ArrayList<MailMessages>();// 邮件数据
	private List<Folders> folderList = new ArrayList<Folders>();

	private String uuid;// 账号对应的uuid

    private MailAccount mAccount;
	private String folderName;// 文件夹名
    private int folderId;// 文件夹id

	/**
	 * Used both as the message code for the refresh timeout and as its delay in milliseconds, so
	 * one pending timeout fires 25 seconds after onRefresh queues it.
	 */
	public static final int LOAD_MAX_TIME = 25000;
	/**
	 * Compared against the values MailMessages.getRead and getFlagged return, in
	 * computeBatchDirection.
	 */
	public static final int MAIL_UNREAD = 0;
	public static final int MAIL_READ = 1;
	public static final int MAIL_UNFLAGGED = 0;
	public static final int MAIL_FLAGGED = 1;
	private View mailMarkLayout;

	// action模式的回调函数mActionModeCallback
	private ActionModeCallback mActionModeCallback = new ActionModeCallback();
	// seletedSet中保存的是邮件的UID
	private Set<String> selectedSet = new HashSet<String>();

	/**
	 * Non-null only while a batch action mode is live; handleBatchOperation starts a new mode only
	 * when this is null.
	 */
	private ActionMode mActionMode;
	/**
	 * Set in onCreateActionMode and cleared in onDestroyActionMode; row clicks and row drawing
	 * branch on it.
	 */
	private boolean isActionMode = false;

	private ListLocalFoldersListener mListener = new ListLocalFoldersListener();

    private MailMessageDaoHelper daoHelper;
	private FoldersDaoHelper foldersDaoHelper;

	private DisplayMetrics densityMetrics;

	private LocalStore localStore = null;

	private TextView markRead;
	private TextView markUnstar;
	private TextView markUnread;
	private TextView markStar;
	private TextView isMarkReadTv;
	private TextView isMarkStarTv;
	private PopupWindow mPopupwindow;

	private TextView deleteTv;
	private TextView markTv;

	private View markView;
	private View moveView;
	private View deleteView;
	private View bottomBar;

	private ProgressBar pb_loadMore;
	private TextView tv_loadMore;
	private RelativeLayout rl_loadMore;

	/**
	 * The UID that setFlagForSelected flags when selectedSet is empty; callers set it just before
	 * that call and reset it to an empty string after.
	 */
	private String currentSelectUid;

	/**
	 * Cap on how many messages getMailListDate reads; it starts at 15 and onLoadMore raises it to
	 * the current count plus 15, so 15 shown rows give a cap of 30.
	 */
	private int showListLenth = 15;

	/**
	 * onRefresh queues delayed LOAD_MAX_TIME messages on this handler and stopRefresh removes
	 * them.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * 根据uuid、文件夹的名字和文件夹id生成一个fragment实例.
	 */
	public static MailListFragment newInstance(String uuid, String foldername, int folderId) {
		// Arguments go in a Bundle so the framework can hand them back when it re-creates the
		// fragment.
		MailListFragment fragment = new MailListFragment();

		Bundle args = new Bundle();
		args.putString(ARG_UUID, uuid);
		args.putString(ARG_FOLDERNAME, foldername);
		args.putInt(ARG_FOLDERID, folderId);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * The framework needs a public no-argument constructor to re-create the fragment; values come
	 * only through the arguments.
	 */
	public MailListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be paired with the unregister call in onDestroy, or the bus keeps delivering events
		// to a destroyed fragment.
		EventBus.getDefault().register(this);  //注册event事件总线
		densityMetrics = getActivity().getResources().getDisplayMetrics();
		// Account, folder and DAO helpers are set only when arguments exist, and later methods
		// dereference mAccount and folderName, so the fragment must be created through
		// newInstance.
		if (getArguments() != null) {
			uuid = getArguments().getString(ARG_UUID);
            mAccount = Preferences.getIntance(getActivity()).getAccount(uuid);
			folderName = getArguments().getString(ARG_FOLDERNAME);
			folderId = getArguments().getInt(ARG_FOLDERID);
			daoHelper = MailMessageDaoHelper.getInstance();
			foldersDaoHelper = FoldersDaoHelper.getInstance();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.mail_list_fragment, container,
				false);
		// Order matters: initViews and setUpListeners use the views found here, and initViews
		// builds the adapter before any event handler can notify it.
		findViews(view);
		initViews();
		setUpListeners();
		// Same rule as in stopRefresh: the batch-edit label uses mail_header_text_color for an
		// empty list and bgcor3 once mail is present.
		if (mailList.size() == 0) {
			pullToRefreshListView
					.setBatchEditTextColor(getResources().getColor(
							R.color.mail_header_text_color));
		} else {
			pullToRefreshListView.setBatchEditTextColor(getResources().getColor(
					R.color.bgcor3));
		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls methods with this name on the main thread, so views can be touched directly.
	 * List-change type 2 stops the spinners, type 1 also reloads and checks for the end of the
	 * folder, and other list events reload and recompute the footer.
	 */
	public void onEventMainThread(IEventType event) {
		if (event instanceof MailListChangeEvent || event instanceof MailListFolderStatusChangeEvent) {// 网络请求成功/失败，停止刷新
			// Type 2 only stops the pull and load-more indicators and puts back the footer hint;
			// its reload happens in the else branch below.
			if (event instanceof MailListChangeEvent && ((MailListChangeEvent) event).getType() == 2){
				stopRefresh();
				pb_loadMore.setVisibility(View.INVISIBLE);
				tv_loadMore.setVisibility(View.VISIBLE);
			}
			// The end of the folder is taken to be reached when the size the event carries equals
			// the reloaded list's length; for example an event size of 30 with 30 rows after
			// reload hides the footer and sets noMoreMail.
			if (event instanceof MailListChangeEvent && ((MailListChangeEvent) event).getType() == 1){
                stopRefresh();
                pb_loadMore.setVisibility(View.INVISIBLE);
                tv_loadMore.setVisibility(View.VISIBLE);
				getMailListDate();
				mailListAdapter.notifyDataSetChanged();
				if( ((MailListChangeEvent) event).getSize() == mailList.size()){
					Toast.makeText(getActivity(), "没有更多邮件了", Toast.LENGTH_SHORT).show();
					pullToRefreshListView.hideFooter();
					tv_loadMore.setVisibility(View.GONE);
					noMoreMail = true;
				}
			}else{
				// Reached for every list-change event not of type 1, type 2 included, and for
				// every folder-status event.
				getMailListDate();
				// noMoreMail is only ever set to true in the shown code, so after that the footer
				// stays hidden for this fragment's life.
				if (mailList.size() > 0 && noMoreMail == false) {
					pullToRefreshListView.showFooter();
				}else{
					pullToRefreshListView.hideFooter();
				}
				mailListAdapter.notifyDataSetChanged();
			}

		}

		// Ending the action mode first clears selectedSet through onDestroyActionMode, so stale
		// UIDs do not outlive the reload.
		if (event instanceof MailMessageOperEvent) {

			if (mActionMode != null) {//若有批处理模式，则结束
				mActionMode.finish();
			}

			getMailListDate();
			mailListAdapter.notifyDataSetChanged();

		}

        // 删除草稿
        if (event instanceof DeleteDraftEvent && folderName.equalsIgnoreCase(mAccount.getDraftsFolderName())) {
            // Runs only when this fragment shows the account's drafts folder; the UID is looked up
            // through folderId, and a UID not found there yields null and nothing is deleted.
            LocalMessage draft = getMessageByUid(((DeleteDraftEvent) event).getUid());
            if (draft != null) {
                onDelete(Collections.singletonList(draft));
            }
        }
	}

	/**
	 * Becomes true once a load-more result brings no new rows; it controls footer visibility in
	 * onEventMainThread and in the long-click handler.
	 */
	boolean noMoreMail = false;

    /**
     * 初始化Views
     *
     * @param v
     */
	private void findViews(View v) {

		// The footer views below come from the list's own footer layout, which is found through
		// the fragment's root view.
		pullToRefreshListView = (PullToRefreshSwipeMenuListView) v.findViewById(R.id.mListView);
		bottomBar = v.findViewById(R.id.ll_mail_bottombar);
		markView = v.findViewById(R.id.rl_mail_mark);
		moveView = v.findViewById(R.id.rl_mail_move);
		deleteView = v.findViewById(R.id.rl_mail_delete);
		markTv = (TextView) v.findViewById(R.id.tv_mail_mark);
		deleteTv = (TextView) v.findViewById(R.id.tv_mail_delete);
        pb_loadMore = (ProgressBar) v.findViewById(R.id.xlistview_footer_progressbar);
        tv_loadMore = (TextView) v.findViewById(R.id.xlistview_footer_hint_textview);
        rl_loadMore = (RelativeLayout) v.findViewById(R.id.xlistview_footer_content);
		// A footer tap starts a load and swaps the hint text for the progress bar; list-change
		// events of type 1 or 2 swap them back.
		rl_loadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLoadMore();
				pb_loadMore.setVisibility(View.VISIBLE);
				tv_loadMore.setVisibility(View.INVISIBLE);
			}
		});
    }

	private void initViews() {
		// getMailListDate replaces mailList anyway, and on a read failure the cleared list stays,
		// so the first screen is empty instead of showing earlier data.
		mailList.clear();
		getMailListDate();
		if (mailList.size() > 0) {
			pullToRefreshListView.showFooter();
		}
		// The adapter is created after the first read, so its first getCount already sees the
		// loaded rows.
		mailListAdapter = new MailListAdapter2();
		pullToRefreshListView.setAdapter(mailListAdapter);
		pullToRefreshListView.setPullRefreshEnable(true);
		pullToRefreshListView.setPullLoadEnable(true);
		pullToRefreshListView.setXListViewListener(this);
		pullToRefreshListView.setRefreshingState();

		// Every row gets one swipe item, 65 dp wide and converted by dp2px, so index 0 in the
		// click listener is always delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getActivity().getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(242, 104,
						97)));
				// set item width
				deleteItem.setWidth(dp2px(65));
				// add to menu
				menu.addMenuItem(deleteItem);
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(16);
				deleteItem.setTitleColor(Color.WHITE);
			}
		};
		// set creator
		pullToRefreshListView.setMenuCreator(creator);
		pullToRefreshListView
				.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {

						switch (index) {
						case 0:
							// delete
							MobclickAgent.onEvent(getActivity(),
									"MailDeleteInSwipeMenu");
							// position indexes mailList directly. The row's UID is looked up as a
							// LocalMessage in this folder and deleted at once, since onDelete goes
							// straight to onDeleteConfirmed.
							if (mailList != null && mailList.get(position) != null) {
								onDelete(Collections
										.singletonList(getMessageByUid(mailList
												.get(position).getUid())));
							}
							break;
						default:
							break;
						}
					}
				});

		/**************     初始化PopupWindow,用来标记邮件已读/未读，星标/取消星标    start     ***********/
		View contentView = getActivity().getLayoutInflater().inflate(R.layout.mail_mark_popup_window, null, true);
		// A focusable popup takes touches and the back key; setOutsideTouchable and the background
		// drawable let a tap outside dismiss it.
		mPopupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.public_bg_light_nm));
		mPopupwindow.setOutsideTouchable(true);
		mPopupwindow.setAnimationStyle(R.style.MailPopupWindowAnimation);
		markRead = (TextView) contentView.findViewById(R.id.tv_mark_read);
		markUnread = (TextView) contentView.findViewById(R.id.tv_mark_unread);
		markStar = (TextView) contentView.findViewById(R.id.tv_mark_star);
		markUnstar = (TextView) contentView.findViewById(R.id.tv_mark_unstar);
		maskingView = contentView.findViewById(R.id.ppw_masking_view);

		// Pairs with showPopUpWindow, which shows the mask 350 ms after opening, so the mask never
		// outlives the popup.
		mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				maskingView.setVisibility(View.INVISIBLE);
			}
		});

		// Each mark button follows the same order: dismiss, flag, finish the action mode, reset
		// currentSelectUid. Flagging must come before finishing, because onDestroyActionMode
		// clears selectedSet.
		contentView.findViewById(R.id.tv_mark_unread).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(),
								"MailMarkUnreadInActionMode");
						if (mPopupwindow.isShowing()) {
							mPopupwindow.dismiss();
						}
						setFlagForSelected(Flag.SEEN, false);
						if (mActionMode != null) {
							mActionMode.finish();
						}
						currentSelectUid = "";

						// Only the unread path highlights the "mark all read" header again, since
						// at least one message is now unread.
						pullToRefreshListView
								.setMarkAllReadTextColor(getResources()
										.getColor(R.color.bgcor3));
					}
				});

		contentView.findViewById(R.id.tv_mark_read).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(),
								"MailMarkReadInActionMode");
						if (mPopupwindow.isShowing()) {
							mPopupwindow.dismiss();
						}
						setFlagForSelected(Flag.SEEN, true);
						if (mActionMode != null) {
							mActionMode.finish();
						}
						currentSelectUid = "";
					}
				});

		contentView.findViewById(R.id.tv_mark_star).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(),
								"MailMarkStarInActionMode");
						if (mPopupwindow.isShowing()) {
							mPopupwindow.dismiss();
						}
						setFlagForSelected(Flag.FLAGGED, true);
						if (mActionMode != null) {
							mActionMode.finish();
						}
						currentSelectUid = "";
					}
				});

		contentView.findViewById(R.id.tv_mark_unstar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(),
								"MailMarkUnstarInActionMode");
						if (mPopupwindow.isShowing()) {
							mPopupwindow.dismiss();
						}
						setFlagForSelected(Flag.FLAGGED, false);
						if (mActionMode != null) {
							mActionMode.finish();
						}
						currentSelectUid = "";
					}
				});

		// The mask covers the screen area outside the buttons, so a tap there dismisses the popup.
		contentView.findViewById(R.id.ppw_masking_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupwindow.isShowing()) {
					mPopupwindow.dismiss();
				}
			}
		});

		/**************     初始化PopupWindow,用来标记邮件已读/未读，星标/取消星标    end     ***********/

	}

	private void setUpListeners() {
		// In batch mode the tap toggles selection, with the header count subtracted to get a
		// mailList index. Otherwise the row is position minus one, skipping the single header.
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isActionMode) {
					updateSelectedStatus(position - pullToRefreshListView.getHeaderViewsCount());
					handleBatchOperation(position - pullToRefreshListView.getHeaderViewsCount());
				} else {
					// With no selection, setFlagForSelected marks only currentSelectUid, so the
					// opened message is flagged seen on its own and the UID is cleared again.
					currentSelectUid = mailList.get(position - 1).getUid();
					setFlagForSelected(Flag.SEEN, true);
					currentSelectUid = "";

					// Drafts open in the composer for editing; messages in any other folder open
					// in the detail screen.
					if (folderName.equalsIgnoreCase(mAccount.getDraftsFolderName())){
						ComposeMailActivity.actionEditDraft(getActivity(), new MessageReference(uuid, folderName, mailList.get(position-1).getUid(), null));
					}else{
						MailDetailActivity.showMailDetailActivity(getActivity(), uuid, mailList.get(position - 1).getUid(), folderName, folderId);
					}
				}
			}
		});

		// A long press switches the list to batch state, toggles the pressed row and starts the
		// action mode if needed. Returning true consumes the press, so no item click follows.
		pullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(getActivity(),
						"MailListItemOnLongClick");
				pullToRefreshListView.setBatchState();
				updateSelectedStatus(position - pullToRefreshListView.getHeaderViewsCount());
				handleBatchOperation(position - pullToRefreshListView.getHeaderViewsCount());
				// Batch state shows the footer again, so it is hidden here when the folder is
				// known to have no more mail.
				if (noMoreMail){
					tv_loadMore.setVisibility(View.GONE);
				}
				return true;
			}
		});

		// The mark popup opens only with a non-empty selection; computeBatchDirection has already
		// chosen which of its buttons show.
		markView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectedSet != null && selectedSet.size() > 0){
					MobclickAgent.onEvent(getActivity(), "MailMarkInActionMode");
					showPopUpWindow();
				}
			}
		});

		// Builds LocalMessage objects from the selected UIDs and lets the user pick a destination
		// folder.
		moveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMove(getCheckedMessages());
			}
		});

		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedSet != null && selectedSet.size() > 0) {
					MobclickAgent.onEvent(getActivity(),
							"MailDeleteInActionMode");
					onDelete(getCheckedMessages());
				}
			}
		});
	}

	/**
	 * The mask is shown 350 ms after the popup opens and hidden by the dismiss listener; the
	 * isShowing check keeps a second tap from opening it twice.
	 */
	private void showPopUpWindow(){
		if (!mPopupwindow.isShowing()){
			mPopupwindow.showAtLocation(pullToRefreshListView, Gravity.BOTTOM, 0, 0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					maskingView.setVisibility(View.VISIBLE);
				}
			}, 350);
		}
	}

	/**
	 * Dims or restores the whole activity window by setting its alpha, from 0 for fully
	 * transparent to 1 for opaque.
	 */
	private void popUpWindowBackgroundAlpha(float alpha) {
		final WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow()
				.setAttributes(lp);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	/**
	 * 停止下拉刷新和加载更多
	 */
	private synchronized void stopRefresh() {

		// Same color rule as onCreateView, applied again because a reload may have made the list
		// empty or non-empty.
		if (mailList.size() == 0) {
			pullToRefreshListView
					.setBatchEditTextColor(getResources().getColor(
							R.color.mail_header_text_color));
		} else {
			pullToRefreshListView.setBatchEditTextColor(getResources().getColor(
					R.color.bgcor3));
		}

		pullToRefreshListView.stopRefresh();
		pullToRefreshListView.stopLoadMore();
		// Drops the timeout message that onRefresh queued, so a finished refresh leaves nothing
		// pending.
		mHander.removeMessages(LOAD_MAX_TIME);
	}

	/**
	 * 从本地存储读取当前文件夹的邮件列表
	 */
	private void getMailListDate() {
		// Opens the folder read-write and reads at most showListLenth messages. On
		// MessagingException the trace is printed and mailList keeps its previous contents.
		try {
			LocalStore localStore = mAccount.getLocalStore();
			LocalFolder localFolder = localStore.getFolder(folderName);
			localFolder.open(Folder.OPEN_MODE_RW);
			mailList = localFolder.getMailMessages(null, true, showListLenth);
			setMarkAllTextColor();
			for (int i = 0; i < mailList.size(); i++) {
			}
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据是否存在未读邮件设置"全部已读"的文字颜色
	 *
	 * @return 未读邮件数
	 */
	private int setMarkAllTextColor() {
		// Counts rows whose getRead is 0; for example 3 unread rows give 3 and the header link
		// uses bgcor3, while 0 switches it to mail_header_text_color.
		int sum = 0;
		for (MailMessages mailMessages : mailList) {
			if (mailMessages.getRead() == 0) {
				sum++;
			}
		}
		if (sum > 0) {// 有未读邮件
			pullToRefreshListView.setMarkAllReadTextColor(getResources()
					.getColor(R.color.bgcor3));
		} else {
			pullToRefreshListView.setMarkAllReadTextColor(getResources()
					.getColor(R.color.mail_header_text_color));
		}
		return sum;
	}

	/**
	 * Casts the host to MailListActivity, so this fragment can enter batch mode only inside that
	 * activity. invalidate makes the framework call onPrepareActionMode, which resets the
	 * select-all items.
	 */
	private void startAndPrepareActionMode() {
		mActionMode = ((MailListActivity) getActivity())
				.startSupportActionMode(mActionModeCallback);
		bottomBar.setVisibility(View.VISIBLE);
		mActionMode.setTitle("已选择");
		mActionMode.invalidate();
		pullToRefreshListView.setMarkAllReadTextColor(getResources().getColor(
				R.color.mail_header_text_color));
		pullToRefreshListView.setBatchEditTextColor(getResources().getColor(
				R.color.mail_header_text_color));
	}

	/**
	 * Helper method to manage the invocation of {@link #startAndPrepareActionMode()} from
	 * various places
	 *
	 * @param adapterPosition
	 */

	private void handleBatchOperation(int adapterPosition) {

		// The selection is counted after the caller's toggle; onBatchEditClick toggles nothing, so
		// it gives 0 and the title reads the "select mail" text.
		int num = selectedSet.size();
        if (mActionMode == null) {
			startAndPrepareActionMode();
		}
		updateActionModeTitle(num);
		updateSelectAllVisibility();
		computeBatchDirection(num);
	}

    /**
     * 获取可移动到的文件夹
     *
     * @return
     */
    public ArrayList<Folders> getMoveableFolders(String exceptFolder) {
        // Keeps the folders for which the account allows a move, with exceptFolder passed in as
        // the source to leave out; the result is a new list each call.
        folderList = foldersDaoHelper.getAllData();
        ArrayList<Folders> moveableFolderList = new ArrayList<>();
        for (Folders folders : folderList) {
            if (mAccount.isMoveableFolders(exceptFolder, folders.getName())) {
                moveableFolderList.add(folders);
            }
        }
        return moveableFolderList;
    }

	/**
	 * For example num 3 gives the title 已选中(3)个, and 0 shows the prompt text instead.
	 */
	private void updateActionModeTitle(int num) {
		if (num > 0) {
			mActionMode.setTitle("已选中(" + num + ")个");
		} else {
			mActionMode.setTitle("选择邮件");
		}
	}

	private void updateSelectAllVisibility() {
		// Shows select-all while some rows are unselected; with 15 rows and 15 selected UIDs it
		// switches to select-none.
		mActionModeCallback.showSelectAll(mailList.size() != selectedSet.size());
	}

	/**
	 * Offers mark-read if any selected mail is unread, otherwise mark-unread, and star if any is
	 * unflagged, otherwise unstar. For example one read unflagged and one unread flagged message
	 * give read and star; an empty selection gives unread and unstar. The loop stops once both are
	 * found.
	 */
	private void computeBatchDirection(int num) {
		if (num == 0) {
			markTv
					.setTextColor(getResources().getColor(
							R.color.mail_header_text_color));
			deleteTv.setTextColor(getResources().getColor(
					R.color.mail_header_text_color));
		} else {
			markTv.setTextColor(getResources()
					.getColor(R.color.bgcor3));
			deleteTv.setTextColor(getResources().getColor(R.color.bgcor3));
		}
		boolean isBatchRead = false;
		boolean isBatchFlag = false;
		for (int i = 0; i < mailList.size(); i++) {
			MailMessages mailMessage = mailList.get(i);
			if (selectedSet.contains(mailMessage.getUid())) {// 已选中
				int isRead = (int) mailMessage.getRead();// 已读
				int isFlagged = (int) mailMessage.getFlagged();// 已flag
				if (isRead == MAIL_UNREAD) {
					isBatchRead = true;
				}
				if (isFlagged == MAIL_UNFLAGGED) {
					isBatchFlag = true;
				}
				if (isBatchFlag && isBatchRead) {
					break;
				}
			}
		}
		if (isBatchRead) {
			markRead.setVisibility(View.VISIBLE);
			markUnread.setVisibility(View.GONE);
		} else {
			markRead.setVisibility(View.GONE);
			markUnread.setVisibility(View.VISIBLE);
		}
		if (isBatchFlag) {
			markStar.setVisibility(View.VISIBLE);
			markUnstar.setVisibility(View.GONE);
		} else {
			markStar.setVisibility(View.GONE);
			markUnstar.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 从action mode中操作，选择所有邮件或者取消已选择
	 *
	 *
	 */

	private void setSelectionState(boolean newState) {

		// Selecting all adds every loaded UID, and the set ignores ones already present; an empty
		// adapter returns without changing anything. Deselecting empties the set and forces
		// select-all back on.
		if (newState) {
			if (mailListAdapter.getCount() == 0) {
				return;
			}
			for (MailMessages mailMessages : mailList) {
				if (!selectedSet.contains(mailMessages.getUid())) {
					selectedSet.add(mailMessages.getUid());
				}
			}
			computeBatchDirection(selectedSet.size());
			updateActionModeTitle(selectedSet.size());
			updateSelectAllVisibility();
		} else {
			selectedSet.clear();
			computeBatchDirection(0);
			updateActionModeTitle(0);
			mActionModeCallback.showSelectAll(true);
		}
		mailListAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds 0.5 before truncating, so it rounds: 23 dp at density 1.5 is 34.5, giving 35 px.
	 */
	public int dpToPx(Context context, int dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * Toggles the UID's membership in selectedSet and redraws, so the row's check mark follows at
	 * once.
	 */
	private void updateSelectedStatus(int position) {
		String uid = mailList.get(position).getUid();
		if (selectedSet.contains(mailList.get(position).getUid())) {
			selectedSet.remove(uid);
		} else {
			selectedSet.add(uid);
		}
		mailListAdapter.notifyDataSetChanged();
	}

	private void populateSendInfo(String FromTo, MessageViewHolder holder) {
        String[] sendInfo = FromTo.split(";");
        Contact contact = ContactDaoHelper.getInstance().getContactByMail(sendInfo[0]);
        if (contact != null) {
            HeadImgCreate.getAvatarBitmap(holder.headIv, contact != null ? contact.getUid() : "",
                    contact != null ? contact.getAvatarTime() : 0,
                    contact != null ? contact.getName() : "");
            holder.fromTv.setText(contact.getName());
        } else {

            if (sendInfo.length > 1) {
                HeadImgCreate.getAvatarBitmap(holder.headIv, "",
                        0, sendInfo[1].substring(0, sendInfo[1].length() <= 3 ? sendInfo[1].length() : 3));
                holder.fromTv.setText(sendInfo[1]);
            } else {
                HeadImgCreate.getAvatarBitmap(holder.headIv, "",
                        0, sendInfo[0].substring(0, sendInfo[0].length() <= 3 ? sendInfo[0].length() : 3));
                holder.fromTv.setText(sendInfo[0]);
            }
        }
	}

	/**
	 * Stored as the row view's tag so a recycled row reuses its looked-up views; position is
	 * rewritten on every bind.
	 */
	class MessageViewHolder implements View.OnClickListener {

		public ImageView unreadIv;//未读图标
		public View wholeItem;//Item的整个布局
		public RoundImageView headIv;//用户头像
		public RoundImageView selectedIv;//选择框
		public ImageView attachmentIv;//附件标识
        public ImageView taskIv;//日程标识
		public ImageView starIv;//星标标识
		public TextView fromTv;//发件人
		public TextView subjectTv;//主题
		public TextView previewTv;//预览内容
		public TextView timeTv;//时间
		/**
		 * -1 means the holder has not been bound to a row yet.
		 */
		public int position=-1;

		@Override
		public void onClick(View v) {
			if (position!=-1) {
				v.getId();
			}
		}
	}

	/**
	 * Reads the fragment's mailList and selectedSet directly, so any change to either needs
	 * notifyDataSetChanged.
	 */
	class MailListAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return mailList.size();
		}

		@Override
		public MailMessages getItem(int position) {
			return mailList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so ids shift whenever mailList is reloaded.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final MailMessages mailMessage = getItem(position);
            MessageViewHolder holder;
            // Adds up the dp taken by the visible icons so the sender name can be limited to the
            // remaining width. For example unread, no attachment, starred and no task give
            // 14+5+21+10 = 50, so 120 dp is subtracted from the screen width.
            int tempdp = 0;
			// A null convertView means a fresh row is inflated and its views looked up once;
			// otherwise the holder comes from the tag.
			if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.mail_list_item, parent, false);
				holder = new MessageViewHolder();
				holder.unreadIv = (ImageView) convertView.findViewById(R.id.iv_mail_unread);
				holder.wholeItem = convertView.findViewById(R.id.rl_mail_list_item);
				holder.headIv = (RoundImageView) convertView.findViewById(R.id.riv_mail_portrait);
                holder.selectedIv = ((RoundImageView) convertView.findViewById(R.id.riv_mail_select));
                holder.attachmentIv = (ImageView) convertView.findViewById(R.id.iv_mail_attachment);
                holder.taskIv = (ImageView) convertView.findViewById(R.id.iv_mail_task);
                holder.starIv = (ImageView) convertView.findViewById(R.id.iv_mail_star);
				holder.fromTv = (TextView) convertView.findViewById(R.id.tv_mail_sender);
				holder.subjectTv = (TextView) convertView.findViewById(R.id.tv_mail_subject);
				holder.previewTv = (TextView) convertView.findViewById(R.id.tv_mail_preview);
				holder.timeTv = (TextView) convertView.findViewById(R.id.tv_mail_date);
				holder.position = position;
				convertView.setTag(holder);
			} else {
				holder = (MessageViewHolder) convertView.getTag();
			}
            holder.wholeItem.setBackgroundResource(R.drawable.public_mail_list_item_slt);
			holder.position = position;

			// 是否回复或转发
            if (mailMessage.getAnswered() > 0 || mailMessage.getForwarded() > 0) {
                // The reply or forward icon replaces the unread dot in the same view, and answered
                // wins when both counts are set.
                holder.unreadIv.setVisibility(View.VISIBLE);
                if (mailMessage.getAnswered() > 0) {
                    holder.unreadIv.setImageDrawable(getResources().getDrawable(R.drawable.mail_reply_icon));
                } else if (mailMessage.getForwarded() > 0) {
                    holder.unreadIv.setImageDrawable(getResources().getDrawable(R.drawable.mail_forward_icon));
                }
				tempdp+=23;
            } else {
                // The unread icon is set again because a recycled row may still hold a reply or
                // forward icon.
                holder.unreadIv.setImageDrawable(getResources().getDrawable(R.drawable.mail_unread_icon));
                if (mailMessage.getRead() > 0) {
                    holder.unreadIv.setVisibility(View.GONE);
                } else {
                    holder.unreadIv.setVisibility(View.VISIBLE);
					tempdp+=14;
                }
            }
			// 邮件标题
			if (!TextUtils.isEmpty(mailMessage.getSubject())) {
				holder.subjectTv.setText(mailMessage.getSubject());
			} else {
				holder.subjectTv.setText("无主题");
			}

			holder.previewTv.setText(mailMessage.getPreview());
            if (mailMessage.getAttachment_count() > 0) {
                holder.attachmentIv.setVisibility(View.VISIBLE);
				tempdp +=21;
            } else {
                holder.attachmentIv.setVisibility(View.GONE);
				tempdp +=5;
            }
            if (mailMessage.getFlagged() > 0) {
				tempdp +=21;
                holder.starIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the star's space in the layout, unlike the GONE used for the
                // other icons.
                holder.starIv.setVisibility(View.INVISIBLE);
            }
			if(mailMessage.getIs_task() > 0){
				tempdp +=38;
				holder.taskIv.setVisibility(View.VISIBLE);
			}else{
				holder.taskIv.setVisibility(View.GONE);
				tempdp +=10;
			}

			holder.timeTv.setText(DateUtils.getRelativeTimeSpanString(mailMessage.getDate()));

			// 是否被选中
			if (selectedSet.contains(mailMessage.getUid())) {//选中
                // A selected row gets a light tint, alpha 25 of 255, and a filled check mark.
                holder.wholeItem.setBackgroundColor(Color.argb(25, 42, 42, 42));
				holder.selectedIv.setVisibility(View.VISIBLE);
				holder.selectedIv
						.setBackgroundResource(R.drawable.mail_head_select);

			} else {
                holder.selectedIv.setBackgroundResource(R.drawable.mail_head_unselect);
                holder.wholeItem.setBackgroundColor(Color.WHITE);
				// In batch mode an unselected row still shows the empty check box, so every row
				// can be tapped to select.
				if (isActionMode) {
					holder.selectedIv.setVisibility(View.VISIBLE);

				} else {
					holder.headIv.setColorFilter(null);
					holder.selectedIv.setVisibility(View.GONE);
				}
			}
			// Screen width in pixels minus 70 dp plus the icon space, rounded by dpToPx.
			holder.fromTv.setMaxWidth(densityMetrics.widthPixels
					- dpToPx(getActivity(), 70 + tempdp));
			// Rows show the recipient list when the sender list is empty or the folder is named
			// 已发送.
			if (!TextUtils.isEmpty(mailMessage.getSender_list()) && !"已发送".equals(folderName)) {
				populateSendInfo(mailMessage.getSender_list(), holder);
			}else {
				populateSendInfo(mailMessage.getTo_list(), holder);
			}

			return convertView;
		}
	}

	/*
	 * 用于监听本地文件夹信息
	 */
	class ListLocalFoldersListener extends MessagingListener {
		/**
		 * Shows toasts for the start and failure of a folder listing, and when listing finishes
		 * hands mListener to MessagingController.refreshListener.
		 */
		@Override
		public void listFoldersStarted(MailAccount account) {
			super.listFoldersStarted(account);
			Toast.makeText(getActivity(), "Fetch Folders Start",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void listFoldersFailed(MailAccount account, String message) {
			super.listFoldersFailed(account, message);
			Toast.makeText(getActivity(), "Fetch Folders Failed",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void listFolders(MailAccount account, List<? extends Folder> folders) {
			super.listFolders(account, folders);
		}

		@Override
		public void listFoldersFinished(MailAccount account) {
			super.listFoldersFinished(account);
			MessagingController.getInstance(getActivity().getApplication())
					.refreshListener(mListener);
		}
	}

	/*
	 * ActionMode中的回调函数
	 */
	class ActionModeCallback implements ActionMode.Callback {

		/**
		 * Set in onPrepareActionMode and cleared in onDestroyActionMode; showSelectAll touches
		 * them only while mActionMode is set.
		 */
		private MenuItem mSelectAll;
		private MenuItem mSelectNone;

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// Raising the flag here, before any menu is shown, makes row taps toggle selection
			// instead of opening mail.
			isActionMode = true;
			mode.getMenuInflater().inflate(R.menu.menu_mail_list_context, menu);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			mSelectAll = menu.findItem(R.id.select_all);
			mSelectNone = menu.findItem(R.id.select_none);
			// Each prepare resets the menu to show select-all and hide select-none;
			// handleBatchOperation then corrects it through updateSelectAllVisibility.
			mSelectAll.setVisible(true);
			mSelectNone.setVisible(false);
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {

				case R.id.select_all:
					setSelectionState(true);
					break;
				case R.id.select_none:
					setSelectionState(false);
					break;
				default:
					break;
			}
			// Returns false for every item.
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Returns the list to normal state, empties the selection, hides the bottom bar and
			// redraws rows so check boxes disappear. mActionMode is nulled so the next batch
			// operation starts a new mode.
			pullToRefreshListView.setNormalState();
			if (mActionMode != null) {
				mActionMode.finish();
				mActionMode = null;
			}
			isActionMode = false;
			mSelectAll = null;
			mSelectNone = null;
			bottomBar.setVisibility(View.GONE);
			selectedSet.clear();
			pullToRefreshListView.setBatchEditTextColor(getResources().getColor(R.color.bgcor3));
			mailListAdapter.notifyDataSetChanged();
		}

		/**
		 * With mActionMode null, the menu items may be null, so nothing is touched.
		 */
		private void showSelectAll(boolean show) {
			if (mActionMode != null) {
				mSelectAll.setVisible(show);
				mSelectNone.setVisible(!show);
			}
		}
	}

    /*
     * 邮件操作
     */
    private void onMove(final List<LocalMessage> messages) {
        // Moving always goes through the folder chooser; the move itself runs in moveMessage after
        // a folder is picked.
        showChooseFolderDialog(messages);
    }

    /**
     * destFolderId holds the chosen folder's name. Messages already in that folder are skipped and
     * the rest are grouped by their source folder name, so three Inbox messages moved to another
     * folder make one moveMessages2 call.
     */
    private void moveMessage(List<LocalMessage> messages, String destFolderId) {
        Map<String, List<LocalMessage>> folder2MessageMap = new HashMap<String, List<LocalMessage>>();
        for (LocalMessage message : messages) {
            String folderName = message.getFolder().getName();
            if (folderName.equals(destFolderId))
                continue;

            List<LocalMessage> outMessages = folder2MessageMap.get(folderName);
            if (outMessages == null) {
                outMessages = new ArrayList();
                folder2MessageMap.put(folderName, outMessages);
            }
            outMessages.add(message);
        }
        for (Map.Entry<String, List<LocalMessage>> entry : folder2MessageMap.entrySet()) {
            String folderName = entry.getKey();
            List<LocalMessage> outMessages = entry.getValue();

            MessagingController.getInstance(getActivity()).moveMessages2(mAccount, folderName, outMessages, destFolderId, null);
        }
    }

    /**
     * Delete goes straight to onDeleteConfirmed with no dialog.
     */
    private void onDelete(final List<LocalMessage> messages) {
        onDeleteConfirmed(messages);
    }

    /**
     * The list is handed to deleteMessages2 with a null listener; the screen updates only through
     * later events.
     */
    private void onDeleteConfirmed(List<LocalMessage> messages) {
        MessagingController.getInstance(getActivity()).deleteMessages2(messages, null);
    }

    /**
     * Follows the HashSet's iteration order, not list order, and skips UIDs that cannot be found
     * in the folder.
     */
    private List<LocalMessage> getCheckedMessages() {
        List<LocalMessage> messages = new ArrayList<LocalMessage>(selectedSet.size());
        for (String uid : selectedSet) {
            LocalMessage message = getMessageByUid(uid);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Returns null when the folder cannot be opened or the lookup throws; callers check for null.
     */
    private LocalMessage getMessageByUid(String uid) {
        LocalMessage message = null;
        LocalFolder folder = getFolderById(mAccount, folderId);
        if (folder != null) {
            try {
                message = folder.getMessage(uid);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * Any exception, a failed open included, gives null; the folder is opened read-only because it
     * is only used for lookups.
     */
    private LocalFolder getFolderById(MailAccount account, long folderId) {
        LocalFolder folder = null;
        try {
            LocalStore localStore = account.getLocalStore();
            folder = localStore.getFolderById(folderId);
            folder.open(Folder.OPEN_MODE_RO);
        } catch (Exception e) {
            return null;
        }
        return folder;
    }

    /**
     * Folder names are put in an array in the same order as the dialog rows, so the clicked
     * position indexes the chosen name directly.
     */
    private void showChooseFolderDialog(final List<LocalMessage> messages){
        folderList = foldersDaoHelper.getAllData();
        ArrayList<Folders> moveableFolderList = new ArrayList<Folders>();
        for (Folders folders : folderList) {
            // This filter uses the one-argument isMoveableFolders, with no source folder excluded,
            // unlike getMoveableFolders.
            if (mAccount.isMoveableFolders(folders.getName())) {
                moveableFolderList.add(folders);
            }
        }
        final String[] listString = new String[moveableFolderList.size()];
        for (int i = 0; i < moveableFolderList.size(); i++) {
            listString[i] = moveableFolderList.get(i).getName();
        }
        DialogFactory.getListDialog(getActivity(), listString, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                moveMessage(messages, listString[position]);
            }
        }).show();
    }

	/**
	 * With an empty selection only currentSelectUid is flagged, and an empty or null UID flags
	 * nothing. Otherwise the whole selection is copied into a list and flagged in one call.
	 */
	private void setFlagForSelected(Flag flag, boolean newState) {
		if (selectedSet.isEmpty()) {//未批量选择时只标注当前邮件
			if (!TextUtils.isEmpty(currentSelectUid)){
				MessagingController.getInstance(getActivity())
						.setFlag2(mAccount, Collections.singletonList(currentSelectUid), flag, newState, folderName);
			}
			return;
		}else {//批处理，全部标注
			MessagingController.getInstance(getActivity())
					.setFlag2(mAccount, new ArrayList<String>(selectedSet), flag, newState, folderName);
			return;
		}
	}

	/**
	 * Flags an explicit UID list, as used by mark-all-read; an empty list makes no call.
	 */
	private void setFlagForSelected(Flag flag, boolean newState, ArrayList<String> list) {//全部已读或未读
		if (list.size() > 0) {
			MessagingController.getInstance(getActivity()).setFlag2(mAccount, list, flag, newState, folderName);
		}
	}

    /**
     * Truncates without rounding, unlike dpToPx: 65 dp at density 1.5 is 97.5, giving 97 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onRefresh() {
		// Online, any earlier timeout is removed before a new one is queued, so only one is
		// pending per refresh. Offline, the pull indicator is stopped after 500 ms instead of at
		// once.
		if(NetUtil.getNetworkState(getActivity())){
			mHander.removeMessages(LOAD_MAX_TIME);
			MessagingController.getInstance(getActivity().getApplication()).synchronizeMailbox2(mAccount, folderName, null, null, 0);
			mHander.sendMessageDelayed(mHander.obtainMessage(LOAD_MAX_TIME), LOAD_MAX_TIME);
		}else {
			Toast.makeText(getActivity(), "网络连接失败，请检查网络连接后重试！", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					stopRefresh();
				}
			},500);
		}
    }

    @Override
    public void onLoadMore() {
		// The cap is raised before the request, so the reload that follows the load-more event can
		// show the new rows; 15 rows shown give a cap of 30 and a request for 15 more.
		showListLenth = mailList.size() + 15;
		MessagingController.getInstance(getActivity().getApplication()).loadMoreMessages(mAccount, folderName, null, 15);
    }

	@Override
	public void onMarkAllReadClick() {
		// Ignored in batch mode. Collects the unique UIDs of the loaded rows only, up to
		// showListLenth, and marks them seen in one call.
		if (!isActionMode) {
			MobclickAgent.onEvent(getActivity(),"MailMarkAllRead");
			Set<String> tempSet = new HashSet<String>();
			for (int i = 0; i < mailList.size(); i++) {
				MailMessages mailMessage = mailList.get(i);
				if(!tempSet.contains(mailMessage.getUid())){
					tempSet.add(mailMessage.getUid());
				}
			}
			ArrayList<String> tempList = new ArrayList<String>(tempSet);
			setFlagForSelected(Flag.SEEN, true, tempList);
			pullToRefreshListView.setMarkAllReadTextColor(getResources().getColor(R.color.mail_header_text_color));
		}
	}

	@Override
	public void onBatchEditClick() {
		// Passing -1 toggles no row, so batch mode opens with an empty selection and the prompt
		// title.
		if (mailList.size() != 0) {// 只有当存在邮件的时候才可以进入批量模式
			MobclickAgent.onEvent(getActivity(),
					"MailOnBatchEdit");
			pullToRefreshListView.resetHeaderHeight(false);
			pullToRefreshListView.setBatchState();
			handleBatchOperation(-1);
			mailListAdapter.notifyDataSetChanged();
		}
	}
}
