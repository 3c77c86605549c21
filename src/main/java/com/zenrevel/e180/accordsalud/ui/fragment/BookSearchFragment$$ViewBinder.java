/*
 * Connects a BookSearchFragment to the views of its inflated layout. bind looks up seven views by
 * resource id, stores them in the fragment's fields and hooks five buttons to the fragment's click
 * methods; unbind clears those fields again. The fragment calls bind through ButterKnife.bind
 * after inflating its layout, and unbind through ButterKnife.unbind when its view is destroyed.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

public class BookSearchFragment$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.fragment.BookSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding instead of leaving a null field. castView then
    // checks the view against the field's type.
    view = (View) finder.findRequiredView(source, R.id.book_subtitle, "field 'mSubtitleTextView'");
    target.mSubtitleTextView = (TextView) finder.castView(view, R.id.book_subtitle, "field 'mSubtitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.book_et_quicksearch, "field 'mQuickSearchEditText'");
    target.mQuickSearchEditText = (EditText) finder.castView(view, R.id.book_et_quicksearch, "field 'mQuickSearchEditText'");
    view = (View) finder.findRequiredView(source, R.id.book_rl_quicksearch, "field 'mQuickSearchView'");
    // No cast is needed because this field is declared as a plain View.
    target.mQuickSearchView = view;
    view = (View) finder.findRequiredView(source, R.id.book_btn_book_type, "field 'mTypeTextView' and method 'onClickOnBookType'");
    target.mTypeTextView = (TextView) finder.castView(view, R.id.book_btn_book_type, "field 'mTypeTextView'");
    // Each picker button is both stored and wired to a handler. DebouncingOnClickListener drops a
    // repeat tap that arrives before the main thread has moved past the first one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnBookType();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.book_btn_category, "field 'mCategoryTextView' and method 'onClickOnCathegory'");
    target.mCategoryTextView = (TextView) finder.castView(view, R.id.book_btn_category, "field 'mCategoryTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnCathegory();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.book_btn_specialty, "field 'mSpecialityTextView' and method 'onClickOnSpeciality'");
    target.mSpecialityTextView = (TextView) finder.castView(view, R.id.book_btn_specialty, "field 'mSpecialityTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSpeciality();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.book_btn_zone, "field 'mZoneTextView' and method 'onClickOnZone'");
    target.mZoneTextView = (TextView) finder.castView(view, R.id.book_btn_zone, "field 'mZoneTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnZone();
      }
    });
    // The search button only gets a handler; the fragment keeps no field for it.
    view = (View) finder.findRequiredView(source, R.id.book_btn_search, "method 'onClickOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields are nulled here; the click listeners set in bind are not removed.
    target.mSubtitleTextView = null;
    target.mQuickSearchEditText = null;
    target.mQuickSearchView = null;
    target.mTypeTextView = null;
    target.mCategoryTextView = null;
    target.mSpecialityTextView = null;
    target.mZoneTextView = null;
  }
}
