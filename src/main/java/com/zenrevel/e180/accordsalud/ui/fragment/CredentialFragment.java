/*
 * Shows the member credential. Inflating the layout starts a DataManager request, and the callback
 * fills the card number, name, plan line and two coloured lines. Both success and failure hide the
 * progress bar. This class declares its own private fragmentView, so it reads and writes that
 * field, not the inherited one.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.DataManager;
import com.zenrevel.e180.accordsalud.manager.ErrorManager;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.api.responses.ResponseCredential;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CredentialFragment extends BaseFragment {
    private View fragmentView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_credential);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_credential, container, false);
        getData();
        return fragmentView;
    }

    private void getData() {
        // The activity is passed now, while the callback runs later, once the request completes.
        DataManager.getCredential(getActivity(),new Callback<ResponseCredential>() {
            @Override
            public void success(ResponseCredential credentialResponse, Response response) {
                // An answer that arrives after the fragment left its activity is dropped.
                if (!isAdded())
                    return;
                // The bar is hidden before any null check, so it disappears even when the response
                // is null.
                fragmentView.findViewById(R.id.credential_pb_loading).setVisibility(View.GONE);

                // The card number is set only when the response and its code attribute exist;
                // otherwise the layout's own text stays. The name line below is always filled from
                // the stored user. The plan line joins sequence, the plan_uppercase string and the
                // plan value with single spaces.
                if (credentialResponse!=null && credentialResponse.getAtributeResponseCode()!=null){
                    ((TextView)fragmentView.findViewById(R.id.credential_tv_cardnumber)).setText(credentialResponse.getAtributeResponseCode().getValue());
                }
                ((TextView)fragmentView.findViewById(R.id.credential_tv_name)).setText(UserManager.getInstance(getActivity()).getUser().getFullNameUpper());
                // Like the card number, the plan and the colours are set only when present.
                if (credentialResponse!=null && credentialResponse.getAttributeResponseTypePlan()!=null){
                    ((TextView)fragmentView.findViewById(R.id.credential_tv_plan)).setText(
                            UserManager.getInstance(getActivity()).getUser().getSequence() + " " +
                            getString(R.string.plan_uppercase) + " "+
                            credentialResponse.getAttributeResponseTypePlan().getValue());
                }

                if (credentialResponse!=null && credentialResponse.getAtributeResponseColorCred()!=null){
                    // Color.parseColor accepts forms such as "#1A5F9E" or "#FF1A5F9E" and throws
                    // IllegalArgumentException on anything it cannot parse. The same colour paints
                    // both lines.
                    fragmentView.findViewById(R.id.view_line1).setBackgroundColor(Color.parseColor(credentialResponse.getAtributeResponseColorCred().getValue()));
                    fragmentView.findViewById(R.id.view_line2).setBackgroundColor(Color.parseColor(credentialResponse.getAtributeResponseColorCred().getValue()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Applies the same late-answer guard as success.
                if (!isAdded())
                    return;
                fragmentView.findViewById(R.id.credential_pb_loading).setVisibility(View.GONE);

                // The credential-specific string is handed to ErrorManager together with the
                // Retrofit error.
                ErrorManager.handleError(getActivity(),error,getString(R.string.error_api_credential));
            }
        });
    }
}
