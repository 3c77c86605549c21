/*
 * Wires BookResultsActivity to its layout for ButterKnife. After the base binder runs, bind looks
 * up the results list into mListView and sends debounced taps on the back button to onClickOnBack.
 * unbind clears the list field after the base unbind.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;

public class BookResultsActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.BookResultsActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.book_results_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.book_results_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.book_results_btn_back, "method 'onClickOnBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOnBack();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the list reference is cleared here; the back-button listener stays attached to the view
    // itself.
    target.mListView = null;
  }
}
