/*
 * Wires an AddressDeleteDialog to its views. bind looks up tv_text, tv_cancel and tv_sure in the
 * source through the Finder, casts each one and stores it in the matching package-visible field of
 * the target. unbind sets the same three fields back to null.
 */
package com.belrimex.teablockchain.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class AddressDeleteDialog$$ViewBinder<T extends com.belrimex.teablockchain.dialog.AddressDeleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the layout lacks the id, the Finder throws with the quoted
    // field description rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
  }

  @Override
  public void unbind(T target) {
    target.tvText = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
