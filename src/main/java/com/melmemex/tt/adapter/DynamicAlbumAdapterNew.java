/*
 * Shows a grid of album images in a RecyclerView, reading from its own albumArrayList rather than
 * the base class's item list. Every cell is bound with one shared size, widthHeight. Tapping an
 * image first checks the connection. If connected, it collects the real link of every image and
 * opens the image viewer at the tapped index.
 */
package com.melmemex.tt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melmemex.tt.entity.ImageBean;
import com.melmemex.tt.tools.ImageUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.ui.item.AlbumView;
import com.melmemex.tt.ui.item.AlbumView_;
import com.melmemex.tt.widget.recyclerView.adapter.RecyclerViewAdapterBase;
import com.melmemex.tt.widget.recyclerView.adapter.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class DynamicAlbumAdapterNew extends RecyclerViewAdapterBase<ImageBean, AlbumView> {
    /**
     * Side length handed to every AlbumView.bind call. It stays 0 until setWidthHeight is called,
     * so set it before rows are bound.
     */
    private int widthHeight = 0;
    private List<ImageBean> albumArrayList = new ArrayList<>();
    Context context;

    public DynamicAlbumAdapterNew(Context context) {
        this.context = context;
    }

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
     * Only swaps the reference and sends no change notification, so the caller has to refresh the
     * view itself.
     */
    public void setAlbumArrayList(List<ImageBean> albumArrayList) {
        this.albumArrayList = albumArrayList;
    }

    @Override
    protected AlbumView onCreateItemView(ViewGroup parent, int viewType) {
        return AlbumView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<AlbumView> holder, final int position) {
        AlbumView view = holder.getView();
        final ImageBean imageBean = albumArrayList.get(position);
        view.i_album_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isConnected(context)) ToastUtils.showCenter(context, "网络连接失败，请检查网络设置");
                else {
                    // The link list is rebuilt on each tap in album order, so the captured
                    // position indexes straight into it. Tapping the third cell opens the viewer
                    // at index 2 of the full list.
                    ArrayList<String> viewImages = new ArrayList<>();
                    for (ImageBean img : albumArrayList) {
                        viewImages.add(img.getReal_link());
                    }
                    // The context given to the constructor must be an Activity, or this cast
                    // throws ClassCastException.
                    ImageUtils.startImageViewer((Activity) context, position, viewImages);
                }
            }
        });
        view.bind(imageBean, widthHeight);
    }

    @Override
    public int getItemCount() {
        return albumArrayList.size();
    }
}
