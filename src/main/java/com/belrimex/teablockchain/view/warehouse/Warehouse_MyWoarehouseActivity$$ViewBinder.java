/*
 * Connects the warehouse list screen's views to its activity fields with ButterKnife. bind finds
 * each required view by id in the source and casts it into the matching field. Clicks on the back
 * and renew views go to onViewClicked through a debouncing listener. unbind clears the same four
 * fields, so the activity no longer holds the views.
 */
package com.belrimex.teablockchain.view.warehouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Warehouse_MyWoarehouseActivity$$ViewBinder<T extends Warehouse_MyWoarehouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description text when the id is missing, so every id bound
    // here must exist in the layout set by the activity.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.tv_torelet, "field 'tvTorelet' and method 'onViewClicked'");
    target.tvTorelet = finder.castView(view, R.id.tv_torelet, "field 'tvTorelet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.toplayout = null;
    target.tvTorelet = null;
    target.recyclerView = null;
  }
}
