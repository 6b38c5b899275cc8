/*
 * Shows a read-only grid of ImageBean pictures. Each cell is an AlbumView sized by widthHeight,
 * and tapping a picture opens the full-screen viewer at that index with the real_link of every
 * entry. The list is whatever setAlbumArrayList last supplied, kept by reference, so outside
 * changes to it need a notify call before they appear.
 */
package com.melmemex.tt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.entity.ImageBean;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.ui.item.AlbumView;
import com.melmemex.tt.ui.item.AlbumView_;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DynamicAlbumAdapter extends RecyclerViewAdapterBase<ImageBean, AlbumView> {

    /**
     * Injected by AndroidAnnotations; the click handler casts it to Activity.
     */
    @RootContext
    Context context;

    private int widthHeight = 0;
    private List<ImageBean> albumArrayList = new ArrayList<ImageBean>();

    public int getWidthHeight() {
        return widthHeight;
    }

    public void setWidthHeight(int widthHeight) {
        this.widthHeight = widthHeight;
    }

    public List<ImageBean> getAlbumArrayList() {
        return albumArrayList;
    }

    /**
     * Stores the given list itself, not a copy; binding and getItemCount read it directly.
     */
    public void setAlbumArrayList(List<ImageBean> albumArrayList) {
        this.albumArrayList = albumArrayList;
    }


    @Override
    protected AlbumView onCreateItemView(ViewGroup parent, int viewType) {
        return AlbumView_.build(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<AlbumView> holder, final int position) {
        final AlbumView v = holder.getView();
        final ImageBean imageBean = albumArrayList.get(position);
        v.i_album_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置查看大图点击事件
                ArrayList<String> thumbUrls = new ArrayList<>();


                // Built at tap time from the current list, so the tapped position matches the
                // viewer's index.
                for (ImageBean bean : albumArrayList) {
                    thumbUrls.add(bean.getReal_link());
                }
                ImageUtils.startImageViewer((Activity) context, position, thumbUrls);
            }
        });
        v.bind(imageBean, widthHeight);
    }

    @Override
    public int getItemCount() {
        return albumArrayList.size();
    }
}
