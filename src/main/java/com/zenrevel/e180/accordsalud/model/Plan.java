/*
 * Holds one plan entry as Gson reads it; the name comes from the Denominacion key, while Book
 * carries a plan's name under NomPlan.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {

    @Expose
    @SerializedName("CodPlan")
    private String planId;

    @Expose
    @SerializedName("Denominacion")
    private String name;


    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String CodPlan) {
        this.planId = CodPlan;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps the first character and lowercases the rest; empty or one-character names are returned
     * as is.
     */
    public String getLowerNameCapitalized() {
        if(!name.equals("") && name.length() > 1)
            return name.substring(0, 1) + name.substring(1).toLowerCase();

        return name;
    }

    public void setName(String Denominacion) {
        this.name = Denominacion;
    }

}
