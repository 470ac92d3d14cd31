/*
 * Connects the settings screen's layout to its fields and its click handler. bind looks up each
 * view by id in the source, casts it to the field's type and stores it on the target. For the
 * seven clickable views it also attaches a debouncing listener that forwards the click to
 * target.onViewClicked, and unbind clears the same nine fields afterwards. bind must run against
 * an inflated layout that holds every listed id, because each lookup is required.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

/**
 * The type bound lets one binder serve the activity or any subclass of it, writing the
 * package-private fields directly.
 */
public class Personal_SettingActivity$$ViewBinder<T extends Personal_SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the description string in its message when the id is absent,
    // and castView does the same when the view's class does not match the field type, so a changed
    // layout fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // Every clickable view shares one handler, and onViewClicked tells them apart by view id;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // toplayout and tvVersion are stored without a listener, since the activity only reads or
    // styles them.
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.ly_changepw, "field 'lyChangepw' and method 'onViewClicked'");
    target.lyChangepw = finder.castView(view, R.id.ly_changepw, "field 'lyChangepw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_suggest, "field 'lySuggest' and method 'onViewClicked'");
    target.lySuggest = finder.castView(view, R.id.ly_suggest, "field 'lySuggest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_about, "field 'lyAbout' and method 'onViewClicked'");
    target.lyAbout = finder.castView(view, R.id.ly_about, "field 'lyAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_clear, "field 'lyClear' and method 'onViewClicked'");
    target.lyClear = finder.castView(view, R.id.ly_clear, "field 'lyClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id and field name differ here: the view with id ly_agreement is stored in agreementLl.
    view = finder.findRequiredView(source, R.id.ly_agreement, "field 'agreementLl' and method 'onViewClicked'");
    target.agreementLl = finder.castView(view, R.id.ly_agreement, "field 'agreementLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the activity's view references; the listeners set in bind stay
    // attached to the views themselves.
    target.tvBack = null;
    target.toplayout = null;
    target.lyChangepw = null;
    target.lySuggest = null;
    target.lyAbout = null;
    target.lyClear = null;
    target.tvVersion = null;
    target.tvLogout = null;
    target.agreementLl = null;
  }
}
