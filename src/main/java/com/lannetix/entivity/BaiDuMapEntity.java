/*
 * Plain holder for a located place, storing a city, a place name and a coordinate pair, with
 * getters and setters only.
 */
package com.lannetix.entivity;

public class BaiDuMapEntity  {

	private String locationCity;
	private String locationNmae;
	private String latitude;//纬度
	private String longitude;//经度

	/**
	 * Coordinates stay strings here; nothing parses them or checks their range.
	 */
	public String getLatitude() {
		return latitude;
	}
	public String getLocationCity() {
		return locationCity;
	}
	public String getLocationNmae() {
		return locationNmae;
	}
	public String getLongitude() {
		return longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}
	public void setLocationNmae(String locationNmae) {
		this.locationNmae = locationNmae;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


}
