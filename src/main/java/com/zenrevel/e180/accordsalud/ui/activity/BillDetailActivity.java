/*
 * Shows one Bill passed in the start Intent and opens its PDF. onCreate reads the Bill into data
 * and copies its number, expiration dates, amount and state into the bound TextViews. Tapping the
 * show-ticket view builds a file URL from the bill's external number. It then opens
 * WebBrowserActivity with a viewer URL to display the file and the plain URL to download it.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.model.Bill;
import com.zenrevel.e180.accordsalud.ui.fragment.WebBrowserFragment;

/**
 * This activity shows the information related to a bill
 */
public class BillDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put a Serializable Bill.
     */
    public static final String ARG_BILL = "arg_bill";
    @Bind(R.id.ticket_detail_number)
    TextView tvNumber;
    @Bind(R.id.ticket_detail_date_1)
    TextView tvFirstExpiration;
    @Bind(R.id.ticket_detail_date_2)
    TextView tvSecondExpiration;
    @Bind(R.id.ticket_detail_price)
    TextView tvAmount1;
    @Bind(R.id.ticket_detail_price_2)
    TextView tvState;

    /**
     * Set by getData, and read again by the click listener when it builds the file URL.
     */
    private Bill data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because loadData writes into the bound TextViews.
        getData();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initUi() {
        setToolbarIcon(R.drawable.ic_logo_mybills);
    }

    private void loadData() {
        tvNumber.setText(data.getExtNumber());
        tvFirstExpiration.setText(data.getFirstExpiration());
        tvSecondExpiration.setText(data.getSecondExpiration());
        tvAmount1.setText(data.getAmount());
        tvState.setText(data.getState());
    }

    private void getData() {
        // A missing extra or a value of another type leaves data unset, and loadData needs a Bill
        // here.
        if (getIntent().getSerializableExtra(ARG_BILL) != null &&
                getIntent().getSerializableExtra(ARG_BILL) instanceof Bill) {
            data = (Bill) getIntent().getSerializableExtra(ARG_BILL);
        }

        loadData();
    }

    /**
     * Ignores the clicked view and takes everything from data, so it can be called with any view,
     * as onClickOnNumber does with tvNumber.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent webBrowserIntent = new Intent(BillDetailActivity.this, WebBrowserActivity.class);

            // "0001-00012345" becomes "0001_00012345.PDF", and those bytes are Base64 encoded on
            // one line, with its '+', '/' and '=' escaped for the URL.
            String extNumber = data.getExtNumber();
            String fileName = extNumber.replace("-","_")+".PDF";
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            String numberBase64 = Uri.encode(Base64.encodeToString(fileName.getBytes(), Base64.NO_WRAP));

            Bundle bundle = new Bundle();
            // The viewer URL wraps the file URL, escaped as its parameter, so the PDF can be shown
            // inside the in-app browser. The bare file URL is passed separately for downloading.
            bundle.putString(WebBrowserFragment.ARG_URL,
                    "https://drive.google.com/viewerng/viewer?url="+Uri.encode("https://www.health.example/f/"+numberBase64));
            webBrowserIntent.putExtra(WebBrowserActivity.ARG_BUNDLE, bundle);
            webBrowserIntent.putExtra(WebBrowserActivity.ARG_URL_TO_DOWNLOAD,"https://www.health.example/f/"+numberBase64);
            startActivity(webBrowserIntent);

        }
    };

    @OnClick(R.id.bill_detail_btn_back)
    public void onClickOnBack() {
        onBackPressed();
    }

    @OnClick(R.id.ticket_detail_tv_show_ticket)
    public void onClickOnNumber() {
        onClickListener.onClick(tvNumber);
    }

}
