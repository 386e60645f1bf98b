/*
 * Holds four text fields that getOccupationalData fills from a JSON object with optString. The
 * method returns the same instance, so parsing can be chained after construction, and an absent
 * key becomes an empty string. Calling the parser again overwrites all four fields. Unlike the
 * report and attendance beans, this class is not Serializable.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class Occupational {
	private String hazard_factors;
	private String contraindications;
	private String occupational_hazards;
	private String protective_measures;
	
	public Occupational getOccupationalData(JSONObject object){
		this.setHazard_factors(object.optString("hazard_factors"));
		this.setContraindications(object.optString("contraindications"));
		this.setOccupational_hazards(object.optString("occupational_hazards"));
		this.setProtective_measures(object.optString("protective_measures"));
		return this;
	}
	public String getHazard_factors() {
		return hazard_factors;
	}
	public void setHazard_factors(String hazard_factors) {
		this.hazard_factors = hazard_factors;
	}
	public String getContraindications() {
		return contraindications;
	}
	public void setContraindications(String contraindications) {
		this.contraindications = contraindications;
	}
	public String getOccupational_hazards() {
		return occupational_hazards;
	}
	public void setOccupational_hazards(String occupational_hazards) {
		this.occupational_hazards = occupational_hazards;
	}
	public String getProtective_measures() {
		return protective_measures;
	}
	public void setProtective_measures(String protective_measures) {
		this.protective_measures = protective_measures;
	}
}
