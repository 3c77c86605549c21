/*
 * ButterKnife binder that, on ButterKnife.bind, finds the list by id and stores it in
 * mNumbersListView, failing if the layout lacks that id. unbind, reached from
 * BaseFragment.onDestroyView, sets the field back to null.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;

public class EmergenciesFragment$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.fragment.EmergenciesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emergencies_lv_numbers, "field 'mNumbersListView'");
    target.mNumbersListView = (ListView) finder.castView(view, R.id.emergencies_lv_numbers, "field 'mNumbersListView'");
  }

  @Override public void unbind(T target) {
    target.mNumbersListView = null;
  }
}
