/*
 * Gson maps a JSON reply onto this holder: the FACT array becomes a list of Ticket objects, and
 * seven top-level string keys each land in the field of the same name. Nothing here checks or
 * converts the values; callers read them back through plain getters.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenrevel.e180.accordsalud.model.Ticket;

import java.util.List;

public class TicketResponse {

    @SerializedName("FACT")
    private List<Ticket> ticketList;

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    /**
     * Stored exactly as the reply sends it, with no parsing.
     */
    @Expose
    @SerializedName("FECHAOPER")
    private String FECHAOPER;


    @Expose
    @SerializedName("STATUS")
    private String STATUS;


    /**
     * Code and message stay as strings, so any status check belongs to the caller.
     */
    @Expose
    @SerializedName("RSPCODG")
    private String RSPCODG;

    @Expose
    @SerializedName("RSPMSGG")
    private String RSPMSGG;

    @Expose
    @SerializedName("AFICODIGO")
    private String AFICODIGO;

    @Expose
    @SerializedName("AFIPLAN")
    private String AFIPLAN;


    @Expose
    @SerializedName("AFIAPE")
    private String AFIAPE;


    @Expose
    @SerializedName("AFINOM")
    private String AFINOM;

    public String getFECHAOPER() {
        return FECHAOPER;
    }

    public void setFECHAOPER(String FECHAOPER) {
        this.FECHAOPER = FECHAOPER;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getRSPCODG() {
        return RSPCODG;
    }

    public void setRSPCODG(String RSPCODG) {
        this.RSPCODG = RSPCODG;
    }

    public String getRSPMSGG() {
        return RSPMSGG;
    }

    public void setRSPMSGG(String RSPMSGG) {
        this.RSPMSGG = RSPMSGG;
    }

    public String getAFICODIGO() {
        return AFICODIGO;
    }

    public void setAFICODIGO(String AFICODIGO) {
        this.AFICODIGO = AFICODIGO;
    }

    public String getAFIPLAN() {
        return AFIPLAN;
    }

    public void setAFIPLAN(String AFIPLAN) {
        this.AFIPLAN = AFIPLAN;
    }

    public String getAFIAPE() {
        return AFIAPE;
    }

    public void setAFIAPE(String AFIAPE) {
        this.AFIAPE = AFIAPE;
    }

    public String getAFINOM() {
        return AFINOM;
    }

    public void setAFINOM(String AFINOM) {
        this.AFINOM = AFINOM;
    }
}
