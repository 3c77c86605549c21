/*
 * Binds a BookMapActivity's views after the superclass binding. It stores the favorite icon and
 * the phone text view in the activity's fields, and sends clicks on those two and on the get-there
 * view to the activity's handlers through debounced listeners. unbind clears both fields.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

public class BookMapActivity$$ViewBinder<T extends BookMapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description names the field and the method in the error ButterKnife raises if this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.book_map_iv_favorite, "field 'ivFavorite' and method 'onClickBtnFavorite'");
    target.ivFavorite = finder.castView(view, R.id.book_map_iv_favorite, "field 'ivFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBtnFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.item_book_result_tv_phone, "field 'mPhoneNumberTextView' and method 'OnClickOnPhoneNumber'");
    target.mPhoneNumberTextView = finder.castView(view, R.id.item_book_result_tv_phone, "field 'mPhoneNumberTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickOnPhoneNumber();
      }
    });
    // Only a click listener is attached here; no field keeps this view, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.book_map_get_there, "method 'OnClickOnGetThere'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickOnGetThere();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivFavorite = null;
    target.mPhoneNumberTextView = null;
  }
}
