package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

/**
 * A card of the enterprise service list. A card with nothing to show hides and takes no room.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(MyCardVO myCardVO);

    protected void show() {
        setShown(true);
    }

    protected void hide() {
        setShown(false);
    }

    private void setShown(boolean shown) {
        itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }
    }
}
