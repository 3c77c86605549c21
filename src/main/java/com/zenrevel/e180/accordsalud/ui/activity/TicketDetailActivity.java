/*
 * Shows one ticket's details from the launching intent and, on request, downloads the ticket as a
 * PDF and opens it in a viewer. onCreate calls getData, which reads the Ticket and the affiliate
 * code from the extras and hands off to loadData to fill the text views. The show-ticket click
 * builds the download address and file name from those two values and passes them to
 * downloadAndOpenPDF, which queues the file with DownloadManager and registers onComplete; that
 * receiver checks the finished download's status and calls openPDF. The receiver is unregistered
 * either by itself or by onDestroy.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.Ticket;
import com.zenrevel.e180.accordsalud.utils.Constant;

import java.io.File;

public class TicketDetailActivity extends BaseActivity {

    /**
     * Intent extra keys a caller must use: the Ticket goes in as a Serializable, the affiliate
     * code as a String.
     */
    public static final String ARG_TICKET = "arg_ticket";
    public static final String ARG_AFI_COD = "arg_afiliado_cod";

    /**
     * Both stay null unless getData finds matching extras; onClickBtnShowTicket does nothing while
     * either is null.
     */
    private Ticket data;
    private String afiCode;


    /*-----------------------------------------------------------------------------------------
    * Fields
    *----------------------------------------------------------------------------------------*/

    @Bind(R.id.ticket_detail_number)
    TextView mDetailNumberTextView;
    @Bind(R.id.ticket_detail_date_1)
    TextView mDateTextView;
    @Bind(R.id.ticket_detail_date_2)
    TextView mPeriodDateTextView;
    @Bind(R.id.ticket_detail_date_3)
    TextView mExpirationDateTextView;
    @Bind(R.id.ticket_detail_price)
    TextView mAmountTextView;

    @Bind(R.id.ticket_detail_tv_show_ticket)
    TextView mTvBtnShowTicket;

    private static final String PDF_MIME_TYPE = "application/pdf";

    /** Waits for the download to complete; unregistered once it has, or when the screen goes. */
    private BroadcastReceiver onComplete;

    /*-----------------------------------------------------------------------------------------
    * Clicks
    *----------------------------------------------------------------------------------------*/

    @OnClick(R.id.bill_detail_btn_back)
    public void onClickOnBack()  {
        onBackPressed();
    }

    @OnClick(R.id.ticket_detail_tv_show_ticket)
    public void onClickBtnShowTicket() {

        if(data!=null && afiCode!=null) {
            StringBuilder urlTicket = new StringBuilder();
            // The API token from UserManager goes into the query string together with the
            // affiliate code and the ticket's position.
            final String api_token = UserManager.getInstance(this).getApiToken(this);
            urlTicket.append("https://www.portal-medico.example/ext/ws-app/dwBoletap.php?afiliado=")
                    .append(afiCode)
                    .append("&pos=")
                    .append(data.getPosition())
                    .append("&apitoken=")
                    .append(api_token);

            // The file name is code, dash, position and Constant.PDF_EXT; code 123 and position 4
            // give "123-4" followed by that extension, so a given ticket always maps to the same
            // file.
            StringBuilder nameFile = new StringBuilder();
            nameFile.append(afiCode)
                    .append("-")
                    .append(data.getPosition())
                    .append(Constant.PDF_EXT);

            downloadAndOpenPDF(this, urlTicket.toString(), nameFile.toString());
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_ticket_detail;
    }

    @Override
    protected void initUi() {
        setToolbarIcon(R.drawable.ic_logo_mytickets);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getData();
    }

    private void loadData() {
        mDetailNumberTextView.setText(data.getExtNumber());
        mExpirationDateTextView.setText(data.getFirstExpiration());
        mAmountTextView.setText(data.getAmount());
        mDateTextView.setText(data.getBillDate());
        mPeriodDateTextView.setText(data.getPeriod());
    }

    private void getData() {
        if(getIntent().getSerializableExtra(ARG_TICKET)!=null && getIntent().getSerializableExtra(ARG_TICKET) instanceof Ticket) {
            data = (Ticket)getIntent().getSerializableExtra(ARG_TICKET);
        }

        // An empty code is treated like a missing one and leaves afiCode null.
        if(getIntent().getStringExtra(ARG_AFI_COD)!=null && !getIntent().getStringExtra(ARG_AFI_COD).isEmpty()) {
           afiCode = getIntent().getStringExtra(ARG_AFI_COD);
        }

        loadData();
    }

    private void downloadAndOpenPDF(final Context context, String pdfUrl, String nameFile) {
        if(TicketDetailActivity.this != null) {
            final File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), nameFile);
            //con esto borro el archivo si ya existe para que genere uno nuevo
            if (f.exists()) {
                f.delete();
            }

            TicketDetailActivity.this.showAlert(this, getString(R.string.menu_my_tickets), getString(R.string.mu_tickets_message_download_ticket));

            final DownloadManager.Request r = new DownloadManager.Request(Uri.parse(pdfUrl));

            // The destination is the same app-specific downloads folder and name used for f, so
            // the receiver can open f once the download ends.
            r.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, nameFile);

            // Start download
            try {
                final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                // Downloads are allowed over both Wi-Fi and mobile data.
                r.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                Toast.makeText(TicketDetailActivity.this, R.string.init_download, Toast.LENGTH_SHORT).show();
                onComplete = new BroadcastReceiver() {
                    public void onReceive(Context ctxt, Intent intent) {
                        // Unregistering first and clearing the field means onDestroy will not
                        // unregister the same receiver again, which would throw.
                        ctxt.unregisterReceiver(this);
                        onComplete = null;

                        // With no id extra the default -1 matches no row, so moveToFirst fails and
                        // the cursor is just closed.
                        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));

                        // The PDF is opened only when the row exists, the device reports a
                        // connection and the status is successful; failed and pending downloads
                        // are removed from DownloadManager instead.
                        if (c.moveToFirst() && isOnline()) {
                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                openPDF(context, Uri.fromFile(f));
                            }

                            if (status == DownloadManager.STATUS_FAILED) {
                                dm.remove(downloadId);
                                c.close();
                                return;
                            }

                            if(status == DownloadManager.STATUS_PENDING) {
                                dm.remove(downloadId);
                                c.close();
                                return;
                            }
                        }

                        c.close();
                    }
                };
                // Registering before enqueue means a download that finishes at once cannot
                // complete before the receiver is listening.
                context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                dm.enqueue(r);
            }catch (Exception e) {
                Toast.makeText(TicketDetailActivity.this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the system for any app that can view application/pdf content at the local file; with
     * none installed, startActivity throws ActivityNotFoundException and a long toast is shown
     * instead.
     */
    private void openPDF(Context c, Uri local) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(local, PDF_MIME_TYPE);
        try {
            c.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(c, R.string.ticket_no_pdf_viewer, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onComplete != null)
            unregisterReceiver(onComplete);
    }

    /**
     * A connecting network counts as online; no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
