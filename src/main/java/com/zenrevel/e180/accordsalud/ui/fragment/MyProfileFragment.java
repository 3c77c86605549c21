/*
 * Fills a read-only profile screen with the current user's name, type, address and location
 * fields. onCreateView inflates the layout and at once copies each field from the UserManager's
 * user into its TextView, passing most values through StringUtils.capitalize. onActivityCreated
 * only sets the toolbar icon.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.User;
import com.zenrevel.e180.accordsalud.utils.StringUtils;

public class MyProfileFragment extends BaseFragment {

    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.activity_my_profile, container, false);
        loadUserData();
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarIcon(R.drawable.ic_logo_login);
    }

    /*
        Carga los datos del userManager estático en pantalla
     */
    private void loadUserData() {
        // The data is read once for each view creation, so later changes to the user appear only
        // when the view is rebuilt. getUser must return a user here. The zip code is the only
        // value that skips capitalize.
        user = UserManager.getInstance(getActivity()).getUser();
        ((TextView)fragmentView.findViewById(R.id.profile_name)).setText(StringUtils.capitalize(user.getNameCapitalized()));
        ((TextView)fragmentView.findViewById(R.id.profile_lastname)).setText(StringUtils.capitalize(user.getLastNameCapitalized()));
        ((TextView)fragmentView.findViewById(R.id.profile_type)).setText(StringUtils.capitalize(user.getAfiType()));
        ((TextView)fragmentView.findViewById(R.id.profile_address)).setText(StringUtils.capitalize(user.getAddressCapitalized()));
        ((TextView)fragmentView.findViewById(R.id.profile_zip_code)).setText(user.getZipcode());
        ((TextView)fragmentView.findViewById(R.id.profile_locality)).setText(StringUtils.capitalize(user.getLocality()));
        ((TextView)fragmentView.findViewById(R.id.profile_province)).setText(StringUtils.capitalize(user.getProvince()));
    }

}
