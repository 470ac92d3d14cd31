/*
 * Connects Personal_PieceDetailActivity's annotated fields to views in its layout and sends three
 * click targets to its onViewClicked handler. bind looks up each id in source through the finder,
 * casts the view to the field's type and assigns it directly to the target's package-visible
 * field. unbind sets those same ten fields back to null. bind must run after the layout exists,
 * because every lookup is required and fails when the id is absent.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Personal_PieceDetailActivity$$ViewBinder<T extends Personal_PieceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, and ButterKnife puts it in the
        // exception it throws when the id is not in the layout.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.smartrefresh = finder.castView(finder.findRequiredView(source, R.id.smartrefresh, "field 'smartrefresh'"), R.id.smartrefresh, "field 'smartrefresh'");
        // ly_allkind and ly_kind repeat the tv_back pattern, so all three clicks reach one
        // onViewClicked, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.ly_allkind, "field 'lyAllKind' and method 'onViewClicked'");
        target.lyAllKind = finder.castView(view, R.id.ly_allkind, "field 'lyAllKind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_kind, "field 'lyKind' and method 'onViewClicked'");
        target.lyKind = finder.castView(view, R.id.ly_kind, "field 'lyKind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAllkind = finder.castView(finder.findRequiredView(source, R.id.tv_allkind, "field 'tvAllkind'"), R.id.tv_allkind, "field 'tvAllkind'");
        target.tvKind = finder.castView(finder.findRequiredView(source, R.id.tv_kind, "field 'tvKind'"), R.id.tv_kind, "field 'tvKind'");
        target.lyLayout = finder.castView(finder.findRequiredView(source, R.id.ly_layout, "field 'lyLayout'"), R.id.ly_layout, "field 'lyLayout'");
        target.lyLayoutTop = finder.castView(finder.findRequiredView(source, R.id.ly_layout_top, "field 'lyLayoutTop'"), R.id.ly_layout_top, "field 'lyLayoutTop'");
    }

    @Override
    public void unbind(T target) {
        // unbind only drops the field references, and the listeners set in bind stay on the views.
        target.tvBack = null;
        target.toplayout = null;
        target.recyclerView = null;
        target.smartrefresh = null;
        target.lyAllKind = null;
        target.lyKind = null;
        target.tvAllkind = null;
        target.tvKind = null;
        target.lyLayout = null;
        target.lyLayoutTop = null;
    }
}
