/*
 * Keeps the device's longitude, latitude and detailed address as process-wide static state. The
 * public fields and the static getter/setter pairs read and write the same three values, so
 * callers may use either form.
 */
package com.pririno.utils;

public class Const {

	public static double LONGITUDE = 0; // 经度
	public static double LATITUDE = 0; // 纬度
	public static String ADDRESS = ""; // 本地的详细地址
	public static double getLONGITUDE() {
		return LONGITUDE;
	}

	public static void setLONGITUDE(double lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}

	public static double getLATITUDE() {
		return LATITUDE;
	}

	public static void setLATITUDE(double lATITUDE) {
		LATITUDE = lATITUDE;
	}

	public static String getADDRESS() {
		return ADDRESS;
	}

	public static void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
}
