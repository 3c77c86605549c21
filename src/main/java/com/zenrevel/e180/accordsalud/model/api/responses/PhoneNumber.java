/*
 * Describes one phone entry that Gson fills from the id, denominacion, telefono and icon keys;
 * getTitle and getNumber expose denominacion and telefono.
 */
package com.zenrevel.e180.accordsalud.model.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneNumber {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("denominacion")
    private String denominacion;

    @Expose
    @SerializedName("telefono")
    private String telefono;

    @Expose
    @SerializedName("icon")
    private String icon;

    private boolean redColor;

    public boolean isRedColor() {
        return redColor;
    }

    //region Getter/Setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return denominacion;
    }

    public void setDenominacion(String denominacion) {
        this.denominacion = denominacion;
    }

    public String getNumber() {
        return this.telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
    //endregion
}
