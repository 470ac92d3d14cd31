package com.belrimex.teablockchain.view.shoppingcart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binds the activity-layout views and click handlers. Header and footer widgets are not covered
 * here.
 */
public class ShoppingCart_ConfirmOrderActivity$$ViewBinder<T extends ShoppingCart_ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
    public ShoppingCart_ConfirmOrderActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout, so every bound view must
        // exist in activity_shoppingcartorder.
        View view = (View)finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = (TextView)finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // Back and submit both route to onViewClicked. DebouncingOnClickListener drops further
        // clicks until the current one has been posted through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toplayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        view = (View)finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = (TextView)finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mSmartRefreshLayout = (SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'"), R.id.smartrefresh, "field 'mSmartRefreshLayout'");
        target.recyclerView = (SwipeMenuRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.lyLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ly_layout, "field 'lyLayout'"), R.id.ly_layout, "field 'lyLayout'");
        target.tvCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        target.tvFixprice = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fixprice, "field 'tvFixprice'"), R.id.tv_fixprice, "field 'tvFixprice'");
    }

    @Override
    public void unbind(T target) {
        // Clears only the bound fields. Views assigned by hand in initData keep their references.
        target.tvBack = null;
        target.toplayout = null;
        target.tvSubmit = null;
        target.mSmartRefreshLayout = null;
        target.recyclerView = null;
        target.lyLayout = null;
        target.tvCount = null;
        target.tvFixprice = null;
    }
}
