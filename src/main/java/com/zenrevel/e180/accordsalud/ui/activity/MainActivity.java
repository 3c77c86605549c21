package com.zenrevel.e180.accordsalud.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.ui.fragment.MenuFragment;

/**
 * Hosts the menu fragment in the left drawer and swaps the main content between fragments picked
 * from that menu.
 */
public class MainActivity extends BaseActivity {

    /*-----------------------------------------------------------------------------------------
    * Fields
    *----------------------------------------------------------------------------------------*/

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;
    private MenuFragment mMenuFragment;
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initToolbar();
        // Must run before the null check below, because it creates the mMenuFragment that
        // getFirstFragment is called on.
        initMenuFragment();

        // On a fresh start this shows the menu's first fragment as the initial content; a
        // recreated activity gets its content and back stack back from the fragment manager.
        if(mCurrentFragment == null && savedInstanceState == null){
            Fragment f = mMenuFragment.getFirstFragment();
            switchContent(f);
        }
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUi() {}


    /*-----------------------------------------------------------------------------------------
    * Own Methods
    *----------------------------------------------------------------------------------------*/

    private void initToolbar() {

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.main_menu_open, R.string.main_menu_closed);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // A transparent resource is used as the home indicator, so the drawer is opened through
        // toolbar_btn_menu rather than the toggle icon.
        mDrawerToggle.setHomeAsUpIndicator(android.R.color.transparent);
        // Aligns the toggle's indicator with the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }


    /*-----------------------------------------------------------------------------------------
    * Events
    *----------------------------------------------------------------------------------------*/

    @OnClick(R.id.toolbar_btn_menu)
    public void onClickOnMenuBtn() {

        // Toggles the drawer, so the same button both opens and closes the menu.
        if(isMenuOpened()) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    /*-----------------------------------------------------------------------------------------
    * Fragments
    *----------------------------------------------------------------------------------------*/

    /**
     * INICIALIZA EL FRAGMENT DEL MENU
     */
    private void initMenuFragment() {

        mMenuFragment = new MenuFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.left_drawer, mMenuFragment).commit();
    }

    /**
     * CIERRA EL MENU
     */
    public void closeMenu() {

        if(isMenuOpened()) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * ABRE EL MENU
     */
    public void openMenu() {

        if(!isMenuOpened()) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * DEVUELVE EL ESTADO DEL MENU
     * @return Booleano con el estado del menu
     */
    public boolean isMenuOpened() {

        return mDrawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    /**
     * PONG EL FRAGMENT RECIBIDO EN EL CONTAINER
     * @param f Fragment que se va a usar
     */
    public void switchContent(Fragment f) {

        // The fragments are compared by reference. Picking the fragment already shown only closes
        // the drawer, with no transaction and no new back-stack entry.
        if(mCurrentFragment == f){
            mDrawerLayout.closeDrawers();
        }else
        {
            mCurrentFragment = f;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // Each switch is pushed with a null name and no tag, so back-stack entries created
            // here carry no name.
            ft.replace(R.id.main_container, mCurrentFragment).addToBackStack(null).commit();
            mDrawerLayout.closeDrawers();
        }
    }

    @Override
    public void onBackPressed() {
        // The first section is the bottom entry of the back stack, so Back from it leaves the
        // activity instead of emptying the container.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1){
            finish();
            return;
        }
        // super pops the back stack first, so the container shows the entry left on top.
        super.onBackPressed();
        if(getSupportFragmentManager().getBackStackEntryCount() > 0){
            mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        }
    }
    @Override
    protected void onResume() {super.onResume();  }
}
