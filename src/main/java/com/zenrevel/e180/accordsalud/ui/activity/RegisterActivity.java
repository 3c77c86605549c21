/*
 * Shows the registration page in a WebBrowserFragment placed in this screen's fragment container,
 * with setShowMenu(false) and the login toolbar icon.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.ui.fragment.WebBrowserFragment;

public class RegisterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initRegisterWeb();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initUi() {
        setShowMenu(false);
        setToolbarIcon(R.drawable.ic_logo_login);
    }

   private void initRegisterWeb() {

       String registerUrl = "https://www.portal-medico.example/modulos/afiliados/login/index.php?op=registrarse";
        Bundle arg = new Bundle();
        // The address travels in the fragment's arguments bundle under WebBrowserFragment.ARG_URL,
        // which the framework keeps when the fragment is recreated.
        arg.putString(WebBrowserFragment.ARG_URL, registerUrl);

        WebBrowserFragment fragment  = new WebBrowserFragment();
        fragment.setArguments(arg);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // replace swaps out whatever the container holds, so a recreated activity, which runs
        // onCreate again, ends up with one fresh fragment rather than two.
        ft.replace(R.id.register_fragment_container, fragment).commit();

    }


}
