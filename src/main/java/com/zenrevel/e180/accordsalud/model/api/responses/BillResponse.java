/*
 * Gson wrapper whose FACTURAS array becomes the list of bills; the list is null if the array is
 * missing.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.SerializedName;
import com.zenrevel.e180.accordsalud.model.Bill;

import java.util.List;

public class BillResponse {

    @SerializedName("FACTURAS")
    private List<Bill> bills;

    public List<Bill> getBills() {
        return bills;
    }
}
