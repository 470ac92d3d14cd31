/*
 * Binds this activity's views for ButterKnife: bind looks up four required views in the source by
 * id, casts each to its field type and assigns it to the target activity. It also attaches a click
 * listener to the back view that forwards to onViewClicked. unbind clears the same four fields, so
 * it is meant to follow a bind on the same target.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class Personal_blcktraceableListActivity$$ViewBinder<T extends Personal_blcktraceableListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap on back is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'");
    target.toplayout = finder.castView(view, R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fl_layout, "field 'flLayout'");
    target.flLayout = finder.castView(view, R.id.fl_layout, "field 'flLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer references these views after unbinding.
    target.tvBack = null;
    target.toplayout = null;
    target.recyclerView = null;
    target.flLayout = null;
  }
}
