/*
 * Shows up to two article entries, each with a colored tag and a title, and hides the card when
 * none are available. bindData takes the list from an EnterpriseServiceLoader built from the
 * owning fragment. It fills the first row from item 0, and the second row from item 1 when that
 * item exists. bindFlag sets each tag's text and picks its colors by comparing the tag with two
 * string resources. Tapping a row opens that item's action through CommonRedirectActivity.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.widget.TransparentBackTextView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.data.EnterpriseServiceLoader;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.uban.R;

import java.util.ArrayList;

public class ArticleViewHolder extends BaseViewHolder {
    private EnterpriseServiceLoader loader;

    private Context context;

    @BindView(R.id.tv_flag1)
    TransparentBackTextView tvFlag1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.linear_article1)
    LinearLayout linearArticle1;
    @BindView(R.id.tv_flag2)
    TransparentBackTextView tvFlag2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.linear_article2)
    LinearLayout linearArticle2;


    public ArticleViewHolder(EnterpriseServiceFragment fragment, View rootView) {
        super(rootView);
        context = fragment.getContext();
        ButterKnife.bind(this, rootView);
        loader = new EnterpriseServiceLoader(fragment);
    }

    /**
     * An empty or null name hides the tag. A name matching the article_tag_jingxuan string gets
     * blue, one matching article_tag_rewen gets orange, and every other name gets green. Text
     * color comes from the didi resources and the background from the base resources.
     */
    private void bindFlag(TextView flag, String name) {
        if (TextUtils.isEmpty(name)) {
            flag.setVisibility(View.GONE);
        } else {
            flag.setVisibility(View.VISIBLE);
            flag.setText(name);
            if (name.equals(context.getString(R.string.article_tag_jingxuan))) {
                flag.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
                flag.setBackgroundResource(com.belrebex.base.R.color.c_a_blue_bg);
            } else if (name.equals(context.getString(R.string.article_tag_rewen))) {
                flag.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_a_orange));
                flag.setBackgroundResource(com.belrebex.base.R.color.c_a_orange_bg);
            } else {
                flag.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_a_green));
                flag.setBackgroundResource(com.belrebex.base.R.color.c_a_green_bg);
            }
        }
    }

    @Override
    public void bindData(MyCardVO myCardVO) {
        // The loader is called with the argument 9; only the first two returned items are ever
        // shown.
        ArrayList<Customize> customizes = loader.getCustomizes(9);
        if (CollectionUtils.isEmpty(customizes)) {
            hide();
            return;
        }
        show();
        Customize article = customizes.get(0);
        bindFlag(tvFlag1, article.getName());
        tvTitle1.setText(article.getDescription());
        // The listener captures this row's item, so the listener set on the next bind points the
        // row at the new action.
        linearArticle1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CommonRedirectActivity.start(context, article.getAction());
            }
        });
        if (customizes.size() > 1) {
            linearArticle2.setVisibility(View.VISIBLE);
            Customize article1 = customizes.get(1);
            bindFlag(tvFlag2, article1.getName());
            tvTitle2.setText(article1.getDescription());
            linearArticle2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    CommonRedirectActivity.start(context, article1.getAction());
                }
            });
        } else {
            // With only one item, the second row becomes INVISIBLE rather than GONE, so it still
            // takes its space in the layout.
            linearArticle2.setVisibility(View.INVISIBLE);
        }


    }
}
