/*
 * Binds MainActivity's bottom bar, content pager and NFC icon fields to the views with ids bbl,
 * vp_content and iv_nfc, casting each to the field's type. ButterKnife's finder reports the named
 * field if a view is missing, and unbind sets all three fields back to null.
 */
package com.belrimex.teablockchain.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bbl, "field 'mBottomBarLayout'");
    target.mBottomBarLayout = finder.castView(view, R.id.bbl, "field 'mBottomBarLayout'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    view = finder.findRequiredView(source, R.id.iv_nfc, "field 'mIvNfc'");
    target.mIvNfc = finder.castView(view, R.id.iv_nfc, "field 'mIvNfc'");
  }

  @Override public void unbind(T target) {
    target.mBottomBarLayout = null;
    target.mVpContent = null;
    target.mIvNfc = null;
  }
}
