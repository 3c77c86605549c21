/*
 * Holds the server's codes for two authorization types and converts between those codes and
 * localized labels from string resources. Each getter shows the resource label when the stored
 * value is its known code and the raw value otherwise. getType maps either a label or a raw value
 * back to the stored value, so a value taken from a getter maps back to its code.
 */
package com.zenrevel.e180.accordsalud.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zenrevel.e180.accordsalud.R;

public class PosibleAuthTypes {

    @SerializedName("INTERNACI\u00d3N")
    private String internacion;


    @SerializedName("AMBULATORIA")
    private String ambulatoria;

    public String getAmbulatoria(Context mContext) {

        String value = ambulatoria.equals("AUTORIZ_AMBUL") ? mContext.getString(R.string.auth_type_ambulatoria) : ambulatoria;

        return value;
    }

    public void setAmbulatoria(String ambulatoria) {
        this.ambulatoria = ambulatoria;
    }

    public String getInternacion(Context mContext) {
        String value = internacion.equals("AUTORIZ_INTERN") ? mContext.getString(R.string.auth_type_internacion) : internacion;

        return value;
    }

    public void setInternacion(String internacion) {
        this.internacion = internacion;
    }


    /**
     * The ambulatoria match is tried first; a null or unmatched type returns "", and the Context
     * is needed to load both labels for comparison.
     */
    public String getType(String type, Context mContext) {
        String authType = "";

        if(type != null && (type.equals(mContext.getString(R.string.auth_type_ambulatoria)) || type.equals(ambulatoria))) {
            authType = ambulatoria;
        }
        else if(type != null && (type.equals(mContext.getString(R.string.auth_type_internacion)) || type.equals(internacion))) {
            authType = internacion;
        }

        return authType;
    }
}
