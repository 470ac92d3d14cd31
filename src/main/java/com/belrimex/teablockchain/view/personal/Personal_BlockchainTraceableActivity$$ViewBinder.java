/*
 * Binds the traceability activity's views by id into its fields and routes taps on the back view
 * to its click handler, while unbind clears those same fields. Each lookup is required, so a
 * layout missing one of these ids fails during bind with the quoted field name in the message.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Personal_BlockchainTraceableActivity$$ViewBinder<T extends Personal_BlockchainTraceableActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // ButterKnife's debouncing listener ignores a tap that arrives before the previous one has
        // been dispatched, so a quick double tap cannot call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.smartrefresh = finder.castView(finder.findRequiredView(source, R.id.smartrefresh, "field 'smartrefresh'"), R.id.smartrefresh, "field 'smartrefresh'");
    }

    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.toplayout = null;
        target.recyclerView = null;
        target.smartrefresh = null;
    }
}
