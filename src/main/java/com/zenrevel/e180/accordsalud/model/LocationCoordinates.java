/*
 * A latitude and longitude pair that can be serialized. The no-argument constructor leaves both
 * values at 0.0.
 */
package com.zenrevel.e180.accordsalud.model;

import java.io.Serializable;

public class LocationCoordinates implements Serializable {

    private double latitude;
    private double longitude;

    public LocationCoordinates() {
    }

    public LocationCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
