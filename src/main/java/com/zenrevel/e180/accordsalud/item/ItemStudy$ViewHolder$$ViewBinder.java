/*
 * Binds tvName of ItemStudy.ViewHolder to item_study_name for ButterKnife, failing if that id is
 * missing, and clears the reference on unbind.
 */
package com.zenrevel.e180.accordsalud.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;

public class ItemStudy$ViewHolder$$ViewBinder<T extends ItemStudy.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_study_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_study_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
