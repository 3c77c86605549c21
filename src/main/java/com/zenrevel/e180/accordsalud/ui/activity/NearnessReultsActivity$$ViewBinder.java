/*
 * Binds NearnessReultsActivity's results list and routes taps on its back button to onClickOnBack,
 * after the base binder has done its own bindings.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

public class NearnessReultsActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.NearnessReultsActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing view makes findRequiredView throw with the quoted field name, so the layout must
    // contain this list.
    view = finder.findRequiredView(source, R.id.nearness_results_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.nearness_results_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.nearness_results_btn_back, "method 'onClickOnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnBack();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the list reference is dropped; the back button keeps its listener.
    target.mListView = null;
  }
}
