/*
 * Holds one category entry as Gson reads it from CodCategoria and NomCategoria, the same keys Book
 * and Speciality use for their category fields.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @Expose
    @SerializedName("CodCategoria")
    private String categoryId;

    @Expose
    @SerializedName("NomCategoria")
    private String name;


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String CodCategoria) {
        this.categoryId = CodCategoria;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the name with its first character as sent and the rest lowercased, so "CLINICA"
     * becomes "Clinica"; empty or one-character names come back unchanged.
     */
    public String getLowerNameCapitalized() {
        if(!name.equals("") && name.length() > 1)
            return name.substring(0, 1) + name.substring(1).toLowerCase();

        return name;
    }

    public void setName(String NomCategoria) {
        this.name = NomCategoria;
    }

}
