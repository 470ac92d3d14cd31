/*
 * Wires the confirm-order activity's annotated fields to views in its layout and sends clicks on
 * the back and submit views to the activity's onViewClicked. bind looks up each view by id, casts
 * it to the field's type and assigns it; unbind clears the same eight fields, so it belongs after
 * bind and before the views are discarded.
 */
package com.belrimex.teablockchain.view.shoppingcart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class ShoppingCart_ConfirmOrderActivity$$ViewBinder<T extends ShoppingCart_ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from source, putting the description string
        // in the message; castView then checks the view against the field's type.
        View view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
        // handling the previous one, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        // The view variable is reused here; tv_submit gets its own listener that also calls
        // onViewClicked, and the activity tells the two views apart by id.
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mSmartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'"), R.id.smartrefresh, "field 'mSmartRefreshLayout'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.lyLayout = finder.castView(finder.findRequiredView(source, R.id.ly_layout, "field 'lyLayout'"), R.id.ly_layout, "field 'lyLayout'");
        target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        target.tvFixprice = finder.castView(finder.findRequiredView(source, R.id.tv_fixprice, "field 'tvFixprice'"), R.id.tv_fixprice, "field 'tvFixprice'");
    }

    @Override
    public void unbind(T target) {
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
