/*
 * Inflates the menu layout, listens for clicks on every id in ENTRIES, and maps each id to a
 * section fragment or to logout. The section fragments are created together with the menu. Those
 * instances, and whatever they keep in fields, last as long as this menu fragment.
 */
package com.zenrevel.e180.accordsalud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.ui.activity.LoginActivity;

/**
 * The drawer's menu: one entry per section. Each section's fragment is made once and reused, so
 * picking the section already shown only closes the drawer.
 */
public class MenuFragment extends BaseFragment implements View.OnClickListener {

    private final Fragment mHomeFragment = new HomeFragment();
    private final Fragment mBookSearchFragment = new BookSearchFragment();
    private final Fragment mNearnessSearchFragment = new NearnessSearchFragment();
    private final Fragment mMyBookFragment = new MyBookFragment();
    private final Fragment mCredentialFragment = new CredentialFragment();
    private final Fragment mMyBillsFragment = new MyBillsFragment();
    private final Fragment mMyTicketsFragment = new MyTicketsFragment();
    private final Fragment mAuthorizationsFragment = new AuthorizationsFragment();
    private final Fragment mEmergenciesFragment = new EmergenciesFragment();
    private final Fragment mMyProfileFragment = new MyProfileFragment();

    /**
     * findViewById's result is used without a null check, so every id here must exist in
     * fragment_menu. A new entry needs an id here and a case in onClick.
     */
    private static final int[] ENTRIES = {R.id.menu_home, R.id.menu_book, R.id.menu_nearness,
            R.id.menu_my_book, R.id.menu_credential, R.id.menu_my_bills, R.id.menu_my_tickets,
            R.id.menu_authorizations, R.id.menu_emergencies, R.id.menu_my_profile, R.id.menu_logout};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_menu, container, false);
        for (int id : ENTRIES) {
            // A single listener serves all entries; onClick tells them apart by view id.
            fragmentView.findViewById(id).setOnClickListener(this);
        }
        return fragmentView;
    }

    /**
     * The first section is home, the same instance the home entry switches to.
     */
    public Fragment getFirstFragment() {
        return mHomeFragment;
    }

    @Override
    public void onClick(View view) {
        // An id with no case does nothing.
        switch (view.getId()) {
            case R.id.menu_home:
                switchFragment(mHomeFragment);
                break;
            case R.id.menu_book:
                // The static flag is set before the switch, so the fragment reads the value for
                // the entry just picked. Because it is static, every instance shares it.
                BookSearchFragment.FROM_NEARNESS = false;
                switchFragment(mBookSearchFragment);
                break;
            case R.id.menu_nearness:
                // Set before the switch for the same reason as the book entry's flag.
                NearnessSearchFragment.FROM_NEARNESS = true;
                switchFragment(mNearnessSearchFragment);
                break;
            case R.id.menu_my_book:
                switchFragment(mMyBookFragment);
                break;
            case R.id.menu_credential:
                switchFragment(mCredentialFragment);
                break;
            case R.id.menu_my_bills:
                switchFragment(mMyBillsFragment);
                break;
            case R.id.menu_my_tickets:
                switchFragment(mMyTicketsFragment);
                break;
            case R.id.menu_authorizations:
                switchFragment(mAuthorizationsFragment);
                break;
            case R.id.menu_emergencies:
                switchFragment(mEmergenciesFragment);
                break;
            case R.id.menu_my_profile:
                switchFragment(mMyProfileFragment);
                break;
            case R.id.menu_logout:
                // The user is cleared before LoginActivity starts, so its stored-user check fails
                // and it shows the form instead of sending the user back here.
                UserManager.getInstance(getActivity()).resetUser();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing the host means back from the login screen cannot return to the
                // logged-in screens.
                getActivity().finish();
                break;
        }
    }
}
