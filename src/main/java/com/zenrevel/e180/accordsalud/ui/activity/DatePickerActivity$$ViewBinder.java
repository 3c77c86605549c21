/*
 * Connects DatePickerActivity to its layout for ButterKnife. bind first runs the base binder, then
 * fills the three date labels and the six plus/minus icons. It attaches debounced click handlers
 * that call the activity's step, cancel and save methods, and reads two colours from resources
 * into the activity. unbind clears the nine view fields after the base unbind; the colour ints are
 * plain values and are left as they are.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;

public class DatePickerActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.DatePickerActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView call fails when the id is missing from the layout, and the quoted text
    // names the field or method that needed it. So a layout change that drops a matching id shows
    // up at bind time.
    view = finder.findRequiredView(source, R.id.date_picker_date, "field 'mDateTextView'");
    target.mDateTextView = finder.castView(view, R.id.date_picker_date, "field 'mDateTextView'");
    view = finder.findRequiredView(source, R.id.date_picker_month, "field 'mMonthTextView'");
    target.mMonthTextView = finder.castView(view, R.id.date_picker_month, "field 'mMonthTextView'");
    view = finder.findRequiredView(source, R.id.date_picker_year, "field 'mYearTextView'");
    target.mYearTextView = finder.castView(view, R.id.date_picker_year, "field 'mYearTextView'");
    // These icon fields are separate from the tappable buttons bound further down. The activity
    // only swaps their images to mark the part being edited.
    view = finder.findRequiredView(source, R.id.date_picker_btn_add_date_icon, "field 'mBtnAddDay'");
    target.mBtnAddDay = finder.castView(view, R.id.date_picker_btn_add_date_icon, "field 'mBtnAddDay'");
    view = finder.findRequiredView(source, R.id.date_picker_btn_add_month_icon, "field 'mBtnAddMonth'");
    target.mBtnAddMonth = finder.castView(view, R.id.date_picker_btn_add_month_icon, "field 'mBtnAddMonth'");
    view = finder.findRequiredView(source, R.id.date_picker_btn_add_year_icon, "field 'mBtnAddYear'");
    target.mBtnAddYear = finder.castView(view, R.id.date_picker_btn_add_year_icon, "field 'mBtnAddYear'");
    view = finder.findRequiredView(source, R.id.date_picker_btn_substract_date_icon, "field 'mBtnMinusDay'");
    target.mBtnMinusDay = finder.castView(view, R.id.date_picker_btn_substract_date_icon, "field 'mBtnMinusDay'");
    view = finder.findRequiredView(source, R.id.date_picker_btn_substract_month_icon, "field 'mBtnMinusMonth'");
    target.mBtnMinusMonth = finder.castView(view, R.id.date_picker_btn_substract_month_icon, "field 'mBtnMinusMonth'");
    view = finder.findRequiredView(source, R.id.date_picker_btn_substract_year_icon, "field 'mBtnMinusYear'");
    target.mBtnMinusYear = finder.castView(view, R.id.date_picker_btn_substract_year_icon, "field 'mBtnMinusYear'");
    // Each of the six step buttons calls one method on the target. DebouncingOnClickListener drops
    // clicks that arrive in immediate succession.
    view = finder.findRequiredView(source, R.id.date_picker_btn_add_date, "method 'addDay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addDay();
        }
      });
    view = finder.findRequiredView(source, R.id.date_picker_btn_substract_date, "method 'minusDay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.minusDay();
        }
      });
    view = finder.findRequiredView(source, R.id.date_picker_btn_add_month, "method 'addMonth'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addMonth();
        }
      });
    view = finder.findRequiredView(source, R.id.date_picker_btn_substract_month, "method 'minusMonth'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.minusMonth();
        }
      });
    view = finder.findRequiredView(source, R.id.date_picker_btn_add_year, "method 'addYear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addYear();
        }
      });
    view = finder.findRequiredView(source, R.id.date_picker_btn_substract_year, "method 'minusYear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.minusYear();
        }
      });
    // Cancel and save use the same debounced listener as the step buttons, and each ends the
    // screen through its own target method.
    view = finder.findRequiredView(source, R.id.date_picker_btn_cancel, "method 'onClickOnCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOnCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.date_picker_btn_save, "method 'onClickOnSave'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickOnSave();
        }
      });
    // Both colours are resolved once here through the context's resources, so changePartEditing
    // can apply them without further lookups.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mColorWhite = res.getColor(R.color.White);
    target.mColorWhiteSemiTransparent = res.getColor(R.color.white_transparency_30);
  }

  /**
   * Only the nine view references are cleared. The click listeners remain set on the views, and
   * the colour values stay on the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDateTextView = null;
    target.mMonthTextView = null;
    target.mYearTextView = null;
    target.mBtnAddDay = null;
    target.mBtnAddMonth = null;
    target.mBtnAddYear = null;
    target.mBtnMinusDay = null;
    target.mBtnMinusMonth = null;
    target.mBtnMinusYear = null;
  }
}
