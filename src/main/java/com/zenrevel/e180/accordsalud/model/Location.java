/*
 * Holds a city, state and country together with coordinates and a zip code, and toString joins the
 * place names into one line.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {

    private String city;
    private String state;
    private String country;
    /**
     * Starts as an empty LocationCoordinates instance, so getCoords returns an object even before
     * setCoords is called.
     */
    private LocationCoordinates coords = new LocationCoordinates();

    @SerializedName("zip_code")
    private String zipCode;


    /**
     * Skips null parts and puts ", " only between present ones: city null, state "Cordoba" and
     * country "Argentina" give "Cordoba, Argentina", and all null gives "". An empty city adds
     * nothing, so no leading separator appears.
     */
    @Override
    public String toString() {

        String locationFull = "";

        if (city != null ) {
            locationFull += city;
        }

        if (state != null ) {
            locationFull += (!locationFull.isEmpty() ? ", " : "") + state;
        }

        if (country != null) {
            locationFull += (!locationFull.isEmpty() ? ", " : "") + country;
        }

        return locationFull;
    }


    /** GETTERS AND SETTERS **/
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;

    }
    public LocationCoordinates getCoords() {
        return coords;
    }

    public void setCoords(LocationCoordinates coords) {
        this.coords = coords;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
