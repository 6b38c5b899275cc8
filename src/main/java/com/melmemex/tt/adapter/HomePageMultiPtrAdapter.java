/*
 * Feeds a pull-to-refresh list of one user's moments. Each row uses one of five layouts chosen by
 * image count, and the last position is a load-more footer. refresh and loadMore fill the shared
 * PageInfo and call getData. getData requests the moments, replaces or appends to items, flags the
 * first moment of each date and reports progress through setLoadOrRefreshState. Tapping a row
 * opens DynamicDetail_ with that moment as an extra. Call setUserInfo before any load, because
 * getData reads the user's ids.
 */
package com.melmemex.tt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmemex.tt.R;
import com.melmemex.tt.adapter.ptr.PtrAdapterBase;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.entity.PageInfo;
import com.melmemex.tt.entity.UserInfo;
import com.melmemex.tt.network.NetRequest;
import com.melmemex.tt.tools.TimeFormatTool;
import com.melmemex.tt.ui.activity.DynamicDetail_;
import com.melmemex.tt.ui.item.HomePageItemViewFour;
import com.melmemex.tt.ui.item.HomePageItemViewFour_;
import com.melmemex.tt.ui.item.HomePageItemViewNone;
import com.melmemex.tt.ui.item.HomePageItemViewNone_;
import com.melmemex.tt.ui.item.HomePageItemViewOne;
import com.melmemex.tt.ui.item.HomePageItemViewOne_;
import com.melmemex.tt.ui.item.HomePageItemViewThree;
import com.melmemex.tt.ui.item.HomePageItemViewThree_;
import com.melmemex.tt.ui.item.HomePageItemViewTwo;
import com.melmemex.tt.ui.item.HomePageItemViewTwo_;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomePageMultiPtrAdapter extends PtrAdapterBase<MomentBean> {

    @RootContext
    Context context;

    /**
     * getData reads uid and gid from this object and sends uid twice, so a null here makes any
     * load throw.
     */
    UserInfo userInfo;

    /**
     * A single PageInfo is reused for every request. refresh and loadMore overwrite page, sinceId
     * and maxId, and onCreateViewHolder writes page and rows.
     */
    PageInfo info = new PageInfo();

    /**
     * Page size copied into info only when a view holder is created.
     */
    int rows = 10;

    int page = 0;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // page and rows reach info only here, so a request sent before any holder is created
        // carries whatever info held before.
        info.setPage(page);
        info.setRows(rows);
        RecyclerView.ViewHolder holder;
        // Type 1 is the footer and types 10 to 13 have their own layouts; every other type, 14
        // included, falls to the four-image layout.
        if (viewType == 1) {
            View foot_view = LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
            holder = new PtrAdapterBase.FootViewHolder(foot_view);
        } else {
            if (viewType == 10) {
                holder = new PtrAdapterBase.ViewWrapper<HomePageItemViewNone>(HomePageItemViewNone_.build(context));
            } else if (viewType == 11) {
                holder = new PtrAdapterBase.ViewWrapper<HomePageItemViewOne>(HomePageItemViewOne_.build(context));
            } else if (viewType == 12) {
                holder = new PtrAdapterBase.ViewWrapper<HomePageItemViewTwo>(HomePageItemViewTwo_.build(context));
            } else if (viewType == 13) {
                holder = new PtrAdapterBase.ViewWrapper<HomePageItemViewThree>(HomePageItemViewThree_.build(context));
            } else {
                holder = new PtrAdapterBase.ViewWrapper<HomePageItemViewFour>(HomePageItemViewFour_.build(context));
            }
        }
        return holder;
    }

    //判断当前item是否是图片和still的 多布局
    @Override
    public int getItemViewType(int position) {
        // Image count is offset by 10 so it equals the view type code. For example, 3 images give
        // 13, and 6 images give 16, which lands in the last branch as 14. A null bean or a null
        // image list gives 10.
        int itemViewType = 10;
        int imageCount = 10;
        // Positions at or past the end of items, such as the footer, skip the lookup and keep 10.
        if (items.size() > 0 && position < items.size()) {
            MomentBean momentBean = items.get(position);
            if (momentBean != null) {
                if (momentBean.getImageUrls() == null) {
                    imageCount = 10;
                } else {
                    imageCount += momentBean.getImageUrls().size();
                }
            }

        }
        // The last adapter position is the footer; this is checked before the image count so it
        // wins.
        if ((position + 1) == getItemCount()) {
            itemViewType = 1;
        } else if (imageCount == 10) {
            itemViewType = 10;//没有图片 只有文字和still
        } else if (imageCount == 11) {
            itemViewType = 11;//1个
        } else if (imageCount == 12) {
            itemViewType = 12;//2个
        } else if (imageCount == 13) {
            itemViewType = 13;//3个
        } else {
            itemViewType = 14;//4个
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only when onBindFooter returns false is the position treated as a moment row.
        if (!onBindFooter(holder, position)) {
            final MomentBean momentBean = items.get(position);
            int imageCount;
            if (momentBean.getImageUrls() == null) {
                imageCount = 10;
            } else {
                // Clamped to 14 to match getItemViewType, where any count above 3 images uses type
                // 14. For example, 5 images give 15, which becomes 14.
                imageCount = 10 + momentBean.getImageUrls().size();
                if (imageCount >= 14)
                    imageCount = 14;

            }
            Log.e("imageCount", "imageCount  " + imageCount);
            switch (imageCount) {
                case 10:
                    // The cast holds because the holder was created for the same type code that
                    // this count produces.
                    HomePageItemViewNone viewNone = (HomePageItemViewNone) ((PtrAdapterBase.ViewWrapper) holder).getView();
                    viewNone.i_home_page_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomePageMultiPtrAdapter.this.context, DynamicDetail_.class);
                            // The click reads items at the bound position when tapped, while bind
                            // used momentBean captured earlier. The moment is cast to Serializable
                            // to travel in the intent.
                            intent.putExtra("dynamic_detail", (Serializable) items.get(position));
                            HomePageMultiPtrAdapter.this.context.startActivity(intent);
                        }
                    });
                    viewNone.bind(momentBean);
                    break;
                case 11:
                    HomePageItemViewOne viewOne = (HomePageItemViewOne) ((PtrAdapterBase.ViewWrapper) holder).getView();
                    viewOne.i_home_page_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomePageMultiPtrAdapter.this.context, DynamicDetail_.class);
                            intent.putExtra("dynamic_detail", (Serializable) items.get(position));
                            HomePageMultiPtrAdapter.this.context.startActivity(intent);
                        }
                    });
                    viewOne.bind(momentBean);
                    break;
                case 12:
                    HomePageItemViewTwo viewTwo = (HomePageItemViewTwo) ((PtrAdapterBase.ViewWrapper) holder).getView();
                    viewTwo.i_home_page_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomePageMultiPtrAdapter.this.context, DynamicDetail_.class);
                            intent.putExtra("dynamic_detail", (Serializable) items.get(position));
                            HomePageMultiPtrAdapter.this.context.startActivity(intent);
                        }
                    });
                    viewTwo.bind(momentBean);
                    break;
                case 13:
                    HomePageItemViewThree viewThree = (HomePageItemViewThree) ((PtrAdapterBase.ViewWrapper) holder).getView();
                    viewThree.i_home_page_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomePageMultiPtrAdapter.this.context, DynamicDetail_.class);
                            intent.putExtra("dynamic_detail", (Serializable) items.get(position));
                            HomePageMultiPtrAdapter.this.context.startActivity(intent);
                        }
                    });
                    viewThree.bind(momentBean);
                    break;
                case 14:
                    HomePageItemViewFour viewFour = (HomePageItemViewFour) ((PtrAdapterBase.ViewWrapper) holder).getView();
                    viewFour.i_home_page_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomePageMultiPtrAdapter.this.context, DynamicDetail_.class);
                            intent.putExtra("dynamic_detail", (Serializable) items.get(position));
                            HomePageMultiPtrAdapter.this.context.startActivity(intent);
                        }
                    });
                    viewFour.bind(momentBean);
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    public void loadMore() {
        Log.e("loadMore", "loadMore");
        // Load more uses page -1 and sets maxId to the last loaded moment's id.
        info.setPage(-1);
        if (items != null && items.size() > 0) {
            info.setMaxId(items.get(items.size() - 1).getMoment_id());
        } else {
            // With nothing loaded yet, both ids fall back to "0", the same values refresh uses.
            info.setSinceId("0");
            info.setMaxId("0");
        }
        // Type 0 means load more and type 1 means refresh.
        getData(info, 0);
    }

    @Override
    public void refresh() {
        Log.e("refresh", "refresh");
        // Refresh resets page to 0 and both ids to "0" before fetching.
        info.setPage(0);
        info.setSinceId("0");
        info.setMaxId("0");
        getData(info, 1);
    }

    public void getData(final PageInfo info, final int type) {
        // State codes come in pairs. For load more they are 1 start, 0 done, 2 empty and 3 error.
        // For refresh they are 4 start, 6 done, 7 empty and 5 error.
        if (type == 0) {
            setLoadOrRefreshState(1);
        } else {
            setLoadOrRefreshState(4);
        }
        NetRequest.getUserDynamic(userInfo.getUid(), userInfo.getGid(), userInfo.getUid(), info, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (type == 0) {
                    setLoadOrRefreshState(3);
                } else {
                    setLoadOrRefreshState(5);
                }
            }

            @Override
            public void onResponse(String response) {
                // A reply that fails to parse reaches the catch that reports the error state.
                try {
                    JSONObject object = JSON.parseObject(response);
                    JSONArray momentsJson = object.getJSONArray("moments");
                    // A missing or empty moments array leaves items as they were and reports the
                    // empty state.
                    if (momentsJson == null || momentsJson.size() == 0) {
                        if (type == 0) {
                            setLoadOrRefreshState(2);
                        } else {
                            setLoadOrRefreshState(7);
                        }
                        return;
                    }
                    // Items are cleared only after a non-empty refresh reply, so an empty refresh
                    // keeps the old rows on screen.
                    if (type == 1 && items != null) {
                        items.clear();
                    } else if (items == null) {
                        items = new ArrayList<MomentBean>();
                    }
                    // Each moment is parsed on its own; one that fails to parse is skipped and the
                    // rest are still added.
                    for (int i = 0; i < momentsJson.size(); i++) {
                        try {
                            JSONObject moment = momentsJson.getJSONObject(i);
                            MomentBean momentBean = JSON.parseObject(moment.toJSONString(), MomentBean.class);
                            items.add(momentBean);
                        } catch (Exception e) {

                        }
                    }
                    // mark the first moment of each day
                    String dateSaved = "";
                    // The whole list is rescanned, earlier pages included. For dates D1, D1, D2,
                    // items 0 and 2 get isTop. Appended moments that continue the previous last
                    // date are not flagged.
                    for (int i = 0; i < items.size(); i++) {
                        MomentBean momentBean = items.get(i);
                        String dateNow = TimeFormatTool.getInstance().format(momentBean.getCreate_time()).getDate();
                        if (!dateNow.equals(dateSaved)) {
                            items.get(i).setIsTop(true);
                            dateSaved = dateNow;
                        }
                    }
                    // The whole set is redrawn because a refresh may have replaced every row.
                    notifyDataSetChanged();
                    if (type == 0) {
                        setLoadOrRefreshState(0);
                    } else {
                        setLoadOrRefreshState(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (type == 0) {
                        setLoadOrRefreshState(3);
                    } else {
                        setLoadOrRefreshState(5);
                    }
                }
            }
        });

    }
}
