/*
 * Attaches the fragment's list view and refresh layout from its inflated layout to its fields by
 * resource id, and clears those fields again on unbind.
 */
package com.belrimex.teablockchain.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class MyOrderListFragment$$ViewBinder<T extends MyOrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent, so the layout
        // must hold both ids.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.smartrefresh, "field 'smartrefresh'");
        target.smartrefresh = finder.castView(view, R.id.smartrefresh, "field 'smartrefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields stops the fragment from holding views after its layout is gone.
        target.recyclerView = null;
        target.smartrefresh = null;
    }
}
