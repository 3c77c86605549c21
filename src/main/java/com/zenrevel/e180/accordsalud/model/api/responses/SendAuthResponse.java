/*
 * Gson model holding the request number from NRO_SOLICITUD.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.SerializedName;

public class SendAuthResponse {

    @SerializedName("NRO_SOLICITUD")
    private String requestNumber;
}
