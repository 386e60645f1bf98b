/*
 * Mirrors SignInData for the sign-out side: a date, an address, coordinates, the expected sign-in
 * and sign-out values and three integer codes. It has no parser, so it is set and read only
 * through its accessors.
 */
package com.pririno.bean;

// 签退
public class SignOutData {
    private String sign_out_date;
    private String sign_out_address;
    /**
     * Boxed Double, so latitude and longitude are null until set, and auto-unboxing a null getter
     * result throws NullPointerException.
     */
    private Double sign_out_lat;
    private Double sign_out_lon;
    /**
     * Both expected values are held here as well as in SignInData. Nothing links the two objects,
     * so each must be filled separately.
     */
    private String should_sign_in;
    private String should_sign_out;
    /**
     * The type and status codes are ints that default to 0 when never set; their meanings are not
     * defined in this class.
     */
    private int sign_out_type;
    private int sign_out_time_status;
    private int sign_out_location_status;

    public String getSign_out_date() {
        return sign_out_date;
    }

    public void setSign_out_date(String sign_out_date) {
        this.sign_out_date = sign_out_date;
    }

    public String getSign_out_address() {
        return sign_out_address;
    }

    public void setSign_out_address(String sign_out_address) {
        this.sign_out_address = sign_out_address;
    }

    public Double getSign_out_lat() {
        return sign_out_lat;
    }

    public void setSign_out_lat(Double sign_out_lat) {
        this.sign_out_lat = sign_out_lat;
    }

    public Double getSign_out_lon() {
        return sign_out_lon;
    }

    public void setSign_out_lon(Double sign_out_lon) {
        this.sign_out_lon = sign_out_lon;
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

    public int getSign_out_type() {
        return sign_out_type;
    }

    public void setSign_out_type(int sign_out_type) {
        this.sign_out_type = sign_out_type;
    }

    public int getSign_out_time_status() {
        return sign_out_time_status;
    }

    public void setSign_out_time_status(int sign_out_time_status) {
        this.sign_out_time_status = sign_out_time_status;
    }

    public int getSign_out_location_status() {
        return sign_out_location_status;
    }

    public void setSign_out_location_status(int sign_out_location_status) {
        this.sign_out_location_status = sign_out_location_status;
    }
}
