/*
 * Binds the add/edit address form into its fields. Eight views are looked up by id and cast into
 * fields. The back button, phone-prefix label, region label and submit button each get a debounced
 * click listener that calls the single onViewClicked, which tells them apart by view id. The name,
 * phone and detail inputs and the title bar are bound as plain fields, with no listener. unbind
 * sets all eight fields back to null, so none may be used after it.
 */
package com.belrimex.teablockchain.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.teablockchain.R;

public class Personal_AddAddressActivity$$ViewBinder<T extends Personal_AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable view, so that its click listener can be attached right
    // after it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click handler for the title bar or the name input, so only the field is set.
    target.toplayout = finder.castView(finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'"), R.id.toplayout, "field 'toplayout'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    // The prefix label is clickable because tapping it opens the country-code list.
    view = finder.findRequiredView(source, R.id.tv_phonestart, "field 'tvPhonestart' and method 'onViewClicked'");
    target.tvPhonestart = finder.castView(view, R.id.tv_phonestart, "field 'tvPhonestart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    // The region label is bound to onViewClicked like the others.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailaddress = finder.castView(finder.findRequiredView(source, R.id.et_detailaddress, "field 'etDetailaddress'"), R.id.et_detailaddress, "field 'etDetailaddress'");
    // The submit button triggers validation and the save request through onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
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
    target.etName = null;
    target.tvPhonestart = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etDetailaddress = null;
    target.tvSubmit = null;
  }
}
