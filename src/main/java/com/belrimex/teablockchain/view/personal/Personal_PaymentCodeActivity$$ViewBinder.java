/*
 * Generated Butter Knife binder for the payment password screen. bind looks up each required view
 * in source by id and casts it into the matching field of the target activity. It gives the four
 * tappable views (back, prefix, get-code, submit) a debouncing click listener that forwards to the
 * target's single onViewClicked handler. unbind clears the same nine fields to null.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

/**
 * The type parameter lets this binder also serve subclasses of the activity. bind must have run
 * before the target reads any bound field.
 */
public class Personal_PaymentCodeActivity$$ViewBinder<T extends com.belrimex.teablockchain.view.personal.Personal_PaymentCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is missing from the
    // layout, so binding fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // A DebouncingOnClickListener ignores a click that arrives while an earlier click is still
    // being dispatched, so a quick double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only show or take input, such as the title bar and the text fields, get no
    // listener; they are only found and cast.
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.tv_phonestart, "field 'tvPhonestart' and method 'onViewClicked'");
    target.tvPhonestart = finder.castView(view, R.id.tv_phonestart, "field 'tvPhonestart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_codebt, "field 'tvCodebt' and method 'onViewClicked'");
    target.tvCodebt = finder.castView(view, R.id.tv_codebt, "field 'tvCodebt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    target.etPaypassword = finder.castView(finder.findRequiredView(source, R.id.et_paypassword, "field 'etPaypassword'"), R.id.et_paypassword, "field 'etPaypassword'");
    target.etSurepaypassword = finder.castView(finder.findRequiredView(source, R.id.et_surepaypassword, "field 'etSurepaypassword'"), R.id.et_surepaypassword, "field 'etSurepaypassword'");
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
    // After this each bound field is null, so any later access to these views from the target
    // would throw.
    target.tvBack = null;
    target.toplayout = null;
    target.tvPhonestart = null;
    target.etPhone = null;
    target.tvCodebt = null;
    target.etCode = null;
    target.etPaypassword = null;
    target.etSurepaypassword = null;
    target.tvSubmit = null;
  }
}
