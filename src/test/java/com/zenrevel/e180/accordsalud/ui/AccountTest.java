/*
 * Logs a member in against the test server, opens a section from MainActivity's drawer and checks
 * what the section shows. The tests then follow taps into detail screens, the PDF viewer and
 * DownloadManager. setUp starts the server and resets the app before every test, and open logs in,
 * clicks a menu entry and runs what that click posted on the main looper. rows waits for a list's
 * adapter to fill, then measures and lays the list out, because getChildAt returns rows only after
 * layout; rowText and text read the resulting TextViews. spinnerShowing looks for any
 * ProgressDialog still visible.
 */
package com.zenrevel.e180.accordsalud.ui;

import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.*;

import com.zenrevel.e180.accordsalud.manager.UserManager;
import com.zenrevel.e180.accordsalud.model.Ticket;
import com.zenrevel.e180.accordsalud.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import static com.zenrevel.e180.accordsalud.AppTestSupport.*;
import static com.zenrevel.e180.accordsalud.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Credential, bills, payment tickets and profile, from the drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // The server starts before the app is reset, so every test reaches logIn with both in
        // place.
        startServer();
        resetApp();
    }

    /**
     * The flag picks the MARIA_DOC account, whose data has bills and tickets, over the JUAN_DOC
     * account, whose sections come back empty. Idling the looper runs the fragment work that the
     * menu click queued.
     */
    private static MainActivity open(boolean maria, int menuEntry) throws Exception {
        MainActivity main = maria ? logIn(MARIA_DOC, MARIA_PASSWORD) : logIn(JUAN_DOC, JUAN_PASSWORD);
        main.findViewById(menuEntry).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    /** The texts of the views, separated by "|". */
    private static String text(Activity activity, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
        }
        return String.join("|", texts);
    }

    /** Waits for the list's rows and lays them out as the screen would. */
    private static ListView rows(Activity activity, int id, int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(id);
        // The adapter appears only once the answer arrives, so the wait covers both a null adapter
        // and an empty one. The count check that follows catches extra or missing rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(count, list.getAdapter().getCount());
        // Without a measure and layout pass the ListView has no child views, and getChildAt
        // returns null. A 480 by 1600 area leaves room for the few rows these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String rowText(ListView list, int row, int id) {
        // row indexes the visible children, which match adapter positions here because the list is
        // laid out from its top and never scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static boolean spinnerShowing() {
        // The shown-dialogs list keeps dialogs that were already dismissed, so isShowing filters
        // them out and only a spinner still on screen counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void credentialShowsCardNameSequencePlanAndPlanColour() throws Exception {
        final MainActivity main = open(true, menu_credential);
        // The progress bar going GONE marks the credential answer as applied; only then are the
        // texts read.
        waitFor(() -> main.findViewById(credential_pb_loading).getVisibility() == View.GONE);
        assertEquals("1002340001|GONZALEZ MARIA LAURA|01 PLAN PLAN AZUL",
                text(main, credential_tv_cardnumber, credential_tv_name, credential_tv_plan));
        // Both lines carry the plan's colour, 0xFF1A5EA8, a fully opaque ARGB value.
        assertEquals(0xFF1A5EA8, ((ColorDrawable) main.findViewById(view_line1).getBackground()).getColor());
        assertEquals(0xFF1A5EA8, ((ColorDrawable) main.findViewById(view_line2).getBackground()).getColor());
    }

    @Test
    public void billTapShowsItsDetailAndShowOpensItsPdfViewer() throws Exception {
        MainActivity main = open(true, menu_my_bills);
        // Three bills come back. Row 2 is checked, and its expiration line joins the date and the
        // amount with their labels.
        ListView list = rows(main, my_bills_list, 3);
        assertEquals("0001-00013602|Vencimiento: 10/03/2025 - Importe: 16840.00",
                rowText(list, 2, item_bill_tv_id) + "|" + rowText(list, 2, item_bill_tv_expiration));

        list.getChildAt(2).performClick();
        // The tap only queues the detail intent. Building BillDetailActivity from that intent
        // shows the intent alone carries everything the screen displays.
        Intent detail = shadowOf(main).getNextStartedActivity();
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, detail).setup().get();
        assertEquals("0001-00013602|10/03/2025|20/03/2025|16840.00|PENDIENTE", text(bill, ticket_detail_number,
                ticket_detail_date_1, ticket_detail_date_2, ticket_detail_price, ticket_detail_price_2));

        bill.findViewById(ticket_detail_tv_show_ticket).performClick();
        Intent web = shadowOf(bill).getNextStartedActivity();
        // The show link opens the in-app WebBrowserActivity rather than an external app.
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        // "0001_00013602.PDF" in Base64 on one line, escaped in the file URL and again as the viewer's parameter
        String file = "https://www.health.example/f/MDAwMV8wMDAxMzYwMi5QREY%3D";
        assertEquals(file, web.getStringExtra(WebBrowserActivity.ARG_URL_TO_DOWNLOAD));
        // The viewer URL percent-encodes the file URL once more, so its %3D becomes %253D and each
        // "/" becomes %2F.
        assertEquals("https://drive.google.com/viewerng/viewer?url=https%3A%2F%2Fwww.health.example%2Ff%2FMDAwMV8wMDAxMzYwMi5QREY%253D",
                web.getBundleExtra(WebBrowserActivity.ARG_BUNDLE).getString("url"));
    }

    /** The paid ticket comes as a null first entry: rows keep server positions 1 and 2. */
    @Test
    public void ticketsKeepPositionsAndShowDownloadsThenOpensThePdf() throws Exception {
        MainActivity main = open(true, menu_my_tickets);
        ListView list = rows(main, my_tickets_list, 2);
        // Visible row 1 holds the ticket at server position 2, which is what the detail intent
        // must carry.
        list.getChildAt(1).performClick();
        assertEquals(Integer.valueOf(2), ((Ticket) shadowOf(main).getNextStartedActivity()
                .getSerializableExtra(TicketDetailActivity.ARG_TICKET)).getPosition());

        assertEquals("B-0001044", rowText(list, 0, item_bill_tv_id));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The detail intent also carries the member code, which the download URL below needs.
        assertEquals("100234", detail.getStringExtra(TicketDetailActivity.ARG_AFI_COD));
        TicketDetailActivity ticket = Robolectric.buildActivity(TicketDetailActivity.class, detail).setup().get();
        assertEquals("B-0001044|01/02/2025|02/2025|10/02/2025|15230.50", text(ticket, ticket_detail_number,
                ticket_detail_date_1, ticket_detail_date_2, ticket_detail_date_3, ticket_detail_price));

        // On a ticket, the show link queues a download instead of opening a screen. The download
        // is one DownloadManager request whose URL holds the member code, position 1 and the
        // user's API token, and no activity has started yet.
        ticket.findViewById(ticket_detail_tv_show_ticket).performClick();
        shadowOf(ticket.getMainLooper()).idle();
        assertEquals("Iniciando descarga…", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) ticket.getSystemService(Activity.DOWNLOAD_SERVICE);
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst() && queued.getCount() == 1);
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        assertEquals("https://www.portal-medico.example/ext/ws-app/dwBoletap.php?afiliado=100234&pos=1&apitoken="
                + UserManager.getInstance(ticket).getApiToken(ticket), queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertNull(shadowOf(ticket).getNextStartedActivity());

        // Marking the request successful and broadcasting ACTION_DOWNLOAD_COMPLETE with its id
        // plays the part of the system finishing the download. Idling the looper delivers that
        // broadcast.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(ticket.getMainLooper()).idle();
        Intent view = shadowOf(ticket).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is saved under Download as member code, dash, position: here 100234-1.pdf. The
        // full URI serves as the failure message.
        assertTrue(view.getData().toString(), view.getData().getPath().endsWith("/Download/100234-1.pdf"));

        // With no app to view PDFs, the completed download says so instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true) set above, startActivity throws for an intent that no
        // activity resolves. This second completed download therefore reaches the toast fallback.
        ticket.findViewById(ticket_detail_tv_show_ticket).performClick();
        // moveToNext starts before the first row, so the loop visits every row and id keeps the
        // value of the last one.
        for (Cursor again = dm.query(new DownloadManager.Query()); again.moveToNext(); ) {
            id = again.getLong(again.getColumnIndex(DownloadManager.COLUMN_ID)); // the newest download
        }
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(ticket.getMainLooper()).idle();
        assertEquals(ticket.getString(com.zenrevel.e180.accordsalud.R.string.ticket_no_pdf_viewer), ShadowToast.getTextOfLatestToast());
    }

    /** With no bills the "no results" message shows and the spinner is gone. */
    @Test
    public void noBillsShowsMessageAndNoStuckSpinner() throws Exception {
        open(false, menu_my_bills);
        // The spinner is itself a ProgressDialog, which is a kind of AlertDialog, so the wait
        // skips past it to the message dialog that replaces it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("No se encontraron resultados.", shadowOf(alert).getMessage().toString());
        assertFalse(spinnerShowing());
    }

    @Test
    public void noTicketsShowsTheNoResultsImage() throws Exception {
        final MainActivity main = open(false, menu_my_tickets);
        // An empty ticket list hides the ListView and shows the image instead; the wait ends once
        // the image is visible.
        waitFor(() -> main.findViewById(tickets_iv_noresults).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(my_tickets_list).getVisibility());
        assertFalse(spinnerShowing());
    }

    /** An answer that comes after its section was left, or its screen closed, is dropped without a crash. */
    @Test
    public void answersAfterTheSectionIsGoneAreDropped() throws Exception {
        MainActivity main = logIn(MARIA_DOC, MARIA_PASSWORD);
        // Each section is left right after it is opened, so its request is still out when its
        // fragment goes. The wait ends once no spinner shows, whether the answer or the change of
        // section closed it.
        for (int section : new int[]{menu_my_bills, menu_my_tickets}) {
            main.findViewById(section).performClick();
            main.findViewById(menu_home).performClick(); // both run at the next idle, before the answer
            waitFor(() -> !spinnerShowing());
        }
        // A second MainActivity asks for the credential and is destroyed at once. The test passes
        // as long as no exception escapes while that answer is delivered.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.get().findViewById(menu_credential).performClick();
        closed.get().getSupportFragmentManager().executePendingTransactions(); // asks, and is closed at once
        closed.pause().stop().destroy();
        // Fifty rounds of idling with 20 ms sleeps, about one second, give the answer time to
        // arrive and its callback time to run. Nothing is asserted, so only a crash fails the
        // test.
        for (int i = 0; i < 50; i++) { // the credential's answer comes meanwhile
            shadowOf(main.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The profile reads the stored user, also after the app forgot it in memory. */
    @Test
    public void profileShowsTheStoredUser() throws Exception {
        MainActivity main = logIn(MARIA_DOC, MARIA_PASSWORD);
        // resetApp runs after logIn while the same MainActivity stays open, which leaves only the
        // stored copy of the user for the profile to read.
        resetApp();
        main.findViewById(menu_my_profile).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("Maria Laura|Gonzalez|Titular|Av. Santa Fe 3120 4 A|1425|Palermo|Capital Federal",
                text(main, profile_name, profile_lastname, profile_type, profile_address, profile_zip_code,
                        profile_locality, profile_province));
    }
}
