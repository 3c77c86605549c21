/*
 * Connects a MyBillsFragment to its bills list through ButterKnife: bind looks up the required
 * view by id and casts it into mListView, and unbind sets the field back to null so the fragment
 * drops the view.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;

public class MyBillsFragment$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.fragment.MyBillsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_bills_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.my_bills_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
