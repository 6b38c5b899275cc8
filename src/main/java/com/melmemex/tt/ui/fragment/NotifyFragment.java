/*
 * Shows one list of notifications in a pull-to-refresh recycler and mirrors the adapter's load
 * progress in a swipe spinner and an error panel. The host sets position before the views are
 * created, because afterViews reads it to choose unread (position 0) or read items. Only position
 * 0 starts a load by itself; other pages load when the user swipes or presses the retry button.
 * The adapter reports back through loading, loadFinish and loadError. Each of these decides from
 * the adapter's item count whether the error panel or the list is shown.
 */
package com.melmemex.tt.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.adapter.NotifyPtrAdapter;
import com.melmemex.tt.adapter.ptr.PtrAdapterBase;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.recyclerView.PtrRecyclerView;
import com.melmemex.tt.widget.recyclerView.itemanimators.SlideInOutRightItemAnimator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "f_notify")
public class NotifyFragment extends Fragment implements PtrAdapterBase.LoadFinishCallBack {
    @Bean
    NotifyPtrAdapter notifyAdapter;
    @ViewById(resName = "swipeRefreshLayout")
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(resName = "loadErrorLayout")
    LinearLayout loadErrorLayout;
    @ViewById(resName = "net_error_tv")
    TextView net_error_tv;
    @ViewById(resName = "net_error_iv")
    ImageView net_error_iv;
    @ViewById(resName = "net_error_btn")
    Button net_error_btn;
    @ViewById(resName = "f_notify_recycler")
    PtrRecyclerView f_notify_recycler;
    /**
     * Page index from the host: 0 means the unread page, any other value means the read page; it
     * must be set before afterViews runs.
     */
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @AfterViews
    public void afterViews() {
        // The adapter is put into unread or read mode before it is attached, so the first refresh
        // already queries the right set.
        if(position == 0){
            notifyAdapter.setUnread(true);
        }else{
            notifyAdapter.setUnread(false);
        }
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Puts the spinner's resting position 24dp below the top, converted to pixels; on a screen
        // with density 2.0 that is 48 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        f_notify_recycler.setAdapter(notifyAdapter);
        // The adapter also acts as the recycler's pull-to-refresh listener, so the recycler can
        // ask it for further loads.
        f_notify_recycler.setPtrListener(notifyAdapter);
        f_notify_recycler.setItemAnimator(new SlideInOutRightItemAnimator(f_notify_recycler));
        // Removed rows take 1000 ms to slide out to the right.
        f_notify_recycler.getItemAnimator().setRemoveDuration(1000);
        f_notify_recycler.setHasFixedSize(false);
        f_notify_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The callback is registered before the first refresh below, so the adapter can report
        // that first load back to this fragment.
        notifyAdapter.setLoadFinishCallBack(this);
        // Only the unread page loads on creation; the read page stays empty until it is refreshed.
        if(position == 0){
            Log.e("refresh","refresh    未读消息");
            refresh();
        }
    }

    public void refresh(){
        notifyAdapter.refresh();
    }

    @Click(resName = "net_error_btn")
    public void clickEvents(View view) {
        // Only the retry button is wired here, and pressing it reloads the list.
        switch (view.getId()) {
            case R.id.net_error_btn:
                refresh();
                break;
        }
    }
    @Override
    public void loading(String loadStartMsg, int type) {
        Log.e("loadStart","loadStart    loadStartMsg    "+loadStartMsg+" type "+type);
        // The view fields are still null if a callback arrives before afterViews has bound them,
        // so nothing is updated then.
        if (swipeRefreshLayout == null) {
            return;
        }
        switch (type) {
            // Type 0 hides both the panel and the spinner; type 1 shows the spinner; type 2 leaves
            // the views unchanged.
            case 0:
                loadErrorLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                break;
            case 1:
                swipeRefreshLayout.setRefreshing(true);
                // With an empty list the panel shows only the message text, with no icon and no
                // retry button, so it acts as a loading notice.
                if (notifyAdapter.getItems().size() == 0) {
                    Log.e("VISIBLE","VISIBLE");
                    loadErrorLayout.setVisibility(View.VISIBLE);
                    net_error_iv.setVisibility(View.GONE);
                    net_error_tv.setText(loadStartMsg);
                    net_error_btn.setVisibility(View.GONE);
                }else{
                    Log.e("GONE","GONE");
                    loadErrorLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                break;
        }
    }

    @Override
    public void loadFinish(String loadFinishMsg, int type) {
        Log.e("loadFinish","loadFinish    loadFinishMsg    "+loadFinishMsg);
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // An empty result shows the message without an icon or retry button; otherwise the list
        // shows and the panel is hidden.
        if (notifyAdapter.getItems().size() == 0) {
            loadErrorLayout.setVisibility(View.VISIBLE);
            net_error_tv.setVisibility(View.VISIBLE);
            net_error_iv.setVisibility(View.GONE);
            net_error_tv.setText(loadFinishMsg);
            net_error_btn.setVisibility(View.GONE);
        } else {
            loadErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadError(String loadErrorMsg, int type) {
        Log.e("loadError","loadError    loadErrorMsg    "+loadErrorMsg);
        if (swipeRefreshLayout == null) {
            return;
        }
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
        // With no items the full error panel appears, including the retry button; if items are
        // already shown they stay, and the error is shown as a centered toast.
        if (notifyAdapter.getItems().size() == 0) {
            if(loadErrorLayout != null){
                loadErrorLayout.setVisibility(View.VISIBLE);
                net_error_iv.setVisibility(View.VISIBLE);
                net_error_tv.setText(loadErrorMsg);
                net_error_btn.setVisibility(View.VISIBLE);
            }
        } else {
            if(loadErrorLayout != null){
                loadErrorLayout.setVisibility(View.GONE);
            }
            ToastUtils.showCenter(getActivity(), loadErrorMsg);
        }
    }
}
