/*
 * Generated ButterKnife binder that wires AddFileToAuthorizationActivity's image view and its
 * cancel and save buttons, after the base class binder has bound its own views.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevel.e180.accordsalud.R;

/**
 * Generated code that handle views and actions relationships
 * @see android.app.Activity
 */
public class AddFileToAuthorizationActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.AddFileToAuthorizationActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must contain
    // add_file_image.
    view = finder.findRequiredView(source, R.id.add_file_image, "field 'mImage'");
    target.mImage = (SimpleDraweeView) finder.castView(view, R.id.add_file_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.add_file_btn_cancel, "method 'onClickOnCancel'");
    // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap calls
    // onClickOnCancel once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickOnCancel(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.add_file_btn_save, "method 'onClickOnAccept'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickOnAccept(
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the field is cleared, and the click listeners stay attached to the views.
    target.mImage = null;
  }
}
