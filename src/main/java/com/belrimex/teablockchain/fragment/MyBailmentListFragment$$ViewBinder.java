/*
 * Connects the fragment's recyclerView and smartrefresh fields to their views: bind finds each
 * required view by id in the source and casts it to the field's type, and unbind sets both fields
 * back to null.
 */
package com.belrimex.teablockchain.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.teablockchain.R;

public class MyBailmentListFragment$$ViewBinder<T extends MyBailmentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'smartrefresh'");
    target.smartrefresh = finder.castView(view, R.id.smartrefresh, "field 'smartrefresh'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartrefresh = null;
  }
}
