/*
 * Generated ButterKnife binder for BillDetailActivity that binds its five bill TextViews and hooks
 * the back button and the show-ticket text to their handlers, after the base binder has run.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

/**
 * Generated code that handle views and actions relationships
 * @see android.app.Activity
 */
public class BillDetailActivity$$ViewBinder<T extends com.zenrevel.e180.accordsalud.ui.activity.BillDetailActivity> extends com.zenrevel.e180.accordsalud.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each id is looked up with findRequiredView, which throws if the id is absent, and castView
    // throws if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.ticket_detail_number, "field 'tvNumber'");
    target.tvNumber = (TextView) finder.castView(view, R.id.ticket_detail_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.ticket_detail_date_1, "field 'tvFirstExpiration'");
    target.tvFirstExpiration = (TextView) finder.castView(view, R.id.ticket_detail_date_1, "field 'tvFirstExpiration'");
    view = finder.findRequiredView(source, R.id.ticket_detail_date_2, "field 'tvSecondExpiration'");
    target.tvSecondExpiration = (TextView) finder.castView(view, R.id.ticket_detail_date_2, "field 'tvSecondExpiration'");
    // The price id feeds tvAmount1 and the price_2 id feeds tvState, so the state text appears in
    // the second price view.
    view = finder.findRequiredView(source, R.id.ticket_detail_price, "field 'tvAmount1'");
    target.tvAmount1 = (TextView) finder.castView(view, R.id.ticket_detail_price, "field 'tvAmount1'");
    view = finder.findRequiredView(source, R.id.ticket_detail_price_2, "field 'tvState'");
    target.tvState = (TextView) finder.castView(view, R.id.ticket_detail_price_2, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.bill_detail_btn_back, "method 'onClickOnBack'");
    // The listener is debounced, so further clicks are ignored until the next frame and the back
    // action runs once per burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickOnBack(
          );
        }
      });
    // Tapping the ticket_detail_tv_show_ticket view, not tvNumber itself, opens the bill document
    // through onClickOnNumber.
    view = finder.findRequiredView(source, R.id.ticket_detail_tv_show_ticket, "method 'onClickOnNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickOnNumber(
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // The five fields are nulled so the activity holds no views after unbind, while the listeners
    // remain on the views.
    target.tvNumber = null;
    target.tvFirstExpiration = null;
    target.tvSecondExpiration = null;
    target.tvAmount1 = null;
    target.tvState = null;
  }
}
