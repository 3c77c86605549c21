/*
 * Shows a login form with a document-type spinner, a document number field and a password field,
 * then signs the user in. Tapping Enter runs Saripaar validation on the annotated fields. Success
 * calls DataManager.login with the selected type, the number parsed as an int, and the password. A
 * good response is copied into a User, stored through UserManager, and then MainActivity opens and
 * the host activity finishes. Other buttons open registration or emergencies, or open the
 * spinner's list.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.item.ItemDni;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.ErrorManager;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.User;
import com.zenrevel.e180.accordsalud.model.api.responses.AtributeResponse;
import com.zenrevel.e180.accordsalud.model.api.responses.LoginResponse;
import com.zenrevel.e180.accordsalud.ui.activity.EmergenciesActivity;
import com.zenrevel.e180.accordsalud.ui.activity.MainActivity;
import com.zenrevel.e180.accordsalud.ui.activity.RegisterActivity;
import com.zenrevel.e180.accordsalud.utils.Constant;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.utilities.adapter.AdapterGeneric;
import com.utilities.adapter.Item;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginFragment extends BaseFragment implements Validator.ValidationListener {

    private static final String TAG = "BingoApp-LoginInitialScreenActivity";

    /**
     * Order 1 makes the DNI field be checked before the password, so when both are empty the DNI
     * message is the one shown.
     */
    @Bind(R.id.login_input_dni)
    @NotEmpty(messageResId = R.string.validation_dni)
    @Order(1)
    EditText etDNI;

    @Bind(R.id.login_input_password)
    @NotEmpty(messageResId = R.string.validation_required)
    @Order(2)
    EditText etPassword;

    @Bind(R.id.login_dni_spinner)
    Spinner spinner;

    private User user;
    /**
     * Holds the same list the spinner adapter shows, so a spinner position is also an index into
     * this list.
     */
    private List<Item> items;
    /**
     * Created in onCreateView, and it must exist before any Enter click reaches onClickOnLogin.
     */
    private Validator mValidator;
    /**
     * Must match the first spinner entry (code_dni), since that entry is shown before the user picks
     * anything.
     */
    private int docType =Constant.code_dni; //DNI by default

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_login, container, false);

        // The bind must come before loadSpinner, because the spinner and text fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, fragmentView);
        // The Validator reads the NotEmpty and Order annotations on this fragment's fields and
        // reports back through the listener set on the next line.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        loadSpinner();
        return fragmentView;
    }

    /**
     * The order of adds sets the order of the spinner entries, and code_dni comes first to match
     * docType's default.
     */
    private void loadSpinner(){
        items = new ArrayList<>();
        items.add(new ItemDni(Constant.code_dni, getString(R.string.type_dni)));
        items.add(new ItemDni(Constant.code_ci, getString(R.string.type_ci)));
        items.add(new ItemDni(Constant.code_cm, getString(R.string.type_cm)));
        items.add(new ItemDni(Constant.code_de, getString(R.string.type_de)));
        items.add(new ItemDni(Constant.code_lc, getString(R.string.type_lc)));
        items.add(new ItemDni(Constant.code_le, getString(R.string.type_le)));
        items.add(new ItemDni(Constant.code_ni, getString(R.string.type_ni)));
        items.add(new ItemDni(Constant.code_pas, getString(R.string.type_pas)));

        spinner.setAdapter(new AdapterGeneric(getActivity(), items));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 2, for example, reads items.get(2), the code_cm entry, and stores its
                // code as docType.
                docType = ((ItemDni)items.get(position)).getDocType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_login);
    }

    @OnClick(R.id.login_btn_enter)
    public void onClickOnLogin(){
        // The result comes back through onValidationSucceeded or onValidationFailed, and only
        // success leads to login.
        mValidator.validate();
    }

    private void login(){
        showProgressDialog(null, getString(R.string.login_loading));
        // Integer.valueOf drops leading zeros, so "0012345678" is sent as 12345678. The progress
        // dialog shown just above is closed in every callback branch.
        DataManager.login(getActivity(),
                docType,
                Integer.valueOf(etDNI.getText().toString()),
                etPassword.getText().toString(), new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                // A response counts as a login only if it is non-null, has an inner response, and
                // has at least one attribute. Anything else shows the 404-style login error.
                if (loginResponse != null && loginResponse.getResponse() != null
                        && !loginResponse.getResponse().getAtributeResponseList().isEmpty()) {

                    List<AtributeResponse> atributeResponses =  loginResponse.getResponse().getAtributeResponseList();

                    // Copy each returned attribute into the User field of the same (lower-cased) name
                    user = new User();
                    for(AtributeResponse atr: atributeResponses){
                        try {
                            // Each key is lower-cased to find a User field, so key "NAME" fills
                            // field "name". Keys with no such field throw NoSuchFieldException,
                            // which is printed and skipped.
                            Field field = User.class.getDeclaredField(atr.getKey().toLowerCase());
                            field.setAccessible(true);
                            field.set(user, atr.getValue());
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    // These two setters run after the attribute loop, so the typed password and
                    // the chosen docType are applied last.
                    user.setPassword(etPassword.getText().toString());
                    user.setDocType(docType);
                    UserManager.getInstance(getActivity()).setUser(user);
                    // The dialog is dismissed before goToMainScreen, which finishes the host
                    // activity.
                    dismissProgressDialog();
                    goToMainScreen();

                }else{
                    dismissProgressDialog();
                    ErrorManager.showError(getActivity(), getString(R.string.response_error_login_404));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                // handleError gets the Retrofit error together with a fallback login message.
                ErrorManager.handleError(getActivity(), error, getString(R.string.error_api_login));
            }
        });
    }

    @OnClick(R.id.login_btn_register)
    public void onClickOnRegister(){
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_btn_spinner)
    public void onClickBtnSpinner(){
        // Opens the spinner's list from a separate button.
        spinner.performClick();
    }


    private void loginWithEmail(){
    }

    @OnClick(R.id.seekBar)
    public void onClickOnEmergency(){
        Intent intent = new Intent(getActivity(), EmergenciesActivity.class);
        startActivity(intent);
    }

    @Override
    public void onValidationSucceeded() {
        login();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown. An EditText gets an inline error, and any other view
        // falls back to a long Toast.
        if (errors != null && !errors.isEmpty()) {
            ValidationError error = errors.get(0);
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());
            if (view instanceof EditText) {
                EditText et = (EditText) view;
                et.setError(message);
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void goToMainScreen(){
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        // Finishing the host activity removes the login screen, so pressing back from MainActivity
        // does not return here.
        getActivity().finish();
    }
}
