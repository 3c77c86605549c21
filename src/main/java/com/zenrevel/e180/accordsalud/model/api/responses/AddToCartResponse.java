/*
 * Gson fills its one field from the Micartilla key of a JSON reply.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.SerializedName;

public class AddToCartResponse {
    @SerializedName("Micartilla")
    private String response;
}
