/*
 * Static entry points that turn app requests into calls on the service client from ApiClient,
 * passing the caller's Retrofit callback through so results arrive asynchronously. Login builds a
 * time-derived token and stores it through UserManager before calling the service. Bills, tickets,
 * authorization uploads and credential lookups read that stored token and the saved user back from
 * UserManager, so they need a completed login and a saved user first. The plan, category,
 * speciality, zone, provider and phone-number lookups only forward their arguments.
 */
package com.zenrevel.e180.accordsalud.manager;

import android.content.Context;

import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.model.BookType;
import com.zenrevel.e180.accordsalud.model.Category;
import com.zenrevel.e180.accordsalud.model.Plan;
import com.zenrevel.e180.accordsalud.model.PosibleAuthTypes;
import com.zenrevel.e180.accordsalud.model.RequestSendAuth;
import com.zenrevel.e180.accordsalud.model.Speciality;
import com.zenrevel.e180.accordsalud.model.Zone;
import com.zenrevel.e180.accordsalud.model.api.responses.AddToCartResponse;
import com.zenrevel.e180.accordsalud.model.api.responses.BillResponse;
import com.zenrevel.e180.accordsalud.model.api.responses.LoginResponse;
import com.zenrevel.e180.accordsalud.model.api.responses.PhoneNumber;
import com.zenrevel.e180.accordsalud.model.api.responses.ResponseCredential;
import com.zenrevel.e180.accordsalud.model.api.responses.SendAuthResponse;
import com.zenrevel.e180.accordsalud.model.api.responses.TicketResponse;
import com.zenrevel.e180.accordsalud.network.ApiClient;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit.Callback;
import retrofit.mime.TypedFile;

public class DataManager
{
    public static void login (Context context,
                              Integer tipo_doc, Integer nro_doc, String password,
                              Callback<LoginResponse> requestCallback)
    {
        // The timestamp is formatted in a fixed GMT-03:00 zone rather than the device zone, as 14
        // digits (year, month, day, hour, minute, second), so the token does not depend on the
        // device's time zone setting.
        final DateTimeFormatter dtfOut = DateTimeFormat.forPattern("yyyyMMddHHmmss")
                .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT-03:00")));
        // The current time is moved back 50 seconds before formatting. The same string both starts
        // the token and feeds the multiplier below.
        final String dateString = new DateTime().minusSeconds(50).toString(dtfOut);
        final String valor1 = "0." + dateString;
        // Prefixing "0." turns the 14 digits into a fraction below 1 that scales the document
        // number. For example, a fraction of 0.5 and nro_doc 2 give 1.0. nro_doc is unboxed here,
        // so a null number throws NullPointerException.
        final double valor2 = nro_doc * Double.parseDouble(valor1);
        // The product is printed with Double's default formatting and its decimal point becomes
        // "A": 1.0 becomes "1A0", and a large product printed in exponent form such as "1.2E7"
        // becomes "1A2E7".
        final String valor3 = String.valueOf(valor2).replace(".", "A");
        final String apiToken = dateString + valor3;

        // Stored before the request so that later calls read the same token; it stays stored even
        // if the login request then fails.
        UserManager.getInstance(context).setApiToken(context, apiToken);

        ApiClient.getServiceClient().login(tipo_doc, nro_doc, password, apiToken, requestCallback);
    }

    public static void getPlans (Context context, Callback<List<Plan>> requestCallback)
    {
        ApiClient.getServiceClient().getPlans(requestCallback);
    }

    public static void getCategories (Context context, String planId, String cartilla, Callback<List<Category>> requestCallback)
    {
        ApiClient.getServiceClient().getCategories(planId, cartilla, requestCallback);
    }

    public static void getBookTypes (Context context, String planId, Callback<List<BookType>> requestCallback)
    {
        ApiClient.getServiceClient().getBookTypes(planId, requestCallback);
    }

    public static void getSpecialities (Context context, String planId, String cartilla, String categoryId, Callback<List<Speciality>> requestCallback)
    {
        ApiClient.getServiceClient().getSpecialities(planId, cartilla, categoryId, requestCallback);
    }

    public static void getZones (Context context, String planId, String cartillaId, String categoryId, String specialityId, Callback<List<Zone>> requestCallback)
    {
        ApiClient.getServiceClient().getZones(planId, cartillaId, categoryId, specialityId, requestCallback);
    }

    public static void searchBooks (Context context, String planId, String cartilla, String categoryId, String specialityId, String name, Callback<List<Book>> requestCallback)
    {
        ApiClient.getServiceClient().searchBooks(planId, cartilla, categoryId, specialityId, requestCallback);
    }

    public static void searchBooksPrestadores (Context context, String planId, String cartilla, String categoryId, String specialityId, String zoneId, Callback<List<Book>> requestCallback)
    {
        ApiClient.getServiceClient().searchBooksPrestadores(planId, cartilla, categoryId, specialityId, zoneId, requestCallback);
    }

    public static void getMyBook(Context context, String documentNumber, Callback<List<Book>> requestCallback) {
        ApiClient.getServiceClient().getMyBook(documentNumber, requestCallback);
    }

    public static void addToMyCart(Context context, String providerId, String documentNumber, Callback<AddToCartResponse> requestCallback) {
        ApiClient.getServiceClient().postMiCartilla(providerId, documentNumber, requestCallback);
    }

    public static void getBills (Context context, Callback<BillResponse> requestCallback)
    {
        // getUser() returns the in-memory user, so with no saved user this line throws
        // NullPointerException; a completed login is a precondition.
        final String userId = UserManager.getInstance(context).getUser().getId();
        // The token is whatever the last login stored.
        final String apiToken = UserManager.getInstance(context).getApiToken(context);

        ApiClient.getServiceClient().getBills(userId, apiToken, requestCallback);
    }

    public static void getTickets (Context context, Callback<TicketResponse> requestCallback)
    {
        final String userId = UserManager.getInstance(context).getUser().getId();
        final String apiToken = UserManager.getInstance(context).getApiToken(context);

        ApiClient.getServiceClient().getTickets(userId, apiToken, requestCallback);
    }

    public static void getAuthorizationTypes (Callback<PosibleAuthTypes> requestCallback)
    {
        ApiClient.getServiceClient().getAuthorizationTypes(requestCallback);
    }

    public static void sendAuth (Context context, String frente_path, String dorso_path, String pdf_path, String pdf_path_2,
                                 RequestSendAuth requestSendAuth, Callback<SendAuthResponse> requestCallback)
    {
        // Each attachment stays null when its path is null, so any of the four parts can be left
        // out. A non-null path is wrapped without checking that the file exists.
        TypedFile frente = null;
        TypedFile dorso = null;
        TypedFile pdf = null;
        TypedFile pdf2 = null;

        if (frente_path != null)
            frente = new TypedFile("image/*", new File(frente_path));
        if (dorso_path != null)
            dorso = new TypedFile("image/*", new File(dorso_path));
        if (pdf_path != null)
            pdf = new TypedFile("image/*", new File(pdf_path));
        if (pdf_path_2 != null)
            pdf2 = new TypedFile("image/*", new File(pdf_path_2));

        // Combines the form values from RequestSendAuth with the saved user's mpc id, credential,
        // document type (turned into text by concatenating with "") and email. substring(2) drops
        // the first two characters of the stored document number, so "ab1234" becomes "1234", and
        // a number shorter than two characters throws StringIndexOutOfBoundsException.
        ApiClient.getServiceClient().sendAuthMultiPart(UserManager.getInstance(context).getApiToken(context), requestSendAuth.getEventType(),
                requestSendAuth.getDate(), requestSendAuth.getStudy(), requestSendAuth.getIntDate(), requestSendAuth.getAditionalText(),
                UserManager.getInstance(context).getUser().getMpcId(),
                UserManager.getInstance(context).getUser().getCredential(),
                frente, dorso, pdf, pdf2,
                "" + UserManager.getInstance(context).getUser().getDocType(),
                UserManager.getInstance(context).getUser().getDocNumber().substring(2),
                UserManager.getInstance(context).getUser().getEmail(),
                requestCallback);
    }

    public static void getCredential(Context context,Callback<ResponseCredential> requestCallback)
    {
        // Derives its arguments from the saved user the same way sendAuth does: credential,
        // document type via String.valueOf, document number without its first two characters, and
        // the stored token.
        ApiClient.getServiceClient().getCredential(
                UserManager.getInstance(context).getUser().getCredential(),
                String.valueOf(UserManager.getInstance(context).getUser().getDocType()),
                UserManager.getInstance(context).getUser().getDocNumber().substring(2),
                UserManager.getInstance(context).getApiToken(context), requestCallback);
    }

    public static void getQuickSearch(Context context, String tag,  Callback<List<Book>> requestCallback)
    {
        // The tag is sent together with the saved user's mpc id, so this search also needs a
        // logged-in user.
        ApiClient.getServiceClient().getQuickResults(tag,UserManager.getInstance(context).getUser().getMpcId(), requestCallback);
    }

    public static void getPhoneNumbers(Callback<List<PhoneNumber>> requestCallback)
    {
        ApiClient.getServiceClient().getPhoneNumbers(requestCallback);
    }
}
