/*
 * Bundles a MedicationBean with an access token and a uid. The only constructor sets all three,
 * and setters can change each one later.
 */
package com.dorrevik.cn.bean;

public class SetMedicationBody {
    private MedicationBean data;
    private String access_token;

    public SetMedicationBody(MedicationBean data, String access_token, String uid) {
        this.data = data;
        this.access_token = access_token;
        this.uid = uid;
    }

    /**
     * Declared below the constructor, yet assigned there like the other two; a field's position in
     * the class body does not matter to the constructor.
     */
    private String uid;

    public String getAccess_token() {
        return access_token;
    }

    public MedicationBean getData() {
        return data;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setData(MedicationBean data) {
        this.data = data;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Quotes the token and uid but not data, whose text comes from MedicationBean's own toString.
     * The full token value is included in the result.
     */
    @Override
    public String toString() {
        return "SetMedicationBody{" +
            "data=" + data +
            ", access_token='" + access_token + '\'' +
            ", uid='" + uid + '\'' +
            '}';
    }
}
