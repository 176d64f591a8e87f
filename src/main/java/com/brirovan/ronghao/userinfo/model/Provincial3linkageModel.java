/*
 * Carries one province, city and district choice and that district's zip code. Being Serializable,
 * it can go into an Intent extra or a Bundle. The four fields hold the same values PCDUtil tracks
 * in its mCurrent* fields.
 */
package com.brirovan.ronghao.userinfo.model;

import java.io.Serializable;

/**
 * A picked province / city / district with the district's zip code.
 */
public class Provincial3linkageModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String provinceName;
	private String cityName;
	private String districtName;
	private String zipcode;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
