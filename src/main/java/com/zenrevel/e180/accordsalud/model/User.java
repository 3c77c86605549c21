/*
 * Holds one person's account and affiliation record as plain string fields that Gson can fill from
 * JSON, with the created_at and modified_at keys bound to fecha_alta and modifiedAt. A static
 * factory builds a partial record from a Facebook profile JSON, and getFacebookProfilePicture
 * later reads the id that the factory stored. Most accessors return fields unchanged, while
 * several getters adjust letter case for display.
 */
package com.zenrevel.e180.accordsalud.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class User implements Serializable {

    /**
     * Exposed through getSequence and setSequence.
     */
    private String secuencia;
    private String apiToken;

    /**
     * Gson reads and writes this field under the JSON key created_at, and getCreatedAt and
     * setCreatedAt expose it.
     */
    @SerializedName("created_at")
    private String fecha_alta;

    /**
     * Bound to the JSON key modified_at when Gson parses or writes a User.
     */
    @SerializedName("modified_at")
    private String modifiedAt;

    private String language;
    /**
     * Java serialization of a User also writes this object, so a non-null Location must itself be
     * serializable for that to succeed.
     */
    private Location location;


    /**
     * Fills only name, lastname, email and password, each only when its key is present, so every
     * other field keeps its default. If a read throws, the exception is dropped and the fields set
     * so far are returned. For example, a failure on email leaves name and lastname set but email
     * and password null.
     */
    public static User initWithFacebookJson(JSONObject jsonObject) {
        User user = new User();

        try {
            if (jsonObject.has("first_name")) {
                user.setName(jsonObject.getString("first_name"));
            }

            if (jsonObject.has("last_name")) {
                user.setLastname(jsonObject.getString("last_name"));
            }

            if (jsonObject.has("email")) {
                user.setEmail(jsonObject.getString("email"));
            }

            // The Facebook id is stored as the password
            if (jsonObject.has("id")) {
                user.setPassword(jsonObject.getString("id"));
            }

        } catch (Exception e) {}

        return user;
    }

    /**
     * Backs getId and setId.
     */
    private String codigo;
    private String email;
    private String password;
    private String nombres;
    private String apellidos;
    private String tel;
    private String credencial;
    /**
     * Primitive, so a User that never had it set reports 0 from getDocType.
     */
    private int docType;
    private String documento;
    private String estado;
    private String sexo;
    private String fecha_nacimiento;
    private String domicilio;
    private String localidad;
    private String provincia;
    private String codigo_postal;
    private String cel;
    private String discapacitado;
    private String plan_codigo;
    private String mpc_codigo;
    private String afiliacion;
    private String afi_type;
    private String aa_codigo;
    private String aa4_codigo;
    private String medio_cobro;
    private String numero_cobro;

    /**
     * Has no setter in this class, and isAllowedToAskForAuthorizations reads it.
     */
    private String autorizaciones;

    //region Fields and Getter/Setters
    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getState() {
        return estado;
    }

    public void setState(String estado) {
        this.estado = estado;
    }

    public String getBirthdate() {
        return fecha_nacimiento;
    }

    public void setBirthdate(String fdn) {
        this.fecha_nacimiento = fdn;
    }

    public String getGender() {
        return sexo;
    }

    public void setGender(String sexo) {
        this.sexo = sexo;
    }

    public String getDiscapacitated() {
        return discapacitado;
    }

    public void setDiscapacitated(String discap) {
        this.discapacitado = discap;
    }

    public String getPlanId() {
        return plan_codigo;
    }

    public void setPlanId(String plan_codigo) {
        this.plan_codigo = plan_codigo;
    }

    public String getMpcId() {
        return mpc_codigo;
    }

    public void setMpcId(String mpc_codigo) {
        this.mpc_codigo = mpc_codigo;
    }

    public String getAfiliation() {
        return afiliacion;
    }

    public void setAfiliation(String afiliation) {
        this.afiliacion = afiliation;
    }

    /**
     * Passes afi_type through getFormattedString, so XYZ comes back as Xyz.
     */
    public String getAfiType() {
        return getFormattedString(afi_type);
    }

    public void setAfiType(String afi_type) {
        this.afi_type = afi_type;
    }

    public String getAaId() {
        return aa_codigo;
    }

    public void setAaId(String aa_codigo) {
        this.aa_codigo = aa_codigo;
    }

    public String getAa4Id() {
        return aa4_codigo;
    }

    public void setAa4Id(String aa4_codigo) {
        this.aa4_codigo = aa4_codigo;
    }

    public String getAddress() {
        return domicilio;
    }

    public void setAddress(String domicilio) {
        this.domicilio = domicilio;
    }

    /**
     * Unlike getFormattedString, this also uppercases the first letter and needs a non-null,
     * non-empty address, e.g. mAIN st gives Main st.
     */
    public String getAddressCapitalized() {
        return domicilio.substring(0, 1).toUpperCase() + domicilio.substring(1).toLowerCase();
    }

    public String getZipcode() {
        return codigo_postal;
    }

    public void setZipCode(String codigo_postal) {
        this.codigo_postal = codigo_postal;
    }

    public String getLocality() {
        return getFormattedString(localidad);
    }

    public void setLocality(String locality) {
        this.localidad = locality;
    }

    // Keeps the first character as is and lowercases the rest
    private String getFormattedString(String strValue) {
        // Null, empty and one-character values come back as given, so SAN LUIS becomes San luis
        // while x stays x.
        if (strValue != null && !strValue.isEmpty() && strValue.length() > 1) {
            strValue = strValue.substring(0, 1) + strValue.substring(1).toLowerCase();
        }

        return strValue;
    }

    public String getProvince() {
        // Applies the getFormattedString rule inline, so ABCD returns Abcd and null returns null.
        if (provincia != null && !provincia.isEmpty() && provincia.length() > 1) {
            return provincia.substring(0, 1) + provincia.substring(1).toLowerCase();
        }

        return provincia;
    }

    public void setProvince(String provincia) {
        this.provincia = provincia;
    }

    public String getCellphone() {
        return cel;
    }

    public void setCellphone(String cel) {
        this.cel = cel;
    }

    public String getDocNumber() {
        return documento;
    }

    public void setDocNumber(String documento) {
        this.documento = documento;
    }

    public String getCredential() {
        return credencial;
    }

    public void setCredential(String credencial) {
        this.credencial = credencial;
    }

    public String getSequence() {
        return secuencia;
    }

    public void setSequence(String secuencia) {
        this.secuencia = secuencia;
    }

    /**
     * Reads the field written by setPaymentMethod.
     */
    public String getPaymenthMethod() {
        return medio_cobro;
    }

    public void setPaymentMethod(String medio_cobro) {
        this.medio_cobro = medio_cobro;
    }

    public String getPaymentNumber() {
        return numero_cobro;
    }

    /**
     * Writes the field that getPaymentNumber returns.
     */
    public void setNumberMethod(String nro_cobro) {
        this.numero_cobro = nro_cobro;
    }

    public String getCreatedAt() {
        return fecha_alta;
    }

    public void setCreatedAt(String createdAt) {
        this.fecha_alta = createdAt;
    }

    public String getFacebookProfilePicture() {
        // Builds the Graph API large picture URL from password, which initWithFacebookJson fills
        // with the profile id.
        return "https://graph.facebook.com/"+this.password+"/picture?type=large";
    }

    public String getId() {
        return codigo;
    }

    public void setId(String id) {
        this.codigo = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return nombres;
    }

    public void setName(String name) {
        this.nombres = name;
    }

    public String getNameCapitalized() {
        // Requires a non-empty name; the first letter is uppercased and the rest lowercased, e.g.
        // aNA gives Ana.
        return nombres.substring(0, 1).toUpperCase() + nombres.substring(1).toLowerCase();
    }

    public String getLastname() {
        return apellidos;
    }

    public void setLastname(String lastname) {
        this.apellidos = lastname;
    }

    public String getLastNameCapitalized() {
        // Applies the same rule as getNameCapitalized to the last name.
        return apellidos.substring(0, 1).toUpperCase() + apellidos.substring(1).toLowerCase();
    }

    public String getPhone() {
        return tel;
    }

    public void setPhone(String phone) {
        this.tel = phone;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }
    //endregion

    public String getFullNameCapitalized() {
        // Lowercases the whole name before raising the first letter, so ANA and ana both give Ana.
        // Both names must be non-null and non-empty.
        String name = getName().toLowerCase();
        name = name.substring(0, 1).toUpperCase() + name.substring(1);

        String lastname = getLastname().toLowerCase();
        lastname = lastname.substring(0, 1).toUpperCase() + lastname.substring(1);

        return name + " " + lastname;
    }

    /**
     * Uses the same casing as getFullNameCapitalized but puts the last name first, e.g. ANA and
     * DIAZ give Diaz Ana.
     */
    public String getFullNameInversedCapitalized() {
        String name = getName().toLowerCase();
        name = name.substring(0, 1).toUpperCase() + name.substring(1);

        String lastname = getLastname().toLowerCase();
        lastname = lastname.substring(0, 1).toUpperCase() + lastname.substring(1);

        return lastname + " " + name;
    }

    public String getFullNameUpper() {
        // Joins last name and name with one space and keeps their stored case; a null part appears
        // as the text null.
        String name = getLastname() + " " + getName();
        return name;
    }

    public boolean isAllowedToAskForAuthorizations() {
        // Case-sensitive test against exactly Y, so y or YES give false. The field must be set
        // before this is called.
        return autorizaciones.equals("Y");
    }

    public String getAutorizaciones() {
        return autorizaciones;
    }
}
