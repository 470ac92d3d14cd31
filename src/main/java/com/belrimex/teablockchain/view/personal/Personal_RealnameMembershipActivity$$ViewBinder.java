/*
 * Connects the layout's views to the fields of a Personal_RealnameMembershipActivity and routes
 * their clicks to it. bind looks up ten views by resource id in the source, casts each one to its
 * field type and stores it on the target. Six of them also get a listener that forwards clicks to
 * the target's onViewClicked. unbind clears the same ten fields, so it pairs with an earlier bind
 * on the same target.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Personal_RealnameMembershipActivity$$ViewBinder<T extends Personal_RealnameMembershipActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, because the listener
        // is set on the looked-up view after it has been cast and stored.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the
        // description string names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The debouncing listener filters out rapid repeat clicks before calling doClick, which
        // hands the clicked view to onViewClicked so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in one expression, so the shared
        // local is not needed.
        target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_picunder, "field 'ivPicUnder' and method 'onViewClicked'");
        target.ivPicUnder = finder.castView(view, R.id.iv_picunder, "field 'ivPicUnder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.tv_phonestart, "field 'tvPhonestart' and method 'onViewClicked'");
        target.tvPhonestart = finder.castView(view, R.id.tv_phonestart, "field 'tvPhonestart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.tv_cardtype, "field 'tvCardtype' and method 'onViewClicked'");
        target.tvCardtype = finder.castView(view, R.id.tv_cardtype, "field 'tvCardtype'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCardno = finder.castView(finder.findRequiredView(source, R.id.et_cardno, "field 'etCardno'"), R.id.et_cardno, "field 'etCardno'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the references to the view tree, so the activity must
        // not use these fields after unbind.
        target.tvBack = null;
        target.toplayout = null;
        target.ivPic = null;
        target.ivPicUnder = null;
        target.etName = null;
        target.tvPhonestart = null;
        target.etPhone = null;
        target.tvCardtype = null;
        target.etCardno = null;
        target.tvSubmit = null;
    }
}
