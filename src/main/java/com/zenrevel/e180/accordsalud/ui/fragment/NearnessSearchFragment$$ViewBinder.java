/*
 * Connects a NearnessSearchFragment to its inflated layout. bind looks each id up in source and
 * stores the subtitle, quick-search field and quick-search container in the fragment's fields. It
 * also hooks five buttons to the fragment's click handlers. unbind later clears the three view
 * fields.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

public class NearnessSearchFragment$$ViewBinder<T extends NearnessSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field or method
    // in that error. castView then narrows the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.book_subtitle, "field 'mSubtitleTextView'");
    target.mSubtitleTextView = finder.castView(view, R.id.book_subtitle, "field 'mSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.book_et_quicksearch, "field 'mQuickSearchEditText'");
    target.mQuickSearchEditText = finder.castView(view, R.id.book_et_quicksearch, "field 'mQuickSearchEditText'");
    view = finder.findRequiredView(source, R.id.book_rl_quicksearch, "field 'mQuickSearchView'");
    target.mQuickSearchView = view;
    view = finder.findRequiredView(source, R.id.book_btn_book_type, "method 'onClickOnBookType'");
    // The debouncing listener drops a click that arrives before it re-enables on the next
    // main-thread pass, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnBookType();
      }
    });
    view = finder.findRequiredView(source, R.id.book_btn_category, "method 'onClickOnCathegory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnCathegory();
      }
    });
    view = finder.findRequiredView(source, R.id.book_btn_specialty, "method 'onClickOnSpeciality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSpeciality();
      }
    });
    view = finder.findRequiredView(source, R.id.book_btn_zone, "method 'onClickOnZone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnZone();
      }
    });
    view = finder.findRequiredView(source, R.id.book_btn_search, "method 'onClickOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here. The click listeners stay on the views and keep a
    // reference to target until the views themselves are released.
    target.mSubtitleTextView = null;
    target.mQuickSearchEditText = null;
    target.mQuickSearchView = null;
  }
}
