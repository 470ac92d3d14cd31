/*
 * Binds the order detail screen's fields to views in its inflated layout, wires its two clickable
 * views, and later clears those fields. bind looks up each view by resource id, casts it to the
 * field's declared type and stores it on the target. tv_back and right_title also get a click
 * listener that forwards to the target's onViewClicked. unbind nulls the same fifteen fields that
 * bind sets.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

/**
 * The bound T lets the binder write the target's fields directly without reflection, which works
 * because those fields are not private.
 */
public class Personal_OrderInfoActivity$$ViewBinder<T extends Personal_OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view is found, cast and assigned before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with an exception that includes the description string if the layout
    // has no tv_back, so every id listed here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'");
    target.toplayout = finder.castView(view, R.id.toplayout, "field 'toplayout'");
    // right_title shares one handler with tv_back, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = finder.castView(view, R.id.right_title, "field 'rightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_orderstate, "field 'ivOrderstate'");
    target.ivOrderstate = finder.castView(view, R.id.iv_orderstate, "field 'ivOrderstate'");
    view = finder.findRequiredView(source, R.id.tv_orderstate, "field 'tvOrderstate'");
    target.tvOrderstate = finder.castView(view, R.id.tv_orderstate, "field 'tvOrderstate'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.tv_paytype, "field 'tvPaytype'");
    target.tvPaytype = finder.castView(view, R.id.tv_paytype, "field 'tvPaytype'");
    view = finder.findRequiredView(source, R.id.tv_ordertime, "field 'tvOrdertime'");
    target.tvOrdertime = finder.castView(view, R.id.tv_ordertime, "field 'tvOrdertime'");
    view = finder.findRequiredView(source, R.id.tv_paytime, "field 'tvPaytime'");
    target.tvPaytime = finder.castView(view, R.id.tv_paytime, "field 'tvPaytime'");
    view = finder.findRequiredView(source, R.id.tv_deliver, "field 'tvDeliver'");
    target.tvDeliver = finder.castView(view, R.id.tv_deliver, "field 'tvDeliver'");
    view = finder.findRequiredView(source, R.id.tv_payok, "field 'tvPayok'");
    target.tvPayok = finder.castView(view, R.id.tv_payok, "field 'tvPayok'");
    view = finder.findRequiredView(source, R.id.tv_goodsinfo, "field 'tvGoodsinfo'");
    target.tvGoodsinfo = finder.castView(view, R.id.tv_goodsinfo, "field 'tvGoodsinfo'");
    // flContent and lyBuylayout are containers rather than text views, and the activity toggles
    // their visibility after the detail request returns.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.ly_buylayout, "field 'lyBuylayout'");
    target.lyBuylayout = finder.castView(view, R.id.ly_buylayout, "field 'lyBuylayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views, but the click listeners set
    // in bind stay on the views themselves.
    target.tvBack = null;
    target.toplayout = null;
    target.rightTitle = null;
    target.ivOrderstate = null;
    target.tvOrderstate = null;
    target.tvNum = null;
    target.tvMark = null;
    target.tvPaytype = null;
    target.tvOrdertime = null;
    target.tvPaytime = null;
    target.tvDeliver = null;
    target.tvPayok = null;
    target.tvGoodsinfo = null;
    target.flContent = null;
    target.lyBuylayout = null;
  }
}
