/*
 * Shows a pending-approvals card in a RecyclerView row and lets the user approve or reject the
 * item on the current page. bindData stores the card in cardData and picks a loading, failed,
 * empty or list state by show type. It may ask the CardTaskListener to load, then wires the click
 * handlers that suit that state. The list state builds up to five pager pages, one per approval,
 * and rebuilds the dot indicator for that count. The page listener records currentPage, which
 * agree and reject use to pick the approval from cardData; in sample mode, taps go to
 * sampleClickListener instead.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.protocol.approvestruct.AppUserInfo;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.qoffice.biz.work.adapter.WorkDataAdapter;
import com.belrebex.qoffice.biz.work.util.CardDataProvider;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveHandleHolder extends RecyclerView.ViewHolder {

  private CardTaskListener callback;
  private Context context;
  @BindView(R.id.ll_more) LinearLayout llLookMore;
  @BindView(R.id.ll_title) LinearLayout llTitle;
  @BindView(com.belrebex.base.R.id.tv_name) TextView mTvName;
  @BindView(com.belrebex.base.R.id.tv_title) TextView tvTitle;
  @BindView(R.id.vp_content) ViewPager vpContent;
  @BindView(R.id.view_divider) View viewDivider;
  @BindView(R.id.tv_reject) public TextView tvReject;
  @BindView(R.id.divider_operation) public View dividerOperation;
  @BindView(R.id.tv_agree) public TextView tvAgree;
  @BindView(R.id.ll_operation) LinearLayout llOperation;
  @BindView(R.id.progress) ProgressBar progress;
  @BindView(R.id.rl_loading_root) RelativeLayout rlLoadingRoot;
  @BindView(R.id.rl_loading_failed_root) RelativeLayout rlLoadingFailedRoot;
  @BindView(R.id.ll_empty) LinearLayout llEmpty;
  @BindView(R.id.rl_root) RelativeLayout rlRoot;
  @BindView(R.id.iv_sample) View mIvSample;
  /**
   * Set at the start of every bind and read later by click handlers, so they act on the card most
   * recently bound to this holder.
   */
  private BaseCardData<CardApproveHandle> cardData;
  private ShapeHintView hintView;

  /**
   * Index of the page in view; it matches the approval's index in cardData's list because pages
   * are built from that list in order.
   */
  private int currentPage = 0;

  /**
   * Attached only where cardData and callback are non-null, so its calls don't check them. It
   * reports the tap to the listener, opens a fixed web page and logs an analytics event.
   */
  private View.OnClickListener sampleClickListener = v ->
  {
    callback.onCardClicked(getAdapterPosition(), 10L, cardData);
    CommonWebViewActivity.start(
        context, "https://static.workapp.example/faq/apply.html"
    );
    AnalyticsEvents.workCardEvent.setLabel("card_wait_my_approval_click_sample");
    Analytics.onEvent(AnalyticsEvents.workCardEvent);
  };

  public ApproveHandleHolder(View itemView, Context context, CardTaskListener callback) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.context = context;
    this.callback = callback;
    vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        if (hintView != null) {
          hintView.setCurrent(position);
        }
        // Agree and reject read this to find which approval the user is looking at.
        currentPage = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Attached once per holder and reads cardData at click time, so it follows whichever card is
    // bound then.
    llLookMore.setOnClickListener(v ->
    {
      if (cardData != null)
      {
        CommonRedirectActivity.start(context, cardData.getMoreAction());
        AnalyticsEvents.workCardEvent
            .setLabel("card_wait_my_approval_click_view_more");
        Analytics.onEvent(AnalyticsEvents.workCardEvent);
      }
    });
  }

  public void bindData(BaseCardData<CardApproveHandle> baseCardData) {
    mTvName.setText(baseCardData.getName());
    // Must be stored before the switch, because buildHandleViews reads cardData to decide whether
    // to attach page click handlers.
    this.cardData = baseCardData;
    // show types: 0 loading, 1 list (sample until clicked), 2 failed, 3 refreshed list
    switch (baseCardData.getShowType()) {
      case 0:
        showLoadingState();
        break;
      case 1:
        // A card with getClicked() of 0 is shown as a sample, with the sample badge and no
        // look-more link.
        showHandleList(baseCardData.getCardData().getData(),
            baseCardData.getClicked() == 0);
        break;
      case 2:
        showLoadFailed(baseCardData);
        break;
      case 3:
        if (baseCardData.getCardData() == null) {
          showHandleList(null, false);
        } else {
          // Type 3 first drops approvals marked gone from the stored list itself, so cardData and
          // the pager agree on indices; this may also trigger a reload.
          removeGoneItems(baseCardData.getCardData().getData());
          showHandleList(baseCardData.getCardData().getData(),
              false);
        }
        break;
      default:
        break;
    }
    if (baseCardData.isNeedRequest() && callback != null) {
      callback.loadCardData(getAdapterPosition(), baseCardData);
    }

    // Clicks are wired after the views are built so they match the chosen state: a sample list, a
    // live list, or nothing for loading and failed.
    if (baseCardData.getShowType() == 1) {
      if (baseCardData.getClicked() == 0) {
        setupSampleClick();
      } else {
        setupApproveClicks();
      }
    } else if (baseCardData.getShowType() == 3) {
      setupApproveClicks();
    } else {
      disableClicks();
    }
  }

  /**
   * Only the clickable flags change; listeners from an earlier bind stay attached, but taps on
   * these views are not handled as clicks.
   */
  private void disableClicks() {
    tvAgree.setClickable(false);
    tvReject.setClickable(false);
    rlRoot.setClickable(false);
  }

  private void setupSampleClick() {
    if (cardData != null && callback != null) {
      // setOnClickListener also makes the card body clickable again after an earlier disableClicks
      // or setupApproveClicks, while the buttons stay inert so a sample cannot be approved or
      // rejected.
      rlRoot.setOnClickListener(sampleClickListener);
      tvAgree.setClickable(false);
      tvReject.setClickable(false);
    }
  }

  private void setupApproveClicks() {
    tvAgree.setOnClickListener(v ->
    {
      if (callback != null && cardData != null) {
        List<CardApproveHandle.ApproveHandle> data = cardData.getCardData().getData();
        if (data != null) {
          // currentPage indexes the pages, which are this list's first five entries in order, so
          // this picks the approval on screen.
          CardApproveHandle.ApproveHandle approveHandle = data.get(currentPage);
          if (approveHandle != null) {
            List<AppUserInfo> nextApproves = approveHandle.getNextApproves();
            // With no next approver the approval is sent as is; with exactly one, that approver is
            // set automatically. With several, the user picks one by name from a dialog, and
            // nothing is sent if the dialog closes without a choice.
            if (CollectionUtils.isEmpty(nextApproves)) {
              callback.handleApprove(getAdapterPosition(), approveHandle, 1);
            } else if (nextApproves.size() == 1) {
              approveHandle.setNextTo(nextApproves.get(0));
              callback.handleApprove(getAdapterPosition(), approveHandle, 1);
            } else {
              String[] strings = new String[nextApproves.size()];
              for (int i = 0; i < nextApproves.size(); i++) {
                strings[i] = nextApproves.get(i).getName();
              }
              ListDialog listDialog = new ListDialog(context, "选择下一步审批人", strings);
              listDialog.setOnItemClickListener((parent, v1, position, id1) ->
              {
                // The dialog lists names in nextApproves order, so the tapped position selects the
                // matching approver.
                approveHandle.setNextTo(nextApproves.get(position));
                callback.handleApprove(getAdapterPosition(), approveHandle, 1);
                listDialog.dismiss();
              });
              listDialog.show();
            }
          }
        }
      }
      // Logged on every tap, even when nothing was sent.
      AnalyticsEvents.workCardEvent.setLabel("card_wait_my_approval_click_approve");
      Analytics.onEvent(AnalyticsEvents.workCardEvent);
    });
    tvReject.setOnClickListener(v ->
    {
      if (callback != null && cardData != null) {
        List<CardApproveHandle.ApproveHandle> data = cardData.getCardData().getData();
        if (data != null) {
          CardApproveHandle.ApproveHandle approveHandle = data.get(currentPage);
          if (approveHandle != null) {
            // Reject passes action code 2 where agree passes 1, and needs no next approver.
            callback.handleApprove(getAdapterPosition(), approveHandle, 2);
          }
        }
      }
      AnalyticsEvents.workCardEvent.setLabel("card_wait_my_approval_click_reject");
      Analytics.onEvent(AnalyticsEvents.workCardEvent);
    });
    // The buttons are live in this state, so the card-body tap that setupSampleClick may have
    // enabled on this recycled holder is turned off.
    rlRoot.setClickable(false);
  }

  private void removeGoneItems(List<CardApproveHandle.ApproveHandle> data) {
    if (!CollectionUtils.isEmpty(data)) {
      boolean remove = false;
      for (int i = 0; i < data.size(); i++) {
        if (data.get(i).getGone()) {
          // Decrementing i rechecks the same index, which now holds the next element. For [a, gone
          // b, gone c, d], i=1 removes b, rechecks index 1, removes c, and leaves [a, d].
          data.remove(i);
          i--;
          remove = true;
        }
      }
      // A reload is requested only when something was removed and fewer than five items remain.
      if (data.size() < 5 && callback != null && remove) {
        // For example, seven approvals with two gone leave five, so there is no reload; six with
        // two gone leave four and trigger one.
        callback.loadCardData(getAdapterPosition(), cardData);
      }
    }
  }

  private void showHandleList(List<CardApproveHandle.ApproveHandle> approveHandles, boolean sample) {
    // A null or empty list shows the empty state and leaves the pager's adapter as it was.
    if (CollectionUtils.isEmpty(approveHandles)) {
      showEmptyState();
    } else {
      llLookMore.setVisibility(View.VISIBLE);
      vpContent.setVisibility(View.VISIBLE);
      viewDivider.setVisibility(View.VISIBLE);
      llOperation.setVisibility(View.VISIBLE);
      rlLoadingRoot.setVisibility(View.GONE);
      rlLoadingFailedRoot.setVisibility(View.GONE);
      rlLoadingFailedRoot.setClickable(false);
      llEmpty.setVisibility(View.GONE);

      WorkDataAdapter workDataAdapter = new WorkDataAdapter(
          buildHandleViews(approveHandles, sample));
      vpContent.setAdapter(workDataAdapter);
      // setAdapter puts the pager back on its first page without telling the page listener.
      currentPage = vpContent.getCurrentItem();
      updateHintView(workDataAdapter.getCount());
      // A sample shows the badge and hides look-more; a live list does the reverse.
      if (sample) {
        mIvSample.setVisibility(View.VISIBLE);
        llLookMore.setVisibility(View.GONE);
      } else {
        mIvSample.setVisibility(View.GONE);
        llLookMore.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * The empty, loading and failed states hide the same pager, title, indicator, divider and
   * operation bar, and differ only in which panel they show.
   */
  private void showEmptyState() {
    llLookMore.setVisibility(View.VISIBLE);
    vpContent.setVisibility(View.GONE);
    tvTitle.setVisibility(View.GONE);
    if (hintView != null) {
      hintView.setVisibility(View.GONE);
    }
    viewDivider.setVisibility(View.GONE);
    llOperation.setVisibility(View.GONE);
    rlLoadingRoot.setVisibility(View.GONE);
    rlLoadingFailedRoot.setVisibility(View.GONE);
    rlLoadingFailedRoot.setClickable(false);
    llEmpty.setVisibility(View.VISIBLE);
    mIvSample.setVisibility(View.GONE);
  }

  private void showLoadingState() {
    llLookMore.setVisibility(View.VISIBLE);
    vpContent.setVisibility(View.GONE);
    tvTitle.setVisibility(View.GONE);
    if (hintView != null) {
      hintView.setVisibility(View.GONE);
    }
    viewDivider.setVisibility(View.GONE);
    llOperation.setVisibility(View.GONE);
    rlLoadingRoot.setVisibility(View.VISIBLE);
    rlLoadingFailedRoot.setVisibility(View.GONE);
    rlLoadingFailedRoot.setClickable(false);
    llEmpty.setVisibility(View.GONE);
    mIvSample.setVisibility(View.GONE);
  }

  private void showLoadFailed(BaseCardData<CardApproveHandle> baseCardData) {
    llLookMore.setVisibility(View.VISIBLE);
    tvTitle.setVisibility(View.GONE);
    vpContent.setVisibility(View.GONE);
    if (hintView != null) {
      hintView.setVisibility(View.GONE);
    }
    viewDivider.setVisibility(View.GONE);
    llOperation.setVisibility(View.GONE);
    rlLoadingRoot.setVisibility(View.GONE);
    rlLoadingFailedRoot.setVisibility(View.VISIBLE);
    llEmpty.setVisibility(View.GONE);
    mIvSample.setVisibility(View.GONE);
    // Setting the listener makes the retry panel clickable again after other states cleared that
    // flag; a tap asks the listener to reload this card.
    rlLoadingFailedRoot.setOnClickListener(view -> {
      if (callback != null) {
        callback.loadCardData(getAdapterPosition(), baseCardData);
      }
    });
  }

  private void updateHintView(int count) {
    // The old indicator is removed on every call because the page count can change between binds.
    rlRoot.removeView(hintView);
    // Lists of one page get no dots: 7 approvals give 5 pages and five dots, while 1 approval
    // gives none.
    if (count >= 2) {
      hintView = new ShapeHintView(context) {
        @Override
        public Drawable makeFocusDrawable() {
          return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);
        }

        @Override
        public Drawable makeNormalDrawable() {
          return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
        }
      };
      hintView.setPadding(0, 0, 0,
          context.getResources().getDimensionPixelSize(R.dimen.hint_padding_bottom_approval_handle));
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
      );
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      hintView.setLayoutParams(params);
      hintView.initView(count, 1);
      rlRoot.addView(hintView);
      // Starts on the pager's current page, which setAdapter has just reset.
      hintView.setCurrent(vpContent.getCurrentItem());
    }
  }

  /**
   * cardData must already be set, since page click handlers are attached only when cardData and
   * callback are non-null.
   */
  private List<View> buildHandleViews(List<CardApproveHandle.ApproveHandle> data, boolean sample) {
    List<View> views = new ArrayList<>();
    if (!CollectionUtils.isEmpty(data)) {
      int count = 0;
      // at most five pages are shown
      for (CardApproveHandle.ApproveHandle handle : data) {
        View pageOne = LayoutInflater.from(context).inflate(R.layout.new_item_approve_handle_content,
            null);
        TextView tvHandle = (TextView) pageOne.findViewById(R.id.tv_approve_title);
        // The page title fills the approve_handle_title string with the sender name and the
        // approval type description.
        tvHandle.setText(context
            .getString(R.string.approve_handle_title, handle.getSenderName(),
                handle.getApproveTypeDesc()));
        views.add(pageOne);
        if (cardData != null && callback != null) {
          if (sample) {
            pageOne.setOnClickListener(sampleClickListener);
          } else {
            // Live pages open the detail page built from the current organisation id and this
            // approval's id.
            pageOne.setOnClickListener(v -> CommonWebViewActivity.start(context,
                CardDataProvider.getApproveDetailUrl(LoginDataManager.getInstance().getCurrentOrgId(),
                    handle.getId())));
          }
        }
        count++;
        // Stops after the fifth page; later approvals stay in the list but get no page.
        if (count == 5) {
          break;
        }
      }
    }

    return views;
  }
}
