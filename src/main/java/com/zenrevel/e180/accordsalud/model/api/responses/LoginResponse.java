/*
 * Wraps the RESPUESTA object of a JSON reply, which Gson parses into a ResponseWithAtributesArray;
 * callers reach the attribute list through getResponse.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("RESPUESTA")
    ResponseWithAtributesArray response;

    public ResponseWithAtributesArray getResponse() {
        return response;
    }

    public void setResponse(ResponseWithAtributesArray response) {
        this.response = response;
    }
}
