/*
 * Holds one city entry from Gson: the postal code under CodPostal serves as its id, the same key
 * Book stores as zipCode, and NomLocalidad gives the display name.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {
    @Expose
    @SerializedName("CodPostal")
    private String cityId;

    @Expose
    @SerializedName("NomLocalidad")
    private String cityName;

    public City() {
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String NomLocalidad) {
        this.cityName = NomLocalidad;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String CodPostal) {
        this.cityId = CodPostal;
    }
}
