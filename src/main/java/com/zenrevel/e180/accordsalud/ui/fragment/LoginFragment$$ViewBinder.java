/*
 * Binds the login screen's views and clicks onto a LoginFragment using ButterKnife. bind looks up
 * each view by id in source: it stores the two text fields and the spinner on the target, and
 * routes four clicks to the target's handler methods. unbind clears only the three stored view
 * fields, and the click listeners stay on the views.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrevel.e180.accordsalud.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that error, so a layout without any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.login_input_dni, "field 'etDNI'");
    // castView converts the found view to the field's declared type, EditText here, and uses the
    // same description if the cast fails.
    target.etDNI = finder.castView(view, R.id.login_input_dni, "field 'etDNI'");
    view = finder.findRequiredView(source, R.id.login_input_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.login_input_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.login_dni_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.login_dni_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.login_btn_enter, "method 'onClickOnLogin'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on Enter does not
    // start two validations and logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOnLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_register, "method 'onClickOnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_spinner, "method 'onClickBtnSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBtnSpinner();
      }
    });
    // The view with id seekBar is wired as a plain click target that opens emergencies, not as a
    // slider.
    view = finder.findRequiredView(source, R.id.seekBar, "method 'onClickOnEmergency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOnEmergency();
      }
    });
  }

  /**
   * Only the view fields are nulled, so the target stops holding references to views from this
   * layout.
   */
  @Override public void unbind(T target) {
    target.etDNI = null;
    target.etPassword = null;
    target.spinner = null;
  }
}
