/*
 * Connects the product detail screen's layout to the activity's fields. bind looks up each view by
 * resource id in the source, casts it to the field's type and assigns it to the target; unbind
 * clears the same nine fields. Six of the views also get a click listener: back, collect, share,
 * add-to-cart, buy-now and the traceability link. Each listener passes the clicked view to the
 * target's single onViewClicked method, which then switches on its id.
 */
package com.belrimex.teablockchain.view.crh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Crh_GoodsDetailActivity$$ViewBinder<T extends Crh_GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the layout
    // lacks the id, so every id looked up here must exist in the layout before bind runs.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener drops repeat clicks that come in too quickly and forwards the
    // rest. Each clickable view below repeats this pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // toplayout, webview and lyView are only assigned and get no click handler.
    view = finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'");
    target.toplayout = finder.castView(view, R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addtocart, "field 'tvAddtocart' and method 'onViewClicked'");
    target.tvAddtocart = finder.castView(view, R.id.tv_addtocart, "field 'tvAddtocart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buynow, "field 'tvBuynow' and method 'onViewClicked'");
    target.tvBuynow = finder.castView(view, R.id.tv_buynow, "field 'tvBuynow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_view, "field 'lyView'");
    target.lyView = finder.castView(view, R.id.ly_view, "field 'lyView'");
    view = finder.findRequiredView(source, R.id.tv_blcktraceable, "field 'tvBlcktraceable' and method 'onViewClicked'");
    target.tvBlcktraceable = finder.castView(view, R.id.tv_blcktraceable, "field 'tvBlcktraceable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every field bound above drops the view references, so the target must not touch
    // these fields after unbind.
    target.tvBack = null;
    target.toplayout = null;
    target.webview = null;
    target.tvCollect = null;
    target.tvShare = null;
    target.tvAddtocart = null;
    target.tvBuynow = null;
    target.lyView = null;
    target.tvBlcktraceable = null;
  }
}
