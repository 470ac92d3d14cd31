/*
 * Binds the password dialog's views. bind looks up the cancel text, price text and separated
 * password field by resource id and stores each in the dialog's package-visible fields. It also
 * attaches a click listener to cancel that calls onViewClicked. unbind nulls the three fields so
 * the dialog stops holding its views.
 */
package com.belrimex.teablockchain.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class InputPasswrodDialog$$ViewBinder<T extends InputPasswrodDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing wrapper drops a repeat click that arrives before the previous one is handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.tvPrice = null;
    target.etPassword = null;
  }
}
