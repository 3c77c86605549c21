/*
 * Holds one provider directory entry read by Gson from the server's JSON keys, plus a distance
 * that is set locally. Several name and address getters recase the stored text on every call,
 * keeping the first character and lowercasing the rest, while the fields themselves stay as
 * received. Phone handling runs through getPhoneFormatted: tryToGetFirstPhoneNumber takes its
 * first slash-separated piece, and tryToGetAllNumbers expands the remaining pieces, rebuilding
 * short suffix fragments into full numbers. Implementing Serializable lets an entry travel whole
 * in an Intent or Bundle extra.
 */
package com.zenrevel.e180.accordsalud.model;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenrevel.e180.accordsalud.utils.StringUtils;

import java.io.Serializable;

public class Book implements Serializable {


    private double distance = 0;

    @SerializedName("icon")
    private String imageURL;

    @SerializedName("Direccion")
    private String fullAddress;

    /**
     * Both coordinates arrive as a single string; nothing in this class splits or parses it.
     */
    @SerializedName("LatLong")
    private String latitudeAndLongitude;

    @Expose
    @SerializedName("idPrestador")
    private String idPrestador;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;


    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Recases on each read: the first character stays as sent and the rest is lowercased, so "AV.
     * SIEMPRE VIVA 742" becomes "Av. siempre viva 742". Null or one-character values come back
     * unchanged. The consultorio, speciality, street and zone name getters repeat the same rule.
     */
    public String getFullAddress() {
        if(fullAddress != null && fullAddress.length() > 1) {
            return fullAddress.substring(0, 1) + fullAddress.substring(1).toLowerCase();
        }
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getLatitudeAndLongitude() {
        return latitudeAndLongitude;
    }

    public void setLatitudeAndLongitude(String latitudeAndLongitude) {
        this.latitudeAndLongitude = latitudeAndLongitude;
    }

    public String getIdPrestador() {
        return idPrestador;
    }

    public void setIdPrestador(String idPrestador) {
        this.idPrestador = idPrestador;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }



    @Expose
    @SerializedName("CodPrestador")
    private String CodPrestador;

    @Expose
    @SerializedName("NomPrestador")
    private String NomPrestador;

    @Expose
    @SerializedName("CodConsultorio")
    private String CodConsultorio;

    @Expose
    @SerializedName("NomConsultorio")
    private String NomConsultorio;

    @Expose
    @SerializedName("CodEspecialidad")
    private String specialityId;

    @Expose
    @SerializedName("NomEspecialidad")
    private String specialityName;

    @Expose
    @SerializedName("CodPlan")
    private String planId;

    @Expose
    @SerializedName("NomPlan")
    private String planName;

    @Expose
    @SerializedName("Calle")
    private String streetName;

    @Expose
    @SerializedName("Numero")
    private String streetNumber;

    @Expose
    @SerializedName("Departamento")
    private String department;

    @Expose
    @SerializedName("CodPostal")
    private String zipCode;

    @Expose
    @SerializedName("NomLocalidad")
    private String city;

    @Expose
    @SerializedName("NomProvincia")
    private String state;

    @Expose
    @SerializedName("NomPais")
    private String country;

    @Expose
    @SerializedName("Telefono")
    private String phone;

    @Expose
    @SerializedName("CodZona")
    private String zoneId;

    @Expose
    @SerializedName("NomZona")
    private String zoneName;

    @Expose
    @SerializedName("CodCategoria")
    private String categoryId;

    @Expose
    @SerializedName("NomCategoria")
    private String categoryName;

    @Expose
    @SerializedName("CodCartilla")
    private String bookTypeId;

    @Expose
    @SerializedName("NomCartilla")
    private String bookTypeName;

    @Expose
    @SerializedName("Destacado")
    private String Destacado;

    @Expose
    @SerializedName("HorarioAtencion")
    private String HorarioAtencion;


    public String getCodPrestador() {
        return CodPrestador;
    }

    public void setCodPrestador(String CodPrestador) {
        this.CodPrestador = CodPrestador;
    }

    /**
     * Unlike the other recasing getters, a null or one-character name yields the empty string here
     * rather than the raw value, and only a non-empty result is logged under the "prestador" tag.
     */
    public String getNomPrestador() {
        String prestador ="";
        if(NomPrestador != null && NomPrestador.length() > 1) {
            prestador = NomPrestador.substring(0, 1) + NomPrestador.substring(1).toLowerCase();
        }

        if(!prestador.equals("")) {
            Log.i("prestador", prestador);
        }

        // The already lowercased text then goes through StringUtils.capitalize, so a null or
        // one-character name still reaches it as "".
        return StringUtils.capitalize(prestador);
    }

    public void setNomPrestador(String NomPrestador) {
        this.NomPrestador = NomPrestador;
    }

    public String getCodConsultorio() {
        return CodConsultorio;
    }

    public void setCodConsultorio(String CodConsultorio) {
        this.CodConsultorio = CodConsultorio;
    }

    public String getNomConsultorio() {
        if(NomConsultorio != null && NomConsultorio.length() > 1) {
            return NomConsultorio.substring(0, 1) + NomConsultorio.substring(1).toLowerCase();
        }
        return NomConsultorio;
    }

    public void setNomConsultorio(String NomConsultorio) {
        this.NomConsultorio = NomConsultorio;
    }

    public String getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(String CodEspecialidad) {
        this.specialityId = CodEspecialidad;
    }

    public String getSpecialityName() {
        if(specialityName != null && specialityName.length() > 1) {
            return specialityName.substring(0, 1) + specialityName.substring(1).toLowerCase();
        }
        return specialityName;
    }

    public void setSpecialityName(String NomEspecialidad) {
        this.specialityName = NomEspecialidad;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String CodPlan) {
        this.planId = CodPlan;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String NomPlan) {
        this.planName = NomPlan;
    }

    public String getStreetName() {
        if(streetName != null && streetName.length() > 1) {
            return streetName.substring(0, 1) + streetName.substring(1).toLowerCase();
        }
        return streetName;
    }

    public void setStreetName(String Calle) {
        this.streetName = Calle;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String Numero) {
        this.streetNumber = Numero;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String Departamento) {
        this.department = Departamento;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String CodPostal) {
        this.zipCode = CodPostal;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String NomLocalidad) {
        this.city = NomLocalidad;
    }

    public String getState() {
        return state;
    }

    public void setState(String NomProvincia) {
        this.state = NomProvincia;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String NomPais) {
        this.country = NomPais;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String Telefono) {
        this.phone = Telefono;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String CodZona) {
        this.zoneId = CodZona;
    }

    public String getZoneName() {
        if(zoneName != null && zoneName.length() > 1) {
            return zoneName.substring(0, 1) + zoneName.substring(1).toLowerCase();
        }
        return zoneName;
    }

    public void setZoneName(String NomZona) {
        this.zoneName = NomZona;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String CodCategoria) {
        this.categoryId = CodCategoria;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String NomCategoria) {
        this.categoryName = NomCategoria;
    }

    public String getBookTypeId() {
        return bookTypeId;
    }

    public void setBookTypeId(String CodCartilla) {
        this.bookTypeId = CodCartilla;
    }

    public String getBookTypeName() {
        return bookTypeName;
    }

    public void setBookTypeName(String NomCartilla) {
        this.bookTypeName = NomCartilla;
    }

    public String getDestacado() {
        return Destacado;
    }

    public void setDestacado(String Destacado) {
        this.Destacado = Destacado;
    }

    public String getHorarioAtencion() {
        return HorarioAtencion;
    }

    public void setHorarioAtencion(String HorarioAtencion) {
        this.HorarioAtencion = HorarioAtencion;
    }



    /**
     * The literal two-character sequence backslash-slash becomes a double slash, because contains
     * and replace take plain text, not a regex. For example "4555-1234\/35" becomes
     * "4555-1234//35", which the later split on single slashes turns into "4555-1234", "" and
     * "35".
     */
    public String getPhoneFormatted() {
        String formatted = getPhone();

        if (formatted.contains("\\/")) {
            formatted = formatted.replace("\\/", "//");
        }

        return formatted;
    }


    /**
     * Splits on the regex \/, which matches one plain slash, and keeps the first piece untrimmed:
     * "4555-1234/35" gives "4555-1234", and a phone with no slash is returned whole.
     */
    public String tryToGetFirstPhoneNumber() {
        String phone = getPhoneFormatted().split("\\/")[0];
        return phone;
    }

    /**
     * Worked trace for "4555-1234/35/4555-9999": the pieces are "4555-1234", "35" and "4555-9999",
     * so a three-slot array is made. Slot 0 takes the first piece. "35" is under 7 characters and
     * the previous number is 9 long, so it becomes "4555-12" plus "35". The last piece is copied
     * as is, giving "4555-1234", "4555-1235" and "4555-9999".
     */
    public String[] tryToGetAllNumbers() {

        // One slot per piece; String.split drops trailing empty pieces, so "4555-1234/" sizes the
        // array to one and the loop below adds nothing.
        String[] allNumbers = new String[getPhoneFormatted().split("\\/").length];
        int contador=0;
        // Slot 0 is filled before the loop, which is why the loop skips its first piece through
        // firstTime; contador always names the next free slot, and each later piece fills exactly
        // one.
        allNumbers[contador] = tryToGetFirstPhoneNumber();
        contador++;
        boolean firstTime = true;


        for(String str:getPhoneFormatted().split("\\/")) {
            if (!firstTime){

                // Short fragments reuse the prefix of the previous (or first) number
                if (str.length()<7){
                    // primer is the first piece again; it is used only when the previous entry has
                    // 6 characters or fewer, and it is trimmed before its tail is cut.
                    String primer = getPhoneFormatted().split("\\/")[0];

                    // A fragment overwrites the tail of the previous number when that number has
                    // more than 6 characters. For example, "4555-1234/35" yields "4555-1234" and
                    // "4555-1235". Otherwise the first piece's tail is used. An empty inner piece
                    // copies the previous number, and a piece as long as that number or longer
                    // replaces it whole.
                    if (allNumbers[contador-1].length()>6){
                        // Lengths are measured after trimming both strings, so surrounding spaces
                        // in either do not shift the cut.
                        allNumbers[contador] = allNumbers[contador-1].trim().substring(0,Math.max(0, allNumbers[contador-1].trim().length()-str.trim().length()) )+str.trim();
                        contador++;
                    }else{
                        allNumbers[contador] = primer.trim().substring(0,Math.max(0, primer.trim().length()-str.trim().length()) )+str.trim();
                        contador++;
                    }
                }else{
                    // Pieces of 7 or more characters are stored as sent, without the trim that
                    // short fragments get, and become the base for any following fragment.
                    allNumbers[contador] = str;
                    contador++;
                }
            }else{
                firstTime = false;
            }
        }

        return allNumbers;
    }
}
