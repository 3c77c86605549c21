/*
 * Generated ButterKnife binder that attaches debounced click listeners to
 * AuthorizationSentActivity's two back buttons and its toolbar logo, on top of the views the base
 * binder sets up.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

/**
 * Generated code that handle views and actions relationships
 * @see android.app.Activity
 */
public class AuthorizationSentActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.AuthorizationSentActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both back buttons, authorization_sent_btn_back and aut_btn_back, end in onBackPressed and so
    // return RESULT_OK.
    view = finder.findRequiredView(source, R.id.authorization_sent_btn_back, "method 'onClickOnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickOnBack(
          );
        }
      });
    // toolbar_logo must exist in the layout, since findRequiredView throws for a missing id.
    view = finder.findRequiredView(source, R.id.toolbar_logo, "method 'onClickOnToolbarLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickOnToolbarLogo(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.aut_btn_back, "method 'onClickOnBackFromLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickOnBackFromLayout(
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    // No fields are bound here, so only the base binder has anything to clear.
    super.unbind(target);

  }
}
