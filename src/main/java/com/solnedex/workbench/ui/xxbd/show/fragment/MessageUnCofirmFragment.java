/*
 * Shows a pull-to-refresh list of the members who have not confirmed the message msgId, and lets
 * each row be ticked for resending. The constructor stores msgId in the arguments and onAttach
 * reads it back. onCreateView inflates and binds the views, onViewCreated attaches the adapter and
 * builds the header, and each onResume starts an automatic refresh. That refresh calls setDate,
 * which requests the list and refills mData in place. selectedTels holds the ticked uids: the row
 * views and their click handlers share it with callers through the getters, and the first
 * non-empty load ticks every row.
 */
package com.solnedex.workbench.ui.xxbd.show.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.MyBaseAdapter;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.bean.MsgConfirm;
import com.solnedex.workbench.ui.xxbd.show.bean.MsgConfirmRp;
import com.solnedex.workbench.ui.xxbd.show.bean.MsgConfirmRpRet;
import com.solnedex.workbenck.data.common.pojo.Contact;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * the page listing the members who have not confirmed a message
 * 
 */
public class MessageUnCofirmFragment extends Fragment {

	private View mView;

	@Bind(R.id.lv_content)
	ListView lv_content;
	@Bind(R.id.material_style_ptr_frame_fragment_main1)
	PtrClassicFrameLayout mPtrFrameLayout;
	@Bind(R.id.container)
	CoordinatorLayout container;
	@Bind(R.id.iv_nothing)
	ImageView iv_nothing;
	private InnerAdapter mAdapter;

	private String uuid;
	private String ccid;

	/**
	 * The same list instance is handed to InnerAdapter, so setDate must clear and refill it rather
	 * than assign a new list.
	 */
	private List<MsgConfirm> mData = new ArrayList<>();

	/**
	 * Holds the values from MsgConfirm.getUid of the ticked rows, and the rows read it every time
	 * they are drawn.
	 */
	private ArrayList<String> selectedTels = new ArrayList<>();
	/**
	 * When true, each row shows its tick image. setResend redraws the visible rows so the change
	 * takes effect at once.
	 */
	private boolean isResend = false;

	/**
	 * Set after the first non-empty load, so later refreshes keep the user's ticks instead of
	 * ticking every row again.
	 */
	private boolean isInit = false;
	private String msgId;

	OnItemClickListener onItemClickListener;

	/**
	 * msgId is kept in the arguments, so that a fragment the system recreates (through the empty
	 * constructor) takes it back in onAttach.
	 */
	public MessageUnCofirmFragment(String msgId) {

		this.msgId = msgId;
		TLogUtils.d("wxy", msgId);
		Bundle args = new Bundle();
		args.putString("msgId", msgId);
		setArguments(args);
	}

	public MessageUnCofirmFragment() {
	}

	public boolean isResend() {
		return isResend;
	}

	public void setResend(boolean resend) {
		isResend = resend;
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the selection with every uid in mData, in list order, and returns the same list
	 * object. For example, rows with uids a and b give [a, b] even if only a was ticked before.
	 * With mData empty, the selection ends up empty.
	 */
	public ArrayList<String> resetSelectedTels() {
		if (selectedTels == null) {
			selectedTels = new ArrayList<>();
		}
		selectedTels.clear();
		for (MsgConfirm msgConfirm : mData) {
			selectedTels.add(msgConfirm.getUid());
		}
		return selectedTels;
	}

	public ArrayList<String> getSelectedTels() {
		return selectedTels;
	}

	/**
	 * The adapter reads the field on each draw, so a list set here is used from the next redraw
	 * on.
	 */
	public void setSelectedTels(ArrayList<String> selectedTels) {
		this.selectedTels = selectedTels;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Runs on every attach, so msgId is restored when the system recreates the fragment
		// through the empty constructor.
		msgId = getArguments().getString("msgId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_all_msg_ding, container, false);
		ButterKnife.bind(this, mView);
		return mView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		// This runs after onCreateView's binding, so lv_content and mPtrFrameLayout are set. The
		// header built by initMaterial is in place before onResume calls doMaterial.
		mAdapter = new InnerAdapter(getActivity(), mData);
		lv_content.setAdapter(mAdapter);
		initMaterial();
	}

	@Override
	public void onResume() {
		super.onResume();
		TLogUtils.d("wxy", "onResume");
		doMaterial();
	}

	/**
	 * 初始化下拉刷新
	 */
	public void initMaterial() {

		// header
		final MaterialHeader header = new MaterialHeader(getActivity());
		int[] colors = getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height fitted to the
		// header.
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		header.setPadding(0, CommonUtils.dip2px(getActivity(), 15), 0, CommonUtils.dip2px(getActivity(), 10));
		header.setPtrFrameLayout(mPtrFrameLayout);

		mPtrFrameLayout.setDurationToClose(100);
		mPtrFrameLayout.setPinContent(true);
		// The loading state stays visible for at least 1000 ms, even when the data arrives sooner.
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setDurationToCloseHeader(1500);

		mPtrFrameLayout.setHeaderView(header);

		// Registering the header as a UI handler makes it follow the pull and refresh states.
		mPtrFrameLayout.addPtrUIHandler(header);

		mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

	}

	/**
	 * 进行刷新
	 */
	public void doMaterial() {
		// Runs on every resume, so each return to the page reloads the list. The refresh is posted
		// 100 ms later, and the handler set below is therefore in place before onRefreshBegin
		// fires.
		mPtrFrameLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrameLayout.autoRefresh(false);
			}
		}, 100);

		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// With no network, no request is sent and the header closes after 100 ms.
				if (!CommonUtils.isNetWork(getActivity())) {
					mPtrFrameLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPtrFrameLayout.refreshComplete();
						}
					}, 100);

				} else {
					setDate();
				}
			}
		});

	}

	/**
	 * 设置数据
	 */
	public void setDate() {

		// Without msgId there is nothing to request, so the header closes and nothing else
		// changes.
		if (msgId == null) {
			mPtrFrameLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrFrameLayout.refreshComplete();
				}
			}, 100);
			return;
		}
		NetRequest.getUnConfirmBdMessageList(msgId, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				FToastUtils.showMsg("网络不给力");
				// The views are null after onDestroy unbinds them, so a late error only shows the
				// toast.
				if (iv_nothing != null) {
					iv_nothing.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onResponse(String response) {

				if (response == null) {
					FToastUtils.showMsg("网络不给力");
					return;
				}
				TLogUtils.d("wxy", response);
				MsgConfirmRpRet result = JsonUtil.Json2T(response, MsgConfirmRpRet.class);

				if (result == null) {
					FToastUtils.showMsg("数据获取失败");
					return;
				}

				MsgConfirmRp bean = result.getResult();
				if (bean == null) {
					FToastUtils.showMsg("数据获取失败");
					return;
				}
				// If the views are already unbound, the response is dropped and mData stays as it
				// was.
				if (iv_nothing != null) {
					// Only the exact string "true" counts as success. Any other value shows the
					// placeholder and keeps the old rows.
					if (!bean.getSuccess().equals("true")) {
						FToastUtils.showMsg("数据获取失败");
						iv_nothing.setVisibility(View.VISIBLE);
						return;
					}

					if (bean.getModel() == null) {
						iv_nothing.setVisibility(View.VISIBLE);
					} else {
						if (bean.getModel().getUnconfirm() == null) {
							iv_nothing.setVisibility(View.VISIBLE);
						} else {
							// An empty unconfirmed list shows the placeholder, and the rows and
							// ticks from the previous load go.
							if (bean.getModel().getUnconfirm().size() > 0) {
								mData.clear();
								TLogUtils.d("wxyUnconfirm", bean.getModel().getUnconfirm().size() + "");
								mData.addAll(bean.getModel().getUnconfirm());
								// Only the first non-empty load ticks every row.
								if (!isInit) {

									resetSelectedTels();

									isInit = true;
								}

								mAdapter.notifyDataSetInvalidated();
								iv_nothing.setVisibility(View.GONE);
							} else {
								// An empty list clears both the rows and the ticks, but isInit
								// stays as it was.
								mData.clear();
								resetSelectedTels();
								mAdapter.notifyDataSetInvalidated();
								iv_nothing.setVisibility(View.VISIBLE);
							}
						}
					}
				}

			}

			@Override
			public void onAfter() {
				// onAfter closes the header after both success and error. The check is repeated
				// inside the runnable because the views can be unbound during the 100 ms delay.
				if (mPtrFrameLayout == null) {
					return;
				}
				mPtrFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mPtrFrameLayout != null) {
							mPtrFrameLayout.refreshComplete();
						}
					}
				}, 100);
			}
		});
	}

	public interface OnItemClickListener {

		void onItemClick();
	}

	private class InnerAdapter extends MyBaseAdapter {

		public InnerAdapter(Activity context, List<MsgConfirm> listData) {
			super(context, listData);
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {
			// listData is mData, the list that setDate refills.
			final MsgConfirm bean = (MsgConfirm) listData.get(i);
			Item item;
			if (convertView == null) {

				item = new Item();
				convertView = layoutInflater.inflate(R.layout.item_confirm_peroson, null);

				item.iv_ann_pic = (ImageView) convertView.findViewById(R.id.iv_team_avater);
				item.tv_ann_titile = (TextView) convertView.findViewById(R.id.tv_team_name);
				item.tv_ann_time = (TextView) convertView.findViewById(R.id.tv_team_dx);
				item.iv_resend = (ImageView) convertView.findViewById(R.id.iv_resend);

				item.layout_left = (RelativeLayout) convertView.findViewById(R.id.layout_left);

				convertView.setTag(item);
				// Both branches bind the current bean, so a recycled row never keeps the text of
				// its previous item.
				initViews(item, bean);

			} else {
				item = (Item) convertView.getTag();
				initViews(item, bean);
			}

			return convertView;
		}

		public void initViews(@NonNull final Item item, @NonNull final MsgConfirm bean) {

			if (bean.getName() != null) {

				item.tv_ann_titile.setText(bean.getName());
			}
			if (bean.getUid() != null) {
				try {
					// Any failure in the contact lookup or the avatar call is only printed, and
					// the avatar view is left unchanged.
					Contact maker = BusinessManager.getFirmContactByPhoneNumber1(bean.getUid());
					PicHeadUtil.setSingleAvatar(maker.IMG_URL, maker.XB, item.iv_ann_pic);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			if (isResend) {
				item.iv_resend.setVisibility(View.VISIBLE);
			} else {
				item.iv_resend.setVisibility(View.GONE);
			}
			// The tick image follows selectedTels on every draw, so scrolling rows back into view
			// restores their state.
			if (selectedTels.contains(bean.getUid())) {
				item.iv_resend.setImageResource(R.drawable.check_yes);
			} else {
				item.iv_resend.setImageResource(R.drawable.check_non);
			}
			// The row area and the tick image toggle the same uid. After each toggle the listener,
			// if one is set, is told so the owner can read the new selection.
			item.layout_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (selectedTels.contains(bean.getUid())) {
						selectedTels.remove(bean.getUid());
						item.iv_resend.setImageResource(R.drawable.check_non);
					} else {
						selectedTels.add(bean.getUid());
						item.iv_resend.setImageResource(R.drawable.check_yes);
					}
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick();
					}
				}
			});
			item.iv_resend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (selectedTels.contains(bean.getUid())) {
						selectedTels.remove(bean.getUid());
						((ImageView) view).setImageResource(R.drawable.check_non);
					} else {
						selectedTels.add(bean.getUid());
						((ImageView) view).setImageResource(R.drawable.check_yes);
					}
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick();
					}
				}
			});

		}

		/**
		 * A holder stored in the row's tag, so a recycled row skips the findViewById lookups.
		 */
		class Item {

			private ImageView iv_ann_pic;
			private TextView tv_ann_titile;
			private TextView tv_ann_time;
			private ImageView iv_resend;
			private RelativeLayout layout_left;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TLogUtils.d("wxy", "onDestroy");
		// Unbinding nulls the bound view fields, which is why later network callbacks check them
		// for null.
		ButterKnife.unbind(this);
	}

}
