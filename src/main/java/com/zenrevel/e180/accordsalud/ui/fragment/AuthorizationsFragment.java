/*
 * Hosts a form for requesting an authorization: a date, a study, a type, optional comments, a
 * second date for the internation type and up to four attached files, which it sends through
 * DataManager.sendAuth. Each field is filled by starting a picker activity, and onActivityResult
 * routes its RESULT_OK reply by request code into a visible view and, for dates, a reformatted
 * stored value. The type list is fetched on each tap of the type button, and the chosen label
 * turns the internation fields and flag on or off. onResume swaps the whole form for a locality
 * restriction notice when the user may not ask for authorizations. Sending runs validate first; a
 * successful send opens a confirmation screen and clears the form.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.ErrorManager;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.PosibleAuthTypes;
import com.zenrevel.e180.accordsalud.model.RequestSendAuth;
import com.zenrevel.e180.accordsalud.model.User;
import com.zenrevel.e180.accordsalud.model.api.responses.SendAuthResponse;
import com.zenrevel.e180.accordsalud.ui.activity.AddFileToAuthorizationActivity;
import com.zenrevel.e180.accordsalud.ui.activity.AuthorizationSentActivity;
import com.zenrevel.e180.accordsalud.ui.activity.DatePickerActivity;
import com.zenrevel.e180.accordsalud.ui.activity.SelectStudyActivity;
import com.zenrevel.e180.accordsalud.utils.GPSTracker;
import com.zenrevel.e180.accordsalud.utils.Constant;
import com.utilities.util.CalendarUtils;

import icepick.Icepick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthorizationsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult which started activity is replying; each must differ
     * from the others or two replies would take the same branch.
     */
    private static final int REQUEST_CODE_DATE_PICKER = 100;
    private static final int REQUEST_CODE_ADD_FILE = 101;
    private static final int REQUEST_CODE_SELECT_STUDY = 102;
    private static final int REQUEST_CODE_AUTHORIZATION_SENT = 103;
    private static final int REQUEST_CODE_DATE_PICKER_INTERNATION = 104;
    /**
     * Four attachment slots holding file paths, filled in order by onActivityResult and emptied
     * one at a time by the cancel icons; a null slot is free and is passed to sendAuth as null.
     */
    private String mAddedFile;
    private String mAddedFile2;
    private String mAddedFile3;
    private String mAddedFile4;

    @Bind(R.id.authorizations_input_date)
    TextView mDateTextView;

    @Bind(R.id.authorizations_input_study)
    EditText mStudyInput;

    @Bind(R.id.authorizations_input_comments)
    EditText mCommentsEditText;

    @Bind(R.id.authorizations_btn_select)
    TextView mAutorizathionTypeTextView;

    @Bind(R.id.auth_main_container)
    View mMaincontainer;

    @Bind(R.id.auth_tv_locality_restriction)
    TextView mLocalityRestrictionTextView;

    @Bind(R.id.auth_ll_cont_locality_restriction)
    LinearLayout mLocalityRestrictionLayout;

    @Bind(R.id.authorizations_btn_retry)
    View mRetryView;

    @Bind(R.id.auth_tv_file1_detail)
    TextView mFirstFileTextView;

    @Bind(R.id.auth_tv_file2_detail)
    TextView mSecondFileTextView;

    @Bind(R.id.auth_tv_file3_detail)
    TextView mThirdFileTextView;

    @Bind(R.id.auth_tv_file4_detail)
    TextView mFourthFileTextView;

    @Bind(R.id.auth_iv_cancel_file1)
    ImageView mFirstFileCancelImage;

    @Bind(R.id.auth_iv_cancel_file2)
    ImageView mSecondFileCancelImage;

    @Bind(R.id.auth_iv_cancel_file3)
    ImageView mThirdFileCancelImage;

    @Bind(R.id.auth_iv_cancel_file4)
    ImageView mFourthFileCancelImage;

    @Bind(R.id.authorizations_tv_internation)
    TextView mInternationTextView;

    @Bind(R.id.authorizations_input_date_internation)
    TextView mInternationDateTextView;

    /**
     * Last type list fetched by showAuthTypesList, kept so onClickOnSend can map the shown label
     * back through getType; null until the first fetch succeeds.
     */
    private PosibleAuthTypes posibleAuthTypes;
    /**
     * True while the internation fields are shown; changed only through setInternationDateVisible,
     * and read by validate and onClickOnSend to require and send the second date.
     */
    private boolean mIsInternationType;
    /**
     * Dates in the form stored for the request, reformatted from the picker's reply, while the
     * date TextViews hold the display form as returned.
     */
    private String mDateToSend;
    private String mInternationDateToSend;

    /**
     * Bundle received at view creation, kept so clearAllData can pass it to
     * Icepick.restoreInstanceState.
     */
    private Bundle mSavedInstanceState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_authorizations, container, false);
        // Binding must come before initViews, which reads the bound text and cancel icon fields.
        ButterKnife.bind(this, fragmentView);
        Icepick.saveInstanceState(this, savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // Each new view starts with the internation type off and no second date, whatever the
        // fragment held before.
        mInternationDateToSend = null;
        mIsInternationType = false;
        initViews();
        return fragmentView;
    }

    private void initViews() {
        //Hipervinculo a FAQ.
        String s = getString(R.string.auth_location_restriction);
        final SpannableString ss = new SpannableString(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Tapping the link replaces this screen with WebBrowserFragment, passing the FAQ
                // address under ARG_URL.
                String urlToShow = getString(R.string.url_faq);
                Bundle extras = new Bundle();
                extras.putString(WebBrowserFragment.ARG_URL, urlToShow);
                WebBrowserFragment fragment = new WebBrowserFragment();
                fragment.setArguments(extras);
                switchFragment(fragment);
            }
        };
        // The clickable span covers the last 20 characters of the restriction text, so that string
        // must be at least 20 characters long or setSpan throws on the negative start; for a
        // 60-character string the link runs from index 40 to 60.
        ss.setSpan(clickableSpan, s.length() - 20, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLocalityRestrictionTextView.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        mLocalityRestrictionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The four cancel icons share this fragment as listener, and onClick tells them apart by
        // view id.
        mFirstFileCancelImage.setOnClickListener(this);
        mSecondFileCancelImage.setOnClickListener(this);
        mThirdFileCancelImage.setOnClickListener(this);
        mFourthFileCancelImage.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_authorizations);
    }

    @OnClick(R.id.authorizations_input_date)
    public void onClickOnChangeDate() {
        Intent i = new Intent(getActivity(), DatePickerActivity.class);
        startActivityForResult(i, REQUEST_CODE_DATE_PICKER);
    }

    @OnClick(R.id.authorizations_input_date_internation)
    public void onClickOnChangeInternationDate() {
        // The second date picker is limited by the main date, so the main date must be picked
        // first; until then an alert is shown and no picker opens.
        if (mDateToSend == null || mDateToSend.equals("")) {
            showAlert(null, getString(R.string.auth_internation_alert));
        } else {
            Intent i = new Intent(getActivity(), DatePickerActivity.class);
            // The stored main date is turned back into the picker's dd/mm/yyyy pattern before
            // being passed as the limit, and ARG_IS_INTERNATION marks this as the second date.
            i.putExtra(DatePickerActivity.ARG_LIMIT_DATE, CalendarUtils.formatStrToStr(mDateToSend, "yyyy/mm/dd", "dd/mm/yyyy"));
            i.putExtra(DatePickerActivity.ARG_IS_INTERNATION, true);
            startActivityForResult(i, REQUEST_CODE_DATE_PICKER_INTERNATION);
        }
    }

    @OnClick(R.id.authorizations_input_study)
    public void onClickOnStudy() {
        Intent i = new Intent(getActivity(), SelectStudyActivity.class);
        startActivityForResult(i, REQUEST_CODE_SELECT_STUDY);
    }

    @OnClick(R.id.authorizations_btn_attach)
    public void onClickOnAddFile() {
        Intent i = new Intent(getActivity(), AddFileToAuthorizationActivity.class);
        // The same key is sent here as a flag and read back in onActivityResult as the chosen file
        // path.
        i.putExtra(Constant.ARG_SELECTED_IMAGE, true);
        startActivityForResult(i, REQUEST_CODE_ADD_FILE);
    }

    @OnClick(R.id.authorizations_btn_send)
    public void onClickOnSend() {
        // Nothing is sent and no progress dialog appears unless validate passes; each failing
        // check shows its own toast.
        if (validate()) {
            showProgressDialog();
            RequestSendAuth request = new RequestSendAuth();
            request.setStudy(mStudyInput.getText().toString());
            request.setDate(mDateToSend);
            // The second date goes into the request only for the internation type; otherwise the
            // request's int date is left unset.
            if (mIsInternationType) {
                request.setIntDate(mInternationDateToSend);
            }
            request.setAditionalText(mCommentsEditText.getText().toString());
            // The event type is set only once a type list has been loaded; getType receives the
            // label currently shown on the type button.
            if (posibleAuthTypes != null) {
                request.setEventType(posibleAuthTypes.getType(mAutorizathionTypeTextView.getText().toString(), getActivity()));
            }

            Log.i(AuthorizationsFragment.class.toString(), "File1: " + mAddedFile);
            Log.i(AuthorizationsFragment.class.toString(), "File2: " + mAddedFile2);
            Log.i(AuthorizationsFragment.class.toString(), "File3: " + mAddedFile3);
            Log.i(AuthorizationsFragment.class.toString(), "File4: " + mAddedFile4);

            // Slots are passed in fixed order, empty ones as null; both callback branches close
            // the progress dialog opened above.
            DataManager.sendAuth(getActivity(), mAddedFile, mAddedFile2, mAddedFile3, mAddedFile4, request, new Callback<SendAuthResponse>() {
                @Override
                public void success(SendAuthResponse authResponse, Response response) {
                    dismissProgressDialog();
                    //handle response showing a success screen.
                    Intent i = new Intent(getActivity(), AuthorizationSentActivity.class);
                    startActivityForResult(i, REQUEST_CODE_AUTHORIZATION_SENT);
                    // The form is cleared, its type label back to the select prompt, right after
                    // the sent screen starts, however that screen is left.
                    clearAllData();
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissProgressDialog();
                    // On failure the form keeps all its contents, so the same request can be sent
                    // again.
                    ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_auth));
                }
            });
        }
    }

    /**
     * Resets the visible form, the file slots and the internation flag. The comments box and
     * mDateToSend are not touched here; comments are emptied when the sent screen returns
     * RESULT_OK, and validate reads the date's TextView, so the empty display blocks the next send
     * until a date is picked again.
     */
    private void clearAllData() {
        mDateTextView.setText("");
        mStudyInput.setText("");
        mInternationDateTextView.setText("");
        mAutorizathionTypeTextView.setText(R.string.authorizations_select);

        mFirstFileTextView.setText(getString(R.string.auth_no_file_selected));
        mSecondFileTextView.setText(getString(R.string.auth_no_file_selected));
        mThirdFileTextView.setText(getString(R.string.auth_no_file_selected));
        mFourthFileTextView.setText(getString(R.string.auth_no_file_selected));
        mFirstFileCancelImage.setVisibility(View.GONE);
        mSecondFileCancelImage.setVisibility(View.GONE);
        mThirdFileCancelImage.setVisibility(View.GONE);
        mFourthFileCancelImage.setVisibility(View.GONE);

        mAddedFile = null;
        mAddedFile2 = null;
        mAddedFile3 = null;
        mAddedFile4 = null;
        // Hiding the internation fields also resets mIsInternationType, so the next send does not
        // demand a second date.
        setInternationDateVisible(false);
        Icepick.restoreInstanceState(this, mSavedInstanceState);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows per tap.
     */
    private boolean validate() {
        if (mDateTextView.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(),
                    R.string.authorizations_enter_date,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // The second date is checked by its display text, only while the internation type is
        // chosen, and reuses the main date's message.
        if (mIsInternationType && mInternationDateTextView.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(),
                    R.string.authorizations_enter_date,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mStudyInput.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(),
                    R.string.authorizations_enter_study,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mAutorizathionTypeTextView.getText().toString().equals(getString(R.string.authorizations_select))) {
            Toast.makeText(getActivity(),
                    R.string.authorizations_select_type,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // Comments may hold up to 300 characters: 300 passes, 301 is rejected.
        if (mCommentsEditText.getText().toString().length() > 300) {
            Toast.makeText(getActivity(),
                    R.string.authorizations_characters,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the first slot is required. If slot one was cancelled while slot two still holds a
        // file, this check fails until another file is attached, which then lands in slot one.
        if (mAddedFile == null) {
            Toast.makeText(getActivity(),
                    R.string.authorizations_error_no_file_selected,
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        // Both stored dates are parsed with the same pattern and the second may not come before
        // the first; a second date equal to the first passes because isBefore is strict, while one
        // a day earlier fails.
        if (mIsInternationType) {
            DateTimeFormatter formatFrom = DateTimeFormat.forPattern("yyyy/MM/dd");
            DateTime dateTimeFrom = formatFrom.parseDateTime(mDateToSend);
            DateTime dateTimeTo = formatFrom.parseDateTime(mInternationDateToSend);
            if (dateTimeTo.isBefore(dateTimeFrom)) {
                Toast.makeText(getActivity(),
                        R.string.authorizations_error_dates,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    @OnClick(R.id.authorizations_btn_select)
    public void onClickOnSelectType() {
        showAuthTypesList();
    }

    @OnClick(R.id.authorizations_btn_retry)
    public void onClickOnRetry() {
        // Retry reruns the same permission check that onResume performs.
        updateLocalityRestriction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled replies are ignored, leaving every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_DATE_PICKER) {
                // The reply is shown as returned and stored reformatted for the request, so the
                // TextView and mDateToSend change together; the second date below follows the same
                // rule.
                mDateTextView.setText(data.getStringExtra(DatePickerActivity.ARG_DATE_PICKED));
                mDateToSend = CalendarUtils.formatStrToStr(data.getStringExtra(DatePickerActivity.ARG_DATE_PICKED), "dd/mm/yyyy", "yyyy/mm/dd");
            }
            if (requestCode == REQUEST_CODE_DATE_PICKER_INTERNATION) {
                mInternationDateTextView.setText(data.getStringExtra(DatePickerActivity.ARG_DATE_PICKED));
                mInternationDateToSend = CalendarUtils.formatStrToStr(data.getStringExtra(DatePickerActivity.ARG_DATE_PICKED), "dd/mm/yyyy", "yyyy/mm/dd");
            }

            if (requestCode == REQUEST_CODE_ADD_FILE) {
                // A new file takes the lowest free slot: with slots one and three filled and two
                // empty, it goes to slot two. When all four are filled the path is not stored and
                // no label changes.
                if (mAddedFile == null) {
                    mAddedFile = data.getStringExtra(Constant.ARG_SELECTED_IMAGE);
                    mFirstFileTextView.setText(getFileNameFromPath(mAddedFile));
                    mFirstFileCancelImage.setVisibility(View.VISIBLE);
                } else if (mAddedFile2 == null) {
                    mAddedFile2 = data.getStringExtra(Constant.ARG_SELECTED_IMAGE);
                    mSecondFileTextView.setText(getFileNameFromPath(mAddedFile2));
                    mSecondFileCancelImage.setVisibility(View.VISIBLE);
                } else if (mAddedFile3 == null) {
                    mAddedFile3 = data.getStringExtra(Constant.ARG_SELECTED_IMAGE);
                    mThirdFileTextView.setText(getFileNameFromPath(mAddedFile3));
                    mThirdFileCancelImage.setVisibility(View.VISIBLE);
                } else if (mAddedFile4 == null) {
                    mAddedFile4 = data.getStringExtra(Constant.ARG_SELECTED_IMAGE);
                    mFourthFileTextView.setText(getFileNameFromPath(mAddedFile4));
                    mFourthFileCancelImage.setVisibility(View.VISIBLE);
                }
            }
            if (requestCode == REQUEST_CODE_SELECT_STUDY) {
                mStudyInput.setText(data.getStringExtra(Constant.ARG_SELECTED_STUDY));
            }
            if (requestCode == REQUEST_CODE_AUTHORIZATION_SENT) {
                // When the confirmation screen replies with RESULT_OK, the text fields and the
                // type label are reset again, this time including the comments.
                mStudyInput.setText("");
                mCommentsEditText.setText("");
                mDateTextView.setText("");
                mAutorizathionTypeTextView.setText(R.string.authorizations_select);
            }
        }
    }

    /**
     * Returns the part after the last separator, so /storage/x/photo.jpg gives photo.jpg; with no
     * separator lastIndexOf gives -1, substring(0) returns the path whole, and null comes back as
     * null.
     */
    private String getFileNameFromPath(String path) {
        if (path != null) {
            path = path.substring(path.lastIndexOf(File.separator) + 1);
        }
        return path;
    }

    private void setInternationDateVisible(boolean visible) {
        // Visibility and flag change together, so validate and onClickOnSend act on the type the
        // screen shows.
        mInternationDateTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mInternationTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mIsInternationType = visible;
    }

    private void showAuthTypesList() {
        showProgressDialog(null, getString(R.string.auth_searching_types));
        // Types are fetched on every tap rather than reused from posibleAuthTypes; the progress
        // dialog stays up until one of the callbacks runs.
        DataManager.getAuthorizationTypes(new Callback<PosibleAuthTypes>() {

            @Override
            public void success(PosibleAuthTypes responseTypes, Response response) {
                posibleAuthTypes = responseTypes;
                // The dialog lists two choices, whatever getAmbulatoria and getInternacion return,
                // in that order, and the dialog's which index selects from this array.
                final String[] items = new String[]{
                        responseTypes.getAmbulatoria(getActivity()),
                        responseTypes.getInternacion(getActivity())
                };
                dismissProgressDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the view bound to mAutorizathionTypeTextView, whose text
                        // validate compares with the select prompt.
                        TextView textView = (TextView) fragmentView.findViewById(R.id.authorizations_btn_select);
                        textView.setText(items[which]);
                        // Any label whose lower-cased text contains intern turns the internation
                        // fields on; every other choice turns them off.
                        if (items[which].toLowerCase().contains("internaci\u00f3n") || items[which].toLowerCase().contains("intern")) {
                            setInternationDateVisible(true);
                        } else {
                            setInternationDateVisible(false);
                            // Clearing the date, shown and stored, stops a value picked for the
                            // internation type from surviving a switch back.
                            mInternationDateToSend = null;
                            mInternationDateTextView.setText("");
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                // A failed fetch leaves the type label and the cached list unchanged.
                ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_auth));
            }
        });
    }

    private void updateLocalityRestriction() {
        User user = UserManager.getInstance(getActivity()).getUser();
        // Exactly one of the form and the restriction notice ends up visible: the form for users
        // allowed to ask, the notice otherwise.
        if (user.isAllowedToAskForAuthorizations()) {
            showLocalityRestriction(false);
        } else {
            showLocalityRestriction(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecking on every resume lets a change in the user's permission show when the screen
        // comes back.
        updateLocalityRestriction();
    }

    private boolean isValidLocation(GPSTracker gps) {
        List<android.location.Address> addresses = new ArrayList<>();
        Geocoder geocoder;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(
                    gps.getLatitude(),
                    gps.getLongitude(),
                    // get just a single address.
                    1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return addresses != null && addresses.size() > 0 && (
                addresses.get(0).getAdminArea().toLowerCase().equals("buenos aires")
                        || addresses.get(0).getAdminArea().toLowerCase().contains("buenos aires")
                        || addresses.get(0).getAdminArea().toLowerCase().equals("ciudad aut\u00f3noma de buenos aires")
        );
    }

    /**
     * Shows or hides the GUI of locality restriction and autorizations fragment.
     */
    private void showLocalityRestriction(boolean yesno) {
        mMaincontainer.setVisibility(yesno ? View.GONE : View.VISIBLE);
        mLocalityRestrictionLayout.setVisibility(yesno ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Each cancel icon empties only its own slot and label; the other slots keep their files
        // and do not shift, and the next attachment fills the lowest free slot.
        switch (view.getId()) {
            case R.id.auth_iv_cancel_file1:
                mFirstFileTextView.setText(getString(R.string.auth_no_file_selected));
                mFirstFileCancelImage.setVisibility(View.GONE);
                mAddedFile = null;
                break;
            case R.id.auth_iv_cancel_file2:
                mSecondFileTextView.setText(getString(R.string.auth_no_file_selected));
                mSecondFileCancelImage.setVisibility(View.GONE);
                mAddedFile2 = null;
                break;
            case R.id.auth_iv_cancel_file3:
                mThirdFileTextView.setText(getString(R.string.auth_no_file_selected));
                mThirdFileCancelImage.setVisibility(View.GONE);
                mAddedFile3 = null;
                break;
            case R.id.auth_iv_cancel_file4:
                mFourthFileTextView.setText(getString(R.string.auth_no_file_selected));
                mFourthFileCancelImage.setVisibility(View.GONE);
                mAddedFile4 = null;
                break;

        }
    }
}
