/*
 * Holds a zone's name and id, which Gson reads from the NomZona and CodZona keys, and offers a
 * display form of the name.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Zone {

    @Expose
    @SerializedName("NomZona")
    private String name;

    @Expose
    @SerializedName("CodZona")
    private String zoneId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getLowerNameCapitalized() {
        // The name must be non-null. Empty and one-character names are returned unchanged;
        // otherwise NORTE gives Norte.
        if (!this.name.equals("") && this.name.length() > 1) {
            return name.substring(0, 1) + this.name.substring(1).toLowerCase();
        } else {
            return this.name;
        }
    }
}
