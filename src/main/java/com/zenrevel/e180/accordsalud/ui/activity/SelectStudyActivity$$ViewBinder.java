/*
 * Assigns SelectStudyActivity's search input and result list fields from the inflated layout after
 * the base binder runs, and nulls both on unbind; this screen has no bound click handlers.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;

public class SelectStudyActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.SelectStudyActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the quoted field name if the id is absent, and castView checks
    // that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.select_study_input, "field 'mInputText'");
    target.mInputText = finder.castView(view, R.id.select_study_input, "field 'mInputText'");
    view = finder.findRequiredView(source, R.id.select_study_list, "field 'mAutocompleteList'");
    target.mAutocompleteList = finder.castView(view, R.id.select_study_list, "field 'mAutocompleteList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInputText = null;
    target.mAutocompleteList = null;
  }
}
