/*
 * Binds the personal-info screen's views onto the activity's fields and sends clicks from four of
 * them to its single onViewClicked handler. bind looks up each view by id in the given source,
 * casts it to the field's type and stores it. unbind clears the same nine fields, so it pairs with
 * an earlier bind on the same target.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Personal_InfoActivity$$ViewBinder<T extends Personal_InfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that needs both a field and a click listener; views
        // that only fill a field are looked up and cast inline.
        View view;
        // findRequiredView fails when the id is not found in source, and the description string
        // names the field and method for that failure.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // A DebouncingOnClickListener drops a click that comes too soon after another, then calls
        // doClick. Every listener here forwards to the same target method, which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        target.ivPic = finder.castView(finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.ly_head, "field 'lyHead' and method 'onViewClicked'");
        target.lyHead = finder.castView(view, R.id.ly_head, "field 'lyHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
        target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bandvx, "field 'tvBandvx' and method 'onViewClicked'");
        target.tvBandvx = finder.castView(view, R.id.tv_bandvx, "field 'tvBandvx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etNickname = finder.castView(finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'"), R.id.et_nickname, "field 'etNickname'");
        target.ivEmail = finder.castView(finder.findRequiredView(source, R.id.iv_email, "field 'ivEmail'"), R.id.iv_email, "field 'ivEmail'");
    }

    /**
     * Nulls every field that bind set, so the activity holds no view references after unbinding;
     * the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.toplayout = null;
        target.ivPic = null;
        target.lyHead = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.tvBandvx = null;
        target.etNickname = null;
        target.ivEmail = null;
    }
}
