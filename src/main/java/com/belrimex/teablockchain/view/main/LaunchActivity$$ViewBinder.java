/*
 * Binds LaunchActivity's start image and skip text fields to the views with ids iv_start and
 * tv_guide_skip, casting each to the field's type. ButterKnife's finder reports the named field if
 * a required view is missing, and unbind sets both fields back to null.
 */
package com.belrimex.teablockchain.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class LaunchActivity$$ViewBinder<T extends LaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart'");
    target.mIvStart = finder.castView(view, R.id.iv_start, "field 'mIvStart'");
    view = finder.findRequiredView(source, R.id.tv_guide_skip, "field 'mTvGuideSkip'");
    target.mTvGuideSkip = finder.castView(view, R.id.tv_guide_skip, "field 'mTvGuideSkip'");
  }

  @Override public void unbind(T target) {
    target.mIvStart = null;
    target.mTvGuideSkip = null;
  }
}
