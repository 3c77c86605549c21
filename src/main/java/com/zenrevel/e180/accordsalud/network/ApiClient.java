/*
 * Builds one Retrofit 1 REST interface for the health service backend and gives the same instance
 * to every caller through getServiceClient. The interface is created lazily on the first request,
 * from a RestAdapter pointed at API_URL, and is then cached in a static field. Each interface
 * method maps one PHP endpoint to query parameters or a body. The parsed result arrives
 * asynchronously through the method's Callback rather than as a return value. The directory
 * lookups chain by parameters: plans give CodPlan, and book types add CodCartilla. Categories,
 * specialities, zones and localities each take the codes chosen at the levels before them.
 */
package com.zenrevel.e180.accordsalud.network;

import com.zenrevel.e180.accordsalud.model.Book;
import com.zenrevel.e180.accordsalud.model.BookType;
import com.zenrevel.e180.accordsalud.model.Category;
import com.zenrevel.e180.accordsalud.model.City;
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

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * This class is the main API of the network package.
 * It defines referencing the URL of the API rest to call, and provides a get
 * Method of the interface that bind all retrofit calls to the several rest methods available
 */
public class ApiClient {

    /**
     * Read only when the interface is first created, so assigning it afterwards leaves the cached
     * interface on the old endpoint.
     */
    public static String API_URL = "https://api.health.example/ext/ws-app";

    private static String KEY_APP_TOKEN = "keyAppToken";
    private static String KEY_USER_TOKEN = "keyUserToken";
    /**
     * Lazily created singleton that stays null until the first getServiceClient call.
     */
    private static AccordApiClientInterface sAccordApiClientInterface;

    /**
     * Returns the REST client interface to make retrofit calls
     *
     * @return an interface that bind to all services that exists @see AccordApiClientInterface
     */
    public static AccordApiClientInterface getServiceClient() {
        // The interface is built on the first call, and every later call returns that same
        // instance.
        if (sAccordApiClientInterface == null)
            initApiClient();
        return sAccordApiClientInterface;
    }

    /**
     * Replaces the cached interface with a new proxy built from the current API_URL, so all
     * interface methods share this adapter's settings.
     */
    private static void initApiClient() {
        // Request URLs carry passwords and tokens, so they are not logged
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(API_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("Retrofit"))
                .build();

        // create returns a dynamic proxy whose methods turn their annotations into HTTP requests.
        sAccordApiClientInterface = restAdapter.create(AccordApiClientInterface.class);
    }

    /**
     * This interface do binding a code call (for example @name ApiClient.AccordApiClientInterface().login(...));
     * with the REST service call.
     */
    public interface AccordApiClientInterface {

        /**
         * Fetches the entries saved for the given document number.
         */
        @GET("/micartilla.php")
        void getMyBook(@Query("Documento") String dni, Callback<List<Book>> callback);

        @GET("/planes.php")
        void getPlans(Callback<List<Plan>> callback);

        /**
         * Returns the book types available under one plan, and the codes they hold feed
         * CodCartilla in later lookups.
         */
        @GET("/cartilla.php")
        void getBookTypes(@Query("CodPlan") String planId, Callback<List<BookType>> callback);

        /**
         * Retrofit 1 leaves out any query parameter whose value is null, so callers can pass null
         * for filters they have not chosen.
         */
        @GET("/consulta.php")
        void searchBooks(@Query("CodPlan") String planId,
                         @Query("CodCartilla") String bookId,
                         @Query("CodCategoria") String categoryId,
                         @Query("CodEspecialidad") String specialityId,
                         Callback<List<Book>> callback);

        /**
         * Runs a free-text search limited to one plan, with the text sent in the buscador
         * parameter and URL-encoded by Retrofit.
         */
        @GET("/buscador.php")
        void getQuickResults(@Query("buscador") String query,
                             @Query("CodPlan") String planId,
                             Callback<List<Book>> callback);

        @GET("/telefonos.php")
        void getPhoneNumbers(Callback<List<PhoneNumber>> callback);

        /**
         * Despite the post prefix, this is sent as a GET with both values in the query string.
         */
        @GET("/SwitchMicartilla.php")
        void postMiCartilla(@Query("idPrestador") String idProvider,
                            @Query("Documento") String document,
                            Callback<AddToCartResponse> response);

        /**
         * Credentials travel as query parameters, and because the document type and number are
         * Integers, a null leaves that parameter out rather than sending an empty value.
         */
        @GET("/login.php")
        void login(@Query("tipoDoc") Integer tipoDoc,
                   @Query("numDoc") Integer numDoc,
                   @Query("clave") String clave,
                   @Query("APIkeyID") String apikeyId,
                   Callback<LoginResponse> callback);

        /**
         * The apitoken parameter here and in the per-user endpoints below is sent alongside the
         * affiliate identifiers.
         */
        @GET("/credprov.php")
        void getCredential(@Query("afiliado") String affiliate,
                           @Query("tipoDoc") String docType,
                           @Query("documento") String document,
                           @Query("apitoken") String apiToken,
                           Callback<ResponseCredential> credentialCallback);

        @GET("/facturas.php")
        void getBills(@Query("afiliado") String affiliate,
                      @Query("apitoken") String apiToken,
                      Callback<BillResponse> callback);

        @GET("/boletap.php")
        void getTickets(@Query("afiliado") String affiliate,
                        @Query("apitoken") String apiToken,
                        Callback<TicketResponse> callback);

        /**
         * Takes no parameters and returns the selectable authorization types.
         */
        @GET("/tipoAutorizacion.php")
        void getAuthorizationTypes(Callback<PosibleAuthTypes> callback);

        /**
         * Sends a multipart POST with each form value as its own part, and since Retrofit 1 skips
         * null parts, unused Archivo slots may be null when fewer than four files are attached.
         */
        @Multipart
        @POST("/enviarAut.php")
        void sendAuthMultiPart(@Query("apitoken") String apiToken,
                               @Part("TIPOEVENTO") String tipoEvento,
                               @Part("FECHA") String fecha,
                               @Part("ESTUDIO") String estudio,
                               @Part("FECHA_INT") String fechaInt,
                               @Part("TEXTOADIC") String textoAdic,
                               @Part("PLAN_CODIGO") String planCodigo,
                               @Part("AFILIADO") String afiliado,
                               @Part("Archivo_1") TypedFile archivo1,
                               @Part("Archivo_2") TypedFile archivo2,
                               @Part("Archivo_3") TypedFile archivo3,
                               @Part("Archivo_4") TypedFile archivo4,
                               @Part("tipoDoc") String tipoDoc,
                               @Part("numDoc") String numDoc,
                               @Part("Mail") String mail,
                               Callback<SendAuthResponse> callback);

        /**
         * Uses the same path as sendAuthMultiPart, but the adapter's converter serializes the
         * request object into the body, and no files are sent.
         */
        @POST("/enviarAut.php")
        void sendAuth(@Query("apitoken") String apiToken,
                      @Body RequestSendAuth requestSendAuth,
                      Callback<?> callback);

        @GET("/categorias.php")
        void getCategories(@Query("CodPlan") String planId,
                           @Query("CodCartilla") String bookId,
                           Callback<List<Category>> callback);

        /**
         * Unlike the sibling filters these codes are Integers, and a null code is omitted from the
         * query.
         */
        @GET("/localidades.php")
        void getLocalities(@Query("CodPlan") Integer planId,
                           @Query("CodCartilla") Integer bookId,
                           @Query("CodCategoria") Integer categoryId,
                           @Query("CodEspecialidad") Integer specialityId,
                           @Query("CodZona") Integer zoneId,
                           Callback<List<City>> callback);

        @GET("/zonas.php")
        void getZones(@Query("CodPlan") String planId,
                      @Query("CodCartilla") String bookId,
                      @Query("CodCategoria") String categoryId,
                      @Query("CodEspecialidad") String specialityId,
                      Callback<List<Zone>> callback);

        @GET("/especialidades.php")
        void getSpecialities(@Query("CodPlan") String planId,
                             @Query("CodCartilla") String bookId,
                             @Query("CodCategoria") String categoryId,
                             Callback<List<Speciality>> callback);

        /**
         * Calls the same endpoint as searchBooks with an extra CodZona filter that narrows the
         * results to one zone.
         */
        @GET("/consulta.php")
        void searchBooksPrestadores(@Query("CodPlan") String planId,
                                    @Query("CodCartilla") String bookId,
                                    @Query("CodCategoria") String categoryId,
                                    @Query("CodEspecialidad") String specialityId,
                                    @Query("CodZona") String zoneId,
                                    Callback<List<Book>> callback);
    }
}
