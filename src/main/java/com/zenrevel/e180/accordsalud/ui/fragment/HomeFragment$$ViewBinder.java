/*
 * ButterKnife binder that attaches click listeners to five required buttons, each calling one
 * HomeFragment method. DebouncingOnClickListener ignores further clicks until its reset is posted,
 * so a quick double tap triggers one call. No fields are stored, so unbind has nothing to clear.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

public class HomeFragment$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, so each of these five buttons must
    // exist in the home layout.
    view = finder.findRequiredView(source, R.id.home_btn_book, "method 'onClickOnBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnBook();
      }
    });
    view = finder.findRequiredView(source, R.id.home_btn_nearness, "method 'onClickOnNearness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnNearness();
      }
    });
    view = finder.findRequiredView(source, R.id.main_btn_emergency, "method 'onClickOnEmergencies'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnEmergencies();
      }
    });
    view = finder.findRequiredView(source, R.id.home_btn_appointments, "method 'onClickOnAppointments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnAppointments();
      }
    });
    view = finder.findRequiredView(source, R.id.home_btn_authorizations, "method 'onClickOnAuthorizations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnAuthorizations();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
