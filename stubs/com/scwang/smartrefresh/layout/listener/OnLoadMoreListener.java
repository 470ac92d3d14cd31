// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** The list was scrolled to its end; call finishLoadMore or finishLoadMoreWithNoMoreData. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
