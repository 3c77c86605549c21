/*
 * Passes the "arg_bundle" extra on as the fragment's arguments. In initUi it shows and wires the
 * download button only when a download address is given. The button's view has to exist in
 * activity_web_browser.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.ui.fragment.WebBrowserFragment;

/**
 * Shows a web page (the "arg_bundle" extra holds the fragment's arguments); when an
 * "arg_url_to_download" is given, its button hands that address to the system.
 */
public class WebBrowserActivity extends BaseActivity {

    public static final String ARG_BUNDLE = "arg_bundle";
    public static final String ARG_URL_TO_DOWNLOAD = "arg_url_to_download";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            WebBrowserFragment fragment = new WebBrowserFragment();
            // Without the extra the arguments are null, and WebBrowserFragment then loads no page.
            fragment.setArguments(getIntent().getBundleExtra(ARG_BUNDLE));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_web_browser;
    }

    @Override
    protected void initUi() {
        setShowMenu(false);
        // final so the click listener below can capture it.
        final String urlToDownload = getIntent().getStringExtra(ARG_URL_TO_DOWNLOAD);
        // Without the extra the button keeps the visibility set in the layout.
        if (urlToDownload != null) {
            View download = findViewById(R.id.web_browser_btn_download);
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW lets the system choose an app that handles this address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlToDownload)));
                }
            });
        }
    }
}
