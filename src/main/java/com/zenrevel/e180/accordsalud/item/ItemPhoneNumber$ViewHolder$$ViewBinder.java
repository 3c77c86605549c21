/*
 * Fills the four annotated fields of ItemPhoneNumber.ViewHolder from a row view for ButterKnife
 * and clears them again on unbind. Each field is found by its id and then cast to the field's
 * declared type.
 */
package com.zenrevel.e180.accordsalud.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;

public class ItemPhoneNumber$ViewHolder$$ViewBinder<T extends ItemPhoneNumber.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.emergency_24_hours_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.emergency_24_hours_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.emergency_24_hours_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.emergency_24_hours_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.emergency_24_hours_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.emergency_24_hours_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.emergency_24_hours_btn_call, "field 'ivButton'");
    target.ivButton = finder.castView(view, R.id.emergency_24_hours_btn_call, "field 'ivButton'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the view references the holder kept.
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvNumber = null;
    target.ivButton = null;
  }
}
