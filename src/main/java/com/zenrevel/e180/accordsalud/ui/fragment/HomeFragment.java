/*
 * Home menu in which each button replaces MainActivity's content with another screen through
 * switchFragment. The book and nearness buttons both open BookSearchFragment and select its mode
 * through the static FROM_NEARNESS flag, set just before the switch.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.UserManager;

public class HomeFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_home);
    }

    @OnClick(R.id.home_btn_book)
    public void onClickOnBook() {
        // The flag is static, so it is reset here explicitly; otherwise a previous nearness visit
        // would carry over into the book search.
        BookSearchFragment.FROM_NEARNESS = false;
        switchFragment(new BookSearchFragment());
    }

    @OnClick(R.id.home_btn_nearness)
    public void onClickOnNearness() {
        BookSearchFragment bookSearchFragment = new BookSearchFragment();
        BookSearchFragment.FROM_NEARNESS = true;
        switchFragment(bookSearchFragment);
    }

    @OnClick(R.id.main_btn_emergency)
    public void onClickOnEmergencies() {
        switchFragment(new EmergenciesFragment());
    }

    @OnClick(R.id.home_btn_appointments)
    public void onClickOnAppointments() {
        // Builds the autologin address from the API token, the document type and the document
        // number without its first two characters, so "AB1234" is sent as "1234". The number must
        // have at least two characters, or substring throws.
        String registerUrl = "https://www.healthplan.example/ext/ws-app/autologin.php?apitoken=" + UserManager.getInstance(getActivity()).getApiToken(getActivity()) + "&tipoDoc=" + UserManager.getInstance(getActivity()).getUser().getDocType() + "&numDoc=" + UserManager.getInstance(getActivity()).getUser().getDocNumber().substring(2)+ "&app=turnos";
        Bundle arguments = new Bundle();
        // The address travels in the fragment arguments, which Android keeps when the fragment is
        // recreated.
        arguments.putString(WebBrowserFragment.ARG_URL, registerUrl);
        WebBrowserFragment webBrowserFragment = new WebBrowserFragment();
        webBrowserFragment.setArguments(arguments);
        switchFragment(webBrowserFragment);
    }

    @OnClick(R.id.home_btn_authorizations)
    public void onClickOnAuthorizations() {
        switchFragment(new AuthorizationsFragment());
    }
}
