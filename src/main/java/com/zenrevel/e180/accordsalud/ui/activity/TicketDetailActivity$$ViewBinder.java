/*
 * Binds TicketDetailActivity's six text views, makes the show-ticket text view and the back button
 * forward their clicks to the activity, and on unbind nulls the six fields after the base binder's
 * own unbind.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

public class TicketDetailActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.TicketDetailActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView throws with the quoted description when its id is missing, so the
    // layout must contain every one of these views.
    view = finder.findRequiredView(source, R.id.ticket_detail_number, "field 'mDetailNumberTextView'");
    target.mDetailNumberTextView = finder.castView(view, R.id.ticket_detail_number, "field 'mDetailNumberTextView'");
    view = finder.findRequiredView(source, R.id.ticket_detail_date_1, "field 'mDateTextView'");
    target.mDateTextView = finder.castView(view, R.id.ticket_detail_date_1, "field 'mDateTextView'");
    view = finder.findRequiredView(source, R.id.ticket_detail_date_2, "field 'mPeriodDateTextView'");
    target.mPeriodDateTextView = finder.castView(view, R.id.ticket_detail_date_2, "field 'mPeriodDateTextView'");
    view = finder.findRequiredView(source, R.id.ticket_detail_date_3, "field 'mExpirationDateTextView'");
    target.mExpirationDateTextView = finder.castView(view, R.id.ticket_detail_date_3, "field 'mExpirationDateTextView'");
    view = finder.findRequiredView(source, R.id.ticket_detail_price, "field 'mAmountTextView'");
    target.mAmountTextView = finder.castView(view, R.id.ticket_detail_price, "field 'mAmountTextView'");
    // One view serves as both a field and a click target, so its description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.ticket_detail_tv_show_ticket, "field 'mTvBtnShowTicket' and method 'onClickBtnShowTicket'");
    target.mTvBtnShowTicket = finder.castView(view, R.id.ticket_detail_tv_show_ticket, "field 'mTvBtnShowTicket'");
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // handled, so a quick double tap starts one download, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBtnShowTicket();
      }
    });
    // The back button is not kept in a field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.bill_detail_btn_back, "method 'onClickOnBack'");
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

    target.mDetailNumberTextView = null;
    target.mDateTextView = null;
    target.mPeriodDateTextView = null;
    target.mExpirationDateTextView = null;
    target.mAmountTextView = null;
    target.mTvBtnShowTicket = null;
  }
}
