package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of an HTTP error answer.
 */
public class ApiError {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }
}
