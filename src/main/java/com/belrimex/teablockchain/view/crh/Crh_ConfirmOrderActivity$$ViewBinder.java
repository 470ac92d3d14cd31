/*
 * Connects the confirm-order screen's layout to its activity: bind looks up each required view in
 * the source by resource id, casts it to the field's declared type and stores it on the target,
 * and for six of them (back, submit, address, minus, count and plus) also installs a click
 * listener that forwards to target.onViewClicked. unbind clears every field that bind assigned, so
 * both methods must be kept in step whenever a field is added or removed. bind needs the layout to
 * be inflated already; otherwise the required lookups fail.
 */
package com.belrimex.teablockchain.view.crh;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type parameter lets one binder also serve subclasses of the confirm-order activity, since it
 * only touches fields they inherit.
 */
public class Crh_ConfirmOrderActivity$$ViewBinder<T extends Crh_ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Assigns all 21 view fields and the six click listeners; the activity's own code reads these
   * fields later, so it must not run before this.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every clickable view, because the same found view is needed both for
    // the cast and for attaching its listener.
    View view;
    // A required lookup fails instead of returning null when the id is missing from the layout,
    // and the description string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // which guards the submit and navigation actions against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler, which tells the buttons apart by switching on the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPic = finder.castView(finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvSpecification = finder.castView(finder.findRequiredView(source, R.id.tv_specification, "field 'tvSpecification'"), R.id.tv_specification, "field 'tvSpecification'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvYear = finder.castView(finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'"), R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.iv_jian, "field 'ivJian' and method 'onViewClicked'");
    target.ivJian = finder.castView(view, R.id.iv_jian, "field 'ivJian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum' and method 'onViewClicked'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jia, "field 'ivJia' and method 'onViewClicked'");
    target.ivJia = finder.castView(view, R.id.iv_jia, "field 'ivJia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbConsign = finder.castView(finder.findRequiredView(source, R.id.rb_consign, "field 'rbConsign'"), R.id.rb_consign, "field 'rbConsign'");
    target.rbPickup = finder.castView(finder.findRequiredView(source, R.id.rb_pickup, "field 'rbPickup'"), R.id.rb_pickup, "field 'rbPickup'");
    target.rbGroup = finder.castView(finder.findRequiredView(source, R.id.rb_group, "field 'rbGroup'"), R.id.rb_group, "field 'rbGroup'");
    target.etInputtips = finder.castView(finder.findRequiredView(source, R.id.et_inputtips, "field 'etInputtips'"), R.id.et_inputtips, "field 'etInputtips'");
    target.tvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.tvFixprice = finder.castView(finder.findRequiredView(source, R.id.tv_fixprice, "field 'tvFixprice'"), R.id.tv_fixprice, "field 'tvFixprice'");
    // No cast is needed here because the field is declared as a plain View.
    target.vwAddress = finder.findRequiredView(source, R.id.vw_address, "field 'vwAddress'");
    target.lyAddress = finder.castView(finder.findRequiredView(source, R.id.ly_address, "field 'lyAddress'"), R.id.ly_address, "field 'lyAddress'");
  }

  /**
   * Only the field references are cleared; listeners stay attached to the views, which are then no
   * longer reachable from the activity.
   */
  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.toplayout = null;
    target.tvSubmit = null;
    target.tvAddress = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvSpecification = null;
    target.tvPrice = null;
    target.tvYear = null;
    target.ivJian = null;
    target.tvNum = null;
    target.ivJia = null;
    target.rbConsign = null;
    target.rbPickup = null;
    target.rbGroup = null;
    target.etInputtips = null;
    target.tvBalance = null;
    target.tvCount = null;
    target.tvFixprice = null;
    target.vwAddress = null;
    target.lyAddress = null;
  }
}
