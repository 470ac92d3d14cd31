/*
 * ButterKnife binder for the NFC screen: bind looks up the back text and the top layout, failing
 * if either is missing, and sends back clicks through a debouncing listener to onViewClicked.
 * Unbind clears both fields.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Personal_NfcDetailActivity$$ViewBinder<T extends Personal_NfcDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.toplayout = null;
  }
}
