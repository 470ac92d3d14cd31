/*
 * Connects the login screen's layout to LoginActivity: bind looks up each required view by id,
 * stores it in the activity's matching field, and gives six of the eight views a debounced click
 * listener that forwards to onViewClicked. unbind clears those same eight fields afterwards.
 */
package com.belrimex.teablockchain.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

/**
 * The type bound T lets the same binder serve LoginActivity or any subclass, and the fields it
 * assigns must stay non-private in the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the description string
        // names the field and method so that failure says which binding broke.
        view = finder.findRequiredView(source, R.id.tv_phonestart, "field 'tvPhonestart' and method 'onViewClicked'");
        target.tvPhonestart = finder.castView(view, R.id.tv_phonestart, "field 'tvPhonestart'");
        // Every clickable view shares the one onViewClicked handler, which tells them apart by
        // view id. The debouncing base class filters rapid repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
        target.tvForgot = finder.castView(view, R.id.tv_forgot, "field 'tvForgot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wxlogin, "field 'tvWxlogin' and method 'onViewClicked'");
        target.tvWxlogin = finder.castView(view, R.id.tv_wxlogin, "field 'tvWxlogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The two input fields are bound for reading only, so they get no click listener.
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.etPw = finder.castView(finder.findRequiredView(source, R.id.et_pw, "field 'etPw'"), R.id.et_pw, "field 'etPw'");
        view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls exactly the eight fields bind assigned, so any new binding in bind needs a matching
     * line here.
     */
    @Override
    public void unbind(T target) {
        target.tvPhonestart = null;
        target.tvRegister = null;
        target.tvForgot = null;
        target.tvLogin = null;
        target.tvWxlogin = null;
        target.etPhone = null;
        target.etPw = null;
        target.tvAgree = null;
    }
}
