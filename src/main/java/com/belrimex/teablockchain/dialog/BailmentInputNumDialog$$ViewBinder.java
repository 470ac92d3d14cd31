/*
 * Wires a BailmentInputNumDialog to its views. bind looks up the cancel and confirm text views and
 * the et_edit input in the source, casts each one and assigns it to the target. unbind nulls all
 * three fields.
 */
package com.belrimex.teablockchain.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class BailmentInputNumDialog$$ViewBinder<T extends com.belrimex.teablockchain.dialog.BailmentInputNumDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    // et_edit has to be an EditText in the dialog_bailmentinput layout, or castView fails while
    // the dialog is being built.
    view = finder.findRequiredView(source, R.id.et_edit, "field 'etEdit'");
    target.etEdit = finder.castView(view, R.id.et_edit, "field 'etEdit'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.tvSure = null;
    target.etEdit = null;
  }
}
