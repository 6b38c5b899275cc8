/*
 * Declares the two checks a pull-to-refresh container asks of its content view.
 */
package com.melmemex.tt.widget.ptr.interfaces;

public interface Pullable {

    /*此方法返回true时表示需要下拉刷新(view的内容滑动到了顶端)*/
    boolean canPullDown();
    /*此方法返回true时表示需要上拉加载(滑动到最底部)*/
    boolean canPullUp();
}
