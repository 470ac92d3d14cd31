/*
 * Wires a CommonDialog to its message text and single button. bind resolves tv_text and tv_sure
 * from the source and assigns them to the target's fields. unbind resets both to null.
 */
package com.belrimex.teablockchain.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class CommonDialog$$ViewBinder<T extends com.belrimex.teablockchain.dialog.CommonDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
  }

  @Override
  public void unbind(T target) {
    target.tvText = null;
    target.tvSure = null;
  }
}
