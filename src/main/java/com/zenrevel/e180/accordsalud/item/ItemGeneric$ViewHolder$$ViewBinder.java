/*
 * Finds the row layout's item_generic_image view and stores it in the view holder's ivItemImage
 * field. Binding fails if the layout lacks that id or its type does not fit. Unbind clears the
 * field.
 */
package com.zenrevel.e180.accordsalud.item;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevel.e180.accordsalud.R;

public class ItemGeneric$ViewHolder$$ViewBinder<T extends ItemGeneric.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_generic_image, "field 'ivItemImage'");
    target.ivItemImage = finder.castView(view, R.id.item_generic_image, "field 'ivItemImage'");
  }

  @Override public void unbind(T target) {
    target.ivItemImage = null;
  }
}
