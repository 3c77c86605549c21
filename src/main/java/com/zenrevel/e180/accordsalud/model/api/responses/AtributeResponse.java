/*
 * Gson model of one pair read from the "key" and "value" fields. A field missing from the JSON
 * stays null.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One named value of an API answer.
 */
public class AtributeResponse {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
