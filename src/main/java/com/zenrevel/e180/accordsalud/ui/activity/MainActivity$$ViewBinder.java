/*
 * Connects MainActivity's drawer layout field and toolbar menu button to the inflated views,
 * running the base binder first, and clears the field again on unbind.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

public class MainActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.MainActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_btn_menu, "method 'onClickOnMenuBtn'");
    // The debouncing listener drops taps that arrive before the previous one is handled, so a
    // double tap toggles the drawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnMenuBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDrawerLayout = null;
  }
}
