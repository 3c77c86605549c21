/*
 * Finds the four toolbar views in the bound source and stores them in the activity's fields. It
 * also connects the menu and back buttons to the activity's click methods. Unbind clears the four
 * fields.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

/**
 * Binds the toolbar every activity layout includes. Subclass binders run this first, so a
 * subclass may wire the menu button again (MainActivity does).
 */
public class BaseActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing. Every layout used by a BaseActivity must
    // therefore contain all four toolbar views.
    view = finder.findRequiredView(source, R.id.toolbar_logo, "field 'mToolbarLogo'");
    target.mToolbarLogo = finder.castView(view, R.id.toolbar_logo, "field 'mToolbarLogo'");
    view = finder.findRequiredView(source, R.id.toolbar_indicator, "field 'mToolbarIndicator'");
    target.mToolbarIndicator = finder.castView(view, R.id.toolbar_indicator, "field 'mToolbarIndicator'");
    view = finder.findRequiredView(source, R.id.toolbar_btn_menu, "field 'mBtnMenu' and method 'onClickOnToolbarMenu'");
    // The button fields are plain View fields, so they are assigned without castView.
    target.mBtnMenu = view;
    // A debouncing listener ignores a second click until the first has been handled, so a double
    // tap opens the main screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The call goes through the activity's public method, so a subclass that overrides it
          // changes what the button does.
          target.onClickOnToolbarMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_btn_back, "field 'mBtnBack' and method 'onClickOnToolbarBack'");
    target.mBtnBack = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOnToolbarBack();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mToolbarLogo = null;
    target.mToolbarIndicator = null;
    target.mBtnMenu = null;
    target.mBtnBack = null;
  }
}
