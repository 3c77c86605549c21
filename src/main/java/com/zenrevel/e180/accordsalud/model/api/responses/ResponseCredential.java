/*
 * Picks three entries out of a JSON object whose keys are index strings, binding keys 0, 11 and 3
 * to separate AtributeResponse fields.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.SerializedName;

public class ResponseCredential {

    /**
     * Gson ignores any key other than these three when it parses the object.
     */
    @SerializedName("0")
    private AtributeResponse atributeResponseCode;

    public AtributeResponse getAtributeResponseCode() {
        return atributeResponseCode;
    }

    @SerializedName("11")
    private AtributeResponse atributeResponseColorCred;

    public AtributeResponse getAtributeResponseColorCred() {
        return atributeResponseColorCred;
    }

    @SerializedName("3")
    private AtributeResponse attributeResponseTypePlan;

    public AtributeResponse getAttributeResponseTypePlan() {
        return attributeResponseTypePlan;
    }
}
