/*
 * Wires WarehouseFragment's views to its fields and its click handler. bind looks up five views by
 * ID in the given source, stores each in the target's field, and attaches a click listener to
 * three of them that forwards to onViewClicked, where the view's ID picks the action. unbind
 * clears the five field references, so bind must run before the fields are read.
 */
package com.belrimex.teablockchain.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class WarehouseFragment$$ViewBinder<T extends com.belrimex.teablockchain.fragment.WarehouseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the source, and the quoted text names the
    // field in that failure message; castView then converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'");
    target.toplayout = finder.castView(view, R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.tv_mygoods, "field 'tvMygoods' and method 'onViewClicked'");
    target.tvMygoods = finder.castView(view, R.id.tv_mygoods, "field 'tvMygoods'");
    // Each listener is a debouncing listener, so taps arriving in quick succession after one has
    // been handled are ignored before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mywharehouse, "field 'tvMywharehouse' and method 'onViewClicked'");
    target.tvMywharehouse = finder.castView(view, R.id.tv_mywharehouse, "field 'tvMywharehouse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = finder.castView(view, R.id.right_title, "field 'rightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.tvBack = null;
    target.toplayout = null;
    target.tvMygoods = null;
    target.tvMywharehouse = null;
    target.rightTitle = null;
  }
}
