/*
 * Holds one ticket record read by Gson, with amount, bar code, external number, bill date, first
 * due date and period kept as raw Strings, plus a position with no @SerializedName. IMPORTE,
 * NRO_EXT and VTO1 are the same keys Bill reads. Implementing Serializable lets a ticket travel in
 * an Intent or Bundle extra.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ticket implements Serializable {

    /**
     * Integer rather than int, so it stays null until setPosition is called or a JSON key named
     * position supplies it.
     */
    private Integer position;

    @SerializedName("IMPORTE")
    private String amount;

    @SerializedName("COD_BARRA")
    private String barCode;

    @SerializedName("NRO_EXT")
    private String extNumber;

    @SerializedName("FECHA_FACTURA")
    private String billDate;

    @SerializedName("VTO1")
    private String firstExpiration;

    @SerializedName("PERIODO")
    private String period;


    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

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

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getFirstExpiration() {
        return firstExpiration;
    }

    public void setFirstExpiration(String firstExpiration) {
        this.firstExpiration = firstExpiration;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }
}
