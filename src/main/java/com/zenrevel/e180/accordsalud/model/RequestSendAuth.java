/*
 * Carries the fields of an authorization request that Gson writes out under upper-case JSON keys.
 * Callers fill it through setters, and nothing here validates or converts a value. Dates, the
 * study and the plan code are all plain Strings, so they are sent in whatever format the caller
 * supplies.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fields never set stay null, and Gson's default configuration leaves null fields out of the JSON
 * rather than writing them as null.
 */
public class RequestSendAuth {

    @SerializedName("TIPOEVENTO")
    private String eventType;

    @SerializedName("AFILIADO")
    private String afiNumber;

    @SerializedName("FECHA")
    private String date;

    @SerializedName("ESTUDIO")
    private String study;

    @SerializedName("FECHA_INT")
    private String intDate;

    @SerializedName("TEXTOADIC")
    private String aditionalText;

    @SerializedName("PLAN_CODIGO")
    private String planId;



    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStudy() {
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }

    public String getIntDate() {
        return intDate;
    }

    public void setIntDate(String intDate) {
        this.intDate = intDate;
    }

    public String getAditionalText() {
        return aditionalText;
    }

    public void setAditionalText(String aditionalText) {
        this.aditionalText = aditionalText;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAfiNumber() {
        return afiNumber;
    }

    public void setAfiNumber(String afiNumber) {
        this.afiNumber = afiNumber;
    }
}
