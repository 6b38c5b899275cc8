/*
 * Binds a ChatMemberActivity's view fields and click handlers to an inflated view tree, and later
 * releases them. The constructor looks up each required view by id and stores it on the target. It
 * attaches debounced click listeners for search, delete and back, which call the target's matching
 * methods. Those three views are also kept here so that unbind can detach their listeners. unbind
 * clears the target's fields and listeners and can succeed only once.
 */
package com.belrebex.qoffice.biz.im;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class ChatMemberActivity_ViewBinding<T extends ChatMemberActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  private View searchView;

  private View deleteView;

  private View backView;

  public ChatMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description string that ButterKnife uses in the error it raises when
    // the id is absent from source.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.search, "field 'mSearchView' and method 'clickSearch'");
    target.mSearchView = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mSearchDeleteView' and method 'clickDelete'");
    target.mSearchDeleteView = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    target.mSearchLayout = Utils.findRequiredView(source, com.belrebex.uban.R.id.et_search_layout, "field 'mSearchLayout'");
    target.mSearchListView = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.search_listView, "field 'mSearchListView'", ListView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, com.happly.link.R.id.title, "field 'mTitleView'", TextView.class);
    // The back view gets no field on the target; only its click handler is bound, so this class is
    // the only holder of the view.
    view = Utils.findRequiredView(source, com.belrebex.uban.R.id.back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, before it reaches the listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSearchView = null;
    target.mSearchText = null;
    target.mSearchDeleteView = null;
    target.mSearchLayout = null;
    target.mSearchListView = null;
    target.mTitleView = null;

    searchView.setOnClickListener(null);
    searchView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last so that the guard above catches any later call.
    this.target = null;
  }
}
