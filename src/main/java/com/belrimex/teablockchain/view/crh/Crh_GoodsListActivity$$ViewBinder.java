/*
 * Connects the goods list screen's layout to its activity. bind looks up nine views by resource ID
 * in the given source and stores each in the matching field of the target. It gives the back
 * button and the three filter rows a click listener that forwards to the target's onViewClicked.
 * unbind clears those same fields afterwards.
 */
package com.belrimex.teablockchain.view.crh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Crh_GoodsListActivity$$ViewBinder<T extends Crh_GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the layout instead of returning null, so
    // every field set here is non-null once bind returns. The quoted text only names the field and
    // method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener ignores further clicks until the previous click's re-enable has run
    // on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'");
    target.toplayout = finder.castView(view, R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartrefresh, "field 'smartrefresh'");
    target.smartrefresh = finder.castView(view, R.id.smartrefresh, "field 'smartrefresh'");
    // Each row that opens a picker shares the one onViewClicked handler, which tells them apart by
    // the clicked view's ID.
    view = finder.findRequiredView(source, R.id.ly_kind, "field 'lyKind' and method 'onViewClicked'");
    target.lyKind = finder.castView(view, R.id.ly_kind, "field 'lyKind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kind, "field 'tvKind'");
    target.tvKind = finder.castView(view, R.id.tv_kind, "field 'tvKind'");
    view = finder.findRequiredView(source, R.id.ly_year, "field 'lyYear' and method 'onViewClicked'");
    target.lyYear = finder.castView(view, R.id.ly_year, "field 'lyYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_price, "field 'lyPrice' and method 'onViewClicked'");
    target.lyPrice = finder.castView(view, R.id.ly_price, "field 'lyPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views. The list here must match
    // the fields set in bind, so a binding added there needs its own line here.
    target.tvBack = null;
    target.toplayout = null;
    target.recyclerView = null;
    target.smartrefresh = null;
    target.lyKind = null;
    target.tvKind = null;
    target.lyYear = null;
    target.lyPrice = null;
    target.lyContent = null;
  }
}
