/*
 * Connects the goods screen's fields to views in its layout. Taps on the back view, the right-hand
 * title and the shelf image all go to the single onViewClicked method, which tells them apart by
 * view id. bind must run before any code reads these fields, and unbind clears all eight
 * references.
 */
package com.belrimex.teablockchain.view.warehouse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Warehouse_MyGoodsActivity$$ViewBinder<T extends Warehouse_MyGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with its description string when the layout lacks the id, so
    // renaming an id in the layout breaks binding here.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
    // The view variable is reused: each clickable view gets its own listener, and all three
    // forward to the same handler.
    view = finder.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = finder.castView(view, R.id.right_title, "field 'rightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = finder.castView(finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'"), R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.iv_toshelf, "field 'ivToshelf' and method 'onViewClicked'");
    target.ivToshelf = finder.castView(view, R.id.iv_toshelf, "field 'ivToshelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lyLayout is bound without a listener; the activity changes its visibility based on the
    // category request result.
    target.lyLayout = finder.castView(finder.findRequiredView(source, R.id.ly_layout, "field 'lyLayout'"), R.id.ly_layout, "field 'lyLayout'");
    target.tvGoodsnum = finder.castView(finder.findRequiredView(source, R.id.tv_goodsnum, "field 'tvGoodsnum'"), R.id.tv_goodsnum, "field 'tvGoodsnum'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.toplayout = null;
    target.rightTitle = null;
    target.magicIndicator = null;
    target.ivToshelf = null;
    target.lyLayout = null;
    target.tvGoodsnum = null;
    target.viewPager = null;
  }
}
