/*
 * Gson model of a book type, read from the CodCartilla and NomCartilla fields.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookType {

    @Expose
    @SerializedName("CodCartilla")
    private String id;

    @Expose
    @SerializedName("NomCartilla")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps the first character and lowercases the rest, as Category does.
     */
    public String getLowerNameCapitalized() {
        // For example, "PRESTADORES" becomes "Prestadores". A name of one character, or an empty
        // one, comes back unchanged.
        if(!name.equals("") && name.length() > 1)
            return name.substring(0, 1) + name.substring(1).toLowerCase();

        return name;
    }
}
