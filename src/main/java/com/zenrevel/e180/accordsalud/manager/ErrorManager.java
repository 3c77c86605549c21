/*
 * Turns Retrofit failures and local error kinds into one accept dialog shown through DialogUtil.
 * HTTP failures are mapped to string resources named from the calling flow and the server's error
 * code, with a default per flow. Network failures separate a read timeout from other connection
 * loss. Anything unexpected, including a failure while mapping, ends in the unknown-error message.
 * Two helpers check a failure's HTTP status for 404 and 401 without throwing.
 */
package com.zenrevel.e180.accordsalud.manager;

import android.content.Context;
import android.content.res.Resources;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.model.ApiError;
import com.utilities.util.DialogUtil;
import com.utilities.util.ResourcesUtils;

import retrofit.RetrofitError;

public class ErrorManager
{
    public enum ErrorType
    {
        AUTHENTICATION,
        NETWORK
    }

    private static final int ERROR_CODE_AUTHENTICATION = 401;
    private static final int ERROR_CODE_NOT_FOUND = 404;
    private static final String ERROR_FORMAT = "response.error.%s.%s";
    private static final String ERROR_FORMAT_DEFAULT = "response.error.%s.default";

    //Chequear que exista un string de error con la api y el codigo de error especifico. Si no hay uno especifico, mostrar el generico
    public static void handleError(Context context, RetrofitError retrofitError, String flow)
    {
        // The whole mapping is wrapped so that a missing body, a null message or a missing
        // resource shows the generic message instead of throwing.
        try {
            switch (retrofitError.getKind())
            {
                case HTTP:
                    // If the parsed body is null, getCode() throws and the catch below shows the
                    // unknown-error message.
                    ApiError apiError = (ApiError) retrofitError.getBodyAs(ApiError.class);
                    handleApiError(context, flow, apiError.getCode());
                    break;
                case NETWORK:
                    // An exact, case-sensitive match on "Read timed out" picks the timeout text;
                    // every other network message gets the connection text.
                    showError(context, (retrofitError.getLocalizedMessage().equals("Read timed out")) ?
                            context.getString(R.string.error_time_out) : context.getString(R.string.error_network_connection));
                    break;
                default:
                    showError(context, context.getString(R.string.error_unknown));
                    break;
            }
        }
        catch (Exception e)
        {
            showError(context, context.getString(R.string.error_unknown));
        }
    }



    public static void handleError(Context context, ErrorType error)
    {
        switch (error)
        {
            case AUTHENTICATION:
                showError(context, context.getString(R.string.error_authentication));
                break;
            case NETWORK:
                showError(context, context.getString(R.string.error_network_connection));
                break;
            default:
                showError(context, context.getString(R.string.error_unknown));
                break;
        }
    }

    private static void handleApiError(Context context, String flow, String errorCode)
    {
        String errorMessage;
        try
        {
            // The resource name is built from the flow and the code; for example, flow "login" and
            // code "12" give "response.error.login.12".
            errorMessage = ResourcesUtils.getStringResourceByName(context, String.format(ERROR_FORMAT, flow, errorCode));
        }
        catch (Resources.NotFoundException e)
        {
            // Falls back to "response.error.<flow>.default". If that lookup also throws, the
            // exception leaves this method, and when called from handleError it reaches that
            // method's catch.
            errorMessage = ResourcesUtils.getStringResourceByName(context, String.format(ERROR_FORMAT_DEFAULT, flow));
        }
        showError(context, errorMessage);
    }

    public static void showError(Context context, String message) {
        DialogUtil.showDialogAccept(context, context.getString(R.string.dialog_button_ok), message);
    }

    public static boolean isNotFoundError (RetrofitError retrofitError)
    {
        boolean isNotFoundError = false;
        try
        {
            // getResponse() is null for failures without an HTTP response, such as network errors.
            // The resulting NullPointerException is swallowed and the result stays false.
            isNotFoundError = (retrofitError.getResponse().getStatus() == ERROR_CODE_NOT_FOUND);
        }
        catch (Exception e)
        {
            //Don't care
        }

        return isNotFoundError;
    }

    public static boolean isAuthenticationError (RetrofitError retrofitError)
    {
        boolean isAuthenticationError = false;
        try
        {
            // Same pattern as isNotFoundError: only a status of exactly 401 returns true.
            isAuthenticationError = (retrofitError.getResponse().getStatus() == ERROR_CODE_AUTHENTICATION);
        }
        catch (Exception e)
        {
            //Don't care
        }

        return isAuthenticationError;
    }
}
