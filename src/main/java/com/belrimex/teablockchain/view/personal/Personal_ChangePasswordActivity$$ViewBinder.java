/*
 * Binds the change-password activity's views into its fields and sends taps on both the back and
 * submit views to the same onViewClicked handler, which tells them apart by id. Every lookup is
 * required, so a layout lacking one of these ids fails during bind with the quoted field name in
 * the message. A view of the wrong type fails in castView. unbind nulls each bound field so the
 * activity no longer holds its views.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Personal_ChangePasswordActivity$$ViewBinder<T extends Personal_ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        target.etOldpas = finder.castView(finder.findRequiredView(source, R.id.et_oldpas, "field 'etOldpas'"), R.id.et_oldpas, "field 'etOldpas'");
        target.etNewpas = finder.castView(finder.findRequiredView(source, R.id.et_newpas, "field 'etNewpas'"), R.id.et_newpas, "field 'etNewpas'");
        target.etSurepas = finder.castView(finder.findRequiredView(source, R.id.et_surepas, "field 'etSurepas'"), R.id.et_surepas, "field 'etSurepas'");
        // The view variable is reused for the submit view, which gets its own debouncing listener,
        // so a quick double tap on submit does not reach changePassword twice.
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.toplayout = null;
        target.etOldpas = null;
        target.etNewpas = null;
        target.etSurepas = null;
        target.tvSubmit = null;
    }
}
