/*
 * Wires a DisclaimerDialog to its views. bind looks up the cancel and confirm text views and the
 * wv_text WebView in the source, casts them and stores them on the target. unbind clears all three
 * references.
 */
package com.belrimex.teablockchain.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class DisclaimerDialog$$ViewBinder<T extends com.belrimex.teablockchain.dialog.DisclaimerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    // wv_text has to be a WebView in dialog_disclaimer, or castView fails when the dialog is
    // constructed.
    view = finder.findRequiredView(source, R.id.wv_text, "field 'WvText'");
    target.WvText = finder.castView(view, R.id.wv_text, "field 'WvText'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.tvSure = null;
    target.WvText = null;
  }
}
