/*
 * Wires the shelf activity's views and clicks. bind looks up each required view in source by its
 * id and casts it into the matching field of the target. For the six clickable views (back, right
 * title, select-all box, delete, submit, sale submit) it also installs a debouncing listener that
 * forwards to the target's single onViewClicked dispatcher. unbind nulls the same twelve fields so
 * the target holds no view references once released. bind has to run before the target touches any
 * of these fields, and onViewClicked then switches on the id of the view it receives.
 */
package com.belrimex.teablockchain.view.warehouse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class Warehouse_GoodsShelfActivity$$ViewBinder<T extends Warehouse_GoodsShelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // clicks are re-enabled on the main thread, so a double tap reaches onViewClicked once; the
    // same pattern repeats for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are bound with a single nested lookup-and-cast, and castView
    // reports the field name if the view's type does not match the field.
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = finder.castView(view, R.id.right_title, "field 'rightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.smartrefresh = finder.castView(finder.findRequiredView(source, R.id.smartrefresh, "field 'smartrefresh'"), R.id.smartrefresh, "field 'smartrefresh'");
    view = finder.findRequiredView(source, R.id.cb_selectall, "field 'cbSelectall' and method 'onViewClicked'");
    target.cbSelectall = finder.castView(view, R.id.cb_selectall, "field 'cbSelectall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyEdit = finder.castView(finder.findRequiredView(source, R.id.ly_edit, "field 'lyEdit'"), R.id.ly_edit, "field 'lyEdit'");
    target.lyNoedit = finder.castView(finder.findRequiredView(source, R.id.ly_noedit, "field 'lyNoedit'"), R.id.ly_noedit, "field 'lyNoedit'");
    target.lyLayout = finder.castView(finder.findRequiredView(source, R.id.ly_layout, "field 'lyLayout'"), R.id.ly_layout, "field 'lyLayout'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_salesubmit, "field 'tvSalesubmit' and method 'onViewClicked'");
    target.tvSalesubmit = finder.castView(view, R.id.tv_salesubmit, "field 'tvSalesubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.toplayout = null;
    target.rightTitle = null;
    target.recyclerView = null;
    target.smartrefresh = null;
    target.cbSelectall = null;
    target.tvDelete = null;
    target.lyEdit = null;
    target.lyNoedit = null;
    target.lyLayout = null;
    target.tvSubmit = null;
    target.tvSalesubmit = null;
  }
}
