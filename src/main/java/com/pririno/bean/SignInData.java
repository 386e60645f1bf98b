/*
 * Plain holder for one sign-in record: a date, an address, coordinates, the expected sign-in and
 * sign-out values and three integer codes. It has no parser, so callers fill it through the
 * setters.
 */
package com.pririno.bean;

// 签到
public class SignInData {
    private String sign_in_date;
    private String sign_in_address;
    /**
     * Boxed Double, so coordinates stay null until set, and unboxing a null getter result into a
     * double throws NullPointerException.
     */
    private Double sign_in_lat;
    private Double sign_in_lon;
    /**
     * The expected sign-in and sign-out values are kept as strings; SignOutData has fields with
     * the same names.
     */
    private String should_sign_in;
    private String should_sign_out;
    private int sign_in_type; //签到类型
    /**
     * Time status and location status are separate int codes that default to 0 when never set, so
     * 0 cannot be told apart from unset.
     */
    private int sign_in_time_status;
    private int sign_in_location_status;

    public String getSign_in_date() {
        return sign_in_date;
    }

    public void setSign_in_date(String sign_in_date) {
        this.sign_in_date = sign_in_date;
    }

    public String getSign_in_address() {
        return sign_in_address;
    }

    public void setSign_in_address(String sign_in_address) {
        this.sign_in_address = sign_in_address;
    }

    /**
     * Returns null when no latitude was set.
     */
    public Double getSign_in_lat() {
        return sign_in_lat;
    }

    public void setSign_in_lat(Double sign_in_lat) {
        this.sign_in_lat = sign_in_lat;
    }

    public Double getSign_in_lon() {
        return sign_in_lon;
    }

    public void setSign_in_lon(Double sign_in_lon) {
        this.sign_in_lon = sign_in_lon;
    }

    public String getShould_sign_in() {
        return should_sign_in;
    }

    public void setShould_sign_in(String should_sign_in) {
        this.should_sign_in = should_sign_in;
    }

    public String getShould_sign_out() {
        return should_sign_out;
    }

    public void setShould_sign_out(String should_sign_out) {
        this.should_sign_out = should_sign_out;
    }

    public int getSign_in_type() {
        return sign_in_type;
    }

    public void setSign_in_type(int sign_in_type) {
        this.sign_in_type = sign_in_type;
    }

    public int getSign_in_time_status() {
        return sign_in_time_status;
    }

    public void setSign_in_time_status(int sign_in_time_status) {
        this.sign_in_time_status = sign_in_time_status;
    }

    public int getSign_in_location_status() {
        return sign_in_location_status;
    }

    public void setSign_in_location_status(int sign_in_location_status) {
        this.sign_in_location_status = sign_in_location_status;
    }
}
