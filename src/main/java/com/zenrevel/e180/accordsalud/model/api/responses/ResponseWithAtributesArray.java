/*
 * Holds a reply's ATR array as a list of AtributeResponse entries. Gson leaves it null when the
 * key is absent, and the getter returns the same list, not a copy.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseWithAtributesArray {
    @SerializedName("ATR")
    List<AtributeResponse> atributeResponseList;

    public List<AtributeResponse> getAtributeResponseList() {
        return atributeResponseList;
    }

    public void setAtributeResponseList(List<AtributeResponse> atributeResponseList) {
        this.atributeResponseList = atributeResponseList;
    }
}
