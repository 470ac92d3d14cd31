/*
 * Binds the views of an inflated shopping-cart layout into ShoppingCartFragment fields and routes
 * their clicks back to it. bind looks up each required view by resource id, casts it to the
 * field's type and stores it on the target. Five of these views also get a click listener that
 * forwards to the single onViewClicked handler. unbind clears the same eleven fields.
 */
package com.belrimex.teablockchain.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

/**
 * The generic bound lets bind and unbind write the package-private fields of ShoppingCartFragment,
 * or of a subclass, directly.
 */
public class ShoppingCartFragment$$ViewBinder<T extends ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is absent from source. A
        // layout lacking any of these ids therefore fails at bind time instead of leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // DebouncingOnClickListener filters rapid repeat taps. Every listener here calls the same
        // onViewClicked, which tells the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A view with no click handler is found and cast in one expression, so the local view
        // variable is not needed.
        target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        view = finder.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
        target.rightTitle = finder.castView(view, R.id.right_title, "field 'rightTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.smartrefresh = finder.castView(finder.findRequiredView(source, R.id.smartrefresh, "field 'smartrefresh'"), R.id.smartrefresh, "field 'smartrefresh'");
        view = finder.findRequiredView(source, R.id.cb_selectall, "field 'cbSelectall' and method 'onViewClicked'");
        target.cbSelectall = finder.castView(view, R.id.cb_selectall, "field 'cbSelectall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lyEdit = finder.castView(finder.findRequiredView(source, R.id.ly_edit, "field 'lyEdit'"), R.id.ly_edit, "field 'lyEdit'");
        target.tvFixprice = finder.castView(finder.findRequiredView(source, R.id.tv_fixprice, "field 'tvFixprice'"), R.id.tv_fixprice, "field 'tvFixprice'");
        target.lyFixprice = finder.castView(finder.findRequiredView(source, R.id.ly_fixprice, "field 'lyFixprice'"), R.id.ly_fixprice, "field 'lyFixprice'");
        view = finder.findRequiredView(source, R.id.tv_settle, "field 'tvSettle' and method 'onViewClicked'");
        target.tvSettle = finder.castView(view, R.id.tv_settle, "field 'tvSettle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the references drops the fragment's hold on the old view hierarchy. Any field
        // read after this point is null.
        target.tvBack = null;
        target.toplayout = null;
        target.rightTitle = null;
        target.recyclerView = null;
        target.smartrefresh = null;
        target.cbSelectall = null;
        target.tvDelete = null;
        target.lyEdit = null;
        target.tvFixprice = null;
        target.lyFixprice = null;
        target.tvSettle = null;
    }
}
