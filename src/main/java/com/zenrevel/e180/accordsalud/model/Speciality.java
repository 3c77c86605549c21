/*
 * Holds one speciality entry as Gson reads it, with an id, a name and the id of the category it
 * belongs to; Book carries the same CodEspecialidad and NomEspecialidad keys.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Speciality {

    @Expose
    @SerializedName("CodEspecialidad")
    private String specialityId;

    @Expose
    @SerializedName("NomEspecialidad")
    private String name;

    /**
     * CodCategoria is the key Category uses for its id, so categoryId links this speciality to a
     * Category.
     */
    @Expose
    @SerializedName("CodCategoria")
    private String categoryId;

    public String getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(String CodEspecialidad) {
        this.specialityId = CodEspecialidad;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps the first character as sent and lowercases the rest, so "CARDIOLOGIA" becomes
     * "Cardiologia"; empty or one-character names are returned unchanged.
     */
    public String getLowerNameCapitalized() {
        if(!name.equals("") && name.length() > 1)
            return name.substring(0, 1) + name.substring(1).toLowerCase();

        return name;
    }

    public void setName(String NomEspecialidad) {
        this.name = NomEspecialidad;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String CodCategoria) {
        this.categoryId = CodCategoria;
    }

}
