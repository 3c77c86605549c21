/*
 * Connects the views of the authorizations layout to AuthorizationsFragment's fields and click
 * handlers when bind runs, and drops those field references when unbind runs. Each view is found
 * by id with findRequiredView, cast to the field's type unless the field is a plain View, stored
 * on the target and, for tappable views, given a DebouncingOnClickListener that forwards the tap
 * to the matching target method.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

/**
 * The type bound T lets one binder serve AuthorizationsFragment or any subclass, since every field
 * and handler it touches is reached through target.
 */
public class AuthorizationsFragment$$ViewBinder<T extends AuthorizationsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the hierarchy that finder searches. A missing id makes findRequiredView fail at
   * once, with the quoted description in its message, so the layout must hold every id used here.
   * A view of the wrong widget type makes castView fail the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener calls through target and never reads
    // view, so reusing it does not change which handler a click reaches.
    View view;
    view = finder.findRequiredView(source, R.id.authorizations_input_date, "field 'mDateTextView' and method 'onClickOnChangeDate'");
    target.mDateTextView = finder.castView(view, R.id.authorizations_input_date, "field 'mDateTextView'");
    // The debouncing listener ignores taps that arrive while an earlier debounced click is still
    // being handled, so a quick double tap opens the date picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnChangeDate();
      }
    });
    view = finder.findRequiredView(source, R.id.authorizations_input_study, "field 'mStudyInput' and method 'onClickOnStudy'");
    target.mStudyInput = finder.castView(view, R.id.authorizations_input_study, "field 'mStudyInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnStudy();
      }
    });
    view = finder.findRequiredView(source, R.id.authorizations_input_comments, "field 'mCommentsEditText'");
    target.mCommentsEditText = finder.castView(view, R.id.authorizations_input_comments, "field 'mCommentsEditText'");
    view = finder.findRequiredView(source, R.id.authorizations_btn_select, "field 'mAutorizathionTypeTextView' and method 'onClickOnSelectType'");
    target.mAutorizathionTypeTextView = finder.castView(view, R.id.authorizations_btn_select, "field 'mAutorizathionTypeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnSelectType();
      }
    });
    // The container and the retry view are stored as plain View, so they skip the cast step.
    view = finder.findRequiredView(source, R.id.auth_main_container, "field 'mMaincontainer'");
    target.mMaincontainer = view;
    view = finder.findRequiredView(source, R.id.auth_tv_locality_restriction, "field 'mLocalityRestrictionTextView'");
    target.mLocalityRestrictionTextView = finder.castView(view, R.id.auth_tv_locality_restriction, "field 'mLocalityRestrictionTextView'");
    view = finder.findRequiredView(source, R.id.auth_ll_cont_locality_restriction, "field 'mLocalityRestrictionLayout'");
    target.mLocalityRestrictionLayout = finder.castView(view, R.id.auth_ll_cont_locality_restriction, "field 'mLocalityRestrictionLayout'");
    view = finder.findRequiredView(source, R.id.authorizations_btn_retry, "field 'mRetryView' and method 'onClickOnRetry'");
    target.mRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_tv_file1_detail, "field 'mFirstFileTextView'");
    target.mFirstFileTextView = finder.castView(view, R.id.auth_tv_file1_detail, "field 'mFirstFileTextView'");
    view = finder.findRequiredView(source, R.id.auth_tv_file2_detail, "field 'mSecondFileTextView'");
    target.mSecondFileTextView = finder.castView(view, R.id.auth_tv_file2_detail, "field 'mSecondFileTextView'");
    view = finder.findRequiredView(source, R.id.auth_tv_file3_detail, "field 'mThirdFileTextView'");
    target.mThirdFileTextView = finder.castView(view, R.id.auth_tv_file3_detail, "field 'mThirdFileTextView'");
    view = finder.findRequiredView(source, R.id.auth_tv_file4_detail, "field 'mFourthFileTextView'");
    target.mFourthFileTextView = finder.castView(view, R.id.auth_tv_file4_detail, "field 'mFourthFileTextView'");
    view = finder.findRequiredView(source, R.id.auth_iv_cancel_file1, "field 'mFirstFileCancelImage'");
    target.mFirstFileCancelImage = finder.castView(view, R.id.auth_iv_cancel_file1, "field 'mFirstFileCancelImage'");
    view = finder.findRequiredView(source, R.id.auth_iv_cancel_file2, "field 'mSecondFileCancelImage'");
    target.mSecondFileCancelImage = finder.castView(view, R.id.auth_iv_cancel_file2, "field 'mSecondFileCancelImage'");
    view = finder.findRequiredView(source, R.id.auth_iv_cancel_file3, "field 'mThirdFileCancelImage'");
    target.mThirdFileCancelImage = finder.castView(view, R.id.auth_iv_cancel_file3, "field 'mThirdFileCancelImage'");
    view = finder.findRequiredView(source, R.id.auth_iv_cancel_file4, "field 'mFourthFileCancelImage'");
    target.mFourthFileCancelImage = finder.castView(view, R.id.auth_iv_cancel_file4, "field 'mFourthFileCancelImage'");
    view = finder.findRequiredView(source, R.id.authorizations_tv_internation, "field 'mInternationTextView'");
    target.mInternationTextView = finder.castView(view, R.id.authorizations_tv_internation, "field 'mInternationTextView'");
    view = finder.findRequiredView(source, R.id.authorizations_input_date_internation, "field 'mInternationDateTextView' and method 'onClickOnChangeInternationDate'");
    target.mInternationDateTextView = finder.castView(view, R.id.authorizations_input_date_internation, "field 'mInternationDateTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnChangeInternationDate();
      }
    });
    // The attach and send buttons get only a click handler; the fragment keeps no field for either
    // of them.
    view = finder.findRequiredView(source, R.id.authorizations_btn_attach, "method 'onClickOnAddFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnAddFile();
      }
    });
    view = finder.findRequiredView(source, R.id.authorizations_btn_send, "method 'onClickOnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnSend();
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on their views, and
   * the two listener-only buttons have nothing to clear here. Fragment code that reads these
   * fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mDateTextView = null;
    target.mStudyInput = null;
    target.mCommentsEditText = null;
    target.mAutorizathionTypeTextView = null;
    target.mMaincontainer = null;
    target.mLocalityRestrictionTextView = null;
    target.mLocalityRestrictionLayout = null;
    target.mRetryView = null;
    target.mFirstFileTextView = null;
    target.mSecondFileTextView = null;
    target.mThirdFileTextView = null;
    target.mFourthFileTextView = null;
    target.mFirstFileCancelImage = null;
    target.mSecondFileCancelImage = null;
    target.mThirdFileCancelImage = null;
    target.mFourthFileCancelImage = null;
    target.mInternationTextView = null;
    target.mInternationDateTextView = null;
  }
}
