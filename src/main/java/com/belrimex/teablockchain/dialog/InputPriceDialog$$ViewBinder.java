/*
 * Binds the price dialog's cancel text, confirm text and edit field by resource id into the
 * dialog's fields. unbind nulls all three so the dialog stops holding its views.
 */
package com.belrimex.teablockchain.dialog;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class InputPriceDialog$$ViewBinder<T extends InputPriceDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvCancel = finder.castView(finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'"), R.id.tv_cancel, "field 'tvCancel'");
    target.tvSure = finder.castView(finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'"), R.id.tv_sure, "field 'tvSure'");
    target.etEdit = finder.castView(finder.findRequiredView(source, R.id.et_edit, "field 'etEdit'"), R.id.et_edit, "field 'etEdit'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.tvSure = null;
    target.etEdit = null;
  }
}
