package com.belrebex.qoffice.biz.clouddisk;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;

/**
 * The base of the module screens (cloud disk, friends, rooms): a screen closed by a swipe.
 */
public class MBaseActivity<P extends BasePresenter> extends SwipeBackActivity<P> {
}
