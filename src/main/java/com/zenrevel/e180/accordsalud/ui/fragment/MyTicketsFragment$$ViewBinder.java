/*
 * Connects a MyTicketsFragment to its list and its no-results image through ButterKnife: bind
 * requires both views by id, casts only the list to ListView and keeps the image as a plain View,
 * and unbind sets both fields to null.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;

public class MyTicketsFragment$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.fragment.MyTicketsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_tickets_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.my_tickets_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tickets_iv_noresults, "field 'mNoResultsImageView'");
    target.mNoResultsImageView = view;
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mNoResultsImageView = null;
  }
}
