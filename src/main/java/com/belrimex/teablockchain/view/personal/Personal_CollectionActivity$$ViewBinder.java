/*
 * Connects the collection screen's layout to its activity: bind looks up ten views by id in the
 * source, casts each to the matching field type and stores it on the target, and wires five of
 * them to the activity's single click handler. unbind clears the same ten fields. bind needs the
 * layout to be in place already, because every lookup here is a required one.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

/**
 * Binder for the collection activity; each field it sets must be a non-private field of that
 * activity, since the assignments are made directly on the target.
 */
public class Personal_CollectionActivity$$ViewBinder<T extends Personal_CollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each clickable view, so the same found view gets both the field
        // assignment and the click listener.
        View view;
        // The description string names the field and method and only serves to report which
        // binding failed when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The debounced listener drops rapid repeat taps before they reach onViewClicked, which
        // switches on the view id, so one handler serves tv_back and all four filter rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        // Views with no click handling are found and cast in one expression, without keeping the
        // view in a local.
        target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.smartrefresh = finder.castView(finder.findRequiredView(source, R.id.smartrefresh, "field 'smartrefresh'"), R.id.smartrefresh, "field 'smartrefresh'");
        view = finder.findRequiredView(source, R.id.ly_allkind, "field 'lyAllKind' and method 'onViewClicked'");
        target.lyAllKind = finder.castView(view, R.id.ly_allkind, "field 'lyAllKind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_kind, "field 'lyKind' and method 'onViewClicked'");
        target.lyKind = finder.castView(view, R.id.ly_kind, "field 'lyKind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_year, "field 'lyYear' and method 'onViewClicked'");
        target.lyYear = finder.castView(view, R.id.ly_year, "field 'lyYear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_price, "field 'lyPrice' and method 'onViewClicked'");
        target.lyPrice = finder.castView(view, R.id.ly_price, "field 'lyPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvAllkind = finder.castView(finder.findRequiredView(source, R.id.tv_allkind, "field 'tvAllkind'"), R.id.tv_allkind, "field 'tvAllkind'");
        target.tvKind = finder.castView(finder.findRequiredView(source, R.id.tv_kind, "field 'tvKind'"), R.id.tv_kind, "field 'tvKind'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field set in bind lets the views be released once the target is unbound;
        // the click listeners stay attached to the views themselves.
        target.tvBack = null;
        target.toplayout = null;
        target.recyclerView = null;
        target.smartrefresh = null;
        target.lyAllKind = null;
        target.lyKind = null;
        target.lyYear = null;
        target.lyPrice = null;
        target.tvAllkind = null;
        target.tvKind = null;
    }
}
