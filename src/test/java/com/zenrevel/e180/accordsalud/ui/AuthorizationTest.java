/*
 * Fills the authorization request form on MainActivity and goes through every screen the form
 * starts. click opens a field, and started checks which activity was asked for. Then either build
 * runs that screen for real and back returns its result, or answer feeds a RESULT_OK extra
 * straight into the form. The kept server lets sent wait for the fields the form posted and read
 * them, indexed by how many requests existed before. chooseType picks from the type dialog,
 * toastOnSend proves that each send shows exactly one toast, and photo creates an empty file so
 * the form gets a real path.
 */
package com.zenrevel.e180.accordsalud.ui;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.facebook.drawee.view.SimpleDraweeView;
import com.utilities.util.TakePictureActivity;
import com.zenrevel.e180.accordsalud.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

import standin.api.StandInServer;

import static com.zenrevel.e180.accordsalud.AppTestSupport.*;
import static com.zenrevel.e180.accordsalud.R.id.*;
import static com.zenrevel.e180.accordsalud.ui.activity.DatePickerActivity.ARG_DATE_PICKED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The authorization request form, its checks, its photo slots and the restriction notice. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationTest {

    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        resetApp();
    }

    private void open(boolean maria, int button) throws Exception {
        // main is set here and every other helper reads it, so open must run first in each test.
        main = maria ? logIn(MARIA_DOC, MARIA_PASSWORD) : logIn(JUAN_DOC, JUAN_PASSWORD);
        click(main, button);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as fragment changes and
        // dialogs.
        shadowOf(activity.getMainLooper()).idle();
    }

    /** The texts of the views, separated by "|". */
    private String text(int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) main.findViewById(ids[i])).getText().toString();
        }
        return String.join("|", texts);
    }

    private int shown(int id) {
        return main.findViewById(id).getVisibility();
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // Each call takes the next queued intent-for-result, so successive calls check successive
        // screens; the class check fails if a different screen was started.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hands the form what the screen started from the field returns. */
    private void back(Intent request, Activity screen) {
        // The result code and data are whatever the built screen set before finishing, so the form
        // receives exactly what that screen returns.
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(main.getMainLooper()).idle();
    }

    private Intent answer(int field, Class<?> screen, String key, String value) {
        click(main, field);
        Intent request = started(main, screen);
        // No screen is built here: the form gets RESULT_OK with only key and value. The request is
        // returned so the test can check the extras the form sent.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(key, value));
        return request;
    }

    private void chooseType(int which) throws Exception {
        // The dialog that is latest before the click is remembered. Because the type list arrives
        // asynchronously, the wait ends only when a different dialog, not a ProgressDialog,
        // becomes the latest.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(main, authorizations_btn_select);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // Item 0 is Ambulatoria and item 1 is Internación, as the assertions after each call show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    private String toastOnSend() {
        int shown = ShadowToast.shownToastCount();
        click(main, authorizations_btn_send);
        // The count must grow by exactly one, so a send that shows no toast, or two, fails.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    private String photo(String name) throws Exception {
        File f = new File(main.getFilesDir(), name);
        // An empty file is enough for these tests, which need only a real path whose name a slot
        // can show.
        new FileOutputStream(f).close();
        return f.getAbsolutePath();
    }

    private Map<String, String> sent(final int before) throws Exception {
        // The request at index before is the first one posted after that count was taken.
        waitFor(() -> server.getSentAuthorizations().size() > before);
        return server.getSentAuthorizations().get(before);
    }

    @Test
    public void requestWithPhotoIsPostedAndTheSentScreenReturnsToAClearedForm() throws Exception {
        open(true, home_btn_authorizations);
        // The date goes through the real DatePickerActivity: add, then save. The returned date is
        // read from the picker's result, so the check works with whatever date the picker
        // produced.
        click(main, authorizations_input_date);
        Intent request = started(main, DatePickerActivity.class);
        DatePickerActivity picker = build(DatePickerActivity.class, request);
        click(picker, date_picker_btn_add_date);
        click(picker, date_picker_btn_save);
        String date = shadowOf(picker).getResultIntent().getStringExtra(ARG_DATE_PICKED);
        back(request, picker);
        assertEquals(date, text(authorizations_input_date));

        chooseType(0);
        assertEquals("Ambulatoria", text(authorizations_btn_select));

        // The study field opens the study list with its own request code.
        click(main, authorizations_input_study);
        IntentForResult study = shadowOf(main).getNextStartedActivityForResult();
        // Only the low 16 bits hold the request code the form passed, because FragmentActivity
        // uses the upper bits to route a result to a fragment.
        assertEquals(102, study.requestCode & 0xffff);
        SelectStudyActivity studies = build(SelectStudyActivity.class, study.intent);
        ListView list = (ListView) studies.findViewById(select_study_list);
        // getView builds row 0 outside any layout, and clicking it makes SelectStudyActivity set
        // the study as its result.
        list.getAdapter().getView(0, null, list).performClick();
        back(study.intent, studies);
        assertEquals("Tomografía", text(authorizations_input_study));

        ((EditText) main.findViewById(authorizations_input_comments)).setText("Orden adjunta");

        // Attach: the add-file screen asks the camera screen, which asks the camera, then previews.
        click(main, authorizations_btn_attach);
        Intent add = started(main, AddFileToAuthorizationActivity.class);
        AddFileToAuthorizationActivity addFile = build(AddFileToAuthorizationActivity.class, add);
        Intent take = started(addFile, TakePictureActivity.class);
        TakePictureActivity camera = build(TakePictureActivity.class, take);
        // TakePictureActivity starts the camera intent itself. A 4x4 bitmap in the "data" extra is
        // handed back as the camera's result.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The camera screen writes that bitmap to a JPEG file and returns its path as "picture"; a
        // non-empty file shows the write happened.
        File jpeg = new File(shadowOf(camera).getResultIntent().getStringExtra("picture"));
        assertTrue(jpeg.length() > 0);
        shadowOf(addFile).receiveResult(take, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // A controller on the preview view shows that it was given an image to load.
        assertNotNull(((SimpleDraweeView) addFile.findViewById(add_file_image)).getController());
        click(addFile, add_file_btn_save);
        back(add, addFile);
        assertEquals(jpeg.getName(), text(auth_tv_file1_detail));
        assertEquals(View.VISIBLE, shown(auth_iv_cancel_file1));

        int before = server.getSentAuthorizations().size();
        click(main, authorizations_btn_send);
        Map<String, String> sent = sent(before);
        String[] dmy = date.split("/");
        assertEquals("AUTORIZ_AMBUL", sent.get("TIPOEVENTO"));
        // The form shows day/month/year but posts year/month/day: 10/03/2025 becomes 2025/03/10.
        assertEquals(dmy[2] + "/" + dmy[1] + "/" + dmy[0], sent.get("FECHA"));
        assertEquals("Tomografía", sent.get("ESTUDIO"));
        assertEquals("Orden adjunta", sent.get("TEXTOADIC"));
        // The attachment is posted as Archivo_1, with its size in bytes under Archivo_1.size. The
        // empty second slot is not sent, and neither is the internation date, which an Ambulatoria
        // request lacks.
        assertEquals(jpeg.getName() + " " + jpeg.length(), sent.get("Archivo_1") + " " + sent.get("Archivo_1.size"));
        assertFalse(sent.containsKey("Archivo_2") || sent.containsKey("FECHA_INT"));

        // The form clears once the send succeeds, before the sent screen is even built, which is
        // why the type label is already reset here.
        waitFor(() -> text(authorizations_input_date).isEmpty());
        assertEquals("Seleccioná el tipo", text(authorizations_btn_select)); // however the sent screen is left
        Intent done = started(main, AuthorizationSentActivity.class);
        AuthorizationSentActivity sentScreen = build(AuthorizationSentActivity.class, done);
        click(sentScreen, authorization_sent_btn_back);
        back(done, sentScreen);
        assertEquals("Seleccioná el tipo", text(authorizations_btn_select));
        // The three texts join to "||" only when all three fields are empty.
        assertEquals("||", text(authorizations_input_study, authorizations_input_comments, authorizations_input_date));
        assertEquals("Ningún archivo seleccionado", text(auth_tv_file1_detail));
        assertEquals(View.GONE, shown(auth_iv_cancel_file1));
    }

    /** One toast per check, in order; the internation date may equal the main one but not precede it. */
    @Test
    public void eachMissingPieceGetsItsToastInOrder() throws Exception {
        open(true, home_btn_authorizations);
        int before = server.getSentAuthorizations().size();
        // With nothing filled in, the date check fires first. Each answer below satisfies one
        // check and exposes the next.
        assertEquals("Ingresá la fecha", toastOnSend());
        answer(authorizations_input_date, DatePickerActivity.class, ARG_DATE_PICKED, "10/03/2025");
        assertEquals("Ingresá el estudio", toastOnSend());
        answer(authorizations_input_study, SelectStudyActivity.class, "selectedStudy", "Tomografía computada");
        assertEquals("Seleccioná el tipo de autorización", toastOnSend());
        // Choosing Internación shows the second date field, which the date check now also
        // requires.
        chooseType(1);
        assertEquals("Internación", text(authorizations_btn_select));
        assertEquals(View.VISIBLE, shown(authorizations_input_date_internation));
        assertEquals("Ingresá la fecha", toastOnSend());

        Intent limit = answer(authorizations_input_date_internation, DatePickerActivity.class, ARG_DATE_PICKED, "09/03/2025");
        // The internation picker receives the main date as its limit, plus a flag saying it picks
        // the internation date. The form still takes 09/03/2025 here and rejects it only at send.
        assertEquals("10/03/2025", limit.getStringExtra(DatePickerActivity.ARG_LIMIT_DATE));
        assertTrue(limit.getBooleanExtra(DatePickerActivity.ARG_IS_INTERNATION, false));
        chooseType(0);
        chooseType(1); // away and back: the internation date is gone, shown and stored
        assertEquals("Ingresá la fecha", toastOnSend());
        answer(authorizations_input_date_internation, DatePickerActivity.class, ARG_DATE_PICKED, "09/03/2025");
        // The string holds 300 copies of 'a'. One more character gives 301 and trips the length
        // check, while exactly 300 passes.
        String comments = new String(new char[300]).replace('\0', 'a');
        EditText field = (EditText) main.findViewById(authorizations_input_comments);
        field.setText(comments + "a");
        assertEquals("Los comentarios no pueden superar los 300 caracteres", toastOnSend());
        field.setText(comments);
        assertEquals("Adjuntá al menos un archivo", toastOnSend());
        answer(authorizations_btn_attach, AddFileToAuthorizationActivity.class, "selectedImage", photo("orden.jpg"));
        // The date-order check comes last, after the attachment check. 09/03/2025 precedes
        // 10/03/2025, so the send fails, and no request has reached the server through this whole
        // sequence.
        assertEquals("La fecha de internación no puede ser anterior a la fecha de la práctica", toastOnSend());
        assertEquals(before, server.getSentAuthorizations().size());

        // Equal dates pass, and both dates are posted reordered, as 2025/03/10.
        answer(authorizations_input_date_internation, DatePickerActivity.class, ARG_DATE_PICKED, "10/03/2025");
        click(main, authorizations_btn_send);
        Map<String, String> sent = sent(before);
        assertEquals("AUTORIZ_INTERN", sent.get("TIPOEVENTO"));
        assertEquals("2025/03/10 2025/03/10", sent.get("FECHA") + " " + sent.get("FECHA_INT"));
        assertEquals(comments, sent.get("TEXTOADIC"));
    }

    /** A new photo fills the first free slot, a cancelled one included; a fifth one is dropped. */
    @Test
    public void aPhotoFillsTheFirstFreeSlotAfterACancel() throws Exception {
        open(true, home_btn_authorizations);
        // p1, p2 and p3 fill slots 1 to 3 in turn.
        for (String name : new String[]{"p1.jpg", "p2.jpg", "p3.jpg"}) {
            answer(authorizations_btn_attach, AddFileToAuthorizationActivity.class, "selectedImage", photo(name));
        }
        // Cancelling clears slot 2's label and hides its cancel icon.
        click(main, auth_iv_cancel_file2);
        assertEquals("Ningún archivo seleccionado", text(auth_tv_file2_detail));
        assertEquals(View.GONE, shown(auth_iv_cancel_file2));
        for (String name : new String[]{"p4.jpg", "p5.jpg", "p6.jpg"}) {
            answer(authorizations_btn_attach, AddFileToAuthorizationActivity.class, "selectedImage", photo(name));
        }
        // p4 takes the freed slot 2 and p5 the empty slot 4; p6 finds all four slots taken, so it
        // appears nowhere.
        assertEquals("p1.jpg|p4.jpg|p3.jpg|p5.jpg",
                text(auth_tv_file1_detail, auth_tv_file2_detail, auth_tv_file3_detail, auth_tv_file4_detail));
        assertEquals(View.VISIBLE, shown(auth_iv_cancel_file2));
    }

    @Test
    public void aMemberNotAllowedSeesTheRestrictionNoticeWithItsFaqLink() throws Exception {
        // The member logged in without the flag opens the form from the drawer and gets only the
        // restriction notice, with the form container hidden.
        open(false, menu_authorizations);
        assertEquals(View.VISIBLE, shown(auth_ll_cont_locality_restriction));
        assertEquals(View.GONE, shown(auth_main_container));
        TextView notice = (TextView) main.findViewById(auth_tv_locality_restriction);
        Spanned text = (Spanned) notice.getText();
        // The notice text is a Spanned. Its first ClickableSpan must start at "preguntas
        // frecuentes" and run to the end of the text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("preguntas frecuentes", text.subSequence(text.getSpanStart(links[0]), text.length()).toString());
        // Calling onClick directly and then idling loads the FAQ page in the screen's WebView,
        // which the shadow reports back.
        links[0].onClick(notice);
        shadowOf(main.getMainLooper()).idle();
        WebView web = (WebView) main.findViewById(web_view);
        assertEquals("https://www.example.com/preguntas-frecuentes", shadowOf(web).getLastLoadedUrl());
    }
}
