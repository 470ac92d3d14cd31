/*
 * Binds the normal dialog's message text, cancel text and confirm text by resource id into the
 * dialog's fields. unbind nulls all three so the dialog stops holding its views.
 */
package com.belrimex.teablockchain.dialog;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class NormalDialog$$ViewBinder<T extends NormalDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvText = finder.castView(finder.findRequiredView(source, R.id.tv_text, "field 'tvText'"), R.id.tv_text, "field 'tvText'");
    target.tvCancel = finder.castView(finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'"), R.id.tv_cancel, "field 'tvCancel'");
    target.tvSure = finder.castView(finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'"), R.id.tv_sure, "field 'tvSure'");
  }

  @Override
  public void unbind(T target) {
    target.tvText = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
