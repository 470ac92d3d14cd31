/*
 * Connects the bailment list screen's fields to views in its layout and sends back-button clicks
 * to the activity. bind must run before any code reads these fields, and unbind drops every
 * reference it set.
 */
package com.belrimex.teablockchain.view.warehouse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class Warehouse_MyBailmentListActivity$$ViewBinder<T extends Warehouse_MyBailmentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with this description if the layout has no tv_back view, so the layout and
    // the field must stay in step.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // Repeated taps that arrive in quick succession are dropped before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
    target.magicIndicator = finder.castView(finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'"), R.id.magic_indicator, "field 'magicIndicator'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.toplayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
