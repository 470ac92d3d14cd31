/*
 * Wires an AuthenticationDialog to its two buttons. bind finds tv_cancel and tv_sure in the source
 * through the Finder, casts them and stores them on the target. unbind clears both fields so the
 * dialog no longer holds the views.
 */
package com.belrimex.teablockchain.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class AuthenticationDialog$$ViewBinder<T extends com.belrimex.teablockchain.dialog.AuthenticationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.tvSure = null;
  }
}
