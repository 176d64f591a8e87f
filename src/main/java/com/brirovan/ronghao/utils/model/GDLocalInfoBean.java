/*
 * Holds one location fix's coordinates and address parts. Only the coordinates have getters, so
 * the other fields are read out through toString, which writes every field as JSON.
 */
package com.brirovan.ronghao.utils.model;

import com.google.gson.Gson;

/**
 * One location fix: coordinates and the address parts the location service reports.
 */
public class GDLocalInfoBean {

	private double dLat;
	private double dLon;
	private String province;
	private String district;
	private String adCode;
	private String city;
	private String cityCode;
	private String desc;

	public double getdLat() {
		return dLat;
	}

	public void setdLat(double dLat) {
		this.dLat = dLat;
	}

	public double getdLon() {
		return dLon;
	}

	public void setdLon(double dLon) {
		this.dLon = dLon;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		// Keys are the field names, such as "dLat" and "cityCode"; default Gson leaves null
		// strings out.
		return new Gson().toJson(this);
	}
}
