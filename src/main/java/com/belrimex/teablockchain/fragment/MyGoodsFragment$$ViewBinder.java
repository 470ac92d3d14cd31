/*
 * Attaches the fragment's two list views from its inflated layout to its fields by resource id,
 * and clears those fields again on unbind.
 */
package com.belrimex.teablockchain.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class MyGoodsFragment$$ViewBinder<T extends MyGoodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent, so a layout
        // must contain both list ids to bind.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.recyclerView_right, "field 'recyclerViewRight'");
        target.recyclerViewRight = finder.castView(view, R.id.recyclerView_right, "field 'recyclerViewRight'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields stops the fragment from holding views after its layout is gone.
        target.recyclerView = null;
        target.recyclerViewRight = null;
    }
}
