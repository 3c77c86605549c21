/*
 * Holds one bill record as Gson reads it from upper-case JSON keys, with every value, amount and
 * due dates included, kept as the raw String the server sent. Implementing Serializable lets a
 * bill travel whole in an Intent or Bundle extra, and nothing here parses or checks the values.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Bill implements Serializable {

    @SerializedName("NRO_EXT")
    private String extNumber;

    /**
     * No numeric parsing happens here, so any decimal separator or currency format in the amount
     * reaches the caller unchanged.
     */
    @SerializedName("IMPORTE")
    private String amount;

    @SerializedName("VTO1")
    private String firstExpiration;

    @SerializedName("VTO2")
    private String secondExpiration;

    @SerializedName("NOMBRE")
    private String name;

    @SerializedName("ESTADO")
    private String state;


    public String getExtNumber() {
        return extNumber;
    }

    public void setExtNumber(String extNumber) {
        this.extNumber = extNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFirstExpiration() {
        return firstExpiration;
    }

    public void setFirstExpiration(String firstExpiration) {
        this.firstExpiration = firstExpiration;
    }

    public String getSecondExpiration() {
        return secondExpiration;
    }

    public void setSecondExpiration(String secondExpiration) {
        this.secondExpiration = secondExpiration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
